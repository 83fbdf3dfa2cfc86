/*
 * A bow shooter drawn from separate parts (body, hand, two feet and arrow) that are placed and
 * rotated on their own each frame, not drawn as one sprite. The constructor picks offsets and hit
 * bands for the facing, and initialize turns the offsets into world positions at the origin. While
 * aiming, updateDragShift tilts the body from the arrow's rotation and the hand from the arrow's
 * launch speed, turning hand and arrow first about the hand pivot and then about the body pivot.
 * After release, updateThrow eases the rotations back. draw renders the parts, or frame animations
 * while hurt or dying.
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
 * Fields ending in Init hold rest positions built by initialize; the matching Position fields are
 * current positions, changed in place with set() so the Init vectors stay unchanged.
 */
public class SoldierShooter extends Shooter {
    Vector2 bodyInit;
    Vector2 handInit;
    Vector2 leftFootInit;
    Vector2 rightFootInit;
    Vector2 arrowInit;
    Vector2 bodyRotateCenter;
    Vector2 footRotateCenter;
    Vector2 handRotateCenter;
    float bodyRotation;
    Vector2 bodyPosition;
    float footRotation;
    float handRotation;
    Vector2 handPosition;
    Vector2 leftFootPosition;
    Vector2 rightFootPosition;
    Vector2 arrowPosition;
    boolean bodyResetOver;
    boolean footResetOver;
    boolean handResetOver;
    TextureRegion soldierTexture;
    /**
     * Base angular speed for the return after a throw; each part scales it, e.g. the body at 1.5 x
     * 200 x 0.016 s = 4.8 degrees per frame.
     */
    float resetSpeed = 200.0f;
    /**
     * Degrees per second for the idle arm swing, e.g. 450 x 0.016 s = 7.2 degrees per frame.
     */
    float waveSpeed = 450.0f;
    TextureRegion arrowTexture;
    TextureRegion handTexture;
    TextureRegion bodyTexture;
    TextureRegion leftFootTexture;
    TextureRegion rightFootTexture;
    /**
     * Offsets from the origin (x, y); each Y is height minus a distance measured from the top,
     * e.g. arrow 197 - 67.30 = 129.70.
     */
    Vector2 arrowShift;
    Vector2 handShift;
    Vector2 bodyShift;
    Vector2 leftFootShift;
    Vector2 rightFootShift;
    Vector2 bodyRotateCenterShift;
    Vector2 footRotateCenterShift;
    Vector2 handRotateCenterShift;

    public SoldierShooter(float x, float y, boolean flipX, ASEventListener listener) {
        super(flipX, listener);
        type = Assets.ShooterType.SoldierShooter;

        hurtAnimation = new MFAnimation(4, R.drawable.soldier_hurt, GameGlobal.gameActivity, this);
        hurtAnimation.setName(Var.NAME_SHOOTER_HURT);
        dieAnimation = new MFAnimation(4, R.drawable.soldier_die, GameGlobal.gameActivity, this);
        dieAnimation.setName(Var.NAME_SHOOTER_DIE);

        shadow = Assets.Shadow_Monster;
        shadowShift = 9;
        dieDownFrame = 4;

        arrowTexture = objectsTexture.findRegion("diewuqi");
        handTexture = objectsTexture.findRegion("dierighthand");
        bodyTexture = objectsTexture.findRegion("bodywhole");
        leftFootTexture = objectsTexture.findRegion("dieleftfoot");
        rightFootTexture = objectsTexture.findRegion("dierightfoot");

        // The atlas texture behind the arrow region, handed to the hurt and die animations in
        // draw.
        animationTexture = arrowTexture.getTexture();

        height = 197;
        width = 95;
        // headWidth is used as the horizontal extent in drawShadow and in the mirrored transform
        // in draw.
        headWidth = width;

        // Each facing has its own X offsets and launch point; the Y offsets are the same for both.
        if(flipX) {
            launchArrowStartX = 79;
            launchArrowStartY = 120;
            arrowShift = new Vector2(-80.90f, height - 67.30f);
            handShift = new Vector2(6.50f, height - 79.15f);
            bodyShift = new Vector2(0, height - 0f);
            leftFootShift = new Vector2(47.85f, height - 162.90f);
            rightFootShift = new Vector2(11.35f, height - 163.70f);
            bodyRotateCenterShift = new Vector2(59.55f, height - 168.75f);
            footRotateCenterShift = new Vector2(43.55f, height - 150.75f);
            handRotateCenterShift = new Vector2(29.55f, height - 122.75f);
        }else {
            launchArrowStartX = 27;
            launchArrowStartY = 140;
            arrowShift = new Vector2(30, height - 67.30f);
            handShift = new Vector2(56.80f, height - 79.15f);
            bodyShift = new Vector2(0, height - 0f);
            leftFootShift = new Vector2(19.75f, height - 162.90f);
            rightFootShift = new Vector2(48.30f, height - 163.70f);
            bodyRotateCenterShift = new Vector2(31.45f, height - 168.75f);
            footRotateCenterShift = new Vector2(48.45f, height - 150.75f);
            handRotateCenterShift = new Vector2(62.45f, height - 122.75f);
        }

        // The arrow must exist before initialize, which calls arrow.init.
        arrow = new Arrow(arrowTexture, flipX);
        arrow.tailNeeded = false;

        // Hit bands stacked down from the top: 40 + 60 + 17 + 54 + 26 = 197, so they tile the full
        // height with no gap; band 4 starts at y and band 0 ends at y + 197.
        partNum = 5;
        partRect = new Rect[partNum];
        partRect[0] = new Rect(x, y + height - 40, width, 40);          //头发
        partRect[1] = new Rect(x, y + height - 100, width, 60);          //头
        partRect[2] = new Rect(x, y + height - 117, width, 17);          //下巴
        partRect[3] = new Rect(x, y + height - 171, width, 54);         //身体
        partRect[4] = new Rect(x, y + height - 197, width, 26);         //脚

        // Indexed in step with partRect, so band i deals partHpHurt[i].
        partHpHurt = new int[partNum];
        partHpHurt[0] = 12;
        partHpHurt[1] = 10;
        partHpHurt[2] = 15;
        partHpHurt[3] = 10;
        partHpHurt[4] = 12;

        // Runs last because it reads the shifts, textures and arrow set above.
        initialize(x, y);
    }

