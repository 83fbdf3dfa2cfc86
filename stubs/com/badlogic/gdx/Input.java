/* Stand-in for the engine (the old libGDX this game is written on): only what the game calls. */
package com.badlogic.gdx;

public interface Input {
	public static class Keys {
		public static final int BACK = 4;
	}

	/** When true, BACK reaches the input processor instead of closing the activity. */
	void setCatchBackKey(boolean catchBack);

	void setInputProcessor(InputProcessor processor);

	/** Screen-pixel movement of the pointer since its last event. */
	int getDeltaX(int pointer);

	int getDeltaY(int pointer);
}
