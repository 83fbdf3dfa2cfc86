/*
 * Models a shootable monster as a set of flags (walking, idle, hurting, freezing, unfreezing,
 * dying) that choose which MFAnimation clip draw renders. update either moves a movable monster
 * back and forth up to moveDistanceMax from initX, or counts idle time and triggers the idle clip.
 * JudgeShot and JudgeShotSp test a shot segment and call shot or spShot. Clips that finish call
 * back into changState, which clears flags and sends events to the ASEventListener. Subclasses
 * must set texture, width, height, partNum, partRect, bound and the clips before init runs.
 */
package com.solrotro.appleshoot.monster;

import android.content.Context;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Matrix4;
import com.solrotro.appleshoot.GameGlobal;
import com.solrotro.appleshoot.R;
import com.solrotro.appleshoot.animation.AnimationListener;
import com.solrotro.appleshoot.animation.MFAnimation;
import com.solrotro.appleshoot.assets.Assets;
import com.solrotro.appleshoot.data.SaveData;
import com.solrotro.appleshoot.data.Var;
import com.solrotro.appleshoot.graphics.Rect;
import com.solrotro.appleshoot.graphics.Vector2;
import com.solrotro.appleshoot.objects.ASEventListener;
import com.solrotro.appleshoot.objects.MObject;

public abstract class Monster extends MObject implements AnimationListener {

	/**
	 * Patrol origin: update places the monster at initX - moveDistance, and resetAll and
	 * checkToStart snap back to it. It is set only through setInitX, not by the constructor.
	 */
	float initX;
	Context context;
	public TextureRegion shadow;
	/**
	 * Horizontal offset added to position.X when the shadow is drawn; Soldier uses -3.
	 */
	float shadowShift;

	/**
	 * One hit rectangle per body part, indexed the same way as monster_die; the index JudgeShot
	 * matches becomes shootPart.
	 */
	public Rect[] partRect;
	/**
	 * -1 means no hit. It must be a valid index before a death reaches draw or changState, since
	 * both index monster_die with it.
	 */
	public int shootPart;// 射中的部位
	public int partNum;// 受击面积的部位数
 
	public MFAnimation[] monster_die; // 被肢解的动画
	public MFAnimation monster_die_noblood; // 被肢解的无血沫动画
	public MFAnimation walkingAnimation;
	public MFAnimation unfreezeAnimation;
	public MFAnimation freezeAnimation;
	public MFAnimation idleAnimation;
	public MFAnimation hurtAnimation;

	/**
	 * The idle clip is requested once idleTime passes this value; idleTime is summed from delta
	 * only while the monster is not movable and not frozen.
	 */
	static int idleGap = 4;
	float idleTime;

	public float supportX;
	public float supportY;

	public TextureRegion texture;

	public boolean dying;
	public boolean movable;
	public boolean walking;
	public boolean hurting;
	boolean boolding;
	public boolean freezing;
	public boolean unfreezing;
	public boolean highSpeed;
	public boolean idlePlaying;

	// Register of move parameter
	float moveSpeed;
	float moveDirection;
	float moveDistance;
	/**
	 * Copy of moveDistance taken only on unfrozen steps; backToStart resumes from it.
	 */
	float lastmoveDistance;
	/**
	 * Patrol length from setMovable. update flips direction only after adding the step, so
	 * moveDistance can pass this by up to one step.
	 */
	float moveDistanceMax;

	/**
	 * temp_matrix holds the batch transform so draw can restore it; mutable_matrix receives the
	 * flip.
	 */
	Matrix4 temp_matrix = new Matrix4();
	Matrix4 mutable_matrix = new Matrix4();

	public float throwSpeed;

	ASEventListener listener;
	public MFAnimation booldAnimation;
	/**
	 * Blood-burst offset in the flipped draw frame: x from the monster's left edge, y downward
	 * from its top edge.
	 */
	float booldingX;
	float booldingY;

	/**
	 * Body-part index that spDie uses as shootPart; Soldier sets it to 2 in initSpLevel.
	 */
	public int spDeathIndex;


