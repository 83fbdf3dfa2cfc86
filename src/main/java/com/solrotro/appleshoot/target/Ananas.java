/*
 * Pineapple target that sets its type, texture, four-frame explosion animation and size, then
 * places itself 0.3 of its texture width left of the given x instead of half. When its explosion
 * animation calls back, it resets the animation, marks itself gone and notifies the listener.
 */
package com.solrotro.appleshoot.target;

import android.content.Context;

import com.solrotro.appleshoot.R;
import com.solrotro.appleshoot.animation.MFAnimation;
import com.solrotro.appleshoot.assets.Assets;
import com.solrotro.appleshoot.objects.ASEventListener;

public class Ananas extends Target {
	
	public Ananas(float postionX, float postionY, Context context, ASEventListener listener) {
		super(postionX, postionY, listener);
		type = Assets.TargetType.Ananas;
		hasValue = false;
		texture = Assets.AnanasTexture;
		explosion = new MFAnimation(4, R.drawable.target_ananas, context, this);
		width = texture.getRegionWidth();
		height = texture.getRegionHeight();
		// Stacking height for the fall list is six units less than the texture, so the next target
		// lands overlapping this one's top.
		realHeight = height - 6;
		init(postionX, postionY);
	}
	
	public void init(float postionX, float postionY){
		position.set(postionX - texture.getRegionWidth() * 0.3f, postionY);
		bound.SetRect(postionX - texture.getRegionWidth() * 0.3f, postionY, width, height);
	}
	
	@Override
	public void setPositionX(float x){
		position.X = x - texture.getRegionWidth() * 0.3f;
		bound.SetX(x - texture.getRegionWidth() * 0.3f);
	}
	
	@Override
	public void changState(int state){
		exploding = false;
		explosion.setFirstFrameId();
		existence = false;
		listener.notifyEvent(ASEventListener.PINEAPPLE_EXPLODE_OVER);
	}
	
}
