/* Stand-in for the engine (the old libGDX this game is written on): only what the game calls. */
package com.badlogic.gdx.scenes.scene2d.actions;

public class FadeIn extends FadeTo {
	private FadeIn(float duration) {
		super(1f, duration);
	}

	public static FadeIn $(float duration) {
		return new FadeIn(duration);
	}
}
