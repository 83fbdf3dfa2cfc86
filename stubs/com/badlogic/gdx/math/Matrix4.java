/* Stand-in for the engine (the old libGDX this game is written on): only what the game calls. */
package com.badlogic.gdx.math;

/** A 4x4 matrix, column-major as in OpenGL; translate and scale post-multiply. */
public class Matrix4 {
	public final float[] val = new float[16];

	public Matrix4() {
		idt();
	}

	public Matrix4 idt() {
		java.util.Arrays.fill(val, 0);
		val[0] = val[5] = val[10] = val[15] = 1;
		return this;
	}

	public Matrix4 set(Matrix4 other) {
		System.arraycopy(other.val, 0, val, 0, 16);
		return this;
	}

	/** this = this x T(x, y, z) */
	public Matrix4 translate(float x, float y, float z) {
		for (int row = 0; row < 4; row++)
			val[12 + row] += val[row] * x + val[4 + row] * y + val[8 + row] * z;
		return this;
	}

	/** this = this x S(sx, sy, sz) */
	public Matrix4 scale(float sx, float sy, float sz) {
		for (int row = 0; row < 4; row++) {
			val[row] *= sx;
			val[4 + row] *= sy;
			val[8 + row] *= sz;
		}
		return this;
	}

	/** An orthographic projection of the given view rectangle, as the cameras use. */
	public Matrix4 setToOrtho2D(float left, float bottom, float width, float height) {
		idt();
		val[0] = 2 / width;
		val[5] = 2 / height;
		val[10] = -1;
		val[12] = -(2 * left + width) / width;
		val[13] = -(2 * bottom + height) / height;
		return this;
	}
}