	protected Monster(float x, float y, ASEventListener listener) {
		this.listener = listener;
		this.position = new Vector2(x, y);
		this.walking = false;
		this.hurting = false;
		boolding = false;
		highSpeed = false;

		// The freeze and unfreeze clips are built from the shared game activity, not from a
		// subclass context, so every monster has them before the subclass constructor runs.
		freezeAnimation = new MFAnimation(4, R.drawable.freeze_effect, GameGlobal.gameActivity, this);
		freezeAnimation.disableListerner();
		unfreezeAnimation = new MFAnimation(4, R.drawable.unfreeze_effect, GameGlobal.gameActivity, this);
		// Naming the unfreeze clip sends its end to changState, which clears unfreezing.
		unfreezeAnimation.setName(Var.NAME_MONSTER_UNFREEZE);

        /*
		 * 初始化移动变量
         */
		moveDirection = 1;
		moveDistance = 0;
		// With delta 0.5, one update step adds 120 × 0.5 = 60 to moveDistance, or 180 at
		// highSpeed.
		moveSpeed = 120;
	}

	public void setInitX(float x) {
		initX = x;
	}

	/**
	 * Part rects only get a new X here, so the vertical offsets set at construction stay in place.
	 */
	public void init(float x, float y) {
		this.position.set(x, y);
		shootPart = -1;
		idlePlaying = false;
		dying = false;
		bound.SetRect(x, y, width, height);
		for (int i = 0; i < partNum; i++) {
			partRect[i].SetX(x);
		}
		idleTime = 0;
	}

	/**
	 * Every path that sets boolding, and spDie, uses booldAnimation, so this must run before those
	 * paths are reached.
	 */
	public void enableBoold() {
		booldAnimation = new MFAnimation(4, R.drawable.blood2_explode, GameGlobal.gameActivity, this);
		booldAnimation.setName(Var.NAME_MONSTER_BLOOD);
		booldAnimation.setFirstFrameId();
	}

	public void initSpLevel() {

	}

	/**
	 * Rewinds the clips and turns back on the die listeners that changState switched off. It then
	 * clears the state flags and returns the monster to initX with moveDistance 0.
	 */
	public void resetAll() {
		for (int i = 0; i < partNum; i++) {
			monster_die[i].setFirstFrameId();
			monster_die[i].enableListerner();
		}
		monster_die_noblood.setFirstFrameId();
		monster_die_noblood.enableListerner();
		walkingAnimation.setFirstFrameId();
		freezeAnimation.setFirstFrameId();
		unfreezeAnimation.setFirstFrameId();
		idleAnimation.setFirstFrameId();

		moveDistance = 0;
		moveDirection = 1;
		hurting = false;
		freezing = false;
		unfreezing = false;
		dying = false;
		highSpeed = false;
		shootPart = -1;
		setPositionsX(initX);
		idleTime = 0;
	}

	/**
	 * Only X changes; bound and each part rect follow, so hit tests track the drawn sprite.
	 */
	public void setPositionsX(float x) {
		this.position.X = x;
		bound.SetX(x);
		for (int i = 0; i < partNum; i++) {
			partRect[i].SetX(x);
		}
	}

	/**
	 * A positive dis enables patrol over that many units; zero or less stops movement and clears
	 * walking.
	 */
	public void setMovable(int dis) {
		if (dis > 0) {
			movable = true;
			moveDistanceMax = dis;
		} else {
			disableMove();
		}
	}

	/**
	 * While freezing is set, update holds moveDistance and the idle counter, and draw adds the ice
	 * overlay from its first frame.
	 */
	public void freeze() {
		freezing = true;
		unfreezing = false;
		freezeAnimation.setFirstFrameId();
		Assets.PlaySound(Var.SOUND_FREEZE);
	}

	/**
	 * unfreezing stays true until the thaw clip ends and changState clears it.
	 */
	public void unfreeze() {
		freezing = false;
		unfreezing = true;
		unfreezeAnimation.setFirstFrameId();
		Assets.PlaySound(Var.SOUND_UNFREEZE);
	}