    @Override
    public void initialize(float x, float y) {
        super.initialize(x, y);
        // Body and feet Init are bottom-left corners (region height subtracted from the top-based
        // shift), while hand and arrow Init are centres (plus half width, minus half height),
        // which matches how draw places the hand around its centre.
        bodyInit = new Vector2(bodyShift.X + x, bodyShift.Y + y - bodyTexture.getRegionHeight());
        handInit = new Vector2(handShift.X + x + handTexture.getRegionWidth() * 0.5f, handShift.Y + y - handTexture.getRegionHeight() * 0.5f);
        leftFootInit = new Vector2(leftFootShift.X + x, leftFootShift.Y + y - leftFootTexture.getRegionHeight());
        rightFootInit = new Vector2(rightFootShift.X + x, rightFootShift.Y + y - rightFootTexture.getRegionHeight());
        arrowInit = new Vector2(arrowShift.X + x + arrowTexture.getRegionWidth() * 0.5f, arrowShift.Y + y - arrowTexture.getRegionHeight() * 0.5f);

        // Pivots are plain offsets, not adjusted by any texture size.
        bodyRotateCenter = new Vector2(bodyRotateCenterShift.X + x, bodyRotateCenterShift.Y + y);
        bodyRotation = 0;
        footRotateCenter = new Vector2(footRotateCenterShift.X + x, footRotateCenterShift.Y + y);
        footRotation = 0;
        handRotateCenter = new Vector2(handRotateCenterShift.X + x, handRotateCenterShift.Y + y);
        handRotation = 0;

        // Copies, so later set() calls on positions leave the Init vectors intact.
        bodyPosition = new Vector2(bodyInit);
        handPosition = new Vector2(handInit);
        leftFootPosition = new Vector2(leftFootInit);
        rightFootPosition = new Vector2(rightFootInit);
        arrowPosition = new Vector2(arrowInit);

        arrow.init(arrowPosition.X, arrowPosition.Y);

        // Cleared so updateThrow animates every part back again.
        bodyResetOver = false;
        handResetOver = false;
        footResetOver = false;
    }

    @Override
    public void resetArrow(){
        super.resetArrow();

        bodyRotation = 0;
        footRotation = 0;
        handRotation = 0;

        bodyPosition.set(bodyInit);
        handPosition.set(handInit);
        leftFootPosition.set(leftFootInit);
        rightFootPosition.set(rightFootInit);
        arrowPosition.set(arrowInit);

        bodyResetOver = false;
        handResetOver = false;
        footResetOver = false;
    }

    @Override
    public void waveArm(float delta){
        if(!freezing) {
            // Direction flips only after a limit is passed, so the angle can overshoot by one
            // step, e.g. 44 + 7.2 = 51.2, then it turns back on the next frame.
            if (handRotation > 45.0f) {
                armRotateDirection = -1;
            } else if (handRotation < -30.0f) {
                armRotateDirection = 1;
            }
            handRotation = handRotation + armRotateDirection * delta * waveSpeed;
            // Only the hand pivot is applied here; body rotation is not composed in while waving.
            handPosition.set(Point_Rotation(handInit, handRotateCenter, handRotation));
        }
    }

