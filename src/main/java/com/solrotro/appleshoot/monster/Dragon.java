/*
 * Sets up a dragon monster on top of Monster, in the same way as the bear. It loads six per-part
 * death animations, a bloodless death, an idle animation and a walking animation, uses its own
 * dragon shadow, and builds a bounding rect plus six stacked hit bands. The texture region gives
 * width and height before the rects are sized, and init runs last.
 */
package com.solrotro.appleshoot.monster;

import android.content.Context;

import com.solrotro.appleshoot.R;
import com.solrotro.appleshoot.animation.MFAnimation;
import com.solrotro.appleshoot.assets.Assets;
import com.solrotro.appleshoot.data.Var;
import com.solrotro.appleshoot.graphics.Rect;
import com.solrotro.appleshoot.objects.ASEventListener;

public class Dragon extends Monster{

	public Dragon(float x, float y, Context context, ASEventListener listener) {
		super(x, y, listener);
		this.context = context;
		texture = Assets.DragonTexture;
		shadow = Assets.Shadow_Dragon;
		shadowShift = 0.0f;
		width = texture.getRegionWidth();
		height = texture.getRegionHeight();
		
		partNum = 6;
		monster_die = new MFAnimation[partNum];
		// Parts are listed top to bottom, matching the order of the partRect bands.
		monster_die[0] = new MFAnimation(4, R.drawable.dragon_head, context, this);
		monster_die[1] = new MFAnimation(4, R.drawable.dragon_neck, context, this);
		monster_die[2] = new MFAnimation(4, R.drawable.dragon_heart, context, this);
		monster_die[3] = new MFAnimation(4, R.drawable.dragon_duzi, context, this);
		monster_die[4] = new MFAnimation(4, R.drawable.dragon_fubu, context, this);
		monster_die[5] = new MFAnimation(4, R.drawable.dragon_leg, context, this);
		for(int i = 0; i < partNum; i++)
			monster_die[i].setName(Var.NAME_MONSTER_DIE);
		
		monster_die_noblood = new MFAnimation(4, R.drawable.dragon_die_noblood, context, this);
		monster_die_noblood.setName(Var.NAME_MONSTER_DIE);
		
		idleAnimation = new MFAnimation(4, R.drawable.dragon_idle, context, this);
		idleAnimation.setName(Var.NAME_MONSTER_IDLE);
		
		walkingAnimation = new MFAnimation(1, R.drawable.dragon_walking, context, this);
		walkingAnimation.disableListerner();
		
		bound = new Rect(x, y, width, height);
		
		
		partRect = new Rect[partNum];
		// The upper five bands cover only the left 72% of the width, while the lowest band spans
		// the full width. Together they stack without gaps: 0..23, 23..40, 40..58, 58..77, 77..108
		// and 108..158.
		partRect[0] = new Rect(x, y + 108, width * 0.72f, 50);
		partRect[1] = new Rect(x, y + 77, width * 0.72f, 31);
		partRect[2] = new Rect(x, y + 58, width * 0.72f, 19);
		partRect[3] = new Rect(x, y + 40, width * 0.72f, 18);
		partRect[4] = new Rect(x, y + 23, width * 0.72f, 17);
		partRect[5] = new Rect(x, y, width, 23);
	
		// The support point is set as a fraction of the region size, slightly different from the
		// bear's 0.537 and 0.988.
		supportX = width * 0.532f;
		supportY = height * 0.986f;
		
		init(x, y);
		
	}
	
	public void init(float x, float y)
	{
		super.init(x, y);
	}
	
	/**
	 * Loads the dragon's hurt animation for the special level and sets spDeathIndex to 1.
	 */
	public void initSpLevel()
	{
		hurtAnimation = new MFAnimation(4, R.drawable.dragon_hurt_sp, context, this);
		hurtAnimation.setName(Var.NAME_MONSTER_HURT);
		spDeathIndex = 1;
	}

}
