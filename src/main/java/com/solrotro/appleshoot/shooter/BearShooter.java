/*
 * Builds a bear shooter from separate foot, body, hand and arrow texture regions and poses them by
 * rotating each part around a fixed pivot point. The constructor sets the textures, picks one of
 * two mirrored sets of part offsets, defines five hit bands with their damage, and then calls
 * initialize, which turns the offsets into absolute rest positions and pivots. While the player
 * drags, updateDragShift leans the body and hand to follow the arrow. After a shot, updateThrow
 * eases the parts back toward rest. draw either plays the hurt or die animation or draws the posed
 * parts.
 */
package com.solrotro.appleshoot.shooter;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.MathUtils;
import com.solrotro.appleshoot.GameGlobal;
import com.solrotro.appleshoot.R;
import com.solrotro.appleshoot.animation.MFAnimation;
import com.solrotro.appleshoot.assets.Assets;
import com.solrotro.appleshoot.data.Var;
import com.solrotro.appleshoot.graphics.Rect;
import com.solrotro.appleshoot.graphics.Vector2;
import com.solrotro.appleshoot.objects.ASEventListener;
import com.solrotro.appleshoot.objects.Arrow;

/**
 * Bear Shooter
 * 
 */
public class BearShooter extends Shooter {
	TextureRegion arrowTexture;
	TextureRegion bodyTexture;
	TextureRegion handTexture;
	TextureRegion leftFootTexture;
	TextureRegion rightFootTexture;
	TextureRegion bearTexture;

	/**
	 * Part offsets from (x, y); each Y is written as height minus a distance, so the part's top
	 * edge sits that many pixels below the top of the 163-pixel figure.
	 */
	Vector2 arrowShift;
	Vector2 handShift;
	Vector2 bodyShift;
	Vector2 leftFootShift;
	Vector2 rightFootShift;
	Vector2 bodyRotateCenterShift;
	Vector2 footRotateCenterShift;
	Vector2 handRotateCenterShift;

	/**
	 * Absolute rest positions, set in initialize: body and feet store bottom-left corners, while
	 * hand and arrow store centres because half the region size is added.
	 */
	Vector2 arrowInit;
	Vector2 handInit;
	Vector2 bodyInit;
	Vector2 leftFootInit;
	Vector2 rightFootInit;

	/**
	 * Current positions, overwritten with set() each frame; initialize creates them as copies of
	 * the rest positions.
	 */
	Vector2 arrowPosition;
	Vector2 handPosition;
	Vector2 bodyPosition;
	Vector2 leftFootPosition;
	Vector2 rightFootPosition;

	/**
	 * Rotations are in degrees around the matching pivot; MathUtils.cosDeg and sinDeg consume them
	 * in Point_Rotation.
	 */
	Vector2 bodyRotateCenter;
	float bodyRotation;
	Vector2 footRotateCenter;
	float footRotation;
	Vector2 handRotateCenter;
	float handRotation;

	/**
	 * Scaled per part in updateThrow: the body returns at 1.5 × 200 = 300°/s, the feet at 750°/s
	 * and the hand at 900°/s.
	 */
	float resetSpeed = 200;
	/**
	 * Hand swing rate in waveArm; at 60 fps one frame moves the hand 450/60 = 7.5°.
	 */
	float waveSpeed = 450;

	/**
	 * Each flag is set once its part has reached its rest angle and stops updateThrow from moving
	 * that part; initialize and resetArrow clear them.
	 */
	boolean bodyResetOver;
	boolean footResetOver;
	boolean handResetOver;

