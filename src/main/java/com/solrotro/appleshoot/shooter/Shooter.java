/*
 * Models one archer in a two-sided duel. It tracks the archer's position, hit points, hit
 * rectangles for each body part, an arrow, and flags for the hurt, blood, die, freeze and unfreeze
 * animations. During aiming, drag input becomes a power rate that is clamped to 0..1, and the
 * arrow's ballistic path is previewed as dotted points. JudgeShot and FruitHit lower hit points
 * and raise the animation flags, and changState clears those flags when an MFAnimation reports
 * that it has ended. This class never assigns arrow, hurtAnimation, dieAnimation, partRect,
 * partHpHurt, shadow or trackPoint, so each must be set before any method that uses it runs. A
 * typical order is initHp, then initialize, then each frame updateDragShift or autoShoot,
 * updateThrow, JudgeShot and the draw calls.
 */
package com.solrotro.appleshoot.shooter;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Matrix4;
import com.solrotro.appleshoot.GameGlobal;
import com.solrotro.appleshoot.R;
import com.solrotro.appleshoot.animation.AnimationListener;
import com.solrotro.appleshoot.animation.MFAnimation;
import com.solrotro.appleshoot.assets.Assets;
import com.solrotro.appleshoot.data.Var;
import com.solrotro.appleshoot.graphics.NumSprite;
import com.solrotro.appleshoot.graphics.Rect;
import com.solrotro.appleshoot.graphics.Vector2;
import com.solrotro.appleshoot.objects.ASEventListener;
import com.solrotro.appleshoot.objects.Arrow;
import com.solrotro.appleshoot.screens.GameScreen;

import java.util.Random;

/**
 * Implements AnimationListener so that every MFAnimation built here calls back into changState
 * under the name it was given.
 */
public abstract class Shooter implements AnimationListener {
	public Assets.ShooterType type;

	/**
	 * Receives the side-specific hurt-over and die-over events, and the launch event raised by
	 * autoShoot.
	 */
	ASEventListener listener;

	/**
	 * Used only as a coefficient in the quadratic that startAutoShoot solves.
	 */
	public final static float SHOOT_HEIGHT = 30.0f;
	public final static float DRAG_SHIFTRATE = 10.0f;
	public final static float BOW_DRAG_SHIFTRATE = 0.3f;
	/**
	 * Combined drag that gives full power: a drag sum of 600 makes dragRate 1.
	 */
	public final static float DRAG_THRESHOLD = 600f;
	/**
	 * Drag units per second that autoShoot adds to each axis while it pulls the bow.
	 */
	public final static float AUTO_RATE = 300.0f;

	public float x;
	public float y;
	public float width;
	public float height;
	/**
	 * Offsets the shadow and the mirror pivot of the freeze effects when flipX is set.
	 */
	public float headWidth;

	public float dragX;
	public float dragY;

	public int hp;
	public int hp_max;
	float hpX;
	float hpY;
	/**
	 * Hit points as a whole percentage of hp_max, shown as the number on the bar.
	 */
	public int hp_show;

	float signX;
	float signY;
	int signDirection;
	
	public int targets_shoot;

	/**
	 * The shot count jumps to this scale on each counted hit and then shrinks back to 1.
	 */
	float shootCountScaleMax = 1.3f;
	float shootCountScale;

	public int partNum;
	public int[] partHpHurt;
	public Rect[] partRect;
	/**
	 * Index into partRect and partHpHurt of the part now bleeding; -1 means none.
	 */
	public int shootPart;

	Texture animationTexture;

	/**
	 * True for the right-hand shooter, which faces left; it selects the monster textures, the
	 * right-side events and mirrored drag axes.
	 */
	boolean flipX;

	public boolean lock;

	public float launchArrowStartX;
	public float launchArrowStartY;

	public boolean hurting;
	MFAnimation hurtAnimation;

	public boolean dying;
	MFAnimation dieAnimation;
	int dieDownFrame;

	public boolean freezing;
	MFAnimation freezeAnimation;

	public boolean unfreezing;
	MFAnimation unfreezeAnimation;

	public boolean weak;

	TextureRegion shadow;
	float shadowShift;
	float shift;

	public TextureRegion trackPoint;
	public Rect rect;

	NumSprite numSprite;

	Arrow arrow;
	public boolean showArrow;

	/**
	 * The indicator sign bobs between initSignY and maxSignY, which are 20 units apart.
	 */
	float initSignY;
	float maxSignY;
	boolean autoShooting;
	public boolean launched;
	float autoAddX;
	float autoAddY;
	float addLimit;

