/* Stand-in for the engine (the old libGDX this game is written on): only what the game calls. */
package com.badlogic.gdx.scenes.scene2d.actions;

public class FadeOut extends FadeTo {
	private FadeOut(float duration) {
		super(0f, duration);
	}

	public static FadeOut $(float duration) {
		return new FadeOut(duration);
	}
}