	public BearShooter(float x, float y, boolean isGirlShooter,
			ASEventListener asEventListener) {
		super(isGirlShooter, asEventListener);

		this.type = Assets.ShooterType.BearShooter;

		hurtAnimation = new MFAnimation(4, R.drawable.bear_hurt,
				GameGlobal.gameActivity, this);
		hurtAnimation.setName(Var.NAME_SHOOTER_HURT);
		dieAnimation = new MFAnimation(4, R.drawable.bear_die,
				GameGlobal.gameActivity, this);
		dieAnimation.setName(Var.NAME_SHOOTER_DIE);

		shadow = Assets.Shadow_Monster;
		shadowShift = 10;

		// draw plays the body-down sound when the die animation reaches this frame.
		dieDownFrame = 4;

		arrowTexture = objectsTexture.findRegion("diewood");
		bodyTexture = objectsTexture.findRegion("bodywhole");
		handTexture = objectsTexture.findRegion("diedhand1");
		leftFootTexture = objectsTexture.findRegion("dieleftfoot");
		rightFootTexture = objectsTexture.findRegion("dierightfoot");
		// The texture behind the part regions, which draw passes to the hurt and die animations.
		animationTexture = arrowTexture.getTexture();

		height = 163f;
		width = 95;
		headWidth = width;

		// The flag selects between two offset sets; the arrow launch X is 104 in one set and -10
		// in the other, on opposite sides of the 95-wide body.
		if (isGirlShooter) {
			launchArrowStartX = 104f;
			launchArrowStartY = 80f;

			arrowShift = new Vector2(-29f, height - 43.10f);
			handShift = new Vector2(39.70f, height - 42.05f);
			bodyShift = new Vector2(0f, height - 0.00f);
			leftFootShift = new Vector2(26.50f, height - 120.15f);
			rightFootShift = new Vector2(7.35f, height - 120.40f);
			bodyRotateCenterShift = new Vector2(36.15f, height - 141.85f);
			footRotateCenterShift = new Vector2(27.15f, height - 126.85f);
			handRotateCenterShift = new Vector2(59.15f, height - 83.85f);
		} else {
			launchArrowStartX = -10f;
			launchArrowStartY = 80f;

			arrowShift = new Vector2(-26.95f, height - 43.10f);
			handShift = new Vector2(20.45f, height - 42.05f);
			bodyShift = new Vector2(0f, height - 0.00f);
			leftFootShift = new Vector2(15.80f, height - 120.15f);
			rightFootShift = new Vector2(45.20f, height - 120.40f);
			bodyRotateCenterShift = new Vector2(57.80f, height - 141.85f);
			footRotateCenterShift = new Vector2(63.80f, height - 126.85f);
			handRotateCenterShift = new Vector2(32.80f, height - 83.85f);
		}
		arrow = new Arrow(arrowTexture, isGirlShooter);
		arrow.tailNeeded = false;

		// Bands stacked from the top down, 16 + 54 + 20 + 51 + 22 = 163 = height, so together they
		// cover the whole figure without overlap.
		partNum = 5;
		partRect = new Rect[partNum];
		partRect[0] = new Rect(x, y + height - 16f, width, 16f);
		partRect[1] = new Rect(x, y + height - 70f, width, 54f);
		partRect[2] = new Rect(x, y + height - 90f, width, 20f);
		partRect[3] = new Rect(x, y + height - 141f, width, 51f);
		partRect[4] = new Rect(x, y + height - 163f, width, 22f);

		// Damage per band, indexed the same as partRect.
		partHpHurt = new int[partNum];
		partHpHurt[0] = 12;
		partHpHurt[1] = 10;
		partHpHurt[2] = 15;
		partHpHurt[3] = 10;
		partHpHurt[4] = 15;

		// Must come after the shifts are assigned, because initialize reads every shift vector.
		initialize(x, y);
	}

	public void initialize(float x, float y) {
		super.initialize(x, y);

		// With x = y = 0, body Y = 163 − regionHeight, so the top of the body region lines up with
		// the top of the figure.
		bodyInit = new Vector2(bodyShift.X + x, bodyShift.Y + y
				- bodyTexture.getRegionHeight());
		handInit = new Vector2(handShift.X + x + handTexture.getRegionWidth()
				* 0.5f, handShift.Y + y - handTexture.getRegionHeight() * 0.5f);
		leftFootInit = new Vector2(leftFootShift.X + x, leftFootShift.Y + y
				- leftFootTexture.getRegionHeight());
		rightFootInit = new Vector2(rightFootShift.X + x, rightFootShift.Y + y
				- rightFootTexture.getRegionHeight());
		arrowInit = new Vector2(arrowShift.X + x + arrowTexture.getRegionWidth()
				* 0.5f,
				arrowShift.Y + y - arrowTexture.getRegionHeight() * 0.5f);

		bodyRotateCenter = new Vector2(bodyRotateCenterShift.X + x,
				bodyRotateCenterShift.Y + y);
		bodyRotation = 0f;
		footRotateCenter = new Vector2(footRotateCenterShift.X + x,
				footRotateCenterShift.Y + y);
		footRotation = 0f;
		handRotateCenter = new Vector2(handRotateCenterShift.X + x,
				handRotateCenterShift.Y + y);
		handRotation = 0f;

		// Copies keep the rest vectors unchanged when positions are later changed with set().
		bodyPosition = new Vector2(bodyInit);
		handPosition = new Vector2(handInit);
		leftFootPosition = new Vector2(leftFootInit);
		rightFootPosition = new Vector2(rightFootInit);
		arrowPosition = new Vector2(arrowInit);

		// Places the arrow at its centre point computed above.
		arrow.init(arrowPosition.X, arrowPosition.Y);

		bodyResetOver = false;
		handResetOver = false;
		footResetOver = false;
	}