	/**
	 * temp_matrix keeps the batch transform so it can be restored, and mutable_matrix holds the
	 * mirrored copy.
	 */
	Matrix4 temp_matrix;
	Matrix4 mutable_matrix;
	float launchX = 0;
	float launchY = 0;

	int armRotateDirection;

	/**
	 * Part whose damage sets the blood size after a fruit hit; this class never assigns it.
	 */
	int fruitHitPart;
	boolean boolding;
	float booldingX;
	float booldingY;
	TextureAtlas objectsTexture;
	TextureRegion hpColorBar;
	TextureRegion hpMask;
	int booldLen;
	int lostLen;
	MFAnimation booldLightAnimation;
	MFAnimation booldNormalAnimation;
	MFAnimation booldHeavyAnimation;
	
	Color cc;
	Random ran;
	float randomOffset;

	TextureRegion indictorSign;
	TextureRegion indictorYou;
	TextureRegion indictorOpp;

	public Shooter(boolean flipX, ASEventListener listener) {

		temp_matrix = new Matrix4();
		mutable_matrix = new Matrix4();
		launchX = 0;
		launchY = 0;
		armRotateDirection = 1;
		signDirection = 1;
		this.flipX = flipX;
		this.listener = listener;
		shootPart = -1;

		shootCountScale = 1.0f;

		dragX = 0;
		dragY = 0;

		// Each side gets its own hurt and death atlas, and an HP bar cut so that it empties toward
		// the opposite edge.
		if (flipX) {
			objectsTexture = Assets.MonsterShooterHurtDeathTexture;
			hpColorBar = Assets.HpRightBar;
		} else {
			objectsTexture = Assets.ShooterHurtDeathTexture;
			hpColorBar = Assets.HpLeftBar;
		}
		hpMask = Assets.HpBlackBar;

		indictorSign = Assets.IndictorSign;
		indictorYou = Assets.IndictorYou;
		indictorOpp = Assets.IndictorOpp;

		booldLightAnimation = new MFAnimation(4, R.drawable.blood1_explode,
				GameGlobal.gameActivity, this);
		booldNormalAnimation = new MFAnimation(4, R.drawable.blood2_explode,
				GameGlobal.gameActivity, this);
		booldHeavyAnimation = new MFAnimation(4, R.drawable.blood3_explode,
				GameGlobal.gameActivity, this);

		// All three blood effects share one name, so a single changState case resets all of them
		// whichever one finished.
		booldLightAnimation.setName(Var.NAME_SHOOTER_BLOODING);
		booldNormalAnimation.setName(Var.NAME_SHOOTER_BLOODING);
		booldHeavyAnimation.setName(Var.NAME_SHOOTER_BLOODING);

		freezeAnimation = new MFAnimation(4, R.drawable.freeze_effect,
				GameGlobal.gameActivity, this);
		// No name is set and the listener is disabled here, and changState has no freeze case, so
		// freezing is cleared only by unfreeze or resetAll.
		freezeAnimation.disableListerner();

		unfreezeAnimation = new MFAnimation(4, R.drawable.unfreeze_effect,
				GameGlobal.gameActivity, this);
		unfreezeAnimation.setName(Var.NAME_SHOOTER_UNFREEZE);

		rect = new Rect();

		cc = new Color(1.0f, 1.0f, 1.0f, 1.0f);
		ran = new Random();
		numSprite = new NumSprite();
		showArrow = true;
		autoShooting = false;
		launched = false;
		freezing = false;

		weak = false;
		unfreezing = false;
		downSoundPlayed = false;

	}

	/**
	 * Needs width, height, partNum and partRect set beforehand. Only the X of each part rectangle
	 * moves, and each Y keeps its value. Example: y=100 and height=150 make the sign bob between
	 * 305 and 325.
	 */
	public void initialize(float x, float y) {
		this.x = x;
		this.y = y;
		rect.SetRect(x, y, width, height);
		for (int i = 0; i < partNum; i++)
			partRect[i].SetX(x);

		hurting = false;
		boolding = false;
		dying = false;


		initSignY = height + y + 55;
		maxSignY = initSignY + 20;
		signY = initSignY;

	}

	public void setParticle(ParticleEffect effect) {
		arrow.effect = effect;
	}

	public void setFireArrow(boolean isFire) {
		arrow.setFireArrow(isFire);
	}

	public void initHp(int hp) {
		this.hp = hp;
		this.hp_max = hp;
		// hp_show is a percentage, so a full bar shows 100 whatever hp is.
		this.hp_show = 100;
	}

