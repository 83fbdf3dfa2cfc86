/* Stand-in for the engine (the old libGDX this game is written on): only what the game calls. */
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;

public class OrthographicCamera {
	public final Vector3 position = new Vector3();
	public float zoom = 1;
	public float viewportWidth, viewportHeight;
	public final Matrix4 combined = new Matrix4();

	public OrthographicCamera(float viewportWidth, float viewportHeight) {
		this.viewportWidth = viewportWidth;
		this.viewportHeight = viewportHeight;
		update();
	}

	/** Recomputes combined from the position, zoom and viewport. */
	public void update() {
		float w = viewportWidth * zoom, h = viewportHeight * zoom;
		combined.setToOrtho2D(position.x - w / 2, position.y - h / 2, w, h);
	}

	/** Turns a point in surface pixels (origin top left, y down) into world coordinates, in place. */
	public void unproject(Vector3 screenCoords) {
		float w = viewportWidth * zoom, h = viewportHeight * zoom;
		float nx = screenCoords.x / Gdx.graphics.getWidth();
		float ny = (Gdx.graphics.getHeight() - screenCoords.y) / Gdx.graphics.getHeight();
		screenCoords.set(position.x - w / 2 + nx * w, position.y - h / 2 + ny * h, 0);
	}
}