	/**
	 * Reuses the vectors with set() instead of allocating, so initialize must have run first.
	 */
	public void resetArrow() {
		super.resetArrow();

		bodyRotation = 0f;
		footRotation = 0f;
		handRotation = 0f;

		bodyPosition.set(bodyInit);
		handPosition.set(handInit);
		leftFootPosition.set(leftFootInit);
		rightFootPosition.set(rightFootInit);
		arrowPosition.set(arrowInit);

		bodyResetOver = false;
		handResetOver = false;
		footResetOver = false;
	}

	/**
	 * Swings only the hand, about its pivot, between roughly -30° and 60°. The direction flips
	 * only after the angle has passed a limit, so it can overshoot by one step.
	 */
	public void waveArm(float deltaTime) {
		if (!this.freezing) {
			if (handRotation > 60f) {
				armRotateDirection = -1;
			} else if (handRotation < -30f) {
				armRotateDirection = 1;
			}

			handRotation += armRotateDirection * deltaTime * waveSpeed;
			handPosition.set(Point_Rotation(handInit, handRotateCenter,
					handRotation));
		}
	}

	@Override
	public void updateDragShift(float newDragX, float newDragY) {
		// Lets the base class update dragX and dragY before the arrow reads them.
		super.updateDragShift(newDragX, newDragY);

		arrow.updateDragShift(dragX, dragY);
		arrow.updateHead();

		// When facing is mirrored, the body angle is the arrow angle minus 180°.
		if (flipX) {
			bodyRotation = arrow.rotation - 180f;
		} else {
			bodyRotation = arrow.rotation;
		}

		// Converts to degrees; for example, a velocity difference of 120 gives atan2(120, 120) =
		// 45°.
		handRotation = MathUtils.atan2(arrow.vx_start - arrow.vx_init, 120f)
				* 57.295776f;
		// The hand is first turned about its own pivot and the result is then turned about the
		// body pivot, so it follows the body's lean. The arrow is posed the same way below.
		handPosition.set(Point_Rotation(handInit, handRotateCenter, handRotation));
		handPosition.set(Point_Rotation(handPosition, bodyRotateCenter,
				bodyRotation));
		arrowPosition.set(Point_Rotation(arrowInit, handRotateCenter,
				handRotation));
		arrowPosition.set(Point_Rotation(arrowPosition, bodyRotateCenter,
				bodyRotation));
		arrow.setStartPosition(arrowPosition);

		// The feet lean 2.5 times as far as the body, so a 10° body lean gives 25°.
		footRotation = bodyRotation * 2.5f;
	}

	public void updateThrow(float deltaTime, float gameTime) {
		super.updateThrow(deltaTime, gameTime);

		// When mirrored, rotations climb to 0 (hand to 60); otherwise they fall to 0 (hand to
		// -60). Example: body at 20°, deltaTime 0.05 steps 15° per frame, 20 → 5 → -10, which is
		// clamped to 0 and flagged done.
		if (flipX) {
			if (!bodyResetOver) {
				bodyRotation += 1.5f * deltaTime * resetSpeed;
				if (bodyRotation > 0) {
					bodyRotation = 0f;
					bodyResetOver = true;
				}
			}

			if (!footResetOver) {
				footRotation += deltaTime * 3.75f * resetSpeed;
				if (footRotation > 0) {
					footRotation = 0f;
					footResetOver = true;
				}
			}

			if (!handResetOver) {
				handRotation += 4.5f * deltaTime * resetSpeed;
				if (handRotation > 60) {
					handRotation = 60f;
					handResetOver = true;
				}
			}
		} else {
			if (!bodyResetOver) {
				bodyRotation -= 1.5f * deltaTime * resetSpeed;
				if (bodyRotation < 0) {
					bodyRotation = 0f;
					bodyResetOver = true;
				}
			}

			if (!footResetOver) {
				footRotation -= deltaTime * 3.75f * resetSpeed;
				if (footRotation < 0) {
					footRotation = 0f;
					footResetOver = true;
				}
			}

			if (!handResetOver) {
				handRotation -= 4.5f * deltaTime * resetSpeed;
				if (handRotation < -60) {
					handRotation = -60f;
					handResetOver = true;
				}
			}
		}

		// Positions are rebuilt only while the hand or body is still moving. The feet keep a fixed
		// position and only their angle changes, and the arrow position is not touched here.
		if (!handResetOver || !bodyResetOver) {
			handPosition.set(Point_Rotation(handInit, handRotateCenter,
					handRotation));
			handPosition.set(Point_Rotation(handPosition, bodyRotateCenter,
					bodyRotation));
		}
	}