	@Override
	public void changState(int name) {
		// Names are the ids given via setName. The freeze clip has its listener disabled, so it
		// never reports here.
		switch (name) {
		case Var.NAME_MONSTER_DIE:
			listener.notifyEvent(ASEventListener.MONSTER_DIE_OVER);
			// Listeners are turned off after the first end event so MONSTER_DIE_OVER fires once
			// per death; resetAll turns them back on. shootPart must still be a valid index here.
			monster_die[shootPart].disableListerner();
			monster_die_noblood.disableListerner();
			break;
		// The idle clip has finished: rewind it and restart the countdown before notifying.
		case Var.NAME_MONSTER_IDLE:
			idleTime = 0;
			idlePlaying = false;
			idleAnimation.setFirstFrameId();
			listener.notifyEvent(ASEventListener.MONSTER_IDLE_OVER);
			break;
		case Var.NAME_MONSTER_UNFREEZE:
			unfreezing = false;
			break;
		// Clearing hurting lets JudgeShotSp accept the next hit.
		case Var.NAME_MONSTER_HURT:
			hurting = false;
			hurtAnimation.setFirstFrameId();
			listener.notifyEvent(ASEventListener.MONSTER_HURT_OVER);
			break;
		// The burst has finished: stop drawing it and rewind it for the next hit.
		case Var.NAME_MONSTER_BLOOD:
			boolding = false;
			booldAnimation.setFirstFrameId();
			break;
		}
	}

	@Override
	public void changeFrameId(int frameId) {
	};

	public void disableMove() {
		movable = false;
		walking = false;
	}

	@Override
	public void update(float delta) {
		if (!dying) {
			if (movable) {
				walking = true;
                /*
				 * When freezing, any move over
                 */
				if (!freezing) {
					// Step = direction × 120 × delta, tripled at highSpeed. For example, delta 0.1
					// gives 12, or 36 while returning after backToStart.
					if (highSpeed) {
						moveDistance += moveDirection * moveSpeed * delta * 3;
					} else
						moveDistance += moveDirection * moveSpeed * delta;
					lastmoveDistance = moveDistance;
				}
				// Bounce rule: reaching the maximum turns back toward initX, and reaching 0 turns
				// away from it. This test runs every frame, even while frozen.
				if (moveDistance >= moveDistanceMax) {
					moveDirection = -1;
				} else if (moveDistance <= 0) {
					moveDirection = 1;
				}
				// A larger moveDistance places the monster further left of initX.
				setPositionsX(initX - moveDistance);
			} else {
				// The idle counter pauses while frozen. Once it passes idleGap it restarts at 0
				// and the idle clip is requested.
				if (!freezing)
					idleTime += delta;
				if (idleTime > idleGap) {
					idleTime = 0;
					playIdle();
				}
			}
		} else {
			// A dying monster never walks, so draw shows the death clip.
			walking = false;
		}
	}

	public void resetIdle() {
		idleTime = 0;
		idlePlaying = false;
		idleAnimation.setFirstFrameId();
	}

	/**
	 * Sends a patrolling monster back toward initX at triple speed, starting from the last
	 * unfrozen distance; callers poll checkToStart to stop it.
	 */
	public void backToStart() {
		highSpeed = true;
		moveDistance = lastmoveDistance;
		moveDirection = -1;
	}

	/**
	 * Within 3 units of the start, it stops all movement, snaps to initX and returns true;
	 * otherwise nothing changes.
	 */
	public boolean checkToStart() {
		if (moveDistance <= 3) {
			highSpeed = false;
			walking = false;
			movable = false;
			setPositionsX(initX);
			return true;
		}
		return false;
	}

