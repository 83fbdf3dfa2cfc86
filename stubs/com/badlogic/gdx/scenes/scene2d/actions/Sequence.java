/* Stand-in for the engine (the old libGDX this game is written on): only what the game calls. */
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

/** Runs its actions one after another; each starts when the one before it ends. */
public class Sequence extends Action {
	private final Action[] actions;
	private int index;

	private Sequence(Action... actions) {
		this.actions = actions;
	}

	public static Sequence $(Action... actions) {
		return new Sequence(actions);
	}

	@Override
	public void setTarget(Actor actor) {
		super.setTarget(actor);
		index = 0;
		if (actions.length > 0)
			actions[0].setTarget(actor);
	}

	@Override
	public void act(float delta) {
		if (index >= actions.length)
			return;
		Action current = actions[index];
		current.act(delta);
		if (current.isDone()) {
			current.finish();
			if (++index < actions.length)
				actions[index].setTarget(target);
		}
	}

	@Override
	public boolean isDone() {
		return index >= actions.length;
	}
}
