/* Stand-in for the engine (the old libGDX this game is written on): only what the game calls. */
package com.badlogic.gdx.audio;

/** A streamed track; the device's audio output is not rebuilt, so it keeps its state only. */
public interface Music {
	void play();

	/** Stops, keeping the position. */
	void pause();

	/** Stops and rewinds. */
	void stop();

	boolean isPlaying();

	void setLooping(boolean isLooping);
}
