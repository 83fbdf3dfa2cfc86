/* Stand-in for the engine (the old libGDX this game is written on): only what the game calls. */
package com.badlogic.gdx.scenes.scene2d.actions;

/** Moves by a distance from wherever the actor is when it starts. */
public class MoveBy extends TimedAction {
	private final float dx, dy;
	private float startX, startY;

	private MoveBy(float dx, float dy, float duration) {
		super(duration);
		this.dx = dx;
		this.dy = dy;
	}

	public static MoveBy $(float dx, float dy, float duration) {
		return new MoveBy(dx, dy, duration);
	}

	@Override
	void begin() {
		startX = target.x;
		startY = target.y;
	}

	@Override
	void update(float percent) {
		target.x = startX + dx * percent;
		target.y = startY + dy * percent;
	}
}
