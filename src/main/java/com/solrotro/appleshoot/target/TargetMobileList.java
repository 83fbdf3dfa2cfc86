/*
 * Runs a ring of six targets that circles a centre point and now and then flings one at the
 * shooter. The add methods place targets 60 degrees apart on a circle of radius Radius around
 * (initX, initY). Each frame, update turns the resting targets by -deltaTime*RotationSpeedRate
 * degrees. Once throwGap has elapsed, update sends a target near the bottom of the ring in a
 * straight line toward a random point on the shooter's hit segment. JudgeThrowHit then explodes
 * the first thrown target to pass a given x. The freeze flag pauses rotation, flight and the throw
 * timer.
 */
package com.solrotro.appleshoot.target;

import android.content.Context;
import android.util.Log;

import com.badlogic.gdx.math.MathUtils;
import com.solrotro.appleshoot.assets.Assets;
import com.solrotro.appleshoot.graphics.Vector2;
import com.solrotro.appleshoot.objects.ASEventListener;

import java.util.Iterator;
import java.util.Random;

public class TargetMobileList extends TargetList{
	final int FruitsN = 6;
	int index = 0;
	Vector2 initVector;
	Vector2 rotationVector;
	public float FlySpeed;
	public float RotationSpeedRate;
	
	float hitX;
	float hitY;
	float hitYTop;
	float hitYButtom;
	
	float throwGap;
	float nextThrowTimer = 0;
	
	
	public final static float Radius = 150;//旋转半径
	public final static float ThrowRegion = 30;//飞出水果轨道范围

	float throwSpeedX;
	float throwSpeedY;
	Random ran;

	public TargetMobileList(Context context, float x, float y,ASEventListener f_listener) {
		super(context, x, y,f_listener);
		ran = new Random();
	}
	
	/**
	 * FlySpeed is tied to the rotation rate: a rate of 2 gives a FlySpeed of 20 per unit of
	 * deltaTime.
	 */
	public void setSpeedRate(float f_rate){
		RotationSpeedRate = f_rate;
		FlySpeed = 10 * RotationSpeedRate;
	}
	
	/**
	 * Sets the vertical segment at x, running from yFloor to yTop, from which each throw picks its
	 * random aim point.
	 */
	public void setShooterHitPosition(float x,float yTop,float yFloor){
		hitX = x;
		hitYTop = yTop;
		this.hitYButtom = yFloor;
	}
	
	/**
	 * The TargetList constructor calls this too, so initVector, the rotation centre, is ready
	 * before any target is added; unlike the base version it does not move existing targets.
	 */
	@Override
	public void InitPosition(float x,float y){
		this.initX = x;
		this.initY = y;
		initVector = new Vector2(x,y);
	}
	
	public void initTimer(){
		nextThrowTimer = 0;
	}
	
	public void setThrowGap(float f_gap){
		throwGap = f_gap;
	}
	
	/**
	 * Rolls one of five outcomes, each with chance 0.2: -1, -2, -3, -4 or chestBonus. If
	 * explodingTarget is set, the result is stored as its value.
	 */
	public int getChestBonus(){
		int result = -4;
		float t_ran = ran.nextFloat();
		if(t_ran <= 0.2f){result = -1;}
		else if(t_ran <= 0.4f){result = -2;}
		else if(t_ran <= 0.6f){result = -3;}
		else if(t_ran <= 0.8f){result = -4;}
		else{result = chestBonus;}
		if(explodingTarget != null){
		explodingTarget.setValue(result);}
		return result;
	}
	
	/**
	 * Fills the ring with FruitsN targets, all of the single type given by targetC; index is reset
	 * so the first target lands at angle 0.
	 */
	public void GenNormalLevel(char targetC){
		list.clear();
		index = 0;
		nextThrowTimer = 0;
		for(int i = 0;i < FruitsN;i++){
			switch(targetC-'0'){
			case Apple:
				AddTarget(Assets.TargetType.Apple);
				break;
			case Ananas:
				AddTarget(Assets.TargetType.Ananas);
				break;
			case Watermelon:
				AddTarget(Assets.TargetType.Watermelon);
				break;
			case Coin:
				AddBonus(Assets.TargetType.Coin,1);
				break;
			case Wallet:
				AddBonus(Assets.TargetType.Wallet,walletBonus);
				break;
			case TargetChest:
				AddBonus(Assets.TargetType.Chest,chestBonus);
				break;
			default:Log.e("AS", "Normal Level illegal type.");
			}
		}
	}
	/**
	 * Rotates the top point (initX, initY + Radius) about the centre by index*60 degrees; index 1
	 * gives about (initX - 129.9, initY + 75).
	 */
	@Override
	public void AddTarget(Assets.TargetType type){
		rotationVector = Point_Rotation(new Vector2(initX,initY + Radius), initVector, index * 60);
		Target target = factory.createTarget(type, rotationVector.X, rotationVector.Y, context, this);
		target.initMobile(rotationVector.X, rotationVector.Y);
		list.add(target);
		index++;
	}
	@Override
	public void AddBonus(Assets.TargetType type,int f_value){
		rotationVector = Point_Rotation(new Vector2(initX,initY + Radius), initVector, index * 60);
		Target target = factory.createTarget(type, rotationVector.X, rotationVector.Y, context, this);
		target.initMobile(rotationVector.X, rotationVector.Y);
		target.setValue(f_value);
		list.add(target);
		index++;
	}
	/**
	 * Ring targets are not stacked, so a hit moves nothing else.
	 */
	@Override
	public void fruitsFall(int result,int i) {
	}
	
