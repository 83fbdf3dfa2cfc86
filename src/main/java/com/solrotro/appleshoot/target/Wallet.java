/*
 * Draws a wallet target that carries a value. While exploding, it plays its explosion flipped
 * vertically between its bottom and top edges. If showValue is set, it also shows a coin icon
 * followed by "*" and the value, at the point fixed by startExplode. changState takes it out of
 * play and reports WALLET_EXPLODE_OVER.
 */
package com.solrotro.appleshoot.target;

import android.content.Context;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.solrotro.appleshoot.R;
import com.solrotro.appleshoot.animation.MFAnimation;
import com.solrotro.appleshoot.assets.Assets;
import com.solrotro.appleshoot.graphics.NumSprite;
import com.solrotro.appleshoot.objects.ASEventListener;

public class Wallet extends Target{

	NumSprite numSprite;
	public Wallet(float x, float y,Context context,ASEventListener f_listener){
		super(x,y,f_listener);
		type = Assets.TargetType.Wallet;
		hasValue = true;
		texture = Assets.WalletTexture;
		numSprite = new NumSprite();
		explosion = new MFAnimation(4, R.drawable.target_wallet, context, this);
		width = texture.getRegionWidth();
		height = texture.getRegionHeight();
		realHeight = height;
		init(x,y);
	}
	
	@Override
	public void draw(float deltaTime,SpriteBatch spriteBatch){
		if(exploding){
			// Saves the batch transform, then flips local y so the animation spans position.Y to
			// position.Y + height; the saved matrix is restored right after, so later draws are
			// unaffected.
			temp_matrix.set(spriteBatch.getTransformMatrix());
			mutable_matrix.set(temp_matrix);
			mutable_matrix.translate(position.X, position.Y + height, 0);
			mutable_matrix.scale(1, -1, 1);
			spriteBatch.setTransformMatrix(mutable_matrix);
			explosion.startAnimation(deltaTime,0,0,spriteBatch,0,0,Assets.TargetsExplosionTexture);
			spriteBatch.setTransformMatrix(temp_matrix);
			if(showValue){
				spriteBatch.draw(Assets.CoinTexture, floatX, floatY);
				numSprite.drawBig(spriteBatch, "*"+value, floatX + Assets.CoinTexture.getRegionWidth(), floatY, true);
				}
			}
		else{
		spriteBatch.draw(texture, position.X, position.Y);}
	}
	
	@Override
	public void startExplode(){
		exploding = true;
		floatX = position.X;
		floatY = position.Y + height;
	}
	
	/**
	 * existence is cleared before notifying, so a TargetList listener removes this wallet while
	 * handling the event.
	 */
	@Override
	public void changState(int state) {
		exploding = false;
		explosion.setFirstFrameId();
		existence = false;
		listener.notifyEvent(ASEventListener.WALLET_EXPLODE_OVER);
	}
}
