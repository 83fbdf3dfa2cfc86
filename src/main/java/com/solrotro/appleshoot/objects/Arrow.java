/*
 * Models one arrow flying on a parabola. init or reset puts it at its rest point, updateDragShift
 * turns a bow pull into a launch velocity and start point, and updatePosition then derives
 * position and heading from elapsed time. updateHead and updateTail must be called after each move
 * to turn the centre and rotation into tip and tail points, and the optional particle effect
 * follows the tip.
 */
package com.solrotro.appleshoot.objects;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.solrotro.appleshoot.graphics.Vector2;

public class Arrow extends MObject {
	public static enum ArrowType {
		IndiaArrow,
		VikingArrow,
		SpartaArrow,
		
		Branch,
		Lance,
		Flame
	} 
	
	/**
	 * Default launch velocity; the constructor negates vx_init for a flipped arrow, so it starts
	 * pointing left with rotation 180.
	 */
	public float vx_init = 30f;
	public float vy_init = 0f;
	public float initX, initY;
	public float x = 0f;
	public float y = 0f;
	public float rotation = 0f;
	// 箭头坐标
	public float headX = 0f;
	public float headY = 0f;
	/**
	 * Tip position before the latest updateHead call, so the two tip pairs span the distance
	 * covered in one step.
	 */
	public float lastHeadX;
	public float lastHeadY;
	// 箭尾坐标
	public float tailX = 0f;
	public float tailY = 0f;
	public float gravity = 10f;        // m/s2
	public float vx = 0f, vy = 0f;
	public float startX, startY, vx_start;
	public float vy_start, timeSpeed = 1f;
	public float tailLenthscale = 0.38f;
	public boolean flip;
	public boolean tailNeeded = true;      
	public ParticleEffect effect;
	public boolean drawFire = false;
	public TextureRegion texture;
	
	Vector2 startV;
	/**
	 * Example: a 50-unit pull adds 50 * 0.4 = 20 to a launch velocity component.
	 */
	public static final float DRAG_TO_V = 0.4f;      // 将拉弓的距离转换为速度 单位：m/s
	
	public Arrow(TextureRegion arrow_texture, boolean flip) {
		this.texture = arrow_texture;
		width = arrow_texture.getRegionWidth();
		height = arrow_texture.getRegionHeight();
		this.flip = flip;
		if (flip) {
			vx_init = -vx_init;
		}
	}
	
	public void init(float initX, float initY) {
		this.initX = initX;
		this.initY = initY;
		startX = initX;
		startY = initY;
		x = startX;
		y = startY;
		headX = startX;
		headY = startY;
		lastHeadX = startX;
		lastHeadY = startY;
		vx_start = vx_init;
		vy_start = vy_init;
		rotation = MathUtils.atan2(vy_start, vx_start) / MathUtils.PI * 180f;
		updateHead();
		if (tailNeeded) {
			updateTail();
		}
	}
	
	public void reset() {
		startX = initX;
		startY = initY;
		x = startX;
		y = startY;
		headX = startX;
		headY = startY;
		lastHeadX = startX;
		lastHeadY = startY;
		vx_start = vx_init;
		vy_start = vy_init;
		rotation = MathUtils.atan2(vy_start, vx_start) / MathUtils.PI * 180f;
		updateHead();
		if (tailNeeded) {
			updateTail();
		}
	}
	
	/**
	 * Closed-form motion, where t is the time since release. With vx_start 30, vy_start 0, gravity
	 * 10 and t = 1, x = startX + 30, y = startY - 5, vy = -10, and rotation is about -18.4
	 * degrees, nose down. It recomputes from the start values on every call, so uneven frame
	 * timing cannot build up error.
	 */
	public void updatePosition(float t) {
		x = startX + vx_start * t;
		y = startY + (vy_start - gravity * 0.5f * t) * t;
		vy = vy_start - gravity * t;
		rotation = MathUtils.atan2(vy, vx_start) / MathUtils.PI * 180f;
	}
	
	public void setFireArrow(boolean drawFire) {
		this.drawFire = drawFire;
		if (drawFire) {
			updateHead();
		} else {
			updateHead();
		}
	}
	
	public void updateHead() {
		lastHeadX = headX;
		lastHeadY = headY;
		// The tip lies half the texture width ahead of the centre along the heading. While
		// drawFire is on, the effect is moved there, so effect must be assigned before drawFire is
		// set.
		headX = x + width / 2f * MathUtils.cosDeg(rotation);
		headY = y + width / 2f * MathUtils.sinDeg(rotation);
		if (drawFire) 
			effect.setPosition(headX, headY);
	}
	
