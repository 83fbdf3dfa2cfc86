/*
 * Apple target with its own texture and explosion frames, centred on the given x by the base init.
 * When its explosion animation calls back, it resets the animation, marks itself gone and notifies
 * the listener.
 */
package com.solrotro.appleshoot.target;

import android.content.Context;

import com.solrotro.appleshoot.R;
import com.solrotro.appleshoot.animation.MFAnimation;
import com.solrotro.appleshoot.assets.Assets;
import com.solrotro.appleshoot.objects.ASEventListener;

public class Apple extends Target {

	public Apple(float postionX, float postionY, Context context, ASEventListener listener) {
		super(postionX, postionY, listener);
		type = Assets.TargetType.Apple;
		hasValue = false;
		texture = Assets.AppleTexture;
		explosion = new MFAnimation(4, R.drawable.target_apple, context, this);
		width = texture.getRegionWidth();
		height = texture.getRegionHeight();
		// Only 82% of the texture counts toward the stack height, so whatever lands on top
		// overlaps the upper part.
		realHeight = height * 0.82f;
		init(postionX, postionY);
	}
	
	@Override
	public void changState(int state){
		exploding = false;
		explosion.setFirstFrameId();
		existence = false;
		listener.notifyEvent(ASEventListener.APPLE_EXPLODE_OVER);
	}
	
}
