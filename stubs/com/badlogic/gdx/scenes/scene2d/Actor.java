/* Stand-in for the engine (the old libGDX this game is written on): only what the game calls. */
package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.PooledLinkedList;

/** Something on a stage: position, size, pivot, scale and rotation are in its parent's space. */
public abstract class Actor {
	public final String name;
	public float x, y;
	public float width, height;
	public float originX, originY;
	public float scaleX = 1, scaleY = 1;
	public float rotation;
	public boolean touchable = true;
	public boolean visible = true;
	public final Color color = new Color(1, 1, 1, 1);
	protected PooledLinkedList<Action> actions = new PooledLinkedList<Action>();

	public Actor() {
		this(null);
	}

	public Actor(String name) {
		this.name = name;
	}

	public abstract void draw(SpriteBatch batch, float parentAlpha);

	/** This actor (or one of its children) at the local point, or null. */
	public abstract Actor hit(float x, float y);

	public boolean touchDown(float x, float y, int pointer) {
		return false;
	}

	public void touchUp(float x, float y, int pointer) {
	}

	/** Advances every action; a finished one tells its listener and is dropped. */
	public void act(float delta) {
		actions.iter();
		Action action;
		while ((action = actions.next()) != null) {
			action.act(delta);
			if (action.isDone()) {
				action.finish();
				actions.remove();
			}
		}
	}

	/** Starts the action on this actor now, beside any others it runs. */
	public void action(Action action) {
		action.setTarget(this);
		actions.add(action);
	}

	/** Drops every action without finishing it. */
	public void clearActions() {
		actions.clear();
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}
}
