/*
 * Spawns a wall of targets over time and scores shots on it. GenNormalLevel starts the wall with
 * six fruits. After that, update adds a target every targetsGapTime seconds while the list is not
 * frozen, addFruit is set and the highest top edge is below 850. In state 0 it adds fruits, and in
 * state 1 a wallet or chest bonus.
 */
package com.solrotro.appleshoot.target;

import android.content.Context;

import com.solrotro.appleshoot.assets.Assets;
import com.solrotro.appleshoot.objects.ASEventListener;

public class TargetWallList extends TargetFallList{
	static final int StapFallBelow = 150;
	int listIndex = 0;
	public TargetWallList(Context f_context, float x, float y,ASEventListener f_listener) {
		super(f_context, x, y,f_listener);
	}
	
	public void setListIndex(int f_listIndex){
		listIndex = f_listIndex;
	}
	
	@Override
	public void GenNormalLevel(){
		state = 0;
		list.clear();
		offset = 0;
	    AddTarget(Assets.TargetType.Watermelon);
		offset = 100;
	    AddTarget(Assets.TargetType.Watermelon);
		offset = 200;
	    AddTarget(Assets.TargetType.Ananas);
		offset = 300;
	    AddTarget(Assets.TargetType.Ananas);
		offset = 400;
	    AddTarget(Assets.TargetType.Apple);
		offset = 500;
	    AddTarget(Assets.TargetType.Apple);
	    nextFallTimer = 0;
	}
	
	/**
	 * Adds a wallet when the roll is at most f_walletProba and a chest otherwise; 0.8 gives
	 * wallets 80% of the time.
	 */
	public void randomAddBonus(float f_walletProba){
		float temp_random = ran.nextFloat();
		if(temp_random <= f_walletProba){
			AddBonus(Assets.TargetType.Wallet, walletBonus);
		}
		else if(temp_random <= 1){
			AddBonus(Assets.TargetType.Chest, chestBonus);
		}
	}
	@Override
	public void update(float deltaTime){
		boolean temp_exploding = false;
		for(int i = 0;i < list.size();i++){
			Target target = list.get(i);
			target.update(deltaTime);
			if(target.exploding)
				temp_exploding = true;
		}
		exploding = temp_exploding;
		if(!freeze&&addFruit){
			if(getMaxHeight() < 850.0f){
				nextFallTimer += deltaTime;
				if(nextFallTimer >= targetsGapTime){
					nextFallTimer = 0;
					offset = 0;
					switch(state){
					case 0:randomAddFruits();break;
					case 1:
						// listIndex 0, 1 and 2 give wallet chances of 0.8, 0.5 and 0.2; any other
						// value adds nothing.
						switch(listIndex){
						case 0: randomAddBonus(0.8f);break;
						case 1: randomAddBonus(0.5f);break;
						case 2: randomAddBonus(0.2f);break;
						}
						break;
    		      	}
				}
			}
		}
	}
	
	/**
	 * Like JudgeShot, except that bonus targets hide their value when hit and explodingTarget is
	 * left unchanged.
	 */
	public int JudgeShot2(float X1,float Y1,float X2,float Y2){
		int result = -1;
		for(int i = 0;i < list.size();i++){
			iterator = list.get(i);
			if(!iterator.exploding){
				if(iterator.JudgeShot(X1, Y1, X2, Y2)){
					if(iterator instanceof Apple){
						result = Apple;
					}
					else if(iterator instanceof Ananas){
						result = Ananas;
					}
					else if(iterator instanceof Watermelon){
						result = Watermelon;
					}
					else if(iterator instanceof Coin){
						iterator.hideValue();
						result = Coin;
					}
					else if(iterator instanceof Wallet){
						iterator.hideValue();
						result = Wallet;
					}
					else if(iterator instanceof Chest){
						iterator.hideValue();
						result = TargetChest;
					}
					fruitsFall(result,i);
					break;
				}
			}
		}
		return result;
	}
}
