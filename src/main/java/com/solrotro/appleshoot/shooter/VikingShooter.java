/*
 * Builds a bowman out of separate sprite parts (body, back and front hands, shoulder, bow and
 * arrow) and draws them, with each part placed by a per-facing offset from a base point. The
 * constructor loads the regions, picks the offsets, creates the arrow, the bow and the hit
 * rectangles, then calls initialize to compute the rest positions. While the player drags,
 * updateDragShift turns the drag into a rotation about the shoulder centre and a pull amount that
 * slides the hands, arrow and bow and narrows the back right hand; CalBowStringLenth then
 * refreshes the string thickness. draw shows either a hurt or die animation under a y-flipped
 * matrix, or the parts plus a string drawn with a ShapeRenderer; resetArrow puts every part back
 * at its rest pose.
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

public class VikingShooter extends Shooter {
	/**
	 * Bow geometry holding the bow's drawn position and its upper and lower string tips (upPoint,
	 * downPoint), moved by updatePosition and reset by initPositions.
	 */
	Bow vikingBow;
	/**
	 * Shared rotation passed to every rotating part; for a flipped shooter it is the arrow's
	 * rotation minus 180, so the mirrored sprites line up with the arrow.
	 */
	float rotation;
	// bow string width offsets
	float bowStringUpLX,bowStringUpLY,bowStringDownLX,bowStringDownLY,bowStringLX,bowStringLY;
	
	/**
	 * Radian angles from MathUtils.atan2: upper tip to arrow tail, lower tip to arrow tail, and
	 * upper tip to lower tip.
	 */
	float upAngle,downAngle,stringAngle;
	/**
	 * Full thickness of the drawn string; each offset pair is this length times sin and cos of a
	 * segment angle, which is perpendicular to that segment. For a horizontal segment (angle 0),
	 * LX is 0 and LY is 3, so the band extends 3 straight up.
	 */
	float bowStringMaxWidthLen = 3;
	 
	
	
	// arrow position
	Vector2 arrowInit,arrowPosition;

	// body position
	Vector2 bodyInit,bodyPosition;
	
	// left hand front position
	Vector2 leftHandFrontInit,leftHandFrontPosition;
	
	// left hand back position
	Vector2 leftHandBackInit,leftHandBackPosition;
	
	// right hand back position
	Vector2 rightHandBackInit,rightHandBackPosition;
	
	// right hand front position
	Vector2 rightHandFrontInit,rightHandFrontPosition;

	// right shoulder position
	Vector2 shoulderInit,shoulderPosition;

	// rotation center of rotatable objects
	Vector2 rotateCenter;
	
	/**
	 * Drawn width of the back right hand, narrowed while pulling and restored to the full region
	 * width by resetArrow.
	 */
	float rightHandBackWidth ;
	
	// textures
	TextureRegion bow;
	TextureRegion rightHandFront;
	TextureRegion rightHandBack;
	TextureRegion leftHandFront;
	TextureRegion leftHandBack;
	TextureRegion body;
	TextureRegion arrowTexture;
	TextureRegion shoulder;

	
	// shifts for different objects or modules
	Vector2 arrowShift , bodyShift, bowShift, leftHandFrontShift ,leftHandBackShift , rightHandFrontShift, rightHandBackShift , shoulderShift ;
	
	/**
	 * Regions must be loaded before initialize runs, since initialize reads their sizes to place
	 * each part.
	 */
	public VikingShooter(float x, float y, boolean flipX,ASEventListener listener) {
		super(flipX,listener);
		type = Assets.ShooterType.VikingShooter;

		// hurt animation
		hurtAnimation = new MFAnimation(4, R.drawable.viking_hurt, GameGlobal.gameActivity, this);
		hurtAnimation.setName(Var.NAME_SHOOTER_HURT);
		
		// die animation
		dieAnimation = new MFAnimation(4, R.drawable.viking_die, GameGlobal.gameActivity, this);
		dieAnimation.setName(Var.NAME_SHOOTER_DIE);
		
		// 射手影子
		shadow = Assets.Shadow_Shooter;
		shadowShift = 1;
		
		// Frame of the die animation at which the body-down sound is played.
		dieDownFrame = 4;
		
		// 从objectsTexture载入纹理
		// textures for other modules
		bow = objectsTexture.findRegion("bow");
		rightHandFront = objectsTexture.findRegion("righthand1");
		rightHandBack = objectsTexture.findRegion("righthand2");
		leftHandFront = objectsTexture.findRegion("lefthand1");
		leftHandBack = objectsTexture.findRegion("lefthand2");
		body = objectsTexture.findRegion("bodywhole");
		arrowTexture = objectsTexture.findRegion("arrow");
		shoulder = objectsTexture.findRegion("righthand3");
		
		// The hurt and die animations draw from the texture that also holds the arrow region.
		animationTexture = arrowTexture.getTexture();

		height = 194;
		width = body.getRegionWidth();
		headWidth = width;
		
		// 设置各模组间位移
		// shifts for different objects or modules
		if (flipX) {
	
			// In both facings the Y offsets are written as height minus a depth, giving a point
			// measured down from the top; initialize then subtracts each region's height. For the
			// front left hand, Y is 194 - 99.55 = 94.45 above y, minus that hand's region height.
			launchArrowStartX = -24;
			launchArrowStartY = 147;	
			
			arrowShift = new Vector2(-183.65f,height-105.65f);
			bodyShift = new Vector2(0,height-0);
			bowShift = new Vector2(-43.3f,height - 33.75f);
			leftHandFrontShift = new Vector2(-43.9f,height-99.55f);
			leftHandBackShift = new Vector2(-34.85f,height-98.2f);
			rightHandFrontShift = new Vector2(-13.4f,height-99.45f);
			rightHandBackShift = new Vector2(35.25f,height-103.6f);
			shoulderShift = new Vector2(65.6f,height-97.85f);
		} else {
		
			launchArrowStartX =155;
			launchArrowStartY = 145;	
			
			arrowShift = new Vector2(109.25f,height-105.65f);
			bodyShift = new Vector2(0,height-0);
			bowShift = new Vector2(105.4f,height - 33.75f);
			leftHandFrontShift = new Vector2(132.6f,height-99.55f);
			leftHandBackShift = new Vector2(54.95f,height-98.2f);
			rightHandFrontShift = new Vector2(72.9f,height-99.45f);
			rightHandBackShift = new Vector2(42.2f,height-103.6f);
			shoulderShift = new Vector2(32.05f,height-97.85f);
		} 

		

		// manage arrow
		arrow = new Arrow(arrowTexture, flipX);
		arrow.tailLenthscale = 0.38f; 	
		// create bow object
	

		vikingBow = new Bow(bow.getRegionWidth(), bow.getRegionHeight(), flipX);
		rightHandBackWidth = rightHandBack.getRegionWidth();
		
		
		// initialize rectangle of every hittable part
		partNum = 4;
		// The bands are stacked downward from y + height: 58, then 42, 74 and 20, which add up to
		// 194, so together they cover the full height.
		partRect = new Rect[partNum];
		partRect[0] = new Rect(x, height + y - 58, width, 58);//头盔
		partRect[1] = new Rect(x, height + y - 100, width, 42);//肩甲
		partRect[2] = new Rect(x, height + y - 174, width, 74);//身体
		partRect[3] = new Rect(x, height + y - 194, width, 20);//脖子
				
		// Damage values are indexed like partRect, so index 3 belongs to the bottom 20-unit band.
		partHpHurt = new int[partNum];
		partHpHurt[0] = 10;
		partHpHurt[1] = 12;
		partHpHurt[2] = 10;
		partHpHurt[3] = 15;
		
		fruitHitPart = 3;//设置头盔该项与头盔靠的最近(注意是按照0123的顺序)
		
		
		// initialize objects positions
		// position will be updated at controller and ai
		
				
		initialize(x, y);
		
	}
	
	
	/**
	 * Creates new Vector2 objects on every call rather than reusing them, so any reference taken
	 * earlier to a position vector stops following the shooter.
	 */
	public void initialize(float x, float y) {
		super.initialize(x, y);


        // The bow's top edge is at bowShift.Y + y; subtracting the bow height gives its lower
        // corner.
        vikingBow.setInitPosition(bowShift.X+x,bowShift.Y+y-vikingBow.h);
        vikingBow.initPositions();

		bodyInit = new Vector2(bodyShift.X+x,bodyShift.Y+y - body.getRegionHeight()) ;
		leftHandFrontInit = new Vector2(leftHandFrontShift.X+x, leftHandFrontShift.Y+y - leftHandFront.getRegionHeight());
		leftHandBackInit = new Vector2(leftHandBackShift.X+x, leftHandBackShift.Y+y - leftHandBack.getRegionHeight());
		rightHandFrontInit = new Vector2(rightHandFrontShift.X+x, rightHandFrontShift.Y+y - rightHandFront.getRegionHeight());
		rightHandBackInit = new Vector2(rightHandBackShift.X+x, rightHandBackShift.Y+y - rightHandBack.getRegionHeight());
		shoulderInit = new Vector2(shoulderShift.X+x, shoulderShift.Y+y - shoulder.getRegionHeight());
		
		// Adds half the region width and subtracts half its height from the offset point to get
		// the arrow's start point.
		arrowInit = new Vector2 (arrowShift.X+x+arrowTexture.getRegionWidth()*0.5f, arrowShift.Y+y-arrowTexture.getRegionHeight()*0.5f);
		
		// Live positions are copies, so drags can move them while the Init vectors keep the rest
		// pose that resetArrow restores.
		bodyPosition = new Vector2(bodyInit);
		leftHandFrontPosition = new Vector2(leftHandFrontInit);
		leftHandBackPosition = new Vector2(leftHandBackInit);
		rightHandFrontPosition = new Vector2(rightHandFrontInit);
		rightHandBackPosition = new Vector2(rightHandBackInit);
		shoulderPosition = new Vector2(shoulderInit);

		arrowPosition = new Vector2(arrowInit);
		
		arrow.init(arrowPosition.X, arrowPosition.Y);
				
		// Every rotated part is drawn with rotateCenter minus its own position as its origin, so
		// all of them turn about the middle of the shoulder region.
		rotateCenter = new Vector2(shoulderInit.X + shoulder.getRegionWidth()*0.5f, shoulderInit.Y + shoulder.getRegionHeight()*0.5f);
		if (flipX)
			rotation = arrow.rotation - 180;
		else {
			rotation = arrow.rotation;
		}	
		
	}
	
	public void resetArrow() {
		super.resetArrow();
		vikingBow.initPositions();
		bodyPosition.set(bodyInit);
		leftHandFrontPosition.set(leftHandFrontInit);
		leftHandBackPosition.set(leftHandBackInit);
		rightHandFrontPosition.set(rightHandFrontInit);
		rightHandBackPosition.set(rightHandBackInit);
		shoulderPosition.set(shoulderInit);
		arrowPosition.set(arrowInit);
		
		if (flipX)
			rotation = arrow.rotation - 180;
		else {
			rotation = arrow.rotation;
		}	
		// Recomputing the string offsets here makes the straight string match the bow at rest.
		rightHandBackWidth = rightHandBack.getRegionWidth();

		CalBowStringLenth();
	}
	
	
	/**
	 * Runs after the base class has updated dragX and dragY; the pull amount is their sum divided
	 * by DRAG_SHIFTRATE, with dragX negated when flipped, so pulling away from the facing
	 * direction increases it.
	 */
	public void updateDragShift(float deltaX, float deltaY) {
		super.updateDragShift(deltaX, deltaY);
		
		if (flipX) 
		{
			shift = (-dragX +dragY) / DRAG_SHIFTRATE;
			arrow.updateDragShift(dragX, dragY, rotateCenter, shift);
			rotation = arrow.rotation - 180;		
		}
		else 
		{
			shift = (dragX + dragY) / DRAG_SHIFTRATE;
			// The unflipped shooter hands the arrow a negated shift, while the flipped one passes
			// it unchanged.
			arrow.updateDragShift(dragX, dragY, rotateCenter, -shift);
			rotation = arrow.rotation;		
		}
		arrow.updateHead();
		
		// update right hand back
		// here use rightHandBack.getRegionWidth()/2 to avoid crossing stick man's head or lefthandback
		
		if (shift*2 < rightHandBack.getRegionWidth()*0.5f)
		{
			rightHandBackWidth = rightHandBack.getRegionWidth() - shift*2;
		}
		else 
		{
		
			// Once shift reaches a quarter of the region width, the hand keeps half its width, so
			// it never shrinks to nothing or flips. Below that point, with a 40 px region and
			// shift 5, the drawn width is 40 - 10 = 30.
			rightHandBackWidth = rightHandBack.getRegionWidth()*0.5f;
		}
		
		// reverse shift when controlling left side
		if (flipX) shift = -shift;	
		
		// After the sign flip, the bow and both left hands move by shift times BOW_DRAG_SHIFTRATE,
		// while the front right hand and the arrow move the other way by the raw shift. The back
		// right hand only narrows, and the shoulder and body stay put.
		vikingBow.updatePosition(rotation , rotateCenter, shift*BOW_DRAG_SHIFTRATE);


		// Positions are rebuilt from the Init values rather than incremented, so repeated calls
		// with the same drag give the same pose.
		leftHandFrontPosition.set(leftHandFrontInit.X+shift*BOW_DRAG_SHIFTRATE, leftHandFrontInit.Y);
		leftHandBackPosition.set(leftHandBackInit.X+shift*BOW_DRAG_SHIFTRATE,leftHandBackInit.Y);
		rightHandFrontPosition.set( rightHandFrontInit.X-shift, rightHandFrontInit.Y);
		arrowPosition.set(arrowInit.X -shift, arrowInit.Y);
		
		// Must come after the bow and arrow updates, because it reads the bow tips and the arrow
		// tail.
		CalBowStringLenth();
		
	}
	
	/**
	 * 计算弓弦各段的宽度偏移
	 */
	private void CalBowStringLenth(){
		// atan2 of tip minus tail gives the direction from the arrow tail to the upper tip; the
		// offsets derived from it are read only by draw's string triangles.
		upAngle = MathUtils.atan2(vikingBow.upPoint.Y - arrow.tailY,vikingBow.upPoint.X - arrow.tailX);
		bowStringUpLX = bowStringMaxWidthLen*MathUtils.sin(upAngle);
		bowStringUpLY = bowStringMaxWidthLen*MathUtils.cos(upAngle);

        downAngle = MathUtils.atan2(vikingBow.downPoint.Y-arrow.tailY,vikingBow.downPoint.X-arrow.tailX);
        bowStringDownLX = bowStringMaxWidthLen*MathUtils.sin(downAngle);
        bowStringDownLY = bowStringMaxWidthLen*MathUtils.cos(downAngle);

        stringAngle = MathUtils.atan2(vikingBow.upPoint.Y-vikingBow.downPoint.Y,vikingBow.upPoint.X-vikingBow.downPoint.X);
        bowStringLX = bowStringMaxWidthLen*MathUtils.sin(stringAngle);
        bowStringLY = bowStringMaxWidthLen*MathUtils.cos(stringAngle);
		
	}
	
	// 画出射手的每个部分
	// draw every part of shooter
	public void draw(float delta, SpriteBatch spritebatch,
			ShapeRenderer shapeRender ,boolean drawArrow, boolean bowStringDraw)
	{

		// The base-class drawing is skipped while dying, so only the die animation shows.
		if (!dying)
			super.draw(delta, spritebatch, shapeRender, drawArrow , bowStringDraw);
		// In hurt, die or lock states, one animation frame replaces the parts. It is drawn at the
		// origin of a matrix moved to the top-left corner (the top-right when flipped) and scaled
		// -1 in y (and in x too when flipped). temp_matrix keeps the original for the restore at
		// the end.
		if (hurting || dying || lock) {
			// 因为翻转了y轴，重新定义新的矩阵
			// re-define matrix as y axis flipped
			temp_matrix.set(spritebatch.getTransformMatrix());
			mutable_matrix.set(temp_matrix);
			if (flipX) {
				mutable_matrix.translate(x+headWidth, y+height,0);
				mutable_matrix.scale(-1, -1, 1);
			}
			else {
				mutable_matrix.translate(x, y+height,0);
				mutable_matrix.scale(1, -1, 1);
			}
			spritebatch.setTransformMatrix(mutable_matrix);

			// draw hurt effect

			if (hurting) {
				// The freeze tint colours only the hurt frame; restoreColor comes before the
				// freezing overlay is drawn.
				if (freezing) {
					spritebatch.setColor(Var.FREEZE_CHAR_COLOR);
					hurtAnimation.startAnimation(delta, 0, 0,
							spritebatch, 0, 0, animationTexture);
				    spritebatch.restoreColor();
					drawFreezingAnimation(delta, spritebatch, false);
				}
				else {
					hurtAnimation.startAnimation(delta, 0, 0,
							spritebatch, 0, 0, animationTexture);
				}
			}
			else {
				// draw die effect
				dieAnimation.startAnimation(delta, 0, 0,
						spritebatch, 0, 0, animationTexture);
				   // downSoundPlayed makes the sound play once, on the first draw that shows
				   // dieDownFrame.
				   if(!downSoundPlayed&&dieAnimation.getCurFrameId()==dieDownFrame){
					   downSoundPlayed=true;
					   Assets.PlaySound(Var.SOUND_HUMAN_BODYDOWN);
				   }
			}

			if (boolding)
				drawBooldingAnimation(delta, spritebatch);

			if (unfreezing)
				drawUnFreezingAnimation(delta, spritebatch ,false);
			spritebatch.setTransformMatrix(temp_matrix);
		} else {

			// draw lefthandback
			if (freezing) {
				// The tint set here stays on through every sprite part until the restoreColor
				// below; the string is drawn by the ShapeRenderer with its own black colour.
				spritebatch.setColor(Var.FREEZE_CHAR_COLOR);
			}
			// The draw order sets the overlap: back left hand, body, arrow, bow, string, back
			// right hand, shoulder, then front left and front right hands on top.
			spritebatch.draw(leftHandBack, leftHandBackPosition.X, leftHandBackPosition.Y, rotateCenter.X - leftHandBackPosition.X,
					rotateCenter.Y - leftHandBackPosition.Y, leftHandBack.getRegionWidth(), 
					leftHandBack.getRegionHeight(),1,1, rotation, flipX);
			
			// draw body
			spritebatch.draw(body,  bodyPosition.X,
					bodyPosition.Y, body.getRegionWidth()/2, body.getRegionHeight()/2,  
					body.getRegionWidth(),body.getRegionHeight(),1,1,0, flipX);


			if (drawArrow)
				arrow.draw(delta, spritebatch);
			
			// draw bow
			spritebatch.draw(bow, vikingBow.position.X, vikingBow.position.Y, rotateCenter.X - vikingBow.position.X, 
					rotateCenter.Y - vikingBow.position.Y, bow.getRegionWidth(), bow.getRegionHeight(),1,1, rotation, flipX);


			// The sprite batch has to end before the ShapeRenderer begins, and begins again after
			// it ends.
			spritebatch.end();
			// 画出弓弦
		    cc.set(0, 0, 0, 1);
			shapeRender.begin(ShapeRenderer.ShapeType.FilledTriangle);
			shapeRender.setColor(cc);

            // Each segment is a quad of two triangles: at the bow tip it spans from the tip to the
            // tip plus (-L, +L) offset, and at the arrow tail it is centred on the tail with half
            // that offset on each side, so both ends are 3 thick.
            if (bowStringDraw){//弓弦拉到箭尾
              //上弦绘制
                shapeRender.filledTriangle(
                        vikingBow.upPoint.X - bowStringUpLX, vikingBow.upPoint.Y + bowStringUpLY,
                        vikingBow.upPoint.X,vikingBow.upPoint.Y,
                        arrow.tailX + bowStringUpLX / 2,arrow.tailY - bowStringUpLY / 2);
                shapeRender.filledTriangle(arrow.tailX + bowStringUpLX / 2,arrow.tailY - bowStringUpLY / 2,
                        arrow.tailX - bowStringUpLX / 2,arrow.tailY+bowStringUpLY/2,
                        vikingBow.upPoint.X - bowStringUpLX,vikingBow.upPoint.Y+bowStringUpLY);

                //下弦
                shapeRender.filledTriangle(
                        vikingBow.downPoint.X - bowStringDownLX, vikingBow.downPoint.Y + bowStringDownLY,
                        vikingBow.downPoint.X,vikingBow.downPoint.Y,
                        arrow.tailX + bowStringDownLX / 2,arrow.tailY - bowStringDownLY / 2);
                shapeRender.filledTriangle(arrow.tailX + bowStringDownLX / 2,arrow.tailY - bowStringDownLY / 2,
                        arrow.tailX - bowStringDownLX / 2,arrow.tailY+bowStringDownLY/2,
                        vikingBow.downPoint.X - bowStringDownLX,vikingBow.downPoint.Y+bowStringDownLY);

			}
			else {//弓弦在两端之间拉直
				//弓弦绘制
				shapeRender.filledTriangle(
						vikingBow.upPoint.X - bowStringLX, vikingBow.upPoint.Y + bowStringLY,
						vikingBow.upPoint.X,vikingBow.upPoint.Y,
						vikingBow.downPoint.X,vikingBow.downPoint.Y);
				// Without a pull, the string is one 3-thick parallelogram between the tips, offset
				// to one side by (-bowStringLX, +bowStringLY).
				shapeRender.filledTriangle(vikingBow.downPoint.X,vikingBow.downPoint.Y,
						vikingBow.downPoint.X - bowStringLX,vikingBow.downPoint.Y+bowStringLY,
						vikingBow.upPoint.X - bowStringLX,vikingBow.upPoint.Y+bowStringLY);

			}



			shapeRender.end();
			spritebatch.begin();
			// draw right hand back
			if (flipX)
			{
				// When flipped, x moves right by the width lost, so the narrowed hand keeps its
				// right edge; with a 40 px region drawn 30 wide, x moves by 10. The origin is
				// recomputed from the new x, so the hand still turns about rotateCenter.
				float rightbackX = rightHandBackPosition.X + rightHandBack.getRegionWidth() - rightHandBackWidth;
				spritebatch.draw(rightHandBack, rightbackX, rightHandBackPosition.Y, rotateCenter.X - rightbackX,
				rotateCenter.Y - rightHandBackPosition.Y, rightHandBackWidth, rightHandBack.getRegionHeight(), 1, 1, rotation, flipX);
			}
			else
			{
				spritebatch.draw(rightHandBack, rightHandBackPosition.X, rightHandBackPosition.Y, rotateCenter.X - rightHandBackPosition.X,
				rotateCenter.Y - rightHandBackPosition.Y, rightHandBackWidth, rightHandBack.getRegionHeight(), 1, 1, rotation);
			}

			// draw rightshoulder
			spritebatch.draw(shoulder, shoulderPosition.X, shoulderPosition.Y, rotateCenter.X - shoulderPosition.X,
					rotateCenter.Y - shoulderPosition.Y, shoulder.getRegionWidth(), shoulder.getRegionHeight(), 1, 1, rotation, flipX);
			
			// draw left hand front
			spritebatch.draw(leftHandFront, leftHandFrontPosition.X, leftHandFrontPosition.Y, rotateCenter.X - leftHandFrontPosition.X,
					rotateCenter.Y - leftHandFrontPosition.Y, leftHandFront.getRegionWidth(), leftHandFront.getRegionHeight(), 1, 1, rotation, flipX);
			
			//draw right hand front
			spritebatch.draw(rightHandFront, rightHandFrontPosition.X, rightHandFrontPosition.Y, rotateCenter.X - rightHandFrontPosition.X,
					rotateCenter.Y - rightHandFrontPosition.Y, rightHandFront.getRegionWidth(), rightHandFront.getRegionHeight(), 1, 1, rotation, flipX);
					
			
			// The colour is restored before the freezing overlay, so the overlay is not tinted a
			// second time.
			if (freezing) {
				spritebatch.restoreColor();
				drawFreezingAnimation(delta, spritebatch, true);
		   
		    }
		    else if (unfreezing)
		    		drawUnFreezingAnimation(delta, spritebatch, true);

		}

	}
    /**
	 * 对射手及其箭位置进行随机摆动
	 */
	@Override
	public void randomAdjust(float zoom){
		// random
		randomOffset = (ran.nextFloat()-0.38f)*(75/zoom);
		addLimit+=randomOffset;
	}
}
