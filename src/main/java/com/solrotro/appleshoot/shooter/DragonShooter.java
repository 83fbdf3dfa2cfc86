/*
 * Draws and animates a dragon-shaped shooter built from separate body, head and jaw sprites, plus
 * a fire projectile that cycles through three frames. Each part's on-screen position comes from
 * rotating its rest anchor point about two pivots: the head pivot first, then the body pivot.
 * While dragging, updateDragShift sets the body angle from the arrow's direction and the head
 * angle from the horizontal drag. After release, updateThrow eases both angles back to zero, and
 * waveArm flaps the head and jaw. The draw method switches between this part-by-part rendering and
 * mirrored hurt and die sheet animations. The constructor runs initialize last, because initialize
 * needs the textures, shift vectors and arrow built before it.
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

public class DragonShooter extends Shooter {

    /**
     * Rest poses computed in initialize. bodyInit is the body sprite's bottom-left corner, while
     * the head, jaw and arrow inits are sprite centres, which is why draw subtracts half sizes for
     * head and jaw only.
     */
    Vector2 bodyInit, headInit, jawInit, arrowInit;
    Vector2 bodyPosition, headPosition, jawPosition, arrowPosition; // the position where will
                                                                    // be finally rendered (include translate, rotate)
    float bodyRotation, headRotation; // rotation angles in degrees
    Vector2 bodyRotateCenter, headRotateCenter;

    /**
     * Angular speeds in degrees per second. updateThrow returns the body at 1.5 × 200 = 300°/s and
     * the head at 4.5 × 200 = 900°/s; waveArm swings the head at 300°/s.
     */
    float resetSpeed = 200f, waveSpeed = 300f;

    TextureRegion dragonTexture;
    TextureRegion[] arrowTexture;
    TextureRegion bodyTexture;
    TextureRegion headTexture;
    TextureRegion jawTexture;

    /**
     * Offsets from the shooter's (x, y), chosen in the constructor by flipX; each Y is written as
     * height minus a distance measured down from the top edge.
     */
    Vector2 arrowShift;
    Vector2 headShift;
    Vector2 jawShift;
    Vector2 bodyShift;
    Vector2 headRotateCenterShift;
    Vector2 bodyRotateCenterShift;

    /**
     * fireIndex selects one of the three arrowTexture frames, fireTime counts seconds toward the
     * next frame change, and fireScale in 0..1 is the size factor passed to arrow.draw.
     */
    int fireIndex;
    public float fireScale;
    double fireTime;

    /**
     * Set once a rotation has reached exactly zero after a throw, which stops further easing of
     * that part; cleared again by resetArrow.
     */
    boolean bodyResetOver, headResetOver;

    public static final float playSoundScale = 0.2f;

    public DragonShooter(float x, float y, boolean flipX, ASEventListener eventListener) {
        super(flipX, eventListener);

        type = Assets.ShooterType.DragonShooter;
        hurtAnimation = new MFAnimation(4, R.drawable.dragon_hurt, GameGlobal.gameActivity, this);
        hurtAnimation.setName(Var.NAME_SHOOTER_HURT);
        dieAnimation = new MFAnimation(4, R.drawable.dragon_die, GameGlobal.gameActivity, this);
        dieAnimation.setName(Var.NAME_SHOOTER_DIE);
        shadow = Assets.Shadow_Dragon;
        shadowShift = 6;

        dieDownFrame = 4;

        // Three frames of the fire projectile, cycled by draw while the arrow is shown.
        arrowTexture = new TextureRegion[3];
        arrowTexture[0] = objectsTexture.findRegion("fire1");
        arrowTexture[1] = objectsTexture.findRegion("fire2");
        arrowTexture[2] = objectsTexture.findRegion("fire3");

        bodyTexture = objectsTexture.findRegion("bodywhole");
        headTexture = objectsTexture.findRegion("dieheadshang2");
        jawTexture = objectsTexture.findRegion("dieheadxia");

        // The hurt and die animations are later drawn from the same texture the body region
        // belongs to.
        animationTexture = bodyTexture.getTexture();

        height = 158;
        width = 154;

        headWidth = headTexture.getRegionWidth();

        // Mirrored layouts differ mainly in X. For example, the body pivot sits 91.7 px from x
        // when flipped and 16.25 px when not, with identical Y offsets.
        if (flipX) {
            launchArrowStartX = 104;
            launchArrowStartY = 131;

            arrowShift = new Vector2(-70, height - 20);
            headShift = new Vector2(0, height - 0);
            jawShift = new Vector2(7.1f, height - 24.1f);
            bodyShift = new Vector2(6.85f, height - 53.05f);
            headRotateCenterShift = new Vector2(88.7f, height - 39.35f);
            bodyRotateCenterShift = new Vector2(91.7f, height - 150.35f);

        } else {
            launchArrowStartX = 27;
            launchArrowStartY = 146.8f;

            arrowShift = new Vector2(0, height - 20);
            headShift = new Vector2(0, height - 0);
            jawShift = new Vector2(-1.1f, height - 24.1f);
            bodyShift = new Vector2(-45.45f, height - 53.05f);
            headRotateCenterShift = new Vector2(13.25f, height - 39.35f);
            bodyRotateCenterShift = new Vector2(16.25f, height - 150.35f);
        }
        arrow = new Arrow(arrowTexture[0], flipX);
        arrow.tailNeeded = false;

        // Five full-height hit bands stacked from the top, 39 + 34 + 14 + 53 + 18 = 158 = height,
        // each 0.72 × 154 ≈ 110.9 px wide; partHpHurt holds one value per band in the same order.
        partNum = 5;
        partRect = new Rect[partNum];
        partRect[0] = new Rect(x, height + y - 39, width * 0.72f, 39);
        partRect[1] = new Rect(x, height + y - 73, width * 0.72f, 34);
        partRect[2] = new Rect(x, height + y - 87, width * 0.72f, 14);
        partRect[3] = new Rect(x, height + y - 140, width * 0.72f, 53);
        partRect[4] = new Rect(x, height + y - 158, width * 0.72f, 18);
        partHpHurt = new int[partNum];
        partHpHurt[0] = 10;
        partHpHurt[1] = 12;
        partHpHurt[2] = 15;
        partHpHurt[3] = 10;
        partHpHurt[4] = 15;

        fireIndex = 0;
        fireScale = 0.0f;
        fireTime = 0;

        initialize(x, y);
    }

    @Override
    public void initialize(float x, float y) {
        super.initialize(x, y);

        // Converts the shifts to world coordinates, e.g. flipped at x = 0, y = 0 the body pivot is
        // (91.7, 158 − 150.35 = 7.65).
        bodyInit = new Vector2(bodyShift.X + x, bodyShift.Y + y - bodyTexture.getRegionHeight());
        headInit = new Vector2(headShift.X + x + headTexture.getRegionWidth() * 0.5f, headShift.Y + y
                - headTexture.getRegionHeight() * 0.5f);
        jawInit = new Vector2(jawShift.X + x + jawTexture.getRegionWidth() * 0.5f, jawShift.Y + y
                - jawTexture.getRegionHeight() * 0.5f);
        arrowInit = new Vector2(arrowShift.X + x + arrowTexture[0].getRegionWidth() * 0.5f, arrowShift.Y + y
                - arrowTexture[0].getRegionHeight() * 0.5f);

        bodyRotateCenter = new Vector2(bodyRotateCenterShift.X + x, bodyRotateCenterShift.Y + y);
        bodyRotation = 0;
        headRotateCenter = new Vector2(headRotateCenterShift.X + x, headRotateCenterShift.Y + y);
        headRotation = 0;

        // Positions start at the rest pose; later updates overwrite them with set while the inits
        // stay fixed as the reference for every rotation.
        bodyPosition = new Vector2(bodyInit);
        headPosition = new Vector2(headInit);
        jawPosition = new Vector2(jawInit);
        arrowPosition = new Vector2(arrowInit);

        arrow.init(arrowPosition.X, arrowPosition.Y);

        bodyResetOver = false;
        headResetOver = false;

        resetArrow();
    }

    @Override
    public void resetArrow() {
        super.resetArrow();
        fireIndex = 0;
        fireScale = 0.0f;
        fireTime = 0;

        bodyRotation = 0;
        headRotation = 0;
        bodyPosition.set(bodyInit);
        headPosition.set(headInit);
        jawPosition.set(jawInit);
        arrowPosition.set(arrowInit);

        bodyResetOver = false;
        headResetOver = false;
    }

    @Override
    public void waveArm(float deltaTime) {
        if (!freezing) {
            if (headRotation < -30) {
                armRotateDirection = 1;
            } else if (headRotation >= 0) {
                armRotateDirection = -1;
                headRotation = 0;
            }
            headRotation += armRotateDirection * deltaTime * waveSpeed;
            // move head
            headPosition.set(Point_Rotation(headInit, headRotateCenter, headRotation));
            jawPosition.set(Point_Rotation(jawInit, headRotateCenter, -headRotation));
        }
    }

    @Override
    public void updateDragShift(float deltaX, float deltaY) {
        super.updateDragShift(deltaX, deltaY);

        // use the dragX, dragY in base class
        arrow.updateDragShift(dragX, dragY);
        arrow.updateHead();

        // use the rotation from arrow , shoot direction
        if (flipX)
            bodyRotation = arrow.rotation - 180;
        else
            bodyRotation = arrow.rotation;
        // radians to degrees
        headRotation = MathUtils.atan2(arrow.vx_start - arrow.vx_init, 500f) * 57.295776f;

        // Fire size grows with head tilt and saturates at 15°: a 7.5° tilt gives 0.5, and 30°
        // gives 1.
        fireScale = Math.abs(headRotation) / 15;
        if (fireScale < 0)
            fireScale = 0;
        else if (fireScale > 1)
            fireScale = 1;

        // Head and jaw are rotated about the head pivot first, then carried around the body pivot.
        // The arrow's start follows the body rotation only, and is handed to the arrow so the shot
        // leaves from the mouth.
        headPosition.set(Point_Rotation(headInit, headRotateCenter, headRotation));
        headPosition.set(Point_Rotation(headPosition, bodyRotateCenter, bodyRotation));
        jawPosition.set(Point_Rotation(jawInit, headRotateCenter, -headRotation));
        jawPosition.set(Point_Rotation(jawPosition, bodyRotateCenter, bodyRotation));
        arrowPosition.set(Point_Rotation(arrowInit, bodyRotateCenter, bodyRotation));
        arrow.setStartPosition(arrowPosition);
    }

    @Override
    public void updateThrow(float deltaTime, float accTime) {
        super.updateThrow(deltaTime, accTime);
        if (fireScale < 1) {
            fireScale += 4f * deltaTime;
        }
        if (fireScale > 1) {
            fireScale = 1;
        }

        if (flipX) {
            if (!bodyResetOver) {
                bodyRotation += 1.5f * resetSpeed * deltaTime;
                if (bodyRotation > 0)
                    bodyRotation = 0;
            }
            if (!headResetOver) {
                headRotation += 4.5f * resetSpeed * deltaTime;
                if (headRotation > 0)
                    headRotation = 0;
            }
        } else {
            if (!bodyResetOver) {
                bodyRotation -= 1.5f * resetSpeed * deltaTime;
                if (bodyRotation < 0)
                    bodyRotation = 0;
            }
            if (!headResetOver) {
                headRotation -= 4.5f * resetSpeed * deltaTime;
                if (headRotation < 0)
                    headRotation = 0;
            }
        }

        // Part positions are recomputed only while at least one angle is still moving.
        if (!headResetOver || !bodyResetOver) {
            headPosition.set(Point_Rotation(headInit, headRotateCenter, headRotation));
            headPosition.set(Point_Rotation(headPosition, bodyRotateCenter, bodyRotation));
            jawPosition.set(Point_Rotation(jawInit, headRotateCenter, -headRotation));
            jawPosition.set(Point_Rotation(jawPosition, bodyRotateCenter, bodyRotation));
        }

        // check reset over
        if (!bodyResetOver && (bodyRotation == 0))
            bodyResetOver = true;
        if (!headResetOver && (headRotation == 0))
            headResetOver = true;
    }

    @Override
    public void draw(float deltaTime, SpriteBatch spriteBatch, ShapeRenderer shapeRenderer, boolean drawArrow,
            boolean bowStringDraw) {
        if (!dying)
            super.draw(deltaTime, spriteBatch, shapeRenderer, drawArrow, bowStringDraw);

        // The body is drawn with its origin at bodyRotateCenter relative to its corner, so it
        // turns about the same pivot used in the position math.
        if (!hurting && !dying && !lock) {
            if (freezing) {
                spriteBatch.setColor(Var.FREEZE_CHAR_COLOR);
            }
            // draw body
            spriteBatch.draw(bodyTexture, bodyPosition.X, bodyPosition.Y, bodyRotateCenter.X - bodyPosition.X,
                    bodyRotateCenter.Y - bodyPosition.Y, bodyTexture.getRegionWidth(), bodyTexture.getRegionHeight(),
                    1, 1, bodyRotation, flipX);

            // The fire frame advances only while the arrow is shown, one frame every 0.08 s, so
            // the 0 → 1 → 2 cycle takes about 0.24 s. Leftover time is dropped on each switch.
            if (drawArrow) {
                fireTime += deltaTime;
                if (fireTime > 0.08f) {
                    fireIndex++;
                    if (fireIndex == 3)
                        fireIndex = 0;
                    fireTime = 0;
                }

                // Drawing order sets layering: body, then fire, then jaw, then head on top. The
                // jaw is drawn at bodyRotation − headRotation and the head at headRotation +
                // bodyRotation, so the two swing apart.
                arrow.draw(deltaTime, spriteBatch, arrowTexture[fireIndex], fireScale);
            }

            // draw jaw
            spriteBatch.draw(jawTexture, jawPosition.X - jawTexture.getRegionWidth() / 2, jawPosition.Y
                    - jawTexture.getRegionHeight() / 2, jawTexture.getRegionWidth() / 2, jawTexture.getRegionHeight() / 2,
                    jawTexture.getRegionWidth(), jawTexture.getRegionHeight(), 1, 1, bodyRotation - headRotation,
                    flipX);
            // draw head
            spriteBatch.draw(headTexture, headPosition.X - headTexture.getRegionWidth() / 2, headPosition.Y
                    - headTexture.getRegionHeight() / 2, headTexture.getRegionWidth() / 2,
                    headTexture.getRegionHeight() / 2, headTexture.getRegionWidth(), headTexture.getRegionHeight(), 1, 1,
                    headRotation + bodyRotation, flipX);

            // The tint is restored before the ice overlay is drawn. reverse is true because the
            // parts were drawn in world space, so the overlay builds its own mirrored matrix.
            if (freezing) {
                spriteBatch.restoreColor();
                drawFreezingAnimation(deltaTime, spriteBatch, true);
            } else if (unfreezing) {
                drawUnFreezingAnimation(deltaTime, spriteBatch, true);
            }
        } else {
            // Saves the batch transform, then maps the animation into a frame anchored at the
            // shooter's top edge with Y flipped. Flipped shooters also mirror X about x + width;
            // others are anchored at x − width + headWidth. The saved matrix is restored at the
            // end of this block.
            temp_matrix.set(spriteBatch.getTransformMatrix());
            mutable_matrix.set(temp_matrix);
            if (flipX) {
                mutable_matrix.translate(x + width, y + height, 0);
                mutable_matrix.scale(-1, -1, 1);
            } else {
                mutable_matrix.translate(x - width + headWidth, y + height, 0);
                mutable_matrix.scale(1, -1, 1);
            }
            spriteBatch.setTransformMatrix(mutable_matrix);

            if (hurting) {
                if (freezing) {
                    spriteBatch.setColor(Var.FREEZE_CHAR_COLOR);
                    hurtAnimation.startAnimation(deltaTime, 0, 0, spriteBatch, 0, 0, animationTexture);
                    spriteBatch.restoreColor();
                    drawFreezingAnimation(deltaTime, spriteBatch, false);
                } else
                    hurtAnimation.startAnimation(deltaTime, 0, 0, spriteBatch, 0, 0, animationTexture);
            } else {
                dieAnimation.startAnimation(deltaTime, 0, 0, spriteBatch, 0, 0, animationTexture);
                // The body-down sound plays once per death, when the die animation shows frame
                // dieDownFrame (4); downSoundPlayed blocks repeats.
                if (!downSoundPlayed && dieAnimation.getCurFrameId() == dieDownFrame) {
                    downSoundPlayed = true;
                    Assets.PlaySound(Var.SOUND_DRAGON_BODYDOWN);
                }
            }

            if (boolding)
                drawBooldingAnimation(deltaTime, spriteBatch);

            if (unfreezing)
                drawUnFreezingAnimation(deltaTime, spriteBatch, false);

            spriteBatch.setTransformMatrix(temp_matrix);
        }
    }

    @Override
    public void drawFreezingAnimation(float deltaTime, SpriteBatch spriteBatch, boolean reverse) {

        if (reverse) {
            temp_matrix.set(spriteBatch.getTransformMatrix());
            mutable_matrix.set(temp_matrix);
            if (flipX) {
                mutable_matrix.translate(x + width, y + height, 0);
                mutable_matrix.scale(-1, -1, 1);
            } else {
                mutable_matrix.translate(x - width + headWidth, y + height, 0);
                mutable_matrix.scale(1, -1, 1);
            }
            spriteBatch.setTransformMatrix(mutable_matrix);
        }

        spriteBatch.setColor(Var.FREEZE_ICE_COLOR);
        freezeAnimation.startAnimation(deltaTime, width / 2, 3 + height, spriteBatch, 0, 0,
                Assets.TargetsExplosionTexture);
        spriteBatch.restoreColor();

        if (reverse)
            spriteBatch.setTransformMatrix(temp_matrix);
    }

    @Override
    public void drawUnFreezingAnimation(float deltaTime, SpriteBatch spriteBatch, boolean reverse) {
        if (reverse) {
            temp_matrix.set(spriteBatch.getTransformMatrix());
            mutable_matrix.set(temp_matrix);
            if (flipX) {
                mutable_matrix.translate(x + width, y + height, 0);
                mutable_matrix.scale(-1, -1, 1);
            } else {
                mutable_matrix.translate(x - width + headWidth, y + height, 0);
                mutable_matrix.scale(1, -1, 1);
            }
            spriteBatch.setTransformMatrix(mutable_matrix);
        }

        spriteBatch.setColor(Var.FREEZE_ICE_COLOR);
        unfreezeAnimation.startAnimation(deltaTime, width / 2, 3 + height, spriteBatch, 0, 0,
                Assets.TargetsExplosionTexture);
        spriteBatch.restoreColor();

        if (reverse)
            spriteBatch.setTransformMatrix(temp_matrix);
    }

    @Override
    public void drawShadow(float deltaTime, SpriteBatch spriteBatch) {
        if (flipX) {
            spriteBatch.draw(shadow,
                    x - (shadow.getRegionWidth() - headWidth + shadowShift + bodyRotation),
                    y - shadow.getRegionHeight() * 0.35f);
        } else {
            spriteBatch.draw(shadow, x + shadowShift - bodyRotation, y - shadow.getRegionHeight() * 0.35f);
        }
    }

    /**
     * Rotates init counter-clockwise about center by rotation degrees and returns a new vector,
     * leaving both arguments untouched; for example, (10, 0) about the origin at 90° gives (0,
     * 10).
     */
    private Vector2 Point_Rotation(Vector2 init, Vector2 center, float rotation) {
        float deltaX = init.X - center.X;
        float deltaY = init.Y - center.Y;
        return new Vector2(
                center.X + MathUtils.cosDeg(rotation) * deltaX - MathUtils.sinDeg(rotation) * deltaY,
                center.Y + MathUtils.sinDeg(rotation) * deltaX + MathUtils.cosDeg(rotation) * deltaY);
    }

    @Override
    public void randomAdjust(float zoom) {
        randomOffset = (ran.nextFloat() - 0.4f) * (75 / zoom);
        addLimit += randomOffset;
    }

}
