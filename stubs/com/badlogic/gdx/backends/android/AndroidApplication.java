/* Stand-in for the engine (the old libGDX this game is written on): only what the game calls. */
package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.GLCommon;

/**
 * Runs an ApplicationListener in a View of this activity. Frames run on the main looper about
 * every 16 ms: the first calls create() and resize(), each later one render(), with the delta time
 * taken from SystemClock. Touches on the view, and BACK when it is caught, reach the input
 * processor between frames. The GL surface is the renderer's and is not rebuilt: the view draws
 * nothing.
 */
public class AndroidApplication extends Activity {
	private static final long FRAME_MILLIS = 16;

	private ApplicationListener listener;
	private View view;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean created, running;
	private long lastFrame, fpsStart;
	private int frames, fps;
	private float deltaTime;
	private InputProcessor processor;
	private boolean catchBack;
	private final int[] lastX = new int[20], lastY = new int[20], deltaX = new int[20], deltaY = new int[20];

	private final Runnable frame = new Runnable() {
		@Override
		public void run() {
			if (!running)
				return;
			long now = SystemClock.uptimeMillis();
			if (!created) {
				created = true;
				lastFrame = fpsStart = now;
				listener.create();
				listener.resize(graphics.getWidth(), graphics.getHeight());
			} else {
				deltaTime = (now - lastFrame) / 1000f;
				lastFrame = now;
				if (now - fpsStart >= 1000) {
					fps = frames;
					frames = 0;
					fpsStart = now;
				}
				frames++;
				listener.render();
			}
			handler.postDelayed(this, FRAME_MILLIS);
		}
	};

	private final GLCommon gl = new GL10() {
		private boolean blending;
		private int sfactor, dfactor;

		// This clears nothing, unlike a GL context, which fills the buffers named in mask. Only
		// the blend switch and blend factors below are kept.
		@Override
		public void glClear(int mask) {
		}

		@Override
		public void glEnable(int cap) {
			if (cap == GL_BLEND)
				blending = true;
		}

		@Override
		public void glDisable(int cap) {
			if (cap == GL_BLEND)
				blending = false;
		}

		@Override
		public void glBlendFunc(int sfactor, int dfactor) {
			this.sfactor = sfactor;
			this.dfactor = dfactor;
		}
	};

	private final Graphics graphics = new Graphics() {
		@Override
		public float getDeltaTime() {
			return deltaTime;
		}

		@Override
		public int getFramesPerSecond() {
			return fps;
		}

		@Override
		public GLCommon getGLCommon() {
			return gl;
		}

		@Override
		public int getWidth() {
			return view.getWidth() > 0 ? view.getWidth() : getResources().getDisplayMetrics().widthPixels;
		}

		@Override
		public int getHeight() {
			return view.getHeight() > 0 ? view.getHeight() : getResources().getDisplayMetrics().heightPixels;
		}
	};

	private final Input input = new Input() {
		@Override
		public void setCatchBackKey(boolean catchBack) {
			AndroidApplication.this.catchBack = catchBack;
		}

		@Override
		public void setInputProcessor(InputProcessor processor) {
			AndroidApplication.this.processor = processor;
		}

		@Override
		public int getDeltaX(int pointer) {
			return deltaX[pointer];
		}

		@Override
		public int getDeltaY(int pointer) {
			return deltaY[pointer];
		}
	};

	private final Files files = new Files() {
		@Override
		public FileHandle internal(String path) {
			return new FileHandle(path, getAssets());
		}
	};

	/** Sets Gdx.* for the listener and returns the view it runs in; frames start with it. */
	public View initializeForView(ApplicationListener listener, boolean useGL2IfAvailable) {
		// The useGL2IfAvailable argument is ignored in this stub, so Gdx.gl is always the GL10
		// object above. In libGDX, a true value asks for an OpenGL ES 2.0 context when the device
		// has one, and the game then gets Gdx.gl20 instead of a GL10.
		this.listener = listener;
		Gdx.input = input;
		Gdx.graphics = graphics;
		Gdx.files = files;
		Gdx.gl = gl;
		view = new View(this) {
			@Override
			public boolean onTouchEvent(MotionEvent event) {
				touch(event);
				return true;
			}
		};
		running = true;
		handler.post(frame);
		return view;
	}

	private void touch(MotionEvent event) {
		if (processor == null || !created)
			return;
		int index = event.getActionIndex();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
			move(event, index);
			processor.touchDown(lastX[event.getPointerId(index)], lastY[event.getPointerId(index)], event.getPointerId(index), 0);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_CANCEL:
			move(event, index);
			processor.touchUp(lastX[event.getPointerId(index)], lastY[event.getPointerId(index)], event.getPointerId(index), 0);
			break;
		case MotionEvent.ACTION_MOVE:
			for (int i = 0; i < event.getPointerCount(); i++) {
				move(event, i);
				processor.touchDragged(lastX[event.getPointerId(i)], lastY[event.getPointerId(i)], event.getPointerId(i));
			}
			break;
		}
	}

	/** Records a pointer's position and its movement since its last event. */
	private void move(MotionEvent event, int index) {
		int pointer = event.getPointerId(index);
		int x = (int) event.getX(index), y = (int) event.getY(index);
		boolean down = event.getActionMasked() == MotionEvent.ACTION_DOWN
				|| event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN;
		deltaX[pointer] = down ? 0 : x - lastX[pointer];
		deltaY[pointer] = down ? 0 : y - lastY[pointer];
		lastX[pointer] = x;
		lastY[pointer] = y;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && catchBack && processor != null && created) {
			if (event.getAction() == KeyEvent.ACTION_DOWN)
				processor.keyDown(Input.Keys.BACK);
			else if (event.getAction() == KeyEvent.ACTION_UP)
				processor.keyUp(Input.Keys.BACK);
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		running = false;
		handler.removeCallbacks(frame);
		if (created) {
			listener.pause();
			if (isFinishing())
				listener.dispose();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (listener != null && !running) {
			running = true;
			if (created) {
				listener.resume();
				lastFrame = SystemClock.uptimeMillis();
			}
			handler.post(frame);
		}
	}

	/** Ends the application. */
	public void exit() {
		finish();
	}
}