	/**
	 * Zeroing both rates makes powerAdding return false until the next drag.
	 */
	public void resetArrow() {
		dragX = 0;
		dragY = 0;
		lastDragRate = 0;
		dragRate = 0;
		arrow.reset();
	}

	/**
	 * Restores the state for a new round but keeps targets_shoot. It re-enables the die listener,
	 * which changState turns off after the first die-over.
	 */
	public void resetAll() {
		resetArrow();
		hp = hp_max;
		hp_show = 100;

		weak = false;

		lock = false;

		downSoundPlayed = false;

		hurting = false;
		hurtAnimation.setFirstFrameId();

		dying = false;
		dieAnimation.setFirstFrameId();
		dieAnimation.enableListerner();
		freezing = false;
		freezeAnimation.setFirstFrameId();
		unfreezing = false;
		unfreezeAnimation.setFirstFrameId();

	}

	public void dragToTarget(float x, float y) {

	}

	/**
	 * dragRate is the current power in 0..1, and lastDragRate is its value before the latest
	 * updateDragShift.
	 */
	float dragRate;
	float lastDragRate;

	public float getPower() {
		return dragRate;
	}

	public boolean powerAdding() {
		// The rise must exceed 0.005, which is 3 drag units at the 600 threshold.
		return dragRate - lastDragRate > 0.005f;
	}

	public void waveArm(float dt) {
	}

	public void addDragShift(float x, float y) {
		updateDragShift(dragX + x, dragY + y);
	}

	/**
	 * Power is the drag along the aiming diagonal divided by 600. Backward drag is capped at 30 on
	 * each axis. Example for the left shooter: drag (400,500) gives a rate of 1.5, so the drag is
	 * scaled down to (266.7,333.3) and the rate becomes 1. A negative sum only sets the rate to 0
	 * and leaves the drag as it is.
	 */
	public void updateDragShift(float x, float y) {
		dragX = x;
		dragY = y;

		lastDragRate = dragRate;

		if (dragY < -30)
			dragY = -30;

		// For the right shooter, pulling toward negative X adds power, so the sign of X is
		// inverted.
		if (flipX) {
			if (dragX > 30)
				dragX = 30;
			dragRate = (-dragX + dragY) / DRAG_THRESHOLD;
		} else {
			if (dragX < -30)
				dragX = -30;
			dragRate = (dragX + dragY) / DRAG_THRESHOLD;
		}

		if (dragRate > 1.0f) {
			dragX = dragX / dragRate;
			dragY = dragY / dragRate;
			dragRate = 1.0f;
		} else if (dragRate < 0)
			dragRate = 0;
	}

	/**
	 * freeze and unfreeze clear each other's flag and restart their effect from the first frame.
	 */
	public void freeze() {

		freezing = true;
		unfreezing = false;
		Assets.PlaySound(Var.SOUND_FREEZE);
		freezeAnimation.setFirstFrameId();
	}

	public void unfreeze() {

		freezing = false;
		unfreezing = true;
		Assets.PlaySound(Var.SOUND_UNFREEZE);
		unfreezeAnimation.setFirstFrameId();
	}

	public void updateThrow(float dt, float gameTime) {
		updateArrow(gameTime);
	}

	public void updateArrow(float gameTime) {

		arrow.updatePosition(gameTime);

		arrow.updateHead();

	}

	public void updateArrowTail() {
		arrow.updateTail();
	}

	public float GetArrowX() {
		return arrow.x;
	}

	public float GetArrowY() {
		return arrow.y;
	}

	public Vector2 GetArrowHead() {
		return new Vector2(arrow.headX, arrow.headY);
	}

	public Vector2 GetArrowLastHead() {
		return new Vector2(arrow.lastHeadX, arrow.lastHeadY);
	}

	/**
	 * Draws only the shadow; the two flags are not read here.
	 */
	public void draw(float dt, SpriteBatch sprite, ShapeRenderer shape,
			boolean showArrowAndTrack, boolean updateBowstring) {
		drawShadow(dt, sprite);
	}

	public void drawShadow(float dt, SpriteBatch sprite) {
		// For the right shooter, the shadow's right edge lines up with the head: width 100,
		// headWidth 60 and shadowShift 10 put it at x-50. On both sides 35% of the shadow sits
		// below y.
		if (flipX)
			sprite.draw(shadow, x - (shadow.getRegionWidth() - headWidth
					+ shadowShift), y - shadow.getRegionHeight() * 0.35f);

		else
			sprite.draw(shadow, x + shadowShift, y - shadow.getRegionHeight()
					* 0.35f);
	}

