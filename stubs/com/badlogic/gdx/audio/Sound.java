/* Stand-in for the engine (the old libGDX this game is written on): only what the game calls. */
package com.badlogic.gdx.audio;

/** A short sound; the device's audio output is not rebuilt, so it keeps its state only. */
public interface Sound {
	/** Plays it once. */
	void play();

	/** Plays it over and over until stop(). */
	void loop();

	/** Stops every instance of it. */
	void stop();
}
