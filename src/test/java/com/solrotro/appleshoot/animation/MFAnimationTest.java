/*
 * Inflates a once-type animation from the target_apple resource and draws it at 1/60 s a call into
 * an open SpriteBatch until its listener reports a state change. It then checks that the reported
 * state equals the name given by setName, that the animation rests on its last frame, and that it
 * took more draws than it has frames.
 */
package com.solrotro.appleshoot.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.solrotro.appleshoot.AppDriver;
import com.solrotro.appleshoot.R;
import com.solrotro.appleshoot.assets.Assets;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An animation inflated from its XML resource, played as a target's explosion is. */
@RunWith(RobolectricTestRunner.class)
public class MFAnimationTest {

	@Test
	public void aOnceAnimationPlaysToItsEndAndTellsItsListener() {
		AppDriver app = new AppDriver();
		final List<Integer> states = new ArrayList<Integer>();
		MFAnimation animation = new MFAnimation(MFAnimation.type_once, R.drawable.target_apple, app.activity,
				new AnimationListener() {
					@Override
					public void changeFrameId(int curFrameId) {
					}

					@Override
					public void changState(int state) {
						states.add(state);
					}
				});
		animation.setName(12);
		SpriteBatch batch = new SpriteBatch();
		batch.begin();
		int frames = 0;
		// The cap of 100 draws stops a listener that never fires from looping forever; in that
		// case states.get(0) throws and fails the test.
		while (states.isEmpty() && frames < 100) {
			animation.startAnimation(1 / 60f, 0, 0, batch, 0, 0, Assets.TargetsExplosionTexture);
			frames++;
		}
		batch.end();
		assertEquals(12, (int) states.get(0));
		assertEquals(animation.kfanimation.kframeCount - 1, animation.getCurFrameId());
		assertTrue(frames > animation.kfanimation.kframeCount);
	}
}
