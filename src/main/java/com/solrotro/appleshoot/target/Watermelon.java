/*
 * Watermelon target without a value; changState clears existence and reports
 * WATERMELON_EXPLODE_OVER.
 */
package com.solrotro.appleshoot.target;

import android.content.Context;

import com.solrotro.appleshoot.R;
import com.solrotro.appleshoot.animation.MFAnimation;
import com.solrotro.appleshoot.assets.Assets;
import com.solrotro.appleshoot.objects.ASEventListener;

public class Watermelon extends Target{
	public Watermelon(float x, float y,Context context,ASEventListener f_listener){
		super(x,y,f_listener);
		type = Assets.TargetType.Watermelon;
		hasValue = false;
		texture = Assets.WatermelonTexture;
		explosion = new MFAnimation(4, R.drawable.target_watermelon, context, this);
		width = texture.getRegionWidth();
		height = texture.getRegionHeight();
		// 7 less than the texture height, so in a TargetList stack the next target overlaps it by
		// 7 and a hit drops the targets above by the same reduced amount.
		realHeight = height - 7;
		init(x,y);
	}
	@Override
	public void changState(int state) {
		exploding = false;
		explosion.setFirstFrameId();
		existence = false;
		listener.notifyEvent(ASEventListener.WATERMELON_EXPLODE_OVER);
	}
}