	@Override
	public void draw(float delta, SpriteBatch spritebatch) {

		// The shadow is drawn unflipped and only while alive, lowered by 30% of its own region
		// height below position.Y.
		if (!dying)
			spritebatch.draw(shadow, position.X + shadowShift, position.Y - shadow.getRegionHeight() * 0.3f);

		if (dying || walking || hurting || idlePlaying) {
			// The transform is saved, then moved to the monster's top-left and flipped, so clips
			// draw with y growing downward. Restoring it afterward keeps later draws in the batch
			// unflipped.
			temp_matrix.set(spritebatch.getTransformMatrix());
			mutable_matrix.set(temp_matrix);

			mutable_matrix.translate(position.X, position.Y + height, 0);
			mutable_matrix.scale(1, -1, 1);
			spritebatch.setTransformMatrix(mutable_matrix);

			// Priority is dying, then walking, then hurting, then idle, so only one body clip is
			// drawn per frame.
			if (dying) {
				// With the blood effect on, the clip for the hit part plays. With it off, the
				// single noblood clip plays, with the burst scheduled by shot drawn over it.
				if (SaveData.boold_effect) {
					monster_die[shootPart].startAnimation(delta, 0, 0, spritebatch, 0, 0, Assets.MonsterDeathTexture);
				} else {
					monster_die_noblood.startAnimation(delta, 0, 0, spritebatch, 0, 0, Assets.MonsterDeathTexture);
					if (boolding)
						booldAnimation.startAnimation(delta, booldingX, booldingY, spritebatch, 0, 0,
								Assets.BooldExplodeTexture);
				}
			} else if (walking) {
				// While frozen, the walking clip gets delta 0 instead of delta and is tinted, with
				// the ice overlay drawn after it at (width / 2, height + 3).
				if (freezing) {
					spritebatch.setColor(Var.FREEZE_CHAR_COLOR);
					walkingAnimation.startAnimation(0, 0, 0, spritebatch, 0, 0, Assets.MonsterDeathTexture);
					spritebatch.restoreColor();

					spritebatch.setColor(Var.FREEZE_ICE_COLOR);
					freezeAnimation.startAnimation(delta, width / 2, height + 3, spritebatch, 0, 0,
							Assets.TargetsExplosionTexture);
					spritebatch.restoreColor();
				} else {
					walkingAnimation.startAnimation(delta, 0, 0, spritebatch, 0, 0, Assets.MonsterDeathTexture);
				}
			} else if (hurting) {
				// Unlike the walking and idle cases, the frozen hurt clip still receives delta.
				if (freezing) {
					spritebatch.setColor(Var.FREEZE_CHAR_COLOR);
					hurtAnimation.startAnimation(delta, 0, 0, spritebatch, 0, 0, Assets.MonsterDeathTexture);
					spritebatch.restoreColor();

					spritebatch.setColor(Var.FREEZE_ICE_COLOR);
					freezeAnimation.startAnimation(delta, width / 2, height + 3, spritebatch, 0, 0,
							Assets.TargetsExplosionTexture);
					spritebatch.restoreColor();
				} else {
					hurtAnimation.startAnimation(delta, 0, 0, spritebatch, 0, 0, Assets.MonsterDeathTexture);
				}
				if (boolding) {
					booldAnimation.startAnimation(delta, booldingX, booldingY, spritebatch, 0, 0,
							Assets.BooldExplodeTexture);
				}
			} else if (idlePlaying) {
				if (freezing) {
					spritebatch.setColor(Var.FREEZE_CHAR_COLOR);
					idleAnimation.startAnimation(0, 0, 0, spritebatch, 0, 0, Assets.MonsterDeathTexture);
					spritebatch.restoreColor();

					spritebatch.setColor(Var.FREEZE_ICE_COLOR);
					freezeAnimation.startAnimation(delta, width / 2, height + 3, spritebatch, 0, 0,
							Assets.TargetsExplosionTexture);
					spritebatch.restoreColor();
				} else {
					idleAnimation.startAnimation(delta, 0, 0, spritebatch, 0, 0, Assets.MonsterDeathTexture);
				}
			}
			// The thaw overlay is drawn over whichever body clip was drawn.
			if (unfreezing) {
				spritebatch.setColor(Var.FREEZE_ICE_COLOR);
				unfreezeAnimation.startAnimation(delta, width / 2, height + 3, spritebatch, 0, 0,
						Assets.TargetsExplosionTexture);
				spritebatch.restoreColor();
			}
			spritebatch.setTransformMatrix(temp_matrix);
		} else {
			// 静止状态: 绘制静态贴图
			if (freezing)
				spritebatch.setColor(Var.FREEZE_CHAR_COLOR);
			// Static pose when no clip flag is set: the texture is drawn unflipped at Y + 1.
			spritebatch.draw(texture, position.X, position.Y + 1);
			if (freezing)
				spritebatch.restoreColor();

			// Same save, flip and restore as above, used only for the ice overlays on the static
			// pose.
			if (freezing || unfreezing) {
				temp_matrix.set(spritebatch.getTransformMatrix());
				mutable_matrix.set(temp_matrix);

				mutable_matrix.translate(position.X, position.Y + height, 0);
				mutable_matrix.scale(1, -1, 1);
				spritebatch.setTransformMatrix(mutable_matrix);

				spritebatch.setColor(Var.FREEZE_ICE_COLOR);
				if (freezing) {
					freezeAnimation.startAnimation(delta, width / 2, height + 3, spritebatch, 0, 0,
							Assets.TargetsExplosionTexture);
				} else {
					unfreezeAnimation.startAnimation(delta, width / 2, height + 3, spritebatch, 0, 0,
							Assets.TargetsExplosionTexture);
				}
				spritebatch.restoreColor();
				spritebatch.setTransformMatrix(temp_matrix);
			}
		}

	}

