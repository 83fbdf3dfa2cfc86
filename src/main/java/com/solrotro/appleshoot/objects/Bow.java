/*
 * Tracks a bow's anchor and its upper and lower string points. setInitPosition derives the rest
 * points from the size, initPositions copies them into the working fields, and updatePosition
 * moves them for a pull by shifting and rotating them about a centre.
 */
package com.solrotro.appleshoot.objects;

import com.badlogic.gdx.math.MathUtils;
import com.solrotro.appleshoot.graphics.Vector2;

public class Bow {
	// 弓的宽度（水平） 高度（垂直） 包含了弓弦的位置以及中心位置
	public float w, h;
	/**
	 * 弓的位置坐标 （0）中心位置：在中轴上的任意位置 （1）上端点：尽可能设置为中轴线上中轴线和上弓弦的交点 （2）下端点：尽可能设置为中轴线上中轴线和下弓弦的交点
	 */
	public Vector2 position_init = new Vector2();
	public Vector2 upPoint_init = new Vector2();
	public Vector2 downPoint_init = new Vector2();
	public Vector2 position = new Vector2();
	public Vector2 upPoint = new Vector2();
	public Vector2 downPoint = new Vector2();
	public float rotation;
	public boolean flip;

	public Bow(boolean flip) {
		w = 0f;
		h = 0f;
		this.flip = flip;
	}

	public Bow(float w, float h, boolean flip) {
		this.w = w;
		this.h = h;
		this.flip = flip;
	}

	// initPosition 'set' equal to initX and initY
	public void setInitPosition(float initX, float initY) {
		position_init.set(initX, initY);
		if (flip == true) {
			upPoint_init.set(position_init.X + w * 0.672f, position_init.Y + h * 0.837f);
			downPoint_init.set(position_init.X + w * 0.600f, position_init.Y + h * 0.150f);
		} else {
			upPoint_init.set(position_init.X + w * 0.328f, position_init.Y + h * 0.837f);
			downPoint_init.set(position_init.X + w * 0.400f, position_init.Y + h * 0.150f);
		}
	}

	// Clear up the variations. So when coming back from BowShift method can be
	// use.
	public void initPositions() {
		position.set(position_init);
		upPoint.set(upPoint_init);
		downPoint.set(downPoint_init);
	}

	// BowShift method
	public void updatePosition(float bowRotation, Vector2 centerPoint, float shift) {
		// rotation must be stored first because Point_Rotation reads the field. The anchor only
		// slides by shift, while the string points are shifted and also rotated.
		rotation = bowRotation;
		position.set(position_init.X + shift, position_init.Y);
		upPoint.set(Point_Rotation((upPoint_init), centerPoint, shift));
		downPoint.set(Point_Rotation((downPoint_init), centerPoint, shift));
	}

	private Vector2 Point_Rotation(Vector2 point_init, Vector2 centerPoint, float shift) {
		// shift is added along x before the point is rotated by rotation degrees about
		// centerPoint.
		float x_m = point_init.X - centerPoint.X + shift;
		float y_m = point_init.Y - centerPoint.Y;
		return new Vector2((centerPoint.X + x_m * MathUtils.cosDeg(rotation) - y_m * MathUtils.sinDeg(rotation)),
				(centerPoint.Y + x_m * MathUtils.sinDeg(rotation) + y_m * MathUtils.cosDeg(rotation)));
	}
}
