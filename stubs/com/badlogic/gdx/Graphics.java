/* Stand-in for the engine (the old libGDX this game is written on): only what the game calls. */
package com.badlogic.gdx;

import com.badlogic.gdx.graphics.GLCommon;

public interface Graphics {
	/** Seconds since the last frame. */
	float getDeltaTime();

	/** Frames counted over the last whole second; 0 during the first second. */
	int getFramesPerSecond();

	GLCommon getGLCommon();

	/** Size of the drawing surface in pixels. */
	int getWidth();

	int getHeight();
}
