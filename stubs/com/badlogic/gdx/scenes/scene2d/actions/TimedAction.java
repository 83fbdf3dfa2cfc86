/* Stand-in for the engine (the old libGDX this game is written on): only what the game calls. */
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

/** A linear change over a duration; the exact end value is set when it ends. */
abstract class TimedAction extends Action {
	private final float duration;
	private float time;
	private boolean done;

	TimedAction(float duration) {
		this.duration = duration;
	}

	/** Captures the target's start values. */
	abstract void begin();

	/** Sets the values at percent (0 to 1) of the way. */
	abstract void update(float percent);

	@Override
	public void setTarget(Actor actor) {
		super.setTarget(actor);
		time = 0;
		done = false;
		begin();
	}

	@Override
	public void act(float delta) {
		if (done)
			return;
		time += delta;
		done = time >= duration;
		update(done ? 1 : time / duration);
	}

	@Override
	public boolean isDone() {
		return done;
	}
}
