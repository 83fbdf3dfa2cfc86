/* Stand-in for the engine (the old libGDX this game is written on): only what the game calls. */
package com.badlogic.gdx.graphics;

/** The GL calls the game makes; the renderer is not rebuilt, so they only keep their state. */
public interface GLCommon {
	void glClear(int mask);

	void glEnable(int cap);

	void glDisable(int cap);

	void glBlendFunc(int sfactor, int dfactor);
}
