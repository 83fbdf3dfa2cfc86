/* Stand-in for the engine (the old libGDX this game is written on): only what the game calls. */
package com.badlogic.gdx.graphics;

public interface GL10 extends GLCommon {
	int GL_COLOR_BUFFER_BIT = 0x4000;
	int GL_BLEND = 0x0BE2;
	int GL_SRC_ALPHA = 0x0302;
	int GL_ONE_MINUS_SRC_ALPHA = 0x0303;
}