	/**
	 * The filled length uses integer math. Example: a 180-wide bar with hp 45 of 60 gives 135
	 * filled and 45 lost. The right bar draws the right-hand part of its texture, so it empties
	 * from the left; the left bar empties from the right.
	 */
	public void drawBooldBar(float dt, SpriteBatch sprite) {
		hpX = x + (width - hpMask.getRegionWidth()) / 2;
		hpY = y + height + 20;

		booldLen = hpColorBar.getRegionWidth() * hp / hp_max;
		lostLen = hpColorBar.getRegionWidth() - booldLen;
		sprite.draw(hpMask, hpX, hpY);
		if (flipX) {
			sprite.draw(hpColorBar.getTexture(), hpX + 3 + lostLen, hpY + 2,
					hpColorBar.getRegionX() + lostLen,
					hpColorBar.getRegionY(), booldLen,
					hpColorBar.getRegionHeight());

			sprite.draw(Assets.HpChar, hpX + 181, hpY - 1);
			numSprite.drawSmall(sprite, hp_show + "", hpX + 7, hpY, false);
		} else {
			sprite.draw(hpColorBar.getTexture(), hpX + 3, hpY + 2,
					hpColorBar.getRegionX(), hpColorBar.getRegionY(), booldLen,
					hpColorBar.getRegionHeight());

			sprite.draw(Assets.HpChar, hpX - 17, hpY - 1);
			numSprite.drawSmall(sprite, hp_show + "", hpX + 180, hpY, true);
		}
	}

	/**
	 * The step is dt times frames per second, which is about one unit per frame. The direction
	 * reverses at each bound, and signY is clamped to that bound.
	 */
	public void drawIndictorSign(float dt, SpriteBatch sprite) {
		signX = x + (width - indictorSign.getRegionWidth()) / 2;
		signY += signDirection * dt * Gdx.graphics.getFramesPerSecond();
		if (signY >= maxSignY) {
			signDirection = -1;
			signY = maxSignY;
		} else if (signY <= initSignY) {
			signDirection = 1;
			signY = initSignY;
		}

		sprite.draw(indictorSign, signX, signY, indictorSign.getRegionWidth()
				/ 2, indictorSign.getRegionHeight() / 2,
				indictorSign.getRegionWidth(), indictorSign.getRegionHeight(),
				1.0f, 1.0f, 0f);
	}

	/**
	 * Same bobbing as the two-argument overload, plus a label 60 units above the sign. The labels
	 * are shifted by different amounts to centre their different widths.
	 */
	public void drawIndictorSign(float dt, SpriteBatch sprite, boolean isMyTurn) {
		signX = x + (width - indictorSign.getRegionWidth()) / 2;
		signY += signDirection * dt * Gdx.graphics.getFramesPerSecond();
		if (signY >= maxSignY) {
			signDirection = -1;
			signY = maxSignY;
		} else if (signY <= initSignY) {
			signDirection = 1;
			signY = initSignY;
		}

		sprite.draw(indictorSign, signX, signY, indictorSign.getRegionWidth()
				/ 2, indictorSign.getRegionHeight() / 2,
				indictorSign.getRegionWidth(), indictorSign.getRegionHeight(),
				1.0f, 1.0f, 0f);

		if (isMyTurn) {
			sprite.draw(indictorYou, signX - 12.5f, signY + 60,
					indictorYou.getRegionWidth() / 2,
					indictorYou.getRegionHeight() / 2,
					indictorYou.getRegionWidth(),
					indictorYou.getRegionHeight(), 1.0f, 1.0f, 0f);
		} else {
			sprite.draw(indictorOpp, signX - 68.5f, signY + 60,
					indictorOpp.getRegionWidth() / 2,
					indictorOpp.getRegionHeight() / 2,
					indictorOpp.getRegionWidth(),
					indictorOpp.getRegionHeight(), 1.0f, 1.0f, 0f);
		}

	}

	public void drawTargetsShootCount(float dt, SpriteBatch sprite) {
		// Shrinks at 2 per second, so after a hit the count returns from 1.3 to 1 in about 0.15 s.
		if (shootCountScale > 1.0f)
			shootCountScale -= dt * 2.0f;
		if (shootCountScale < 1.0f)
			shootCountScale = 1.0f;

		numSprite.drawShotCount(sprite, targets_shoot + "", x + width / 2, y
				+ height + 30, shootCountScale);
	}

	/**
	 * A win shows the count at its largest scale in the win color, and restoreColor undoes the
	 * tint.
	 */
	public void drawTargetsShootWin(float dt, SpriteBatch sprite) {

		sprite.setColor(Var.WALL_WIN_COLOR);

		numSprite.drawShotCount(sprite, targets_shoot + "", x + width / 2, y
				+ height + 30, shootCountScaleMax);

		sprite.restoreColor();
	}

