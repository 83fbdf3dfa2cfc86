/* Stand-in for the engine (the old libGDX this game is written on): only what the game calls. */
package com.badlogic.gdx.graphics.glutils;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Matrix4;

/** Keeps the colour, projection and shape type; the shapes themselves are the renderer's. */
public class ShapeRenderer {
	public enum ShapeType {
		Line, Rectangle, FilledRectangle, Circle, FilledCircle, FilledTriangle
	}

	private final Color color = new Color(1, 1, 1, 1);
	private final Matrix4 projection = new Matrix4();
	private ShapeType type;

	public void setProjectionMatrix(Matrix4 matrix) {
		projection.set(matrix);
	}

	public void begin(ShapeType type) {
		if (this.type != null)
			throw new IllegalStateException("Call end() before beginning a new shape batch");
		this.type = type;
	}

	public void end() {
		type = null;
	}

	public void setColor(Color color) {
		this.color.set(color);
	}

	public void setColor(float r, float g, float b, float a) {
		color.set(r, g, b, a);
	}

	/** Back to opaque white. */
	public void restoreColor() {
		color.set(1, 1, 1, 1);
	}

	/**
	 * Only checks the begun type; no shape is drawn, unlike libGDX's ShapeRenderer, which renders
	 * each one.
	 */
	private void shape(ShapeType expected) {
		if (type != expected)
			throw new IllegalStateException("Must call begin(ShapeType." + expected + ")");
	}

	public void line(float x1, float y1, float x2, float y2) {
		shape(ShapeType.Line);
	}

	public void rect(float x, float y, float width, float height) {
		shape(ShapeType.Rectangle);
	}

	public void filledRect(float x, float y, float width, float height) {
		shape(ShapeType.FilledRectangle);
	}

	public void circle(float x, float y, float radius) {
		shape(ShapeType.Circle);
	}

	public void filledCircle(float x, float y, float radius) {
		shape(ShapeType.FilledCircle);
	}

	public void filledTriangle(float x1, float y1, float x2, float y2, float x3, float y3) {
		shape(ShapeType.FilledTriangle);
	}
}
