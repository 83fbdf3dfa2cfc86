/* Stand-in for the engine (the old libGDX this game is written on): only what the game calls. */
package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;

import java.util.HashMap;
import java.util.Map;

/**
 * A virtual screen of actors, drawn with the batch it is given through its own camera. A touch
 * goes to the topmost visible, touchable actor that it hits and that takes it; that actor keeps
 * the pointer until it is released.
 */
public class Stage {
	/** Screens draw, advance and touch only visible stages. */
	public boolean visible = true;
	/** Set by stages once they have laid themselves out; the stage itself never resets it. */
	protected boolean resized = false;
	protected float width, height;
	protected OrthographicCamera camera;
	protected SpriteBatch batch;
	protected Group root = new Group();
	private final Map<Integer, Actor> focus = new HashMap<Integer, Actor>();
	private final Vector3 point = new Vector3();

	public Stage(float width, float height, boolean stretch, SpriteBatch batch) {
		this.batch = batch;
		camera = new OrthographicCamera(width, height);
		setViewport(width, height, stretch);
	}

	/** The virtual size, with the camera centred on it. */
	public void setViewport(float width, float height, boolean stretch) {
		// The stretch flag is ignored; libGDX's Stage, given false, keeps the screen's aspect
		// ratio.
		this.width = width;
		this.height = height;
		camera.viewportWidth = width;
		camera.viewportHeight = height;
		camera.position.set(width / 2, height / 2, 0);
	}

	/** The stage keeps its virtual size whatever the surface's size. */
	public void resize(int width, int height) {
		setViewport(this.width, this.height, true);
		camera.update();
	}

	public void act(float delta) {
		root.act(delta);
	}

	public void draw() {
		camera.update();
		if (root.visible) {
			batch.setProjectionMatrix(camera.combined);
			batch.begin();
			root.draw(batch, 1);
			batch.end();
		}
	}

	public void addActor(Actor actor) {
		root.addActor(actor);
	}

	/** True when an actor took the touch. */
	public boolean touchDown(int x, int y, int pointer, int button) {
		camera.unproject(point.set(x, y, 0));
		Actor[] children = root.children.toArray(new Actor[0]);
		for (int i = children.length - 1; i >= 0; i--) {
			Actor child = children[i];
			if (!child.visible || !child.touchable)
				continue;
			float[] local = Group.toLocal(child, point.x, point.y);
			// Only the root's direct children take touches; libGDX's Group forwards them to nested
			// children.
			if (child.hit(local[0], local[1]) != null && child.touchDown(local[0], local[1], pointer)) {
				focus.put(pointer, child);
				return true;
			}
		}
		return false;
	}

	/** Releases the pointer on the actor that took it; false when none did. */
	public boolean touchUp(int x, int y, int pointer, int button) {
		Actor actor = focus.remove(pointer);
		if (actor == null)
			return false;
		camera.unproject(point.set(x, y, 0));
		float[] local = Group.toLocal(actor, point.x, point.y);
		actor.touchUp(local[0], local[1], pointer);
		return true;
	}

	/** Releases every held pointer at a point that hits nothing, so no click fires. */
	public void resetAllButtonActors() {
		for (Integer pointer : focus.keySet().toArray(new Integer[0])) {
			Actor actor = focus.remove(pointer);
			if (actor != null)
				actor.touchUp(Float.NaN, Float.NaN, pointer);
		}
	}
}
