/* Stand-in for the engine (the old libGDX this game is written on): only what the game calls. */
package com.badlogic.gdx.scenes.scene2d.actions;

/** Changes the actor's colour alpha. */
public class FadeTo extends TimedAction {
	private final float alpha;
	private float start;

	FadeTo(float alpha, float duration) {
		super(duration);
		this.alpha = alpha;
	}

	public static FadeTo $(float alpha, float duration) {
		return new FadeTo(alpha, duration);
	}

	@Override
	void begin() {
		start = target.color.a;
	}

	@Override
	void update(float percent) {
		target.color.a = start + (alpha - start) * percent;
	}
}
