/*
 * Draws and animates an archer built from separate atlas pieces: body, shoulder, two layers per
 * hand, bow and arrow. All rotated pieces turn about one pivot at the shoulder's center, and the
 * layout is mirrored when flipX is set. The constructor loads the pieces, picks per-side offsets
 * and builds five stacked hit bands, then calls initialize, which turns the offsets into resting
 * positions and copies them into the live positions. updateDragShift takes the drag from the
 * superclass, passes it to the arrow, slides the bow, hands and arrow, and narrows the back hand;
 * resetArrow puts every piece back to rest. Each of these three ends by recomputing the string
 * thickness offsets that draw reads when it renders the string as filled triangles between batch
 * sessions, while hurt, die and lock states swap the pieces for frame animations.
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

public class SpartaShooter extends Shooter {

    /**
     * Live draw positions of the pieces. updateDragShift moves only the two left hands, the front
     * right hand and the arrow, so body, shoulder and back right hand stay at their Init values
     * until the next reset.
     */
    Vector2 bodyPosition;
    Vector2 leftHandFrontPosition;
    Vector2 leftHandBackPosition;
    Vector2 rightHandFrontPosition;
    Vector2 rightHandBackPosition;
    Vector2 shoulderPosition;
    Vector2 arrowPosition;

    // Bow string displacement
    float upAngle;
    /**
     * Perpendicular offsets for the segment from the upper bow tip to the arrow tail; the Down
     * pair does the same for the lower tip, and the plain pair serves the straight tip-to-tip
     * string drawn when bowStringDraw is false.
     */
    float bowStringUpLX;
    float bowStringUpLY;
    float downAngle;
    float bowStringDownLX;
    float bowStringDownLY;
    float stringAngle;
    float bowStringLX;
    float bowStringLY;
    
    /**
     * String thickness; every offset above is this length times the sine or cosine of a segment
     * angle.
     */
    float bowStringMaxWidthLen = 3.0f;
    
    /**
     * Angle shared by every rotated piece, taken from arrow.rotation and lowered by 180 when
     * flipped.
     */
    float rotation;
    
    // Positions
    Vector2 bodyInit;
    Vector2 leftHandFrontInit;
    Vector2 leftHandBackInit;
    Vector2 rightHandFrontInit;
    Vector2 rightHandBackInit;
    Vector2 shoulderInit;
    Vector2 arrowInit;
    /**
     * Pivot for every rotated piece: the center of the shoulder region at rest. Only initialize
     * sets it, so resetArrow and updateDragShift keep using the value from the last initialize.
     */
    Vector2 rotateCenter;
    
    // Texture
    TextureRegion bow;
    TextureRegion rightHandFront;
    TextureRegion rightHandBack;
    TextureRegion leftHandFront;
    TextureRegion leftHandBack;
    TextureRegion body;
    TextureRegion arrowTexture;
    TextureRegion shoulder;

    // Shifts
    Vector2 arrowShift;
    Vector2 bodyShift;
    Vector2 bowShift;
    Vector2 leftHandFrontShift;
    Vector2 leftHandBackShift;    
    Vector2 rightHandFrontShift;
    Vector2 rightHandBackShift;
    Vector2 shoulderShift;

    Bow spartaBow;

    /**
     * Drawn width of the back right hand; it starts at the region width and updateDragShift
     * narrows it to no less than half of that.
     */
    float rightHandBackWidth;

    public SpartaShooter(float x, float y, boolean flipX, ASEventListener listen) {
        super(flipX, listen);

        type = Assets.ShooterType.SpartaShooter;

        hurtAnimation = new MFAnimation(4, R.drawable.sparta_hurt, GameGlobal.gameActivity, this);
        hurtAnimation.setName(Var.NAME_SHOOTER_HURT);
        dieAnimation = new MFAnimation(4, R.drawable.sparta_die, GameGlobal.gameActivity, this);
        dieAnimation.setName(Var.NAME_SHOOTER_DIE);
        shadow = Assets.Shadow_Shooter;
        shadowShift = 6;
        // Frame index of the die animation at which draw plays the body-down sound.
        dieDownFrame = 5;

        // Textures;
        bow = objectsTexture.findRegion("bow");
        rightHandFront = objectsTexture.findRegion("righthand1");
        rightHandBack = objectsTexture.findRegion("righthand2");
        leftHandFront = objectsTexture.findRegion("lefthand1");
        leftHandBack = objectsTexture.findRegion("lefthand2");
        body = objectsTexture.findRegion("bodywhole");
        arrowTexture = objectsTexture.findRegion("arrow");
        shoulder = objectsTexture.findRegion("righthand3");
        
        // The texture page holding the arrow region, handed to the hurt and die animations in
        // draw.
        animationTexture = arrowTexture.getTexture();
                
        height = 201.0f;
        width = 126.0f;
        // draw uses headWidth as the mirror offset when flipping animation frames.
        headWidth = width;
        launchArrowStartX = 129.0f;
        launchArrowStartY = 132.5f;
        // Displacements
        if (flipX) {
            launchArrowStartX = -40.0f;
            launchArrowStartY = 140f;
            // Each Y shift is the 201 height minus a distance from the top edge; initialize then
            // subtracts the region height, so each piece's top edge sits that far below the top of
            // the frame.
            arrowShift = new Vector2(-190.35f, height - 110.55f);
            bodyShift 	 		= new Vector2(0, height - 0);
            bowShift 	 		= new Vector2(-42.0f, height - 48.40f);
            leftHandFrontShift 	= new Vector2(-42.8f, height - 110.75f);
            leftHandBackShift 	= new Vector2(-42.16f, height - 106.70f);
            rightHandFrontShift = new Vector2(-35.0f, height - 107.45f);
            rightHandBackShift 	= new Vector2(12.6f, height - 111.40f);
            shoulderShift 		= new Vector2(36.1f, height - 107.15f);
        } else {
            launchArrowStartX = 143.0f;
            launchArrowStartY = 136.0f;
            arrowShift 	 		= new Vector2(108.0f, height - 110.55f);
            bodyShift 	 		= new Vector2(0, height - 0);
            bowShift 	 		= new Vector2(100.75f, height - 48.40f);
            leftHandFrontShift 	= new Vector2(120.75f, height - 110.75f);
            leftHandBackShift 	= new Vector2(62.2f, height - 106.70f);
            rightHandFrontShift = new Vector2(75.2f, height - 107.45f);
            rightHandBackShift 	= new Vector2(56.6f, height - 111.40f);
            shoulderShift 		= new Vector2(38.90f, height - 107.15f);
        }
        
        // Elements
        arrow = new Arrow(arrowTexture, flipX);
        arrow.tailLenthscale = 0.4f;
        spartaBow = new Bow(bow.getRegionWidth(), bow.getRegionHeight(), flipX);
        
        rightHandBackWidth = rightHandBack.getRegionWidth();
        
        // Rect
        partNum = 5;
        partRect = new Rect[partNum]; // ordered by y declining
        partRect[0] = new Rect(x, height + y - 70.0f, width, 70.0f);
        partRect[1] = new Rect(x, height + y - 113.0f, width, 43.0f);
        partRect[2] = new Rect(x, height + y - 127.0f, width, 14.0f);
        partRect[3] = new Rect(x, height + y - 169.0f, width, 42.0f);
        partRect[4] = new Rect(x, height + y - 201.0f, width, 32.0f);
        
        // One value per band, indexed like partRect; fruitHitPart names band 2, the 14-tall strip
        // from y + 74 to y + 88.
        partHpHurt = new int[partNum]; // ordered by y declining
        partHpHurt[0] = 10;
        partHpHurt[1] = 10; 
        partHpHurt[2] = 15;
        partHpHurt[3] = 10;
        partHpHurt[4] = 12;
        fruitHitPart = 2;
        
        // Initialize
        initialize(x, y);
    }

    @Override
    public void initialize(float x, float y) {
        super.initialize(x, y);
        
        // The bow's Y shift marks its top edge, so subtracting spartaBow.h gives its bottom.
        spartaBow.setInitPosition(bowShift.X + x, bowShift.Y + y - spartaBow.h);
        spartaBow.initPositions();
        
        bodyInit = new Vector2(x + bodyShift.X, 
        		y + bodyShift.Y - body.getRegionHeight());
        leftHandFrontInit = new Vector2(x + leftHandFrontShift.X, 
        		y + leftHandFrontShift.Y - leftHandFront.getRegionHeight());
        leftHandBackInit = new Vector2(x + leftHandBackShift.X, 
        		y + leftHandBackShift.Y - leftHandBack.getRegionHeight());
        rightHandFrontInit = new Vector2(x + rightHandFrontShift.X, 
        		y + rightHandFrontShift.Y - rightHandFront.getRegionHeight());
        rightHandBackInit = new Vector2(x + rightHandBackShift.X,
        		y + rightHandBackShift.Y - rightHandBack.getRegionHeight());
        shoulderInit = new Vector2(x + shoulderShift.X, 
        		y + shoulderShift.Y - shoulder.getRegionHeight());
        // The arrow anchor is the center of its region: half the width is added to the left edge
        // and half the height taken off the top edge.
        arrowInit = new Vector2(x + arrowShift.X + arrowTexture.getRegionWidth() * 0.5f, 
        		y + arrowShift.Y - arrowTexture.getRegionHeight() * 0.5f);
        
        bodyPosition = new Vector2(bodyInit);
        leftHandFrontPosition = new Vector2(leftHandFrontInit);
        leftHandBackPosition = new Vector2(leftHandBackInit);
        rightHandFrontPosition = new Vector2(rightHandFrontInit);
        rightHandBackPosition = new Vector2(rightHandBackInit);
        shoulderPosition = new Vector2(shoulderInit);
        arrowPosition = new Vector2(arrowInit);
        
        arrow.init(arrowPosition.X, arrowPosition.Y);
        
        // Computed from the Init shoulder position, so the pivot does not follow any later change
        // to shoulderPosition.
        rotateCenter = new Vector2(shoulderInit.X + shoulder.getRegionWidth() * 0.5f,
                shoulderInit.Y + shoulder.getRegionHeight() * 0.5f);
        
        // An arrow rotation of 200 gives 200 unflipped and 20 flipped.
        if (flipX)
            rotation = arrow.rotation - 180;
        else 
            rotation = arrow.rotation;
        
        // String offsets depend on the bow points just reset by spartaBow.initPositions(), so this
        // call must come last.
        CalBowStringLenth();
    }

    @Override
    public void resetArrow() {
        super.resetArrow();
        
        // Restores each piece with set on the existing vectors, puts the back hand back to full
        // width and recomputes the string offsets from the restored bow points and whatever arrow
        // tail super.resetArrow left.
        spartaBow.initPositions();
        bodyPosition.set(bodyInit);
        leftHandFrontPosition.set(leftHandFrontInit);
        leftHandBackPosition.set(leftHandBackInit);
        rightHandFrontPosition.set(rightHandFrontInit);
        rightHandBackPosition.set(rightHandBackInit);
        shoulderPosition.set(shoulderInit);
        arrowPosition.set(arrowInit);
        
        if (flipX)
            rotation = arrow.rotation - 180;
        else 
            rotation = arrow.rotation;
        
        rightHandBackWidth = rightHandBack.getRegionWidth();
        
        CalBowStringLenth();
        
    }

    @Override
    public void updateDragShift(float deltaX, float deltaY) {
        super.updateDragShift(deltaX, deltaY);
        
        // Update bodyposition and bow displacements
        if (flipX) {
            // Flipped, a leftward drag (negative dragX) raises shift. For example, dragX -30 and
            // dragY 10 give 40 / DRAG_SHIFTRATE, the same as dragX 30 and dragY 10 on the
            // unflipped side. The arrow gets +shift here and -shift unflipped.
            shift = (-dragX + dragY) / DRAG_SHIFTRATE;
            arrow.updateDragShift(dragX, dragY, rotateCenter, shift);
            rotation = arrow.rotation - 180;
        } else {
            shift = (dragX + dragY) / DRAG_SHIFTRATE;
            arrow.updateDragShift(dragX, dragY, rotateCenter, -shift);    
            rotation = arrow.rotation;
        }    
        arrow.updateHead();
        
        // shift change to scale
        if ((shift*2) < rightHandBack.getRegionWidth() * 0.5f) {
            rightHandBackWidth = rightHandBack.getRegionWidth() - shift * 2;
        } else {
            rightHandBackWidth = rightHandBack.getRegionWidth() * 0.5f;
        }
        
        // The width above used the shift before this negation; from here on, flipped pieces slide
        // in the mirrored X direction.
        if (flipX)
            shift = -shift;
        
        // Bow and left hands move by shift times BOW_DRAG_SHIFTRATE, while the front right hand
        // and the arrow anchor move the other way by the plain shift.
        spartaBow.updatePosition(rotation, rotateCenter, shift * BOW_DRAG_SHIFTRATE);
        leftHandFrontPosition.set(leftHandFrontInit.X + shift * BOW_DRAG_SHIFTRATE, leftHandFrontInit.Y);
        leftHandBackPosition.set(leftHandBackInit.X + shift * BOW_DRAG_SHIFTRATE, leftHandBackInit.Y);
        rightHandFrontPosition.set(rightHandFrontInit.X - shift, rightHandFrontInit.Y);
        arrowPosition.set(arrowInit.X - shift, arrowInit.Y);
                    
        // Runs last because it reads the bow points just moved by spartaBow.updatePosition and the
        // arrow tail after the arrow's own update.
        CalBowStringLenth();
    }

    /**
     * Works out a perpendicular offset of length bowStringMaxWidthLen for each string segment, so
     * the string is drawn as a thin quad made of two triangles. It must run after the bow and
     * arrow tail are moved, since it reads spartaBow.upPoint, downPoint and arrow.tailX/tailY.
     */
    private void CalBowStringLenth() {
        // With the upper tip straight above the tail, upAngle is pi/2, so bowStringUpLX = 3 and
        // bowStringUpLY = 0. draw then spans x from upPoint.X - 3 to upPoint.X at the tip and
        // tailX ± 1.5 at the tail. The vector (-LX, LY) is the segment direction turned by 90
        // degrees.
        upAngle = MathUtils.atan2(spartaBow.upPoint.Y - arrow.tailY, spartaBow.upPoint.X - arrow.tailX);
        bowStringUpLX = bowStringMaxWidthLen * MathUtils.sin(upAngle);
        bowStringUpLY = bowStringMaxWidthLen * MathUtils.cos(upAngle);
        
        downAngle = MathUtils.atan2(spartaBow.downPoint.Y - arrow.tailY, spartaBow.downPoint.X - arrow.tailX);
        bowStringDownLX = bowStringMaxWidthLen * MathUtils.sin(downAngle);
        bowStringDownLY = bowStringMaxWidthLen * MathUtils.cos(downAngle);
        
        // Perpendicular to the line joining the two bow tips, for the unpulled string.
        stringAngle = MathUtils.atan2(spartaBow.upPoint.Y - spartaBow.downPoint.Y, spartaBow.upPoint.X - spartaBow.downPoint.X);
        bowStringLX = bowStringMaxWidthLen * MathUtils.sin(stringAngle);
        bowStringLY = bowStringMaxWidthLen * MathUtils.cos(stringAngle);
    }

    @Override
    public void draw(float delta, SpriteBatch spritebatch, ShapeRenderer shapeRender, boolean drawArrow, boolean bowStringDraw) {
        // The superclass draw is skipped only while dying; otherwise it runs first, so anything it
        // draws lies beneath the pieces below.
        if (!dying)
            super.draw(delta, spritebatch, shapeRender, drawArrow, bowStringDraw);

        // Pieces go back to front, each covering the earlier ones: back left hand, body, arrow,
        // bow, string, back right hand, shoulder, front left hand, front right hand. Each rotated
        // piece gets rotateCenter minus its own position as origin, so all turn about the same
        // pivot; the body uses its own center and no rotation.
        if (!hurting && !dying && !lock) {
            if (freezing) {
                // The tint stays on the batch for every piece until restoreColor before the
                // freezing overlay; the string is drawn in black regardless.
                spritebatch.setColor(Var.FREEZE_CHAR_COLOR);
            }
            
            // Arm back
            spritebatch.draw(leftHandBack,
                    leftHandBackPosition.X, leftHandBackPosition.Y,
                    rotateCenter.X - leftHandBackPosition.X, rotateCenter.Y - leftHandBackPosition.Y,
                    leftHandBack.getRegionWidth(), leftHandBack.getRegionHeight(),
                    1, 1, rotation, flipX);

            // Body
            spritebatch.draw(body,
                    bodyPosition.X, bodyPosition.Y,
                    body.getRegionWidth() / 2, body.getRegionHeight() / 2, 
                    body.getRegionWidth(), body.getRegionHeight(),
                    1, 1, 0, flipX);
            
            // Arrow 
            if (drawArrow)
                arrow.draw(delta, spritebatch);
            
            // Bow
            spritebatch.draw(bow,
                    spartaBow.position.X, spartaBow.position.Y,
                    rotateCenter.X - spartaBow.position.X, rotateCenter.Y - spartaBow.position.Y,
                    bow.getRegionWidth(), bow.getRegionHeight(),
                    1, 1, rotation, flipX);
            
            // Bow string
            spritebatch.end();
            // The batch is ended so its queued sprites are flushed before the string is filled
            // over them, then begun again once shapeRender ends.
            cc.set(0, 0, 0, 1);
            shapeRender.begin(ShapeRenderer.ShapeType.FilledTriangle);
            shapeRender.setColor(cc);
            if (bowStringDraw) {
                // Each string half is a quad of two triangles: the full offset at the bow tip,
                // split into plus and minus half of it around the arrow tail, so the two halves
                // meet at the tail.
                shapeRender.filledTriangle(
                        spartaBow.upPoint.X - bowStringUpLX, spartaBow.upPoint.Y + bowStringUpLY, 
                        spartaBow.upPoint.X, spartaBow.upPoint.Y, 
                        arrow.tailX + bowStringUpLX/2, arrow.tailY - bowStringUpLY/2);
                shapeRender.filledTriangle(
                        arrow.tailX + bowStringUpLX/2, arrow.tailY - bowStringUpLY/2, 
                        arrow.tailX - bowStringUpLX/2, arrow.tailY + bowStringUpLY/2, 
                        spartaBow.upPoint.X - bowStringUpLX, spartaBow.upPoint.Y + bowStringUpLY);
                shapeRender.filledTriangle(
                        spartaBow.downPoint.X - bowStringDownLX, spartaBow.downPoint.Y + bowStringDownLY, 
                        spartaBow.downPoint.X, spartaBow.downPoint.Y, 
                        arrow.tailX + bowStringDownLX/2, arrow.tailY - bowStringDownLY/2);
                shapeRender.filledTriangle(
                        arrow.tailX + bowStringDownLX/2, arrow.tailY - bowStringDownLY/2, 
                        arrow.tailX - bowStringDownLX/2, arrow.tailY + bowStringDownLY/2, 
                        spartaBow.downPoint.X - bowStringDownLX, spartaBow.downPoint.Y + bowStringDownLY);
            } else {
                // Without the pull, one quad of offset bowStringL joins the two bow tips directly.
                shapeRender.filledTriangle(
                        spartaBow.upPoint.X - bowStringLX, spartaBow.upPoint.Y + bowStringLY, 
                        spartaBow.upPoint.X, spartaBow.upPoint.Y, 
                        spartaBow.downPoint.X, spartaBow.downPoint.Y);
                shapeRender.filledTriangle(
                        spartaBow.downPoint.X, spartaBow.downPoint.Y, 
                        spartaBow.downPoint.X - bowStringLX, spartaBow.downPoint.Y + bowStringLY, 
                        spartaBow.upPoint.X - bowStringLX, spartaBow.upPoint.Y + bowStringLY);
            }
            shapeRender.end();
            spritebatch.begin();
            
            // Arm back finger
            if (flipX) {
                // Flipped, the narrowed hand is pushed right by the width it lost, keeping its
                // right edge at rest; unflipped, it keeps its left edge. A 40-wide region drawn 30
                // wide starts 10 to the right.
                float rightbackX = rightHandBackPosition.X + rightHandBack.getRegionWidth() - rightHandBackWidth;
                spritebatch.draw(rightHandBack,
                        rightbackX, rightHandBackPosition.Y,
                        rotateCenter.X - rightbackX, rotateCenter.Y - rightHandBackPosition.Y,
                        rightHandBackWidth, rightHandBack.getRegionHeight(),
                        1, 1, rotation, flipX);
            } else {
                spritebatch.draw(rightHandBack,
                        rightHandBackPosition.X, rightHandBackPosition.Y,
                        rotateCenter.X - rightHandBackPosition.X, rotateCenter.Y - rightHandBackPosition.Y,
                        rightHandBackWidth, rightHandBack.getRegionHeight(),
                        1, 1, rotation);
            }
                        
            // Arm shoulder
            spritebatch.draw(shoulder,
                    shoulderPosition.X, shoulderPosition.Y,
                    rotateCenter.X - shoulderPosition.X, rotateCenter.Y - shoulderPosition.Y,
                    shoulder.getRegionWidth(), shoulder.getRegionHeight(),
                    1, 1, rotation, flipX);
            
            
            // Arm front 
            spritebatch.draw(leftHandFront,
                    leftHandFrontPosition.X, leftHandFrontPosition.Y,
                    rotateCenter.X - leftHandFrontPosition.X, rotateCenter.Y - leftHandFrontPosition.Y,
                    leftHandFront.getRegionWidth(), leftHandFront.getRegionHeight(),
                    1, 1, rotation, flipX);
            
            // Arm front finger
            spritebatch.draw(rightHandFront,
                    rightHandFrontPosition.X, rightHandFrontPosition.Y,
                    rotateCenter.X - rightHandFrontPosition.X, rotateCenter.Y - rightHandFrontPosition.Y,
                    rightHandFront.getRegionWidth(), rightHandFront.getRegionHeight(),
                    1, 1, rotation, flipX);

            // The piece path passes true to the overlays, and the animation path below passes
            // false.
            if (freezing) {
                spritebatch.restoreColor();
                drawFreezingAnimation(delta, spritebatch, true);
            } else if (unfreezing) {
                drawUnFreezingAnimation(delta, spritebatch, true);
            }
            
        } else { // Hurting, dying or locked
            // The batch transform is saved, then a copy is moved to the top of the frame (x +
            // headWidth when flipped) and scaled by -1 in Y (and in X when flipped), so frames
            // drawn at 0,0 extend downward from y + height. The saved matrix is put back at the
            // end of the branch.
            temp_matrix.set(spritebatch.getTransformMatrix());
            mutable_matrix.set(temp_matrix);
            
            if (flipX) {
                mutable_matrix.translate(x + headWidth, y + height, 0);
                mutable_matrix.scale(-1, -1, 1);
            } else {
                mutable_matrix.translate(x, y + height, 0);
                mutable_matrix.scale(1, -1, 1);
            }
            
            spritebatch.setTransformMatrix(mutable_matrix);
            // Only hurting selects the hurt animation; any other case here, dying or locked
            // without hurting, plays the die animation.
            if (hurting) {
                if (freezing) {
                    spritebatch.setColor(Var.FREEZE_CHAR_COLOR);
                    hurtAnimation.startAnimation(delta, 0, 0, spritebatch, 0, 0, animationTexture);
                    spritebatch.restoreColor();
                    drawFreezingAnimation(delta, spritebatch, false);
                } else {
                    hurtAnimation.startAnimation(delta, 0, 0, spritebatch, 0, 0, animationTexture);
                }
                
            } else { // Dying
                dieAnimation.startAnimation(delta, 0, 0, spritebatch, 0, 0, animationTexture);
                // downSoundPlayed makes the sound play a single time, on the first frame reported
                // as dieDownFrame (5).
                if (!downSoundPlayed && dieAnimation.getCurFrameId() == dieDownFrame) {
                    downSoundPlayed = true;
                    Assets.PlaySound(Var.SOUND_HUMAN_BODYDOWN);
                }
            }
            
            if (boolding) {
            	drawBooldingAnimation(delta, spritebatch);
            }
            
            if (unfreezing) {
                drawUnFreezingAnimation(delta, spritebatch, false);
            }
            spritebatch.setTransformMatrix(temp_matrix);
        }
    }

    @Override
    public void randomAdjust(float zoom) {
        // If ran.nextFloat() returns values in [0, 1), the offset falls in [-0.38, 0.62) times 75
        // / zoom, which at zoom 1 is -28.5 up to 46.5, with positive offsets about 62% of the
        // time. Each call adds to addLimit, so offsets pile up across calls.
        randomOffset = (ran.nextFloat() - 0.38f) * (75 / zoom);
        addLimit += randomOffset;
    }
}