	public void addTargetsShoot() {
		shootCountScale = shootCountScaleMax;
		targets_shoot++;
	}

	public void initTargetsShoot() {
		shootCountScale = 1.0f;
		targets_shoot = 0;
	}

	static final float fullTrackPointRate = 0.15f;
	static final float vanishRate = 0.3f;
	static final float scaleInRate = 0.035f;
	static final float vanishOffsetZoomRate = 1.0f;
	/**
	 * With the rate at 1 this is 1.5, so vanishZoom equals 2*zoom-1.5.
	 */
	static final float vanishOffsetZoom = vanishOffsetZoomRate + 0.5f;
	static final int minShowLine = 320;
	static final int footVanish = 15;

	int trackX, trackY, lasttrackX;
	float trackTime, trackPointScale;
	float vanishLine;
	float timeGap;
	float pointScaleInitRate;
	float vanishZoom;
	public static final int pointNumZoomRate = 12;
	public static final int pointVanishZoomRate = 220;

	/**
	 * Each point is sampled from x = startX + vx*t and y = startY + t*(vy - g*t/2). At zoom 1 the
	 * loop draws 12 points, timeGap is 4.01 so t steps by about 0.25, and each point shrinks by
	 * 0.035 in scale. A point is drawn only above the ground line, and either before the vanish
	 * line or within 30% of the last step's X distance of it.
	 */
	public void drawTrack(SpriteBatch sprite, float zoom, float vanishLine2) {
		trackX = 0;
		pointScaleInitRate = 1 + (zoom - 1) * 0.33f;
		timeGap = (2.0f + (4.0f - zoom) * 0.67f);
		trackPointScale = pointScaleInitRate;
		vanishZoom = (zoom + (zoom - vanishOffsetZoom)
				* vanishOffsetZoomRate);

		for (int i = 0; i < pointScaleInitRate * pointNumZoomRate; i++) {
			trackTime = i / timeGap;

			lasttrackX = trackX;

			trackX = (int) (arrow.startX + arrow.vx_start * trackTime);
			trackY = (int) (arrow.startY + trackTime
					* (arrow.vy_start - arrow.gravity * 0.5f * trackTime));

			if (i == 0)
				lasttrackX = trackX;

			// When the opponent is to the right, the cut-off is pulled back by vanishZoom*220,
			// which is 110 at zoom 1, but never closer than 320 to this shooter.
			if (vanishLine2 > x) {
				vanishLine = vanishLine2 - vanishZoom * pointVanishZoomRate;

				if (vanishLine < x + minShowLine)
					vanishLine = x + minShowLine;

				if (trackY > (GameScreen.FOOTLINE - footVanish * zoom)
						&& (trackX < vanishLine || Math.abs(trackX - vanishLine) < Math
								.abs(trackX - lasttrackX) * vanishRate))
					sprite.draw(trackPoint, trackX - trackPoint.getRegionWidth()
							/ 2, trackY - trackPoint.getRegionHeight() / 2,
							trackPoint.getRegionWidth() / 2,
							trackPoint.getRegionHeight() / 2, trackPointScale);
			} else {
				// Mirror of the branch above for an opponent on the left: the cut-off moves right
				// but stays at least 320 to the left of x.
				vanishLine = vanishLine2 + vanishZoom * pointVanishZoomRate;
				if (vanishLine > x - minShowLine)
					vanishLine = x - minShowLine;

				if (trackY > (GameScreen.FOOTLINE - footVanish * zoom)
						&& (trackX > vanishLine || Math.abs(trackX - vanishLine) < Math
								.abs(trackX - lasttrackX) * vanishRate))
					sprite.draw(trackPoint, trackX - trackPoint.getRegionWidth()
							/ 2, trackY - trackPoint.getRegionHeight() / 2,
							trackPoint.getRegionWidth() / 2,
							trackPoint.getRegionHeight() / 2, trackPointScale);
			}


			trackPointScale -= pointScaleInitRate * scaleInRate;
		}
	}

	boolean downSoundPlayed;

