/*
 * Base for game objects, each supplying a per-frame update and SpriteBatch drawing, with shared
 * position, velocity, size and bound fields.
 */
package com.solrotro.appleshoot.objects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.solrotro.appleshoot.graphics.Rect;
import com.solrotro.appleshoot.graphics.Vector2;

public abstract class MObject {
	public Vector2 position;        // 位置
	public Vector2 velocity;        // 速度
	public float width, height;     // 宽高
	public Rect bound;
	
	public abstract void update(float delat);
	
	public abstract void draw(float delta, SpriteBatch spriteBatch);
}
