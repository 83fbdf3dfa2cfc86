/* Stand-in for the engine (the old libGDX this game is written on): only what the game calls. */
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Matrix4;

/**
 * The batch keeps the state the game reads back (colour, projection and transform); drawing is
 * the renderer's, which is not rebuilt, so the draw calls only check that the batch has begun.
 */
public class SpriteBatch {
	private final Color color = new Color(1, 1, 1, 1);
	private final Matrix4 projection = new Matrix4();
	private final Matrix4 transform = new Matrix4();
	private boolean drawing;
	private boolean blending;

	public void begin() {
		if (drawing)
			throw new IllegalStateException("SpriteBatch.end must be called before begin.");
		drawing = true;
	}

	public void end() {
		if (!drawing)
			throw new IllegalStateException("SpriteBatch.begin must be called before end.");
		drawing = false;
	}

	public void enableBlending() {
		blending = true;
	}

	public void setProjectionMatrix(Matrix4 projection) {
		this.projection.set(projection);
	}

	public Matrix4 getTransformMatrix() {
		return transform;
	}

	public void setTransformMatrix(Matrix4 transform) {
		this.transform.set(transform);
	}

	public void setColor(Color tint) {
		color.set(tint);
	}

	public void setColor(float r, float g, float b, float a) {
		color.set(r, g, b, a);
	}

	/** Back to opaque white after a tinted draw. */
	public void restoreColor() {
		color.set(1, 1, 1, 1);
	}

	private void sprite() {
		if (!drawing)
			throw new IllegalStateException("SpriteBatch.begin must be called before draw.");
	}

	public void draw(Texture texture, float x, float y, int srcX, int srcY, int srcWidth, int srcHeight) {
		sprite();
	}

	public void draw(Texture texture, float x, float y, float originX, float originY, float width, float height,
			float scaleX, float scaleY, float rotation, int srcX, int srcY, int srcWidth, int srcHeight,
			boolean flipX, boolean flipY) {
		sprite();
	}

	public void draw(TextureRegion region, float x, float y) {
		sprite();
	}

	public void draw(TextureRegion region, float x, float y, float width, float height) {
		sprite();
	}

	public void draw(TextureRegion region, float x, float y, float originX, float originY, float width,
			float height, float scaleX, float scaleY, float rotation) {
		sprite();
	}

	/** As above, with the region mirrored horizontally inside its quad when flipX is true. */
	public void draw(TextureRegion region, float x, float y, float originX, float originY, float width,
			float height, float scaleX, float scaleY, float rotation, boolean flipX) {
		sprite();
	}

	/** The region at its own size, scaled uniformly about (originX, originY). */
	public void draw(TextureRegion region, float x, float y, float originX, float originY, float scale) {
		sprite();
	}

	/** The whole texture at width x height, placed by the matrix m and then moved by (x, y). */
	public void draw(Texture texture, float width, float height, Matrix m, float x, float y) {
		sprite();
	}

	/** A source rectangle of the texture at width x height, placed by m and then moved by (x, y). */
	public void draw(Texture texture, float width, float height, int srcX, int srcY, int srcWidth, int srcHeight,
			Matrix m, float x, float y) {
		sprite();
	}

	public void draw(TextureRegion region, float width, float height, int srcX, int srcY, int srcWidth,
			int srcHeight, Matrix m, float x, float y) {
		sprite();
	}
}
