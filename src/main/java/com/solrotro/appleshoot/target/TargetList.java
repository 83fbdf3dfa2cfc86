/*
 * Keeps a column of shootable targets, builds it from a level string of digit codes, and reports
 * which target a shot hits. Each new target goes at (initX, initY) plus the realHeight of every
 * target already listed, so list order runs from bottom to top. When a shot hits a target, the
 * targets above it drop by its height. When a target reports an event, targets that no longer
 * exist are pruned before the event goes on to the outer listener. The list is a
 * CopyOnWriteArrayList, so pruning may happen inside a for-each loop.
 */
package com.solrotro.appleshoot.target;

import android.content.Context;
import android.util.Log;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.solrotro.appleshoot.assets.Assets;
import com.solrotro.appleshoot.objects.ASEventListener;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TargetList implements ASEventListener{
	
	/**
	 * Type codes: the digit values read from level strings (char minus '0') and returned by
	 * JudgeShot.
	 */
	public static final int Apple = 1;
	public static final int Ananas = 2;
	public static final int Watermelon = 3;
	public static final int Coin = 6;
	public static final int Wallet = 7;
	public static final int TargetChest = 8;
	ASEventListener listener;
	
	/**
	 * Only stored here; the subclasses' update methods check it to pause movement and spawning.
	 */
	public boolean freeze;
	
	public List<Target> list = new CopyOnWriteArrayList<Target>();
	TargetFactory factory = new TargetFactory();
	
	public float initX;
	public float initY;
	public int chestBonus;
	public int walletBonus;
	public boolean exploding;
	/**
	 * Scratch reference to the target being tested by JudgeShot; fruitsFall reads its realHeight,
	 * so it must be set before fruitsFall runs.
	 */
	Target iterator;
	
	Context context;
	public TargetList(Context f_context,float x,float y,ASEventListener f_listener){
		this.context = f_context;
		listener = f_listener;
		freeze = false;
		InitPosition(x,y);
	}
	
	/**
	 * Moves every current target to the new x and keeps its y; with an empty list, as during
	 * construction, only the origin is stored.
	 */
	public void InitPosition(float x,float y){
		this.initX = x;
		this.initY = y;
		for(int i = 0;i < list.size();i++){
			list.get(i).init(x, list.get(i).position.Y);
		}
	}
	public void setWalletBonus(int f_walletBonus){
		walletBonus = f_walletBonus;
	}
	public void setChestBonus(int f_chestBonus){
		chestBonus = f_chestBonus;
	}
	
	public void freeze(){
		freeze = true;
	}
	public void unfreeze(){
		freeze = false;
	}
	
	/**
	 * Walks the string from its last character to its first, so the last digit sits at the bottom
	 * and the first on top; "123" gives a Watermelon at initY, an Ananas above it and an Apple on
	 * top. Unknown digits are logged and skipped.
	 */
	public void GenNormalLevel(String targetS){
		list.clear();
		for(int i = targetS.length()-1;i >= 0;i--){
			switch(targetS.charAt(i)-'0'){
			case Apple:
				AddTarget(Assets.TargetType.Apple);
				break;
			case Ananas:
				AddTarget(Assets.TargetType.Ananas);
				break;
			case Watermelon:
				AddTarget(Assets.TargetType.Watermelon);
				break;
			default:Log.e("AS", "Normal Level illegal type.");
			}
		}
	}
	/**
	 * Same bottom-up order as GenNormalLevel; coins are worth 1, and wallets and chests take the
	 * given bonus.
	 */
	public void GenBonusLevel(String targetS,int WalletBonus,int ChestBonus){
		list.clear();
		for(int i = targetS.length()-1;i >= 0;i--){
			switch(targetS.charAt(i)-'0'){
			case Coin:
				AddBonus(Assets.TargetType.Coin,1);
				break;
			case Wallet:
				AddBonus(Assets.TargetType.Wallet,WalletBonus);
				break;
			case TargetChest:
				AddBonus(Assets.TargetType.Chest,ChestBonus);
				break;
			default:Log.e("AS", "Bonus Level illegal type.");
			}
		}
	}
	
	/**
	 * The new y is initY plus the realHeight of each listed target, which places the new target on
	 * the current top.
	 */
	public void AddTarget(Assets.TargetType type){
		float x = initX;
		float y = initY;
		for(int i = 0;i < list.size();i++){
			y = y+list.get(i).realHeight;
		}
		list.add(factory.createTarget(type, x, y, context, this));
	}
	
	public void AddBonus(Assets.TargetType type,int f_value){
		float x = initX;
		float y = initY;
		for(int i = 0;i < list.size();i++){
			y = y+list.get(i).realHeight;
		}
		Target t_target = factory.createTarget(type, x, y, context, this);
		t_target.setValue(f_value);
		list.add(t_target);
	}
	
	/**
	 * Tests targets from bottom to top and stops at the first non-exploding one the shot segment
	 * hits. It returns that target's type code, or -1 when nothing is hit, and remembers the
	 * target in explodingTarget.
	 */
	public int JudgeShot(float X1,float Y1,float X2,float Y2){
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
						result = Coin;
					}
					else if(iterator instanceof Wallet){
						result = Wallet;
					}
					else if(iterator instanceof Chest){
						result = TargetChest;
					}
					fruitsFall(result,i);
					explodingTarget =iterator;
					break;
				}
			}
		}
		return result;
	}
	
	
	
	/**
	 * Drops each target above index i by the hit target's realHeight to close the gap; a coin hit
	 * leaves the stack as it is.
	 */
	public void fruitsFall(int result,int i) {
		if(result != Coin){
			for(int j = i+1;j < list.size();j++){
				list.get(j).fallHeight(iterator.realHeight);
			}
		}
	}

	/**
	 * True when no target both exists and is not yet exploding, so a stack whose last targets are
	 * still exploding already counts as cleared.
	 */
	public boolean checkEmpty(){
		boolean result = true;
		if(!list.isEmpty()){
		Iterator<Target> it = list.iterator();
		while(it.hasNext()){
			Target target = it.next();
			if(target.existence){
				if(!target.exploding){
			result = false;
			break;
				}
			}
		}
		}
		return result;
	}
	
	
	/**
	 * Updates all targets and sets exploding if any of them is still exploding.
	 */
	public void update(float deltaTime){
		boolean temp_exploding = false;
		for(int i = 0;i < list.size();i++){
		Target target = list.get(i);
		target.update(deltaTime);
			if(target.exploding)
				temp_exploding = true;
		}
		exploding = temp_exploding;
	}
	/**
	 * Same as update(float), but also passes f_StartHeight to setPositionX on each target that is
	 * not exploding.
	 */
	public void update(float deltaTime,float f_StartHeight){
		boolean temp_exploding = false;
		for(int i = 0;i < list.size();i++){
		Target target = list.get(i);
		target.update(deltaTime);
			if(target.exploding){
				temp_exploding = true;
			}
			else{
				target.setPositionX(f_StartHeight);
			}
		}
		exploding = temp_exploding;
	}
	/**
	 * Two passes: resting targets first, then exploding ones, so explosions are drawn over the
	 * rest.
	 */
	public void draw(float deltaTime,SpriteBatch spriteBatch){
		for(Target target:list){
			if(target.existence){
				if(!target.exploding)
			target.draw(deltaTime,spriteBatch);
			}
		}
		for(Target target:list){
			if(target.existence){
				if(target.exploding)
			target.draw(deltaTime,spriteBatch);
			}
		}
	}
	
	/**
	 * First chest that still exists, or null.
	 */
	public Target getChest(){
		for(Target target:list){
			if(target instanceof Chest){
			if(target.existence){
			return target;
				}
			}
		}
		return null;
	}
	
	/**
	 * Highest top edge (bound.Y + height) among existing targets; 0 when none exist.
	 */
	public float getMaxHeight(){
		float max = 0;
		for(Target target:list){
			if(target.existence){
			if(target.bound.Y + target.height > max)
				max = target.bound.Y + target.height;
			}
		}
		return max;
	}
	
	public void FallToGournd(){
		for(int i = 0;i < list.size();i++){
			list.get(i).fallToGround();
		}
	}
	
	public void Remove(Target target){
		list.remove(target);
	}
	
	/**
	 * Unlike checkEmpty, this is true only when no target exists at all, exploding ones included.
	 */
	public boolean IsEmpty(){
		boolean result = true;
		if(!list.isEmpty()){
		for(int i = 0;i < list.size();i++){
			if(list.get(i).existence)
			{
				result = false;
				break;
			}
			}
		}
		return result;
	}
	
	@Override
	public void notifyMenuEvent(int event) {
	}
	
	
	/**
	 * Targets that no longer exist are removed before the event is forwarded; removing inside this
	 * for-each loop works because the copy-on-write iterator walks a snapshot.
	 */
	@Override
	public void notifyEvent(int event) {
		for(Target target:list){
			if(!target.existence){
				Remove(target);
			}
		}
		listener.notifyEvent(event);
	}

	/**
	 * Last target hit through JudgeShot; TargetMobileList.getChestBonus writes its rolled result
	 * into it.
	 */
	public Target explodingTarget;
}
