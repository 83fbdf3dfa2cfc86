/*
 * Groups static message methods, one per level name, each taking a single String and returning
 * nothing.
 */
package com.solrotro.appleshoot.screens.versus;

public class Logg {	
	public static void en(String msg) {
	}
	public static void i(String msg) {
	}
	public static void d(String msg) {
	}
	public static void dn(String msg) {
	}
	public static void dg(String msg) {
	}
	public static void e(String msg) {
	}
}
