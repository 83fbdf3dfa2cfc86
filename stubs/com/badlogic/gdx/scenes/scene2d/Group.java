/* Stand-in for the engine (the old libGDX this game is written on): only what the game calls. */
package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;

/** Actors drawn in the order they were added, the last on top. */
public class Group extends Actor {
	final ArrayList<Actor> children = new ArrayList<Actor>();

	public void addActor(Actor actor) {
		children.add(actor);
	}

	/** Runs its own actions, then every child's, visible or not. */
	@Override
	public void act(float delta) {
		super.act(delta);
		for (Actor child : children.toArray(new Actor[0]))
			child.act(delta);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// Drawn without this group's position, scale or rotation; libGDX's Group applies them
		// before drawing children.
		for (Actor child : children.toArray(new Actor[0]))
			if (child.visible)
				child.draw(batch, parentAlpha * color.a);
	}

	/** The topmost visible, touchable child that the point hits. */
	@Override
	public Actor hit(float x, float y) {
		for (int i = children.size() - 1; i >= 0; i--) {
			Actor child = children.get(i);
			if (!child.visible || !child.touchable)
				continue;
			float[] local = toLocal(child, x, y);
			Actor hit = child.hit(local[0], local[1]);
			if (hit != null)
				return hit;
		}
		return null;
	}

	/**
	 * A point of this group's space in the child's own space, undoing its position, scale and
	 * rotation about its origin. A scale of 0 gives no finite point, so nothing is hit.
	 */
	static float[] toLocal(Actor child, float x, float y) {
		float dx = x - child.x - child.originX, dy = y - child.y - child.originY;
		double radians = Math.toRadians(-child.rotation);
		float cos = (float) Math.cos(radians), sin = (float) Math.sin(radians);
		float rx = dx * cos - dy * sin, ry = dx * sin + dy * cos;
		return new float[] { rx / child.scaleX + child.originX, ry / child.scaleY + child.originY };
	}
}