	/**
	 * Walks the path with no point limit. The loop keeps going while the last sample was drawn, so
	 * it stops at the first point below the ground line, or at the first point past the vanish
	 * line (±5) that is not above maxLandPointHeight+3. Scale stays constant.
	 */
	public void drawFullTrack(SpriteBatch sprite, float zoom, float vanishLine2,
			float maxLandPointHeight) {
		trackTime = 0;
		trackX = 0;

		pointScaleInitRate = 1 + (zoom - 1) * 0.33f;
		trackPointScale = pointScaleInitRate;
		timeGap = (2.0f + (4.0f - zoom) * 0.67f);

		boolean finish = true;
		while (finish) {
			finish = false;
			trackX = (int) (arrow.startX + arrow.vx_start * trackTime);
			trackY = (int) (arrow.startY + trackTime
					* (arrow.vy_start - arrow.gravity * 0.5f * trackTime));

			if (vanishLine2 > x) {
				vanishLine = vanishLine2 - 5;

				if (trackY > (GameScreen.FOOTLINE - footVanish * zoom)
						&& (trackX < vanishLine || (trackX > vanishLine && trackY > maxLandPointHeight + 3))) {
					sprite.draw(trackPoint, trackX - trackPoint.getRegionWidth()
							/ 2, trackY - trackPoint.getRegionHeight() / 2,
							trackPoint.getRegionWidth() / 2,
							trackPoint.getRegionHeight() / 2, trackPointScale);
					finish = true;
				}
			} else
			if (trackY > (GameScreen.FOOTLINE - footVanish * zoom)) {
				vanishLine = vanishLine2 + 5;

				if ((trackX > vanishLine)
						|| (trackX < vanishLine && trackY > maxLandPointHeight + 3)) {
					sprite.draw(trackPoint, trackX - trackPoint.getRegionWidth()
							/ 2, trackY - trackPoint.getRegionHeight() / 2,
							trackPoint.getRegionWidth() / 2,
							trackPoint.getRegionHeight() / 2, trackPointScale);
					finish = true;
				}
			}

			trackTime += 1 / timeGap;


		}
	}

	/**
	 * Shape variant of the preview. It draws circles of radius 8 that shrink by 0.035/zoom, steps
	 * t by 0.5 and applies no 320 minimum. It also draws a vertical line at the unclamped cut-off
	 * X.
	 */
	public void drawTrack(ShapeRenderer shape, float zoom, float vanishLine2) {

		cc.set(0, 0, 0, 1.0f);
		shape.setColor(cc);

		shape.begin(ShapeRenderer.ShapeType.FilledCircle);
		trackX = 0;
		trackPointScale = 1;

		for (int i = 0; i < pointNumZoomRate * zoom; i++) {
			trackTime = i / 2.0f;
			lasttrackX = trackX;
			trackX = (int) (arrow.startX + arrow.vx_start * trackTime);
			trackY = (int) (arrow.startY + trackTime
					* (arrow.vy_start - arrow.gravity * 0.5f * trackTime));

			if (i == 0)
				lasttrackX = trackX;

			if (vanishLine2 > x) {
				vanishLine = vanishLine2 - zoom * pointVanishZoomRate;

				if (trackY > GameScreen.FOOTLINE - 10
						&& (trackX < vanishLine || Math.abs(trackX - vanishLine) < Math
								.abs(trackX - lasttrackX) * vanishRate))
					shape.filledCircle(trackX, trackY, trackPointScale * 8);
			} else {
				vanishLine = vanishLine2 + zoom * pointVanishZoomRate;
				if (trackY > GameScreen.FOOTLINE - 10
						&& (trackX > vanishLine || Math.abs(trackX - vanishLine) < Math
								.abs(trackX - lasttrackX) * vanishRate))
					shape.filledCircle(trackX, trackY, trackPointScale * 8);
			}


			trackPointScale -= scaleInRate / zoom;
		}

		shape.end();
		shape.begin(ShapeRenderer.ShapeType.Line);

		shape.line(vanishLine2 - zoom * pointVanishZoomRate, -200,
				vanishLine2 - zoom * pointVanishZoomRate, 1000);
		shape.end();

	}

	/**
	 * Effect size follows the damage of the hit part: 10 or less is light, 11 to 14 is normal, and
	 * 15 or more is heavy. Nothing is drawn while shootPart is -1.
	 */
	public void drawBooldingAnimation(float dt, SpriteBatch sprite) {
		if (shootPart >= 0) {
			if (partHpHurt[shootPart] <= 10) {
				booldLightAnimation.startAnimation(dt, booldingX,
						booldingY, sprite, 0, 0,
						Assets.BooldExplodeTexture);
			} else if (partHpHurt[shootPart] < 15) {
				booldNormalAnimation.startAnimation(dt, booldingX, booldingY,
						sprite, 0, 0, Assets.BooldExplodeTexture);
			} else {
				booldHeavyAnimation.startAnimation(dt, booldingX, booldingY,
						sprite, 0, 0, Assets.BooldExplodeTexture);
			}
		}
	}

