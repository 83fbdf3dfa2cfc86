/*
 * Builds a bow-holding shooter from separate texture regions (body, shoulder, bow, arrow, and
 * front and back pieces of each hand) and poses them around a pivot at the shoulder. The
 * constructor fixes offsets for the chosen facing and sets up hit bands, then calls initialize.
 * initialize turns the offsets into rest positions and working copies; resetArrow puts the copies
 * back to rest, and updateDragShift moves them as the player pulls. Each of the three ends with
 * CalBowStringLenth, whose results draw uses to paint the string. While hurt, dying or locked,
 * draw plays a frame animation instead of the parts.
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
import com.solrotro.appleshoot.objects.Bow;

public class IndiaShooter extends Shooter {
	// texture
	TextureRegion arrowTexture;
	TextureRegion bow;
	TextureRegion rightHandFront;
	TextureRegion rightHandBack;
	TextureRegion leftHandFront;
	TextureRegion leftHandBack;
	TextureRegion body;
	TextureRegion shoulder;

	// position
	Vector2 leftHandFrontInit;
	Vector2 leftHandBackInit;
	Vector2 rightHandFrontInit;
	Vector2 rightHandBackInit;
	Vector2 bodyInit;
	Vector2 shoulderInit;

	/**
	 * Working positions, copies of the matching Init vectors that updateDragShift moves and
	 * resetArrow restores.
	 */
	Vector2 arrowPosition;
	Vector2 bodyPosition;
	Vector2 rotateCenter;
	Vector2 leftHandFrontPosition;
	Vector2 leftHandBackPosition;
	Vector2 rightHandFrontPosition;
	Vector2 rightHandBackPosition;
	Vector2 shoulderPosition;

	// shift
	Vector2 arrowShift;
	/**
	 * Offsets from the shooter's x, y; each Y is height minus a distance measured down from the
	 * top, so it marks a part's top edge.
	 */
	Vector2 bodyShift;
	Vector2 bowShift;
	Vector2 leftHandFrontShift;
	Vector2 leftHandBackShift;
	Vector2 rightHandFrontShift;
	Vector2 rightHandBackShift;
	Vector2 shoulderShift;

	// temp parameters
	float rotation;
	/**
	 * Drawn width of the back right hand; updateDragShift shrinks it from the full region width
	 * down to half as the pull grows.
	 */
	float rightHandBackWidth;

	Bow indiaBow;
	Vector2 arrowInit;

	// bow params
	float bowStringMaxWidthLen = 3.0f;
	/**
	 * These angles and offset pairs are filled by CalBowStringLenth; each LX, LY pair is a vector
	 * of length bowStringMaxWidthLen (3) at right angles to a string strand, giving the string its
	 * thickness.
	 */
	float upAngle;
	float downAngle;
	float bowStringUpLX;
	float bowStringUpLY;
	float bowStringDownLX;
	float bowStringDownLY;
	float stringAngle;
	float bowStringLX;
	float bowStringLY;

	/**
	 * Five full-width hit bands are measured down from the top (y + 183): band 0 spans y+140 to
	 * y+183, band 1 y+85 to y+183, band 2 y+93 to y+113, band 3 y+42 to y+93 and band 4 y to y+42,
	 * so bands 0 to 2 overlap. partHpHurt holds one value per band at the same index.
	 */
	public IndiaShooter(float x, float y, boolean flipX, ASEventListener parent) {
		super(flipX, parent);
		type = Assets.ShooterType.IndianShooter;

		hurtAnimation = new MFAnimation(4, R.drawable.indian_hurt, GameGlobal.gameActivity, this);
		hurtAnimation.setName(Var.NAME_SHOOTER_HURT);
		dieAnimation = new MFAnimation(4, R.drawable.indian_die, GameGlobal.gameActivity, this);
		dieAnimation.setName(Var.NAME_SHOOTER_DIE);
		shadow = Assets.Shadow_Shooter;
		shadowShift = 9;
		dieDownFrame = 5;

		arrowTexture = objectsTexture.findRegion("arrow");
		bow = objectsTexture.findRegion("bow");
		rightHandFront = objectsTexture.findRegion("righthand1");
		rightHandBack = objectsTexture.findRegion("righthand2");
		leftHandFront = objectsTexture.findRegion("lefthand1");
		leftHandBack = objectsTexture.findRegion("lefthand2");
		body = objectsTexture.findRegion("bodywhole");
		shoulder = objectsTexture.findRegion("shoulder");

		// The hurt and die animations draw with the texture behind the arrow region.
		animationTexture = arrowTexture.getTexture();

		height = 183;
		width = body.getRegionWidth();
		headWidth = width;

		// Only the X offsets and launchArrowStartX differ between facings; every Y offset is the
		// same for both.
		if (flipX) {
			launchArrowStartX = -8;
			launchArrowStartY = 133;
			arrowShift = new Vector2(-153.8f, height - 80.85f);
			bodyShift = new Vector2(0, height - 0);
			bowShift = new Vector2(-23.2f, height - 30.9f);
			leftHandFrontShift = new Vector2(-23.75f, height - 89.4f);
			leftHandBackShift = new Vector2(-23.4f, height - 84.3f);
			rightHandFrontShift = new Vector2(-7.2f, height - 92.9f);
			rightHandBackShift = new Vector2(34.15f, height - 91.05f);
			shoulderShift = new Vector2(49.15f, height - 84.1f);
		} else {
			launchArrowStartX = 132;
			launchArrowStartY = 133;
			arrowShift = new Vector2(88.95f, height - 80.85f);
			bodyShift = new Vector2(0, height - 0);
			bowShift = new Vector2(90.8f, height - 30.9f);
			leftHandFrontShift = new Vector2(118.5f, height - 89.4f);
			leftHandBackShift = new Vector2(51.6f, height - 84.3f);
			rightHandFrontShift = new Vector2(68.9f, height - 92.9f);
			rightHandBackShift = new Vector2(50.15f, height - 91.05f);
			shoulderShift = new Vector2(34.75f, height - 84.1f);
		}

		arrow = new Arrow(arrowTexture, flipX);
		arrow.tailLenthscale = 0.38f;
		
		indiaBow = new Bow(bow.getRegionWidth(), bow.getRegionHeight(), flipX);
		
		rightHandBackWidth = rightHandBack.getRegionWidth();

		partNum = 5;
		partRect = new Rect[partNum];
		partRect[0] = new Rect(x, y + height - 43, width, 43);
		partRect[1] = new Rect(x, y + height - 98, width, 98);
		partRect[2] = new Rect(x, y + height - 90, width, 20);
		partRect[3] = new Rect(x, y + height - 141, width, 51);
		partRect[4] = new Rect(x, y + height - 183, width, 42);

		partHpHurt = new int[partNum];
		partHpHurt[0] = 12;
		partHpHurt[1] = 10;
		partHpHurt[2] = 15;
		partHpHurt[3] = 10;
		partHpHurt[4] = 12;
		fruitHitPart = 2;

		initialize(x, y);
	}

	@Override
	public void initialize(float x, float y) {
		// Y points up, so subtracting a region's height from its top-edge offset gives its
		// bottom-left corner; for example, the shoulder's bottom sits at y + 183 - 84.1 - shoulder
		// height.
		super.initialize(x, y);
		
		// calculate positions for elements, +x,y, and Y axis is up
		indiaBow.setInitPosition(bowShift.X + x, bowShift.Y + y - indiaBow.h);
		indiaBow.initPositions();
		
		bodyInit = new Vector2(bodyShift.X + x, bodyShift.Y + y - body.getRegionHeight());
		leftHandFrontInit = new Vector2(leftHandFrontShift.X + x, leftHandFrontShift.Y + y - leftHandFront.getRegionHeight());
		leftHandBackInit = new Vector2(leftHandBackShift.X + x, leftHandBackShift.Y + y - leftHandBack.getRegionHeight());
		rightHandFrontInit = new Vector2(rightHandFrontShift.X + x, rightHandFrontShift.Y + y - rightHandFront.getRegionHeight());
		rightHandBackInit = new Vector2(rightHandBackShift.X + x, rightHandBackShift.Y + y - rightHandBack.getRegionHeight());
		shoulderInit = new Vector2(shoulderShift.X + x, shoulderShift.Y + y - shoulder.getRegionHeight());
		// The arrow is placed by its centre, so half its width is added and half its height is
		// subtracted.
		arrowInit = new Vector2(arrowShift.X + x + arrowTexture.getRegionWidth() * 0.5f, 
				arrowShift.Y + y - arrowTexture.getRegionHeight() * 0.5f);
				
		// Copies let resetArrow restore the pose with set() instead of new allocations; a later
		// initialize call replaces all of them.
		bodyPosition = new Vector2(bodyInit);
		leftHandFrontPosition = new Vector2(leftHandFrontInit);
		leftHandBackPosition = new Vector2(leftHandBackInit);
		rightHandFrontPosition = new Vector2(rightHandFrontInit);
		rightHandBackPosition = new Vector2(rightHandBackInit);
		shoulderPosition = new Vector2(shoulderInit);
		arrowPosition = new Vector2(arrowInit);
		// The arrow must be initialised before its rotation is read below.
		arrow.init(arrowPosition.X, arrowPosition.Y);
		// Every rotated part turns about the shoulder's centre; only initialize computes this
		// pivot, so dragging never moves it.
		rotateCenter = new Vector2(shoulderInit.X + shoulder.getRegionWidth() * 0.5f, 
				shoulderInit.Y + shoulder.getRegionHeight() * 0.5f);

		// A flipped shooter is drawn mirrored, so its parts use the arrow's rotation minus 180
		// degrees.
		if (flipX) {
			rotation = arrow.rotation - 180;
		} else {
			rotation = arrow.rotation;
		}
		
		CalBowStringLenth();
	}

	@Override
	public void resetArrow() {
		super.resetArrow();

		indiaBow.initPositions();
		bodyPosition.set(bodyInit);
		leftHandFrontPosition.set(leftHandFrontInit);
		leftHandBackPosition.set(leftHandBackInit);
		rightHandFrontPosition.set(rightHandFrontInit);
		rightHandBackPosition.set(rightHandBackInit);
		shoulderPosition.set(shoulderInit);
		arrowPosition.set(arrowInit);

		if (flipX) {
			rotation = arrow.rotation - 180;
		} else {
			rotation = arrow.rotation;
		}

		// Gives the back hand its full width again, undoing the shrink from dragging.
		rightHandBackWidth = rightHandBack.getRegionWidth();
		
		// The bow points and the arrow tail are back at rest, so the string offsets must be worked
		// out again.
		CalBowStringLenth();
	}

	@Override
	public void updateDragShift(float hitLocationX, float hitLocationY) {
		super.updateDragShift(hitLocationX, hitLocationY);
		
		if (flipX) {
			// A flipped shooter counts the horizontal drag the other way, so pulling away from its
			// facing still makes shift grow.
			shift = (-dragX + dragY) / DRAG_SHIFTRATE;
			arrow.updateDragShift(dragX, dragY, rotateCenter, shift);
			rotation = arrow.rotation - 180;
		} else {
			shift = (dragX + dragY) / DRAG_SHIFTRATE;
			arrow.updateDragShift(dragX, dragY, rotateCenter, -shift);
			rotation = arrow.rotation;
		}

		arrow.updateHead();

		// the drawing hand shrinks as the string is pulled back, down to half its width
		if (shift * 2 < rightHandBack.getRegionWidth() * 0.5f) {
			rightHandBackWidth = rightHandBack.getRegionWidth() - shift * 2;
		} else {
			rightHandBackWidth = rightHandBack.getRegionWidth() * 0.5f;
		}

		// The sign is turned for a flipped shooter so that the horizontal moves below go the
		// mirrored way.
		if (flipX) {
			shift = -shift;
		}
		
		indiaBow.updatePosition(rotation, rotateCenter, shift * BOW_DRAG_SHIFTRATE);

		// Only X changes here; rotation about rotateCenter is applied at draw time. The left hands
		// follow the bow, scaled by BOW_DRAG_SHIFTRATE, while the right front hand and the arrow
		// move the other way by the full shift.
		leftHandFrontPosition.set(leftHandFrontInit.X + shift * BOW_DRAG_SHIFTRATE, leftHandFrontInit.Y);
		leftHandBackPosition.set(leftHandBackInit.X + shift * BOW_DRAG_SHIFTRATE, leftHandBackInit.Y);
		rightHandFrontPosition.set(rightHandFrontInit.X - shift, rightHandFrontInit.Y);
		arrowPosition.set(arrowInit.X - shift, arrowInit.Y);

		// The bow points and the arrow tail have moved, so the string offsets are updated to
		// match.
		CalBowStringLenth();
	}

	/**
	 * For each of the two strands (tip to arrow tail) and the straight string (down tip to up
	 * tip), takes the strand's angle and forms a perpendicular of length 3 as (3·sin, 3·cos). For
	 * example, an up tip straight above the tail gives upAngle = π/2, so bowStringUpLX = 3 and
	 * bowStringUpLY ≈ 0, and the strand is widened sideways.
	 */
	private void CalBowStringLenth() {
		upAngle = MathUtils.atan2(indiaBow.upPoint.Y - arrow.tailY,
				indiaBow.upPoint.X - arrow.tailX);
		bowStringUpLX = bowStringMaxWidthLen * MathUtils.sin(upAngle);
		bowStringUpLY = bowStringMaxWidthLen * MathUtils.cos(upAngle);
		downAngle = MathUtils.atan2(indiaBow.downPoint.Y - arrow.tailY,
				indiaBow.downPoint.X - arrow.tailX);
		bowStringDownLX = bowStringMaxWidthLen * MathUtils.sin(downAngle);
		bowStringDownLY = bowStringMaxWidthLen * MathUtils.cos(downAngle);
		stringAngle = MathUtils.atan2(indiaBow.upPoint.Y - indiaBow.downPoint.Y,
				indiaBow.upPoint.X - indiaBow.downPoint.X);
		bowStringLX = bowStringMaxWidthLen * MathUtils.sin(stringAngle);
		bowStringLY = bowStringMaxWidthLen * MathUtils.cos(stringAngle);
	}
	
	@Override
	public void draw(float deltaTime, SpriteBatch sprite, ShapeRenderer shape, boolean drawArrow, boolean bowStringDraw) {
		if (!dying) {
			// The base draw runs in every state except dying.
			super.draw(deltaTime, sprite, shape, drawArrow, bowStringDraw);
		} 
		
        // Draw order is the layering: back left hand, body, arrow and bow go under the string, and
        // the back right hand, shoulder and front hands go over it.
        if (!hurting && !dying && !lock) {
        	if (freezing) {
        		// The freeze tint stays on every part drawn until restoreColor further down.
        		sprite.setColor(Var.FREEZE_CHAR_COLOR);
    		}
			sprite.draw(leftHandBack, leftHandBackPosition.X, leftHandBackPosition.Y, 
					rotateCenter.X - leftHandBackPosition.X, 
					rotateCenter.Y - leftHandBackPosition.Y, 
					leftHandBack.getRegionWidth(), 
					leftHandBack.getRegionHeight(), 
					1, 1, rotation, flipX);
            
            sprite.draw(body, bodyPosition.X, bodyPosition.Y, 
            		body.getRegionWidth() / 2, 
            		body.getRegionHeight() / 2, 
            		body.getRegionWidth(), 
            		body.getRegionHeight(), 
            		1, 1, 0, flipX);
			
			if (drawArrow) {
				arrow.draw(deltaTime, sprite);
			}
			
			sprite.draw(bow, indiaBow.position.X, indiaBow.position.Y, 
					rotateCenter.X - indiaBow.position.X, 
					rotateCenter.Y - indiaBow.position.Y, 
					bow.getRegionWidth(), 
					bow.getRegionHeight(), 
					1, 1, rotation, flipX);
			
			// The sprite batch is ended so the shape renderer can draw, then started again once
			// the string is done.
			sprite.end();
			
	        cc.set(0, 0, 0, 1);
	    	shape.begin(ShapeRenderer.ShapeType.FilledTriangle);
	    	shape.setColor(cc);

	    	// Each drawn strand is a quad of two triangles, 3 wide at the bow tip (tip to tip
	    	// minus offset) and ±half the offset about the arrow tail. When the string is not
	    	// drawn, one quad of width 3 joins the two tips directly.
	    	if (bowStringDraw) {
				shape.filledTriangle(
						indiaBow.upPoint.X - bowStringUpLX,
						indiaBow.upPoint.Y + bowStringUpLY,
						indiaBow.upPoint.X,
						indiaBow.upPoint.Y,
						arrow.tailX + bowStringUpLX / 2.0f,
						arrow.tailY - bowStringUpLY / 2.0f);
				shape.filledTriangle(
						arrow.tailX + bowStringUpLX / 2.0f,
						arrow.tailY - bowStringUpLY / 2.0f,
						arrow.tailX - bowStringUpLX / 2.0f,
						arrow.tailY + bowStringUpLY / 2.0f,
						indiaBow.upPoint.X - bowStringUpLX,
						indiaBow.upPoint.Y + bowStringUpLY);
				shape.filledTriangle(
						indiaBow.downPoint.X - bowStringDownLX,
						indiaBow.downPoint.Y + bowStringDownLY,
						indiaBow.downPoint.X,
						indiaBow.downPoint.Y,
						arrow.tailX + bowStringDownLX / 2.0f,
						arrow.tailY - bowStringDownLY / 2.0f);
				shape.filledTriangle(
						arrow.tailX + bowStringDownLX / 2.0f,
						arrow.tailY - bowStringDownLY / 2.0f,
						arrow.tailX - bowStringDownLX / 2.0f,
						arrow.tailY + bowStringDownLY / 2.0f,
						indiaBow.downPoint.X - bowStringDownLX,
						indiaBow.downPoint.Y + bowStringDownLY);
			} else {
				shape.filledTriangle(
						indiaBow.upPoint.X - bowStringLX,
						indiaBow.upPoint.Y + bowStringLY,
						indiaBow.upPoint.X,
						indiaBow.upPoint.Y,
						indiaBow.downPoint.X,
						indiaBow.downPoint.Y);
				shape.filledTriangle(
						indiaBow.downPoint.X,
						indiaBow.downPoint.Y,
						indiaBow.downPoint.X - bowStringLX,
						indiaBow.downPoint.Y + bowStringLY,
						indiaBow.upPoint.X - bowStringLX,
						indiaBow.upPoint.Y + bowStringLY);
			}

	    	shape.end();
	    	
			sprite.begin();			
			
			if (flipX) {
    			// Moving X right by the lost width keeps the hand's right edge fixed. For example,
    			// a 40-wide region drawn 30 wide starts 10 pixels further right, so it shrinks
    			// from the left. The unflipped hand keeps its left edge.
    			float rightbackX = rightHandBackPosition.X + rightHandBack.getRegionWidth() - rightHandBackWidth;
				sprite.draw(rightHandBack, rightbackX, rightHandBackPosition.Y, 
						rotateCenter.X - rightbackX, 
						rotateCenter.Y - rightHandBackPosition.Y, 
						rightHandBackWidth, 
						rightHandBack.getRegionHeight(), 
						1, 1, rotation, flipX);
    		} else {
    			sprite.draw(rightHandBack, rightHandBackPosition.X, rightHandBackPosition.Y, 
						rotateCenter.X - rightHandBackPosition.X, 
						rotateCenter.Y - rightHandBackPosition.Y, 
						rightHandBackWidth, 
						rightHandBack.getRegionHeight(), 
						1, 1, rotation);
    		}
			
            sprite.draw(shoulder, shoulderPosition.X, shoulderPosition.Y, 
            		rotateCenter.X - shoulderPosition.X, 
            		rotateCenter.Y - shoulderPosition.Y,
            		shoulder.getRegionWidth(),
            		shoulder.getRegionHeight(),
            		1, 1, rotation, flipX);            
			sprite.draw(leftHandFront, leftHandFrontPosition.X, leftHandFrontPosition.Y, 
					rotateCenter.X - leftHandFrontPosition.X, 
					rotateCenter.Y - leftHandFrontPosition.Y, 
					leftHandFront.getRegionWidth(), 
					leftHandFront.getRegionHeight(), 
					1, 1, rotation, flipX);
			sprite.draw(rightHandFront, rightHandFrontPosition.X, rightHandFrontPosition.Y,
					rotateCenter.X - rightHandFrontPosition.X,
					rotateCenter.Y - rightHandFrontPosition.Y,
					rightHandFront.getRegionWidth(),
					rightHandFront.getRegionHeight(),
					1, 1, rotation, flipX);
            
            if (freezing) {
        		// The tint is cleared before the freeze overlay is drawn.
        		sprite.restoreColor();
        		drawFreezingAnimation(deltaTime, sprite, true);
        	} else if (unfreezing) {
        		drawUnFreezingAnimation(deltaTime, sprite, true);
        	}
		} else {
			// Saves the batch transform, then draws animation frames from the top-left corner (x,
			// y + height) with Y mirrored. A flipped shooter is also mirrored in X, and adding
			// headWidth makes the mirrored frame cover the same span.
			temp_matrix.set(sprite.getTransformMatrix());
			mutable_matrix.set(temp_matrix);
			if (flipX) {
				mutable_matrix.translate(x + headWidth, y + height, 0);
				mutable_matrix.scale(-1,-1,1);
			} else {
				mutable_matrix.translate(x, y + height, 0);
				mutable_matrix.scale(1,-1,1);
			}
			
			sprite.setTransformMatrix(mutable_matrix);
			
	        if (hurting) {
	        	if (freezing) {
	        		sprite.setColor(Var.FREEZE_CHAR_COLOR);
	        		hurtAnimation.startAnimation(deltaTime, 0, 0, sprite, 0, 0, animationTexture);
	        		sprite.restoreColor();
	        		drawFreezingAnimation(deltaTime, sprite, false);
	        	} else {
	        		hurtAnimation.startAnimation(deltaTime, 0, 0, sprite, 0, 0, animationTexture);
	        	}
	        } else {
				// Reached when dying, or when locked without hurting.
				dieAnimation.startAnimation(deltaTime, 0, 0, sprite, 0, 0, animationTexture);
				// The body-down sound plays once, on the first frame whose id equals dieDownFrame
				// (5); the flag stops it repeating on later draws of that frame.
				if (!downSoundPlayed && dieAnimation.getCurFrameId() == dieDownFrame) {
					downSoundPlayed = true;
					Assets.PlaySound(Var.SOUND_HUMAN_BODYDOWN);
				}
	        }
	        
	        if (boolding) {
	        	drawBooldingAnimation(deltaTime, sprite);
	        }
	        
	        if (unfreezing) {
	        	drawUnFreezingAnimation(deltaTime, sprite, false);
	        }
			
			// The saved transform must go back, or every later batch draw would keep the
			// mirroring.
			sprite.setTransformMatrix(temp_matrix);
		}
	}
	
	@Override
	public void randomAdjust(float adjScale) {
		// nextFloat lies in [0, 1), so the offset lies in [-0.45, 0.55) × 75 / adjScale; with
		// adjScale 1 that is -33.75 up to 41.25. Offsets add up across calls, and on average they
		// raise addLimit.
		randomOffset = (ran.nextFloat() - 0.45f) * (75 / adjScale);
		addLimit += randomOffset;
	}
}
