/*
 * Holds one module's source position, size and source dimensions as public floats, with a toString
 * for debugging.
 */
package com.solrotro.appleshoot.animation;

/**
 * 模块所包含的属性
 */
public class Module {
	public String name;
	public float srcX;
	public float srcY;
	public float w;
	public float h;
	public float srcWidth;
	public float srcHeight;

	@Override
	public String toString() {
		return "srcX=" + srcX + " srcY=" + srcY + " w=" + w + " h" + h
				+ " srcWidth=" + srcWidth + " srcHeight=" + srcHeight;
	}

}