	/**
	 * Only sets the flag; draw plays the clip, and changState clears the flag when the clip ends.
	 */
	public void playIdle() {
		if (!dying) {
			idlePlaying = true;
		}
	}

	/**
	 * Stops any running idle clip, records the part for draw and changState, and marks the monster
	 * dying.
	 */
	public void shot(int part) {

		if (idlePlaying) {
			idlePlaying = false;
			idleAnimation.stop();
		}
		shootPart = part;
		dying = true;

		// With the blood effect off, the burst is centered on the hit part. For example, Soldier's
		// face rect (offset 112, height 49) gives booldingX 47.5 and booldingY height - 136.5.
		if (!SaveData.boold_effect) {
			boolding = true;
			booldingX = partRect[part].Width / 2;
			booldingY = this.height - (partRect[part].Y - this.position.Y + partRect[part].Height / 2);
		}

	}

	/**
	 * Returns false at once unless nowX is right of the box's left edge and lastX is left of its
	 * right edge. It then tests the parts in index order, and the first hit wins.
	 */
	public boolean JudgeShot(float nowX, float nowY, float lastX, float lastY) {
		if (dying)
			return false;

		if (nowX > bound.X && lastX < bound.X + bound.Width) {
			for (int i = 0; i < partNum; i++) {
				if (partRect[i].Hit(nowX, nowY, lastX, lastY)) {
					shot(i);
					return true;
				}
			}
		} else
			return false;

		return false;
	}

	/**
	 * Special-level hit: starts the hurt clip and a burst at half width, with hitY converted to a
	 * distance down from the top edge.
	 */
	public void spShot(float hitY) {

		hurting = true;

		boolding = true;
		booldingX = width / 2;
		booldingY = this.height - (hitY - this.position.Y);

	}

	/**
	 * Cancels any hurt clip and burst, then dies using the part clip at spDeathIndex.
	 */
	public void spDie() {

		if (hurting) {
			boolding = false;
			hurting = false;
			hurtAnimation.setFirstFrameId();
			booldAnimation.setFirstFrameId();
		}
		shootPart = spDeathIndex;
		dying = true;
	}

	/**
	 * Tests the whole bound rather than the parts, using the segment's vertical midpoint as the
	 * hit height. While hurting it ignores shots, so each hurt clip runs to its end.
	 */
	public boolean JudgeShotSp(float nowX, float nowY, float lastX, float lastY) {

		if (!dying && !hurting) {
			if (bound.Hit(nowX, nowY, lastX, lastY)) {
				spShot((nowY + lastY) / 2);
				return true;
			}
		}
		return false;
	}

	public static final int DRAGON_IDLE_START_FRAME = 0;
	public static final int BEAR_IDLE_START_FRAME = 9;
	public static final int SOLDIER_IDLE_START_FRAME = 9;

	public enum MonsterType {
		Bear, Soldier, Dragon
	}

}
