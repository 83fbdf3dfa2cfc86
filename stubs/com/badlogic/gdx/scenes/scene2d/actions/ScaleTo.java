/* Stand-in for the engine (the old libGDX this game is written on): only what the game calls. */
package com.badlogic.gdx.scenes.scene2d.actions;

public class ScaleTo extends TimedAction {
	private final float endX, endY;
	private float startX, startY;

	private ScaleTo(float x, float y, float duration) {
		super(duration);
		endX = x;
		endY = y;
	}

	public static ScaleTo $(float x, float y, float duration) {
		return new ScaleTo(x, y, duration);
	}

	@Override
	void begin() {
		startX = target.scaleX;
		startY = target.scaleY;
	}

	@Override
	void update(float percent) {
		target.scaleX = startX + (endX - startX) * percent;
		target.scaleY = startY + (endY - startY) * percent;
	}
}