	/**
	 * When reversed, the effect is mirrored vertically about the shooter's top edge, and for the
	 * right shooter also horizontally about x+headWidth. It is drawn at local (width/2, height+3),
	 * and the saved transform is put back afterwards.
	 */
	public void drawFreezingAnimation(float dt, SpriteBatch sprite,
			boolean reversed) {

		if (reversed) {
			temp_matrix.set(sprite.getTransformMatrix());
			mutable_matrix.set(temp_matrix);

			if (flipX) {
				mutable_matrix.translate(x + headWidth, y + height, 0);
				mutable_matrix.scale(-1, -1, 1);
			} else {
				mutable_matrix.translate(x, y + height, 0);
				mutable_matrix.scale(1, -1, 1);
			}
			sprite.setTransformMatrix(mutable_matrix);

		}

		sprite.setColor(Var.FREEZE_ICE_COLOR);
		freezeAnimation.startAnimation(dt, width / 2,
				height + 3, sprite, 0, 0,
				Assets.TargetsExplosionTexture);
		sprite.restoreColor();

		if (reversed)
			sprite.setTransformMatrix(temp_matrix);
	}

	/**
	 * Same mirroring and tint as drawFreezingAnimation. This effect has a name, so its end reaches
	 * changState and clears unfreezing.
	 */
	public void drawUnFreezingAnimation(float dt, SpriteBatch sprite,
			boolean reversed) {
		if (reversed) {
			temp_matrix.set(sprite.getTransformMatrix());
			mutable_matrix.set(temp_matrix);
			if (flipX) {
				mutable_matrix.translate(x + headWidth, y + height, 0);
				mutable_matrix.scale(-1, -1, 1);
			} else {
				mutable_matrix.translate(x, y + height, 0);
				mutable_matrix.scale(1, -1, 1);
			}
			sprite.setTransformMatrix(mutable_matrix);
		}

		sprite.setColor(Var.FREEZE_ICE_COLOR);

		unfreezeAnimation.startAnimation(dt, width / 2,
				height + 3, sprite, 0, 0,
				Assets.TargetsExplosionTexture);

		sprite.restoreColor();

		if (reversed)
			sprite.setTransformMatrix(temp_matrix);
	}

	/**
	 * The arrow's movement from last to this position is tested. Hits are ignored during hurt or
	 * death. A quick X-range test then rejects segments that do not move into or across the body
	 * in either direction. After that, parts are tried in index order and the first rectangle hit
	 * wins.
	 */
	public boolean JudgeShot(float thisX, float thisY, float lastX, float lastY) {
		if (hurting || dying)
			return false;

		if (!(thisX >= x && lastX < x + width) && !(thisX <= x + width && lastX > x))
			return false;

		for (int i = 0; i < partNum; ++i) {
			if (partRect[i].Hit(thisX, thisY, lastX, lastY)) {
				shot(i);
				return true;
			}
		}
		return false;
	}

	/**
	 * Blood coordinates are local: X is the centre of the part, and Y is measured down from the
	 * top, to the centre of the part. A weak shooter takes double damage once. Example: hp 45 of
	 * 60 gives hp_show 75. A percentage that truncates to 0, such as hp 1 of 200, also counts as
	 * death and sets hp to 0.
	 */
	void shot(int i) {
		shootPart = i;
		boolding = true;
		booldingX = partRect[i].Width / 2.0f;
		booldingY = height - (partRect[i].Y - y + partRect[i].Height / 2.0f);
		if (weak) {
			hp -= partHpHurt[i] * 2;
			weak = false;
		} else
			hp -= partHpHurt[i];

		hp_show = hp * 100 / hp_max;

		if (hp_show > 0) {
			hurting = true;
		} else {
			hp = 0;
			hp_show = 0;
			dying = true;
		}
	}

	/**
	 * Works like shot but ignores weak. The blood is centred horizontally at the impact height ay,
	 * and its size comes from the damage of fruitHitPart.
	 */
	public void FruitHit(int fruitDamage, float ay) {
		boolding = true;

		shootPart = fruitHitPart;
		booldingX = width / 2;
		booldingY = height - (ay - y);
		hp -= fruitDamage;

		hp_show = hp * 100 / hp_max;

		if (hp_show > 0) {
			hurting = true;
		} else {
			hp = 0;
			hp_show = 0;
			dying = true;
		}
	}

