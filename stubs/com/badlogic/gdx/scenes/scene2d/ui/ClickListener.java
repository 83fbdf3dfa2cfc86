/* Stand-in for the engine (the old libGDX this game is written on): only what the game calls. */
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;

/** Called by the game's own buttons. */
public interface ClickListener {
	void click(Actor actor, float x, float y);
}