	public void updateTail() {
		// The tail sits 0.38 widths behind the centre, not at the texture's back edge.
		tailX = x - width * tailLenthscale * MathUtils.cosDeg(rotation);
		tailY = y - width * tailLenthscale * MathUtils.sinDeg(rotation);
	}
	
	/** 1、不能往持弓手的后方拉动 2、不能朝天拉 3.将力量转化为坐标**/
	public void updateDragShift(float xShift, float yShift, Vector2 centerpoint, float bowShift) {
		vx_start = vx_init + xShift * DRAG_TO_V;
		vy_start = vy_init + yShift * DRAG_TO_V;
		rotation = MathUtils.atan2(vy_start, vx_start) * MathUtils.radiansToDegrees;
		if (flip == true) {
			if (rotation > 0) {
				if (rotation < 90) {
					rotation = 90;
					vy_start = (-vx_start + vy_start) / 2f;
					vx_start = -vy_start;
				}
			} else {
				rotation += 360;
			}
			
			// The extra 180 fits the leftward rest pose: an arrow pointing straight left (rotation
			// 180) rotates by 360, which leaves the point unchanged.
			startV = Point_Rotation(initX + bowShift, initY, centerpoint, rotation + 180);
		} else {
			if (rotation > 90) {
				rotation = 90;
				vx_start = (vx_start + vy_start) / 2f;
				vy_start = vx_start;
			}
			startV = Point_Rotation(initX + bowShift, initY, centerpoint, rotation);
		}
		startX = startV.X;
		startY = startV.Y;
		x = startX;
		y = startY;
		updateTail();
	}
	
	/**
	 * Rotates a point counterclockwise about centerpoint by angle degrees; an offset of (10, 0) at
	 * 90 degrees becomes centre plus (0, 10).
	 */
	private Vector2 Point_Rotation(float point_x, float point_y, Vector2 centerpoint, float angle) {
		float x_m = point_x - centerpoint.X;
		float y_m = point_y - centerpoint.Y;
		return new Vector2((centerpoint.X + x_m * MathUtils.cosDeg(angle) - y_m * MathUtils.sinDeg(angle)),
				(centerpoint.Y + x_m * MathUtils.sinDeg(angle) + y_m * MathUtils.cosDeg(angle)));
	}
	
	/**
	 * Aim-only variant: it sets velocity and rotation but leaves the position alone. A negative
	 * yShift keeps the previous vy_start. The angle is capped at 45 degrees for a right-facing
	 * arrow and raised to at least 135 for a flipped one.
	 */
	public void updateDragShift(float xShift, float yShift) {
		vx_start = vx_init + xShift * DRAG_TO_V;
		if (yShift >= 0)
			vy_start = vy_init + yShift * DRAG_TO_V;
		rotation = MathUtils.atan2(vy_start, vx_start) * MathUtils.radiansToDegrees;
		if (flip == true) {
			if (rotation < 135) {
				rotation = 135;
				vy_start = (-vx_start + vy_start) / 2;
				vx_start = -vy_start;
			}
		} else {
			if (rotation > 45) {
				rotation = 45;
				vx_start = (vx_start + vy_start) / 2;
				vy_start = vx_start;
			}
		}
	}
	
	public void setStartPosition(Vector2 position) {
		startX = position.X;
		startY = position.Y;
		x = startX;
		y = startY;
	}
	
	@Override
	public void update(float delat) {
	}

	@Override
	public void draw(float delta, SpriteBatch spriteBatch) {
		// The fire effect is drawn first so the arrow texture covers it; the texture is centred on
		// (x, y) and rotated about its middle.
		if (drawFire)
			effect.draw(spriteBatch, delta);
		spriteBatch.draw(texture, (x - width / 2f), (y - height / 2f),
				(width / 2f), (height / 2f), width, height, 1f, 1f,
				rotation);
	}
	
	/**
	 * Draws a substitute region scaled about the centre using this arrow's size, without the fire
	 * effect.
	 */
	public void draw(float delta, SpriteBatch spriteBatch, TextureRegion textureRegion, float scale) {
		spriteBatch.draw(textureRegion, (x - width / 2f), (y - height / 2f),
				(width / 2f), (height / 2f), width, height, scale, scale,
				rotation);
	}
}
