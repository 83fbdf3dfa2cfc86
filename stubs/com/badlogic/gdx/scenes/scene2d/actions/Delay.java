/* Stand-in for the engine (the old libGDX this game is written on): only what the game calls. */
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

/** Waits, then runs its action; done when that is. */
public class Delay extends Action {
	private final Action action;
	private final float duration;
	private float time;
	private boolean started;

	private Delay(Action action, float duration) {
		this.action = action;
		this.duration = duration;
	}

	public static Delay $(Action action, float duration) {
		return new Delay(action, duration);
	}

	@Override
	public void setTarget(Actor actor) {
		super.setTarget(actor);
		time = 0;
		started = false;
	}

	@Override
	public void act(float delta) {
		if (!started) {
			time += delta;
			if (time < duration)
				return;
			started = true;
			action.setTarget(target);
			delta = time - duration;
		}
		if (!action.isDone()) {
			action.act(delta);
			if (action.isDone())
				action.finish();
		}
	}

	@Override
	public boolean isDone() {
		return started && action.isDone();
	}
}
