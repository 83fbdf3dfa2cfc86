/* Stand-in for the engine (the old libGDX this game is written on): only what the game calls. */
package com.badlogic.gdx.graphics.g2d;

/** A Flash-style 2x3 affine matrix [a c tx; b d ty], placing an animation module. */
public class Matrix {
	public double a, b, c, d;
	public float tx, ty;
}
