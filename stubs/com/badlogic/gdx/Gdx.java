/* Stand-in for the engine (the old libGDX this game is written on): only what the game calls. */
package com.badlogic.gdx;

import com.badlogic.gdx.graphics.GLCommon;

/** Set by the backend before ApplicationListener.create() runs. */
public class Gdx {
	public static Input input;
	public static Graphics graphics;
	public static Files files;
	public static GLCommon gl;
}
