/*
 * Stacks targets in a single column at initX. Each new target is created 1000 units up, plus an
 * offset, and told to fall onto the current top of the stack. A timer in update spawns fruit or
 * bonus targets while spawning is on and the list is not frozen. Each spawn shortens the gap, down
 * to a floor of 0.2 s. GenNormalLevel resets the column to a fresh fruit level, chengeToBonus
 * switches the timed spawns to wallets and chests, and addPunishFruits drops two extra fruits and
 * stops the timer.
 */
package com.solrotro.appleshoot.target;

import android.content.Context;

import com.solrotro.appleshoot.assets.Assets;
import com.solrotro.appleshoot.objects.ASEventListener;

import java.util.Random;

public class TargetFallList extends TargetList {

	static final int FallStartLine = 1000;
	static final float AddLimtGapTime = 0.2f;
	static final float GapMinusTime = 0.01f;
	public static final int FallFruits = 0;
	public static final int FallBonus = 1;

	float initGapTime;
	float targetsGapTime;
	float nextFallTimer;
	int index = 0;
	Random ran = new Random();
	public boolean addFruit = true;
	int offset = 0;
	int state;

	public TargetFallList(Context context, float x, float y,
			ASEventListener listener) {
		super(context, x, y, listener);
		state = FallFruits;
	}

	public void InitPosition(float newX, float newY) {
		initX = newX;
		initY = newY;
	}

	public void setFruitsGap(float gap) {
		initGapTime = gap;
		targetsGapTime = initGapTime;
	}

	public void initTimer() {
		nextFallTimer = 0;
	}

	/**
	 * Bonus gap is 1 second, or the level's starting gap if that is shorter. The timer restarts so
	 * the next bonus waits a full gap.
	 */
	public void chengeToBonus() {
		state = FallBonus;
		nextFallTimer = 0.0f;
		targetsGapTime = 1.0f;
		if(targetsGapTime > initGapTime)	targetsGapTime = initGapTime;
	}
	
	public void GenNormalLevel() {
		state = FallFruits;
		targetsGapTime = initGapTime;
		offset = 0;
		unfreeze();
		addFruit = true;
		nextFallTimer = 0;
		// Clears the column and seeds it with one watermelon, which falls from the spawn line to
		// initY.
		list.clear();
		AddTarget(Assets.TargetType.Watermelon);
	}

	@Override
	public void GenBonusLevel(String valueS, int WalletUnit, int ChestValue) {

	}

	@Override
	public void AddTarget(Assets.TargetType type) {
		Target target = factory.createTarget(type, initX, FallStartLine + offset, context, this);
		// Falls by spawn height minus stack top, so it lands exactly on the stack. For example,
		// with initY 100 and unexploded targets of real height 50 and 40, the top is 190, and a
		// target spawned at 1000 falls 810 to land at 190.
		target.fallHeight(FallStartLine + offset - currentHeight());
		list.add(target);
	}
	
	public float currentHeight(){
		float tempHeight = initY;
		// Sums the real heights of targets that are not exploding, so exploding targets free their
		// space at once and later spawns land lower.
		for(int i = 0; i < list.size(); i++){
			Target target = list.get(i);
			if(!target.exploding){
				tempHeight += target.realHeight;
			}
		}
		return tempHeight;
	}
	
	@Override
	public float getMaxHeight(){
		float maxHeight = 0f;
		for(Target target : list){
			// Tallest top edge among existing targets that are not in a stacking fall, or 0 if
			// there are none.
			if(target.existence && !target.falling){
				if(target.bound.Y + target.height > maxHeight)
					maxHeight = target.bound.Y + target.height;
			}
		}
		return maxHeight;
	}

	@Override
	public void AddBonus(Assets.TargetType type, int value) {
		Target target = factory.createTarget(type, initX, FallStartLine + offset, context, this);
		target.fallHeight(FallStartLine + offset - currentHeight());
		target.setValue(value);
		list.add(target);
	}

	@Override
	public void update(float deltaTime) {
		boolean isExploding = false;
		for (int i = 0; i < list.size(); i++) {
			Target target = list.get(i);
			target.update(deltaTime);
			// Records whether any target is mid-explosion, so the list's exploding flag reflects
			// this frame.
			if(target.exploding)	isExploding = true;
		}
		exploding = isExploding;
		if(!freeze){
			if (addFruit) {
				nextFallTimer += deltaTime;
				// Resetting offset means timed spawns always start exactly at the spawn line.
				if (nextFallTimer >= targetsGapTime) {
					nextFallTimer = 0.0f;
					offset = 0;
					switch(state){
						case FallFruits:
							// Fruit spawns shorten the gap by 0.01 s and bonus spawns by 0.02 s,
							// then the gap is clamped to 0.2 s. For example, a 0.5 s gap reaches
							// the floor after 30 fruit spawns.
							if (targetsGapTime > AddLimtGapTime)
								targetsGapTime -= GapMinusTime;
							randomAddFruits();
							break;
						case FallBonus:
							if (targetsGapTime > AddLimtGapTime)
								targetsGapTime -= GapMinusTime * 2;
							randomAddBonus();
							break;
					}
					if(targetsGapTime < AddLimtGapTime)	targetsGapTime = AddLimtGapTime;
				}
			}
		}
	}

	public void randomAddFruits() {
		float result = ran.nextFloat();
		// Roughly one third each for apple, pineapple and watermelon.
		if (result <= 0.333f) {
			AddTarget(Assets.TargetType.Apple);
		} else if (result <= 0.666f) {
			AddTarget(Assets.TargetType.Ananas);
		} else if (result <= 1.000f) {
			AddTarget(Assets.TargetType.Watermelon);
		}
	}

	public void randomAddBonus() {
		float result = ran.nextFloat();
		// Roughly 80% wallets and 20% chests, using the bonus amounts held by the list.
		if (result <= 0.8f) {
			AddBonus(Assets.TargetType.Wallet, walletBonus);
		} else if (result <= 1.000f) {
			AddBonus(Assets.TargetType.Chest, chestBonus);
		}
	}
	
	public void addPunishFruits() {
		
		// Stops timed spawning, then adds two fruits 120 and 240 units above the spawn line. The
		// second one's landing height already includes the first, so it lands on top of it.
		addFruit = false;
		offset = 120;
		randomAddFruits();
		offset = 240;
		randomAddFruits();
	}

}