	@Override
	public void changState(int state) {
		switch (state) {
		case Var.NAME_SHOOTER_HURT:
			shootPart = -1;
			hurting = false;
			hurtAnimation.setFirstFrameId();

			if (flipX) {
				listener.notifyEvent(ASEventListener.RIGHT_SHOOTER_HURT_OVER);
			} else {
				listener.notifyEvent(ASEventListener.LEFT_SHOOTER_HURT_OVER);
			}

			break;
		case Var.NAME_SHOOTER_BLOODING:
			boolding = false;
			booldLightAnimation.setFirstFrameId();
			booldNormalAnimation.setFirstFrameId();
			booldHeavyAnimation.setFirstFrameId();
			break;

		case Var.NAME_SHOOTER_DIE:
			shootPart = -1;
			if (flipX) {
				listener.notifyEvent(ASEventListener.RIGHT_SHOOTER_DIE_OVER);
			} else {
				listener.notifyEvent(ASEventListener.LEFT_SHOOTER_DIE_OVER);
			}

			dieAnimation.disableListerner();
			break;

		case Var.NAME_SHOOTER_UNFREEZE:
			unfreezing = false;
			break;
		}
	}

	@Override
	public void changeFrameId(int id) {
	}

	/**
	 * Does nothing while hurting or frozen. Otherwise it resets the pull and computes how far
	 * autoShoot must pull before it releases.
	 */
	public void startAutoShoot(float distance, float zoom) {
		if (hurting || freezing)
			return;
		autoShooting = true;
		autoAddX = 0;
		autoAddY = 0;
		launched = false;

		// positive root of the quadratic giving the drag needed to reach the distance
		double a, l, k, limit;
		// The right shooter aims toward negative X, so the distance enters a and l with its sign
		// flipped, while k is the same on both sides.
		if (flipX) {
			a = -distance + (launchArrowStartY - Shooter.SHOOT_HEIGHT);
			l = Shooter.SHOOT_HEIGHT * (-distance) + 2 * Shooter.SHOOT_HEIGHT
					* (launchArrowStartY - Shooter.SHOOT_HEIGHT);
			k = Shooter.SHOOT_HEIGHT * Shooter.SHOOT_HEIGHT * (launchArrowStartY - Shooter.SHOOT_HEIGHT) - 0.5f
					* arrow.gravity * distance * distance;
			limit = (-l + Math.sqrt(l * l - 4 * a * k)) / (2 * a);
		} else {
			a = (launchArrowStartY - Shooter.SHOOT_HEIGHT) + distance;
			l = Shooter.SHOOT_HEIGHT * distance + 2 * Shooter.SHOOT_HEIGHT
					* (launchArrowStartY - Shooter.SHOOT_HEIGHT);
			k = Shooter.SHOOT_HEIGHT * Shooter.SHOOT_HEIGHT * (launchArrowStartY - Shooter.SHOOT_HEIGHT) - 0.5f
					* arrow.gravity * distance * distance;
			limit = (-l + Math.sqrt(l * l - 4 * a * k)) / (2 * a);
		}

		// Turns the root into the autoAddY value at which autoShoot releases, before the random
		// offset is added.
		addLimit = (float) limit / 0.4f;

		randomAdjust(zoom);

	}

	public final static float AUTOSHOOT_FLOAT_THRESHOLD = 50.0f;

	public void randomAdjust(float zoom) {

		// nextFloat is in [0,1), so at zoom 1 the offset lies between -26.25 and 48.75, and higher
		// zoom narrows it.
		randomOffset = (ran.nextFloat() - 0.35f) * (75 / zoom);
		addLimit += randomOffset;
	}

	/**
	 * Before launch, each frame adds 300*dt to both drag axes, negating X for the right shooter,
	 * and lets updateDragShift compute power. Example: addLimit 150 is reached after 0.5 s, with
	 * drag (150,150) and power 0.5. After launch it only moves the arrow, and all of this pauses
	 * while hurting.
	 */
	public void autoShoot(float dt, float gameTime) {
		if (!hurting) {
			if (launched)
				updateThrow(dt, gameTime);
			else {

				if (flipX) {
					autoAddX -= dt * AUTO_RATE;
					autoAddY += dt * AUTO_RATE;
					updateDragShift(autoAddX, autoAddY);
				} else {
					autoAddX += dt * AUTO_RATE;
					autoAddY += dt * AUTO_RATE;
					updateDragShift(autoAddX, autoAddY);
				}

				if (autoAddY >= addLimit) {
					launched = true;
					// Stores where the arrow was at release.
					launchX = arrow.x;
					launchY = arrow.y;
					listener.notifyEvent(ASEventListener.RIGHT_SHOOTER_ARROW_LAUNCH);
				}
			}
		}

	}

}