    @Override
    public void updateDragShift(float dragSX, float dragSY){
        super.updateDragShift(dragSX, dragSY);

        // dragX and dragY are set by the super call above.
        arrow.updateDragShift(dragX, dragY);
        arrow.updateHead();

        if(flipX) {
            // When facing is flipped, the arrow's rotation is taken relative to 180 degrees, so
            // the body tilt is measured from the mirrored direction.
            bodyRotation = arrow.rotation - 180.0f;
        }else{
            bodyRotation = arrow.rotation;
        }
        // atan2(y, x) in radians times 57.295776 gives degrees; e.g. a speed difference of 120
        // gives atan2(120, 120) = 45 degrees.
        handRotation = MathUtils.atan2(arrow.vx_start - arrow.vx_init, 120.0f) * 57.295776f;

        // Order matters: rotate about the hand pivot first, then the result about the body pivot,
        // so hand and arrow follow the body tilt.
        handPosition.set(Point_Rotation(handInit, handRotateCenter, handRotation));
        handPosition.set(Point_Rotation(handPosition, bodyRotateCenter, bodyRotation));
        arrowPosition.set(Point_Rotation(arrowInit, handRotateCenter, handRotation));
        arrowPosition.set(Point_Rotation(arrowPosition, bodyRotateCenter, bodyRotation));

        arrow.setStartPosition(arrowPosition);

        // Feet turn 2.5x the body; updateThrow returns them at 3.75 = 2.5 x 1.5 times resetSpeed,
        // against 1.5 for the body, so both reach zero on the same frame.
        footRotation = bodyRotation * 2.5f;
    }

    @Override
    public void updateThrow(float delta, float gameTime){
        super.updateThrow(delta, gameTime);

        if(flipX) {
            // Body and feet rise toward 0 and clamp there; a value already above 0 snaps to 0 on
            // the first frame.
            if (!bodyResetOver) {
                bodyRotation = bodyRotation + 1.5f * delta * resetSpeed;
                if (bodyRotation > 0.0f) {
                    bodyRotation = 0.0f;
                    bodyResetOver = true;
                }
            }

            if (!footResetOver) {
                footRotation = footRotation + delta * 3.75f * resetSpeed;
                if (footRotation > 0.0f) {
                    footRotation = 0.0f;
                    footResetOver = true;
                }
            }

            if (!handResetOver) {
                handRotation = handRotation + 4.5f * delta * resetSpeed;
                // Unlike body and feet, the hand stops at +60 (or -60 unflipped) and stays there
                // until resetArrow or initialize.
                if (handRotation > 60.0f) {
                    handRotation = 60.0f;
                    handResetOver = true;
                }
            }
        }else{
            if (!bodyResetOver) {
                bodyRotation = bodyRotation - 1.5f * delta * resetSpeed;
                if (bodyRotation < 0.0f) {
                    bodyRotation = 0.0f;
                    bodyResetOver = true;
                }
            }

            if (!footResetOver) {
                footRotation = footRotation - delta * 3.75f * resetSpeed;
                if (footRotation < 0.0f) {
                    footRotation = 0.0f;
                    footResetOver = true;
                }
            }

            if (!handResetOver) {
                handRotation = handRotation - 4.5f * delta * resetSpeed;
                if (handRotation < -60.0f) {
                    handRotation = -60.0f;
                    handResetOver = true;
                }
            }
        }

        // Recomputed only while the hand or body is still moving; the feet need no position update
        // because draw turns them about a pivot.
        if( !handResetOver || !bodyResetOver ) {
            handPosition.set(Point_Rotation(handInit, handRotateCenter, handRotation));
            handPosition.set(Point_Rotation(handPosition, bodyRotateCenter, bodyRotation));
        }
    }

