/*
 * Sets up a six-part monster. It takes its texture, shadow and size from Assets, builds one death
 * clip per body part plus noblood, idle and walking clips, and lays out the part rectangles before
 * init places it. initSpLevel adds the hurt clip and chooses the part used for special-level
 * deaths.
 */
package com.solrotro.appleshoot.monster;

import android.content.Context;

import com.solrotro.appleshoot.R;
import com.solrotro.appleshoot.animation.MFAnimation;
import com.solrotro.appleshoot.assets.Assets;
import com.solrotro.appleshoot.data.Var;
import com.solrotro.appleshoot.graphics.Rect;
import com.solrotro.appleshoot.objects.ASEventListener;

public class Soldier extends Monster {

	public Soldier(float x, float y, Context context, ASEventListener listener) {
		super(x, y, listener);
		this.context = context;
		texture = Assets.SoldierTexture;
		shadow = Assets.Shadow_Monster;
		shadowShift = -3;
		width = texture.getRegionWidth();
		height = texture.getRegionHeight();

		// Must equal the lengths of monster_die and partRect, since Monster loops up to partNum
		// over both.
		partNum = 6;

		monster_die = new MFAnimation[partNum];
		monster_die[0] = new MFAnimation(4,
				R.drawable.soldier_forehead, context, this);

		monster_die[1] = new MFAnimation(4,
				R.drawable.soldier_face, context, this);

		monster_die[2] = new MFAnimation(4,
				R.drawable.soldier_neck, context, this);

		monster_die[3] = new MFAnimation(4,
				R.drawable.soldier_heart, context, this);

		monster_die[4] = new MFAnimation(4,
				R.drawable.soldier_fubu, context, this);

		monster_die[5] = new MFAnimation(4,
				R.drawable.soldier_foot, context, this);

		// All part clips share one name, so changState treats any of them ending as the end of the
		// death.
		for (int i = 0; i < partNum; i++) {
			monster_die[i].setName(Var.NAME_MONSTER_DIE);
		}
		monster_die_noblood = new MFAnimation(4,
				R.drawable.soldier_die_noblood, context, this);
		monster_die_noblood.setName(Var.NAME_MONSTER_DIE);

		idleAnimation = new MFAnimation(4,
				R.drawable.soldier_idle, context, this);
		idleAnimation.setName(Var.NAME_MONSTER_IDLE);

		// The walking clip loops without reporting to changState.
		walkingAnimation = new MFAnimation(1,
				R.drawable.soldier_walking, context, this);
		walkingAnimation.disableListerner();

		bound = new Rect(x, y, width, height);

		// 0:额头 1:脸 2:脖子 3:心脏 4:腹部 5:脚部
		partRect = new Rect[partNum];
		partRect[0] = new Rect(x, y + 161, 95, 39);
		partRect[1] = new Rect(x, y + 112, 95, 49);
		partRect[2] = new Rect(x, y + 83, 95, 29);
		partRect[3] = new Rect(x, y + 59, 95, 24);
		partRect[4] = new Rect(x, y + 33, 95, 26);
		partRect[5] = new Rect(x, y + 0, 95, 33);

		supportX = width * 0.62f;
		supportY = height * 0.985f;

		init(x, y);
	}

	@Override
	public void init(float x, float y) {
		super.init(x, y);
	}

	@Override
	public void initSpLevel() {
		hurtAnimation = new MFAnimation(4,
				R.drawable.soldier_hurt_sp, context, this);
		hurtAnimation.setName(Var.NAME_MONSTER_HURT);
		// spDie uses this as shootPart, so index 2's death clip plays.
		spDeathIndex = 2;
	}

}
