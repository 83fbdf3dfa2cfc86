/* Stand-in for the engine (the old libGDX this game is written on): only what the game calls. */
package com.badlogic.gdx.graphics;

public interface GL20 extends GLCommon {
	int GL_COLOR_BUFFER_BIT = 0x4000;
}
