/*
 * Shared behaviour for every shootable target: position and hit box kept in step, a gravity fall
 * to a target line, an explosion drawn through a flipped transform, and a value icon that rises
 * while exploding. Lists call fallHeight or fallToGround to start a fall, update each frame to
 * move the target, and draw to render it. JudgeShot tests a shot against the bound and starts the
 * explosion on a hit. Subclasses set the texture, explosion, sizes and type in their constructors,
 * then call init themselves.
 */
package com.solrotro.appleshoot.target;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Matrix4;
import com.solrotro.appleshoot.animation.AnimationListener;
import com.solrotro.appleshoot.animation.MFAnimation;
import com.solrotro.appleshoot.assets.Assets;
import com.solrotro.appleshoot.graphics.Rect;
import com.solrotro.appleshoot.graphics.Vector2;
import com.solrotro.appleshoot.objects.ASEventListener;
import com.solrotro.appleshoot.objects.MObject;
import com.solrotro.appleshoot.screens.GameScreen;

import java.util.Random;

public abstract class Target extends MObject implements AnimationListener {
	
	/**
	 * Multiplies frame time into fall time, so a 0.05 s frame adds 1 to passTime.
	 */
	static final int speedRate = 20;
	
	public Assets.TargetType type;
	
	TextureRegion texture;
	MFAnimation explosion;
	Matrix4 temp_matrix = new Matrix4();
	Matrix4 mutable_matrix = new Matrix4();
	boolean exploding = false;
	/**
	 * Height a target adds to a stack, which can be less than its drawn height.
	 */
	float realHeight;
	
	boolean falling = false;
	boolean fallingToGround = false;
	
	public boolean throwing = false;
	/**
	 * Cleared when the explosion finishes. The fall list's height query skips targets with this
	 * false.
	 */
	boolean existence = true;
	public boolean hasValue;
	public int value;
	boolean showValue = true;
	
	float floatX;
	float floatY;
	
	float gravity = 10;
	float fallStartX;
	float fallStartY;
	float currentx;
	float currenty;
	/**
	 * Y coordinate at which the current fall stops.
	 */
	float dstLine = 0;
	float vx;
	double passTime;
	Random ran = new Random();
	
	ASEventListener listener;
	
	public Target(float postionX, float postionY, ASEventListener listener){
		this.listener = listener;
		vx = 0;
		value = 0;
		position = new Vector2();
		bound = new Rect();
	}

	public void init(float postionX, float postionY){
		// Positions are stored as the left edge, so the given x is the horizontal centre and the
		// given y is the bottom.
		position.set(postionX - width/2, postionY);
		bound.SetRect(postionX - width/2, postionY, width, height);
	}
	
	public void initMobile(float postionX, float postionY){
		position.set(postionX - width/2, postionY - height/2);
		bound.SetRect(postionX - width/2, postionY - height/2, width, height);
	}
	
	public void setPositionX(float x){
		position.X = x - width/2;
		bound.SetX(x - width/2);
	}
	
	public float getCenterX(){
		return position.X + width/2;
	}
	
	public float getCenterY(){
		return position.Y + height/2;
	}
	
	public void setValue(int value){
		this.value = value;
	}
	
	public void setY(float newY){
		position.Y = newY;
		bound.Y = newY;
	}

	public void setX(float newX){
		position.X = newX;
		bound.X = newX;
	}

	public void hideValue(){
		showValue = false;
	}
	
	/**
	 * Ignored while falling to the ground. If a fall is already running, the landing line just
	 * moves down by h more and the fall keeps its start point and clock. Otherwise a straight-down
	 * fall starts from the current position and lands h below it.
	 */
	public void fallHeight(float h){
		if(!fallingToGround){
			if(falling){
				dstLine -= h;
			} else {
				falling = true;
				initFall();
				dstLine = position.Y - h;
				vx = 0;
			}
		}
	}
	
	public void fallToGround(){
		fallingToGround = true;
		if(!falling){
			// A random sideways speed in (-20, 20]. For example, a random draw of 0.25 gives 10.
			// It is only picked when no fall is running. A running stacking fall keeps its clock
			// and zero speed, and because update tests falling first it finishes that fall with no
			// drift.
			vx = (0.5f - ran.nextFloat()) * 40;
			initFall();
		}
		dstLine = GameScreen.FOOTLINE - 60;
	}
	
	private void initFall(){
		passTime = 0;
		fallStartX = position.X;
		fallStartY = position.Y;
	}
	
	public void updateFall(float deltaTime){
		passTime += speedRate * deltaTime;
		// Free fall from the start point: y = startY − g·t²/2. For example, with g = 10 and
		// passTime = 2, the target is 20 units below where it started. Horizontal motion is linear
		// in the same time.
		currenty = fallStartY + (float)(passTime * (-gravity * 0.5f * passTime));
		currentx = fallStartX + vx * (float)passTime;
	}
	
	@Override
	public void update(float deltaTime){
		// Moves toward the landing line and snaps onto it once the computed y reaches or passes
		// it, ending the fall.
		if(falling){
			this.updateFall(deltaTime);
			if(currenty > dstLine){
				this.setY(currenty);
			} else {
				this.setY(dstLine);
				falling = false;
			}
		} else if(fallingToGround){
			this.updateFall(deltaTime);
			this.setX(currentx);
			if(currenty > dstLine){
				this.setY(currenty);
			} else {
				this.setY(dstLine);
				fallingToGround = false;
			}
		}
		
		// Only value-carrying targets move their floating icon, which follows the target's x and
		// rises on y.
		if(hasValue){
			if(exploding){
				floatX = position.X;
				floatY += Gdx.graphics.getFramesPerSecond() * deltaTime;
			} 
		}
	}
	
	@Override
	public void draw(float deltaTime, SpriteBatch spriteBatch){
		if(exploding){
			temp_matrix.set(spriteBatch.getTransformMatrix());
			mutable_matrix.set(temp_matrix);
			// Saves the batch transform and moves the origin to the target's top edge with Y
			// flipped, so the explosion frames drawn at (0,0) show over the target. The saved
			// matrix is restored afterwards.
			mutable_matrix.translate(position.X, position.Y + height, 0);
			mutable_matrix.scale(1, -1, 1);
			spriteBatch.setTransformMatrix(mutable_matrix);
			explosion.startAnimation(deltaTime, 0.0f, 0.0f, spriteBatch, 
					0.0f, 0.0f, Assets.TargetsExplosionTexture);
			spriteBatch.setTransformMatrix(temp_matrix);
		} else {
			spriteBatch.draw(texture, position.X, position.Y);
		}

	}
	
	public boolean JudgeShot(float postionX, float postionY, float leftSpace, float rightSpace){
		// A hit starts the explosion at once, so callers only need the return value to count the
		// shot.
		if(bound.Hit(postionX, postionY, leftSpace, rightSpace)){
			startExplode();
			return true;
		} else {
			return false;
		}
	}
	
	public void startExplode(){
		exploding = true;
	}
	
	@Override
	public void changState(int state){
		
	}
	
	@Override
	public void changeFrameId(int id){
		
	}

	public void dispose(){
		// Drops references to the texture, animation, matrices, random source and geometry. Later
		// calls that use them would fail, so it must come last.
		texture = null;
		explosion = null;
		temp_matrix = null;
		mutable_matrix = null;
		ran = null;
		position = null;
		bound = null;
	}

}
