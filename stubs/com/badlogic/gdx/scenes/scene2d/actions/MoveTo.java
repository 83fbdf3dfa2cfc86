/* Stand-in for the engine (the old libGDX this game is written on): only what the game calls. */
package com.badlogic.gdx.scenes.scene2d.actions;

public class MoveTo extends TimedAction {
	private final float endX, endY;
	private float startX, startY;

	private MoveTo(float x, float y, float duration) {
		super(duration);
		endX = x;
		endY = y;
	}

	public static MoveTo $(float x, float y, float duration) {
		return new MoveTo(x, y, duration);
	}

	@Override
	void begin() {
		startX = target.x;
		startY = target.y;
	}

	@Override
	void update(float percent) {
		target.x = startX + (endX - startX) * percent;
		target.y = startY + (endY - startY) * percent;
	}
}