	@Override
	public void draw(float deltaTime, SpriteBatch spriteBatch,
			ShapeRenderer shapeRender, boolean drawArrow, boolean bowStringDraw) {
		// Skipped while dying, so only the die animation is shown.
		if (!dying) {
			super.draw(deltaTime, spriteBatch, shapeRender, drawArrow, bowStringDraw);
		}

		if (hurting || dying || lock) {
			// Saves the batch transform, which is restored at the end of the branch so that later
			// draws do not inherit the flip.
			temp_matrix.set(spriteBatch.getTransformMatrix());
			mutable_matrix.set(spriteBatch.getTransformMatrix());
			if (flipX) {
				// Moves the origin to the top of the figure and negates Y; mirrored facing also
				// negates X from the right edge at x + headWidth.
				mutable_matrix.translate(x + headWidth, y + height, 0f);
				mutable_matrix.scale(-1, -1, 1);
			} else {
				mutable_matrix.translate(x, y + height, 0f);
				mutable_matrix.scale(1, -1, 1);
			}
			spriteBatch.setTransformMatrix(mutable_matrix);
			if (hurting) {
				// Tints the hurt frame, restores the colour, and then draws the freeze overlay
				// untinted.
				if (freezing) {
					spriteBatch.setColor(Var.FREEZE_CHAR_COLOR);
					hurtAnimation.startAnimation(deltaTime, 0, 0, spriteBatch,
							0f, 0f, animationTexture);
					spriteBatch.restoreColor();
					drawFreezingAnimation(deltaTime, spriteBatch, false);
				} else {
					hurtAnimation.startAnimation(deltaTime, 0, 0, spriteBatch,
							0f, 0f, animationTexture);
				}
			} else {
				dieAnimation.startAnimation(deltaTime, 0, 0, spriteBatch, 0f,
						0f, animationTexture);
				// downSoundPlayed makes the sound play once per death even though the frame
				// repeats across calls.
				if (!this.downSoundPlayed
						&& dieAnimation.getCurFrameId() == dieDownFrame) {
					downSoundPlayed = true;
					Assets.PlaySound(Var.SOUND_HUMAN_BODYDOWN);
				}
			}
			if (boolding) {
				drawBooldingAnimation(deltaTime, spriteBatch);
			}
			if (unfreezing) {
				drawUnFreezingAnimation(deltaTime, spriteBatch, false);
			}
			spriteBatch.setTransformMatrix(temp_matrix);
		} else {
			// Draws in the order right foot, left foot, body, arrow, hand, so the hand covers the
			// arrow. The right foot turns about the foot pivot and the left foot is drawn
			// unrotated.
			if (freezing) {
				spriteBatch.setColor(Var.FREEZE_CHAR_COLOR);

				spriteBatch.draw(rightFootTexture, rightFootPosition.X,
						rightFootPosition.Y, footRotateCenter.X
								- rightFootPosition.X, footRotateCenter.Y
								- rightFootPosition.Y,
						rightFootTexture.getRegionWidth(),
						rightFootTexture.getRegionHeight(), 1f, 1f,
						footRotation, flipX);
				spriteBatch.draw(leftFootTexture, leftFootPosition.X,
						leftFootPosition.Y, bodyRotateCenter.X
								- leftFootPosition.X, bodyRotateCenter.Y
								- leftFootPosition.Y,
						leftFootTexture.getRegionWidth(),
						leftFootTexture.getRegionHeight(), 1f, 1f, 0f,
						flipX);
				spriteBatch.draw(bodyTexture, bodyPosition.X,
						bodyPosition.Y, bodyRotateCenter.X
								- bodyPosition.X, bodyRotateCenter.Y
								- bodyPosition.Y, bodyTexture.getRegionWidth(),
						bodyTexture.getRegionHeight(), 1f, 1f, bodyRotation,
						flipX);
				if (drawArrow && showArrow) {
					arrow.draw(deltaTime, spriteBatch);
				}
				// The hand is drawn centred on handPosition and turned by hand plus body rotation,
				// because its position was rotated by both.
				spriteBatch.draw(handTexture, handPosition.X
						- handTexture.getRegionWidth() / 2, handPosition.Y
						- handTexture.getRegionHeight() / 2, handTexture
						.getRegionWidth() / 2, handTexture.getRegionHeight()
						/ 2, handTexture.getRegionWidth(),
						handTexture.getRegionHeight(), 1f, 1f, handRotation
								+ bodyRotation, flipX);
				spriteBatch.restoreColor();
				drawFreezingAnimation(deltaTime, spriteBatch, true);
			} else {
				spriteBatch.draw(rightFootTexture, rightFootPosition.X,
						rightFootPosition.Y, footRotateCenter.X
								- rightFootPosition.X, footRotateCenter.Y
								- rightFootPosition.Y,
						rightFootTexture.getRegionWidth(),
						rightFootTexture.getRegionHeight(), 1f, 1f,
						footRotation, flipX);
				spriteBatch.draw(leftFootTexture, leftFootPosition.X,
						leftFootPosition.Y, bodyRotateCenter.X
								- leftFootPosition.X, bodyRotateCenter.Y
								- leftFootPosition.Y,
						leftFootTexture.getRegionWidth(),
						leftFootTexture.getRegionHeight(), 1f, 1f, 0f,
						flipX);
				spriteBatch.draw(bodyTexture, bodyPosition.X, bodyPosition.Y,
						bodyRotateCenter.X - bodyPosition.X, bodyRotateCenter.Y
								- bodyPosition.Y, bodyTexture.getRegionWidth(),
						bodyTexture.getRegionHeight(), 1f, 1f, bodyRotation,
						flipX);
				if (drawArrow && showArrow) {
					arrow.draw(deltaTime, spriteBatch);
				}
				spriteBatch.draw(handTexture, handPosition.X
						- handTexture.getRegionWidth() / 2, handPosition.Y
						- handTexture.getRegionHeight() / 2, handTexture
						.getRegionWidth() / 2, handTexture.getRegionHeight()
						/ 2, handTexture.getRegionWidth(),
						handTexture.getRegionHeight(), 1f, 1f, handRotation
								+ bodyRotation, flipX);
				if (unfreezing) {
					drawUnFreezingAnimation(deltaTime, spriteBatch, true);
				}
			}
		}
	}