	private Vector2 Point_Rotation(Vector2 vector,Vector2 origin,float rotate){
		float TransX = vector.X - origin.X;
		float TransY = vector.Y - origin.Y;
		return new Vector2(origin.X+TransX*MathUtils.cosDeg(rotate)-TransY*MathUtils.sinDeg(rotate)
						  ,origin.Y+TransX*MathUtils.sinDeg(rotate)+TransY*MathUtils.cosDeg(rotate));
	}
	/**
	 * Turns the target's centre about origin by rotate degrees and hands the new point to
	 * initMobile.
	 */
	private void Point_Rotation(Target target,Vector2 origin,float rotate){
		float TransX = target.getCenterX() - origin.X;
		float TransY = target.getCenterY() - origin.Y;
		target.initMobile(origin.X+TransX*MathUtils.cosDeg(rotate)-TransY*MathUtils.sinDeg(rotate)
						  ,origin.Y+TransX*MathUtils.sinDeg(rotate)+TransY*MathUtils.cosDeg(rotate));
	}
	/**
	 * Finds the first thrown, existing, non-exploding target whose x is at or below DragonX,
	 * starts its explosion and returns it. Returns null if none qualifies, and handles at most one
	 * target per call.
	 */
	public Target JudgeThrowHit(float DragonX) {
		Target target = null;
		 for(Target temp_target:list){
			 if(!temp_target.exploding&&temp_target.throwing&&temp_target.existence){
				 if(temp_target.position.X <= DragonX){
					 temp_target.startExplode();
					 target = temp_target;
					 break;
				 }
			 }
		 }
		 return target;
	}
	@Override
	public void update(float deltaTime){
		boolean temp_exploding = false;
		for(Target target:list){
			target.update(deltaTime);
			if(target.exploding)
				temp_exploding = true;
			else{
				//帧停中Target不在旋转中
				if(!freeze){
				if(target.throwing){
					FlyToShooter(target, deltaTime);
				}else{
					Point_Rotation(target, initVector, -deltaTime*RotationSpeedRate);
				}
				}
			}
		}
		exploding = temp_exploding;
		if(!freeze){
			nextThrowTimer += deltaTime;
	          // Only a target whose centre is below initY and within ThrowRegion of initX can be
	          // thrown, and only the first one found. If none qualifies, the timer keeps running,
	          // so the throw happens as soon as a target rotates into place.
	          if(nextThrowTimer >= throwGap){
	        	  Iterator<Target> it = list.iterator();
	        	  while(it.hasNext()){
	        		 Target target = it.next();
	        		  if(target.getCenterY() < initY){
	        			  if((target.getCenterX() > initX - ThrowRegion)&&(target.getCenterX() < initX + ThrowRegion)){
	        				StartThrow(target);
	        				break;
	        			  }
	        		  }
	        	  }
	          }
		}
	}
	
	/**
	 * hitY is uniform between hitYButtom and hitYTop. The velocity points from the aim point to
	 * the target and is subtracted each frame, which moves the target toward the aim point.
	 * throwSpeedX and throwSpeedY are shared fields, so each throw sets the velocity used by every
	 * target in flight.
	 */
	void StartThrow(Target target){
		target.throwing = true;
		nextThrowTimer = 0;
		hitY = (hitYButtom + (hitYTop-hitYButtom) * ran.nextFloat());
		float angle = MathUtils.atan2(target.getCenterY()-hitY, target.getCenterX()-hitX);
		throwSpeedX = FlySpeed * MathUtils.cos(angle);
		throwSpeedY = FlySpeed * MathUtils.sin(angle);
	}
	void FlyToShooter(Target target,float f_deltaTime){
		target.initMobile(target.getCenterX() - throwSpeedX * f_deltaTime, target.getCenterY() - throwSpeedY * f_deltaTime);
	}
	
}
