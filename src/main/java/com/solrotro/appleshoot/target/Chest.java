/*
 * Chest target that carries a value. A value of zero or more is a coin count, and a negative value
 * is one of the item codes below. A hit starts a timed sequence: the explosion animation plays
 * while a coin or item icon with a "*" count rises from the chest's top. Six hundred milliseconds
 * after startExplode, update removes the chest and notifies the listener. The animation callback
 * can end things sooner for coin values, but for items it only stops the animation so the icon
 * keeps floating until the timer runs out.
 */
package com.solrotro.appleshoot.target;

import android.content.Context;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.solrotro.appleshoot.R;
import com.solrotro.appleshoot.animation.MFAnimation;
import com.solrotro.appleshoot.assets.Assets;
import com.solrotro.appleshoot.graphics.NumSprite;
import com.solrotro.appleshoot.objects.ASEventListener;

public class Chest extends Target {
	
	/**
	 * Item codes are negative so that they never clash with a coin count stored in the same value
	 * field.
	 */
	public final static int ItemTrack = -1;		//锁定
	public final static int ItemFreeze = -2;	//冰冻
	public final static int ItemDoubleHurt = -3;//双倍威力
	public final static int ItemRevive = -4;    //复活
		
	long itemFloatStartTime;
	NumSprite numSprite;
	
	/**
	 * Set by the animation callback for item chests, so draw stops the explosion frames while the
	 * item icon is still shown.
	 */
	boolean explodingOver;
	
	public Chest(float postionX, float postionY, Context context, ASEventListener listener) {
		super(postionX, postionY, listener);
		type = Assets.TargetType.Chest;
		hasValue = true;
		explodingOver = false;
		texture = Assets.ChestTexture;
		numSprite = new NumSprite();
		explosion = new MFAnimation(4, R.drawable.target_chest, context, this);
		width = texture.getRegionWidth();
		height = texture.getRegionHeight();
		realHeight = height * 0.93f;
		init(postionX, postionY);
	}
	
	@Override
	public void draw(float deltaTime, SpriteBatch spriteBatch){
		if(exploding){
			if(!explodingOver){
				// Saves the batch transform, moves the origin to the chest's top edge and flips Y,
				// so the animation's frames at (0,0) appear upside down over the chest. The saved
				// matrix is put back straight after, so later draws are unaffected.
				temp_matrix.set(spriteBatch.getTransformMatrix());
				mutable_matrix.set(temp_matrix);
				mutable_matrix.translate(position.X, position.Y + height, 0);
				mutable_matrix.scale(1, -1, 1);
				spriteBatch.setTransformMatrix(mutable_matrix);
				explosion.startAnimation(deltaTime, 0.0f, 0.0f, spriteBatch, 
						0.0f, 0.0f, Assets.TargetsExplosionTexture);
				spriteBatch.setTransformMatrix(temp_matrix);
			}
			if(showValue){
				if(value >= 0){
					spriteBatch.draw(Assets.CoinTexture, floatX, floatY);
					numSprite.drawBig(spriteBatch, "*" + value, 
							floatX + Assets.CoinTexture.getRegionWidth(), floatY + 2, true);
				} else {
					// Item icons are drawn at 80% opacity and 70% scale, with a "*1" label just
					// past the scaled icon's right edge.
					spriteBatch.setColor(1f, 1f, 1f, 0.8f);
					switch(value){
						case ItemFreeze:
							spriteBatch.draw(Assets.Shop_Freeze_Item, floatX - 10, floatY, 
									Assets.Shop_Freeze_Item.getRegionWidth() * 0.7f, Assets.Shop_Freeze_Item.getRegionHeight() * 0.7f);
							numSprite.drawBig(spriteBatch, "*1", floatX - 10 + Assets.Shop_Freeze_Item.getRegionWidth() * 0.71f, 
									floatY + 6, true);
							break;
						case ItemDoubleHurt:
							spriteBatch.draw(Assets.Shop_DoubleHurt_Item, floatX - 10, floatY, 
									Assets.Shop_DoubleHurt_Item.getRegionWidth() * 0.7f, Assets.Shop_DoubleHurt_Item.getRegionHeight() * 0.7f);
							numSprite.drawBig(spriteBatch, "*1", floatX - 10 + Assets.Shop_DoubleHurt_Item.getRegionWidth() * 0.71f, 
									floatY + 6, true);
							break;
						case ItemTrack:
							spriteBatch.draw(Assets.Shop_Track_Item, floatX - 10, floatY, 
									Assets.Shop_Track_Item.getRegionWidth() * 0.7f, Assets.Shop_Track_Item.getRegionHeight() * 0.7f);
							numSprite.drawBig(spriteBatch, "*1", floatX - 10 + Assets.Shop_Track_Item.getRegionWidth() * 0.71f, 
									floatY + 6, true);
							break;
						case ItemRevive:
							spriteBatch.draw(Assets.Shop_Revive_Item, floatX - 10, floatY, 
									Assets.Shop_Revive_Item.getRegionWidth() * 0.7f, Assets.Shop_Revive_Item.getRegionHeight() * 0.7f);
							numSprite.drawBig(spriteBatch, "*1", floatX - 10 + Assets.Shop_Revive_Item.getRegionWidth() * 0.71f, 
									floatY + 6, true);
							break;
					}
					spriteBatch.restoreColor();
				}
			}
		} else {
			spriteBatch.draw(texture, position.X, position.Y);
		}

	}
	
	@Override
	public void startExplode(){
		// Starts the 600 ms clock that update checks to end the explosion, and begins the floating
		// icon at the chest's top edge.
		itemFloatStartTime = System.currentTimeMillis();
		exploding = true;
		floatX = position.X;
		floatY = position.Y + height;
	}
	
	@Override
	public void update(float deltaTime){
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
		
		if(exploding){
			floatX = position.X;
			// The rise per frame is frames-per-second times the frame time, so it stays near one
			// unit per frame. For example, at 60 fps with a delta of 1/60, floatY goes up by 1
			// each frame.
			floatY += Gdx.graphics.getFramesPerSecond() * deltaTime;
			if(System.currentTimeMillis() - itemFloatStartTime > 600){
				exploding = false;
				existence = false;
				listener.notifyEvent(ASEventListener.CHEST_EXPLODE_OVER);
			}
		} 
	}
	
	@Override
	public void changState(int state){
		// Coin chests finish as soon as the animation calls back. Item chests only stop the
		// animation and wait for the 600 ms timer in update.
		if(value >= 0){
			exploding = false;
			existence = false;
			listener.notifyEvent(ASEventListener.CHEST_EXPLODE_OVER);
		} else {
			explodingOver = true;
		}
		
		
	}
	
}