	/**
	 * Shifts the shadow horizontally by the body angle, treating degrees as pixels. For example, x
	 * = 100, shadowShift 10 and bodyRotation 5 give 105. The mirrored case measures from the right
	 * edge. In both cases the shadow drops by 35% of its height.
	 */
	public void drawShadow(float deltaTime, SpriteBatch spriteBatch) {
		if (flipX) {
			spriteBatch.draw(
					shadow,
					x
							- (shadow.getRegionWidth() - headWidth
									+ shadowShift + bodyRotation), y
							- shadow.getRegionHeight() * 0.35f);
		} else {
			spriteBatch.draw(shadow, x + shadowShift - bodyRotation, y
					- shadow.getRegionHeight() * 0.35f);
		}
	}

	/**
	 * Rotates init counter-clockwise by rotation degrees about center and returns a new vector;
	 * for example, (10, 0) turned 90° about the origin becomes (0, 10).
	 */
	private Vector2 Point_Rotation(Vector2 init, Vector2 center, float rotation) {
		float dx = init.X - center.X;
		float dy = init.Y - center.Y;
		return new Vector2(center.X + MathUtils.cosDeg(rotation) * dx
				- MathUtils.sinDeg(rotation) * dy, center.Y
				+ MathUtils.sinDeg(rotation) * dx + MathUtils.cosDeg(rotation)
				* dy);
	}
}
