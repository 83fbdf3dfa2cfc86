/*
 * Axis-aligned rectangle stored as a corner (X, Y) plus Width and Height, with Y + Height treated
 * as the top edge. It offers point containment tests and tests for whether a line segment crosses
 * its left, top or right edge.
 */
package com.solrotro.appleshoot.graphics;

import com.badlogic.gdx.math.Vector3;

public class Rect {
	public float X;
	public float Y;
	public float Width;
	public float Height;
	
	public Rect()
	{
		X = 0;
		Y = 0;
		Width = 0;
		Height = 0;
	}
	
	public Rect(float x, float y, float width, float height)
	{
		X = x;
		Y = y;
		Width = width;
		Height = height;
	}
	
	public void SetRect(float x, float y, float width, float height)
	{
		X = x;
		Y = y;
		Width = width;
		Height = height;
	}
	public void SetX(float x)
	{
		X=x;
	}
	
	/**
	 * Each Contains overload is inclusive on all four edges, so a point lying exactly on the
	 * border counts as inside.
	 */
	public boolean Contains(Vector2 p)
	{
		return (X <= p.X) && (Y <= p.Y) && (X + Width >= p.X) && (Y + Height >= p.Y);
	}
	
	public boolean Contains(Vector3 p)
	{
		return (X <= p.x) && (Y <= p.y) && (X + Width >= p.x) && (Y + Height >= p.y);
	}
	
	public boolean Contains(float x, float y)
	{
		return (X <= x) && (Y <= y) && (X + Width >= x) && (Y + Height >= y);
	}
	
	/**
	 * Reports a hit when the segment crosses the left, top or right edge; the bottom edge is not
	 * tested.
	 */
	public boolean Hit(float x1, float y1, float x2, float y2)
	{
		return (HorizontalHitLeft(x1, y1, x2, y2) || VerticalHitTop(x1, y1, x2, y2) || HorizontalHitRight(x1, y1, x2, y2));
	}
	
	public boolean HorizontalHitLeft(float x1, float y1, float x2, float y2)
	{
		// Needs the endpoints to lie on opposite sides of x = X, which also guarantees x1 != x2
		// before the division. For the rect (0, 0, 10, 10) and the segment (-5, 5) to (5, 5), the
		// segment meets x = 0 at y 5, which lies inside 0..10, so the result is true.
		if((x1 >= X && x2 < X) || (x2 >= X && x1 < X))
		{
			float y = ((y2 - y1)/(x2 - x1))*(X - x1) + y1;
			if(y >= Y && y <= Y + Height) return true;
		}
		return false;
	}
	
	public boolean HorizontalHitRight(float x1, float y1, float x2, float y2)
	{
		if((x1 >= X + Width && x2 < X + Width) || (x2 >= X + Width && x1 < X + Width))
		{
			float y = ((y2 - y1)/(x2 - x1))*(X + Width - x1) + y1;
			if(y >= Y && y <= Y + Height) return true;
		}
		return false;
	}
	
	public boolean VerticalHitTop(float x1, float y1, float x2, float y2)
	{
		// Needs the endpoints to lie on opposite sides of the top edge, which keeps y2 - y1
		// nonzero. The x where the segment meets the top edge must fall within X..X + Width.
		if((y1 <= Y + Height && y2 > Y + Height) || (y2 <= Y + Height && y1 > Y + Height))
		{
			float x = ((x2 - x1)/(y2 - y1))*(Y + Height - y1) + x1;
			if(x >= X && x <= X + Width) return true;
		}
		return false;
	}
}
