/* Stand-in for the engine (the old libGDX this game is written on): only what the game calls. */
package com.badlogic.gdx.scenes.scene2d;

/**
 * Something an actor does over time. setTarget starts it on an actor (capturing its start values);
 * act advances it; finish, called once it is done, tells its completion listener.
 */
public abstract class Action {
	protected Actor target;
	private OnActionCompleted listener;
	private boolean finished;

	public abstract void act(float delta);

	public abstract boolean isDone();

	/** Starts, or starts again, on the actor. */
	public void setTarget(Actor actor) {
		target = actor;
		finished = false;
	}

	public Actor getTarget() {
		return target;
	}

	/** Tells the completion listener, once. */
	public void finish() {
		if (!finished) {
			finished = true;
			if (listener != null)
				listener.completed(this);
		}
	}

	public Action setCompletionListener(OnActionCompleted listener) {
		this.listener = listener;
		return this;
	}
}
