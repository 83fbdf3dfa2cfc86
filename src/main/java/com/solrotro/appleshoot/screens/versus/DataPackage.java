/*
 * Mutable message record that LoginScreen fills and serializes to JSON before sending.
 */
package com.solrotro.appleshoot.screens.versus;

public class DataPackage {
	public String id;
	public int type;
	public int value;
	public int n1;
	public int n2;
	public int round;
	public String oppid;
}