    @Override
    public void draw(float delta, SpriteBatch spritebatch, ShapeRenderer shapeRender, boolean mainGameDraw, boolean bowStringDraw){
        // The base drawing is skipped while dying.
        if(!dying) {
            super.draw(delta, spritebatch, shapeRender, mainGameDraw, bowStringDraw);
        }

        // Parts are drawn only when not hurting, dying or locked; otherwise the frame animations
        // below take over.
        if( !hurting && !dying && !lock) {

            // The tint covers the arrow and all parts, and is restored before the freezing overlay
            // is drawn.
            if (freezing) {
                spritebatch.setColor(Var.FREEZE_CHAR_COLOR);
            }

            if( mainGameDraw && showArrow )
                arrow.draw(delta, spritebatch);

            // Drawn around handPosition as its centre, with the origin at the region centre and
            // turned by hand plus body rotation. Draw order is arrow, hand, right foot, left foot,
            // body, so the body covers the others.
            spritebatch.draw(handTexture, handPosition.X - handTexture.getRegionWidth()/2, handPosition.Y - handTexture.getRegionHeight()/2, handTexture.getRegionWidth()/2, handTexture.getRegionHeight()/2, handTexture.getRegionWidth(), handTexture.getRegionHeight(), 1, 1, handRotation + bodyRotation, flipX);
            // The origin argument is relative to the region's corner, hence pivot minus position.
            spritebatch.draw(rightFootTexture, rightFootPosition.X, rightFootPosition.Y, footRotateCenter.X - rightFootPosition.X, footRotateCenter.Y - rightFootPosition.Y, rightFootTexture.getRegionWidth(), rightFootTexture.getRegionHeight(), 1, 1, footRotation, flipX);
            // Rotation is 0, so this origin has no effect.
            spritebatch.draw(leftFootTexture, leftFootPosition.X, leftFootPosition.Y, bodyRotateCenter.X - leftFootPosition.X, bodyRotateCenter.Y - leftFootPosition.Y, leftFootTexture.getRegionWidth(), leftFootTexture.getRegionHeight(), 1, 1, 0, flipX);
            spritebatch.draw(bodyTexture, bodyPosition.X, bodyPosition.Y, bodyRotateCenter.X - bodyPosition.X, bodyRotateCenter.Y - bodyPosition.Y, bodyTexture.getRegionWidth(), bodyTexture.getRegionHeight(), 1, 1, bodyRotation, flipX);

            if ( freezing ){
                spritebatch.restoreColor();
                drawFreezingAnimation(delta, spritebatch, true);
            }else if( unfreezing ){
                drawUnFreezingAnimation(delta, spritebatch, true);
            }
        }else{
            // The current matrix is saved here and put back at the end of this branch.
            temp_matrix.set(spritebatch.getTransformMatrix());
            mutable_matrix.set(temp_matrix);

            // Translate to the top edge and flip Y so frames drawn at (0, 0) extend downward;
            // flipped facing also mirrors X about x + headWidth, so the frame still spans x to x +
            // headWidth.
            if( flipX ){
                mutable_matrix.translate( x + headWidth, y + height, 0);
                mutable_matrix.scale(-1, -1, 1);
            }else{
                mutable_matrix.translate(x, y + height, 0);
                mutable_matrix.scale(1, -1, 1);
            }
            spritebatch.setTransformMatrix(mutable_matrix);

            if( hurting ){
                if ( freezing ){
                    spritebatch.setColor(Var.FREEZE_CHAR_COLOR);
                    hurtAnimation.startAnimation(delta, 0, 0, spritebatch, 0, 0, animationTexture);
                    spritebatch.restoreColor();
                    drawFreezingAnimation(delta, spritebatch, false);
                }else{
                    hurtAnimation.startAnimation(delta, 0, 0, spritebatch, 0, 0, animationTexture);
                }
            }else{
                dieAnimation.startAnimation(delta, 0, 0, spritebatch, 0, 0, animationTexture);
                if(!downSoundPlayed && dieAnimation.getCurFrameId() == dieDownFrame){       //当播放int帧时播放落地音效
                    downSoundPlayed = true;
                    Assets.PlaySound(Var.SOUND_HUMAN_BODYDOWN);
                }
            }

            if( boolding ) {
                drawBooldingAnimation(delta, spritebatch);
            }

            if( unfreezing ){
                drawUnFreezingAnimation(delta, spritebatch, false);
            }

            spritebatch.setTransformMatrix(temp_matrix);
        }
    }

    @Override
    public void drawShadow(float delta, SpriteBatch spritebatch){
        // The shadow shifts sideways with bodyRotation, in opposite directions for each facing;
        // the 0.35 factor puts part of it below y.
        if(flipX)
            spritebatch.draw(shadow, x - (shadow.getRegionWidth() - headWidth + shadowShift + bodyRotation), y - shadow.getRegionHeight() * 0.35f);
        else
            spritebatch.draw(shadow, x + shadowShift - bodyRotation, y - shadow.getRegionHeight()*0.35f);
    }

    /**
     * Turns init counterclockwise by the given degrees about center and returns a new vector, e.g.
     * offset (10, 0) at 90 degrees becomes (0, 10) from the centre.
     */
    private Vector2 Point_Rotation(Vector2 init, Vector2 center, float rotation) {
        float x1 = init.X - center.X;
        float y1 = init.Y - center.Y;
        float x = center.X + x1*MathUtils.cosDeg(rotation) - y1*MathUtils.sinDeg(rotation);
        float y = center.Y + x1*MathUtils.sinDeg(rotation) + y1*MathUtils.cosDeg(rotation);
        return new Vector2(x, y);
    }
}
