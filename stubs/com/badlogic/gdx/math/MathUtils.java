/* Stand-in for the engine (the old libGDX this game is written on): only what the game calls. */
package com.badlogic.gdx.math;

public class MathUtils {
	public static final float PI = (float) Math.PI;
	public static final float radiansToDegrees = 180f / PI;
	private static final float degreesToRadians = PI / 180f;

	public static float atan2(float y, float x) {
		return (float) Math.atan2(y, x);
	}

	/**
	 * Exact; libGDX's MathUtils reads a lookup table.
	 */
	public static float sin(float radians) {
		return (float) Math.sin(radians);
	}

	public static float cos(float radians) {
		return (float) Math.cos(radians);
	}

	public static float sinDeg(float degrees) {
		return (float) Math.sin(degrees * degreesToRadians);
	}

	public static float cosDeg(float degrees) {
		return (float) Math.cos(degrees * degreesToRadians);
	}
}
