/*
 * Sets up a bear monster on top of Monster. It picks the bear texture and a shared monster shadow,
 * loads seven per-part death animations, a bloodless death, an idle animation and a walking
 * animation, and builds a bounding rect plus seven stacked hit bands. Size comes from the texture
 * region, so width and height are set before any rect is built, and init runs last once every
 * field is in place.
 */
package com.solrotro.appleshoot.monster;

import android.content.Context;

import com.solrotro.appleshoot.R;
import com.solrotro.appleshoot.animation.MFAnimation;
import com.solrotro.appleshoot.assets.Assets;
import com.solrotro.appleshoot.data.Var;
import com.solrotro.appleshoot.graphics.Rect;
import com.solrotro.appleshoot.objects.ASEventListener;

public class Bear extends Monster{

	public Bear(float x, float y, Context context, ASEventListener listener) {
		super(x, y, listener);
		this.context = context;
		texture = Assets.BearTexture;
		shadow = Assets.Shadow_Monster;
		shadowShift = 0.0f;
		width = texture.getRegionWidth();
		height = texture.getRegionHeight();
		
		partNum = 7;
		monster_die = new MFAnimation[partNum];
		// Parts are listed top to bottom, in the same order as the partRect bands below.
		monster_die[0] = new MFAnimation(4, R.drawable.bear_brain, context, this);
		monster_die[1] = new MFAnimation(4, R.drawable.bear_face, context, this);
		monster_die[2] = new MFAnimation(4, R.drawable.bear_jaw, context, this);
		monster_die[3] = new MFAnimation(4, R.drawable.bear_neck, context, this);
		monster_die[4] = new MFAnimation(4, R.drawable.bear_heart, context, this);
		monster_die[5] = new MFAnimation(4, R.drawable.bear_waist, context, this);
		monster_die[6] = new MFAnimation(4, R.drawable.bear_leg, context, this);
		for(int i = 0; i < partNum; i++)
			monster_die[i].setName(Var.NAME_MONSTER_DIE);
		
		monster_die_noblood = new MFAnimation(4, R.drawable.bear_die_noblood, context, this);
		monster_die_noblood.setName(Var.NAME_MONSTER_DIE);
		
		idleAnimation = new MFAnimation(4, R.drawable.bear_idle, context, this);
		idleAnimation.setName(Var.NAME_MONSTER_IDLE);
		
		// Built with 1 where the other animations use 4, and it is the only animation here whose
		// listener is turned off.
		walkingAnimation = new MFAnimation(1, R.drawable.bear_walking, context, this);
		walkingAnimation.disableListerner();
		
		bound = new Rect(x, y, width, height);
		
		partRect = new Rect[partNum];
		// The bands tile the full width from the feet up without gaps: 0..21, 21..42, 42..64,
		// 64..88, 88..113, 113..144 and 144..164, so index 0 is the topmost band.
		partRect[0] = new Rect(x, y + 144, width, 20);
		partRect[1] = new Rect(x, y + 113, width, 31);
		partRect[2] = new Rect(x, y + 88, width, 25);
		partRect[3] = new Rect(x, y + 64, width, 24);
		partRect[4] = new Rect(x, y + 42, width, 22);
		partRect[5] = new Rect(x, y + 21, width, 21);
		partRect[6] = new Rect(x, y, width, 21);
	
		// Stored as fractions of the texture region's size rather than fixed pixel values.
		supportX = width * 0.537f;
		supportY = height * 0.988f;
		
		init(x, y);
	}
	
	public void init(float x, float y)
	{
		super.init(x, y);
	}

	/**
	 * Swaps in the hurt animation for the special level and sets spDeathIndex to 3.
	 */
	public void initSpLevel()
	{
		hurtAnimation = new MFAnimation(4, R.drawable.bear_hurt_sp, context, this);
		hurtAnimation.setName(Var.NAME_MONSTER_HURT);
		spDeathIndex = 3;
	}

}
