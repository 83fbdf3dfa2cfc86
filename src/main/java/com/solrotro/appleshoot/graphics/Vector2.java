/*
 * Mutable pair of float coordinates; the copy constructor and set(Vector2) copy the fields, so the
 * source stays independent.
 */
package com.solrotro.appleshoot.graphics;

public class Vector2 {
	public float X;
	public float Y;
	
	public Vector2()
	{
		X = 0;
		Y = 0;
	}
	
	public Vector2(float x, float y)
	{
		X = x;
		Y = y;
	}
	
	public Vector2(Vector2 v)
	{
		X = v.X;
		Y = v.Y;
	}
	
	public void set(float x, float y)
	{
		X = x;
		Y = y;
	}
	
	public void set(Vector2 v)
	{
		X = v.X;
		Y = v.Y;
	}
}
