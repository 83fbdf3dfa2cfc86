/*
 * Counts down a versus time limit in whole seconds and draws it over a timer image. setTime loads
 * the count, startTimer begins it, and each act call subtracts the frame time from a fractional
 * counter and rounds up to the second shown. It plays a tick in the last five seconds and stops at
 * zero, which timeOver reports.
 */
package com.solrotro.appleshoot.scene2d;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.solrotro.appleshoot.assets.Assets;
import com.solrotro.appleshoot.data.Var;
import com.solrotro.appleshoot.graphics.NumSprite;

public class VsTimerActor extends ImageActor {
	int time;
	NumSprite numSprite;
	double counter;
	boolean updating;
	int lastTime;
	static final float WARNING_RESTTIME = 5;

	public VsTimerActor() {
		image_texture = Assets.VsTimer;
		width = image_texture.getRegionWidth();
		height = image_texture.getRegionHeight();
		numSprite = new NumSprite();
		updating = false;
	}

	public void setTime(int t) {
		time = t;
		lastTime = -999;
		counter = time;
		// A negative time halts counting, and startTimer also refuses zero or less.
		if (time < 0)
			pauseTimer();
	}

	public void startTimer() {
		if (time > 0)
			updating = true;
	}

	public void pauseTimer() {
		updating = false;
	}

	public boolean timeOver() {
		return time == 0;
	}

	public void act(float deltaTime) {
		actions.iter();
		// Update Actions
		for (;;) {
			Action a = actions.next();
			if (a == null)
				break;
			a.act(deltaTime);

			// Remove Done Actions
			if (a.isDone()) {
				a.finish();
				actions.remove();
			}
		}
		if (updating) {
			counter -= deltaTime;
			lastTime = time;
			// Rounding up keeps 3 shown until the counter reaches 2.0, e.g. 2.4 shows 3; a tick
			// needs a one-second step, so a frame skipping two seconds plays none.
			time = (int) Math.ceil(counter);
			// tick sound once per second during the last seconds
			if (time <= WARNING_RESTTIME)
				if (lastTime - time == 1)
					if (deltaTime > 0)
						Assets.PlaySound(Var.SOUND_TIMER);
			// Counting stops at zero, so time stays 0 and timeOver holds, even after a frame
			// longer than the time left.
			if (time <= 0) {
				time = 0;
				updating = false;
			}
		}
	}

	public void draw(SpriteBatch batch, float parentAlpha) {

		if (image_texture != null) {
			batch.draw(image_texture, x, y);

			// At five seconds or less the number is drawn in the warning color; either way it is
			// centred 86 units right and 12 up from the image corner.
			if (time <= WARNING_RESTTIME) {
				batch.setColor(Var.WARNING_COLOR);
				numSprite.drawSmallCenter(batch, time + "s", x + 86, y + 12);
				batch.restoreColor();
			} else
				numSprite.drawSmallCenter(batch, time + "s", x + 86, y + 12);
		}

	}
}
