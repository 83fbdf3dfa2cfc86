/*
 * Coin target that spins in place inside a light ring and never falls, because both fall methods
 * are emptied. It keeps its own centre point, which init and initMobile set and draw uses for the
 * spin, tint and ring. When shot, it plays the explosion centred on itself and shows the coin icon
 * with "*" and its value. The base update makes that icon rise. The animation callback then hides
 * the coin and notifies the listener.
 */
package com.solrotro.appleshoot.target;

import android.content.Context;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.solrotro.appleshoot.R;
import com.solrotro.appleshoot.animation.MFAnimation;
import com.solrotro.appleshoot.assets.Assets;
import com.solrotro.appleshoot.graphics.NumSprite;
import com.solrotro.appleshoot.objects.ASEventListener;

public class Coin extends Target {

	/**
	 * Cached centre used for drawing. It is only refreshed by init and initMobile, not by setX or
	 * setY.
	 */
	float centerX;
	float centerY;
	int coinIndex;
	double coinTime;
	TextureRegion[] coinTexture;
	TextureRegion light;
	TextureRegion tint;
	NumSprite numSprite;
	
	public Coin(float postionX, float postionY, Context context, ASEventListener listener) {
		super(postionX, postionY, listener);
		type = Assets.TargetType.Coin;
		hasValue = true;
		texture = Assets.CoinTexture;
		coinTexture = new TextureRegion[4];
		coinTexture[0] = texture;
		coinTexture[1] = Assets.TargetsTexture.findRegion("coin2");
		coinTexture[2] = Assets.TargetsTexture.findRegion("coin3");
		coinTexture[3] = Assets.TargetsTexture.findRegion("coin4");
		light = Assets.TargetsTexture.findRegion("lightring");
		tint = Assets.TargetsTexture.findRegion("lighttint");
		numSprite = new NumSprite();
		explosion = new MFAnimation(4, R.drawable.target_coin, context, this);
		width = texture.getRegionWidth();
		height = texture.getRegionHeight();
		realHeight = height; 
		init(postionX, postionY);
	}

	@Override
	public void init(float postionX, float postionY){
		super.init(postionX, postionY);
		// Centre is worked out from the left-aligned position the base init just set, so it equals
		// the given x horizontally.
		centerX = position.X + texture.getRegionWidth() / 2;
		centerY = position.Y + texture.getRegionHeight() / 2;
	}
	
	/**
	 * Treats the given point as the coin's centre on both axes and stores it directly as the
	 * centre.
	 */
	public void initMobile(float postionX, float postionY){
		position.set(postionX - width/2, postionY - height/2);
		bound.SetRect(postionX - width/2, postionY - height/2, width, height);
		centerX = postionX;
		centerY = postionY;
	}
	
	public float getCenterX(){
		return centerX;
	}
	
	public float getCenterY(){
		return centerY;
	}
	
	@Override
	public void draw(float deltaTime, SpriteBatch spriteBatch){
		if(exploding){
			temp_matrix.set(spriteBatch.getTransformMatrix());
			mutable_matrix.set(temp_matrix);
			// Unlike the other targets, the flip origin is the coin's centre, so the explosion is
			// centred on it.
			mutable_matrix.translate(position.X + width / 2, position.Y + height / 2, 0);
			mutable_matrix.scale(1, -1, 1);
			spriteBatch.setTransformMatrix(mutable_matrix);
			explosion.startAnimation(deltaTime, 0.0f, 0.0f, spriteBatch, 
					0.0f, 0.0f, Assets.TargetsExplosionTexture);
			spriteBatch.setTransformMatrix(temp_matrix);
			if(showValue){
				spriteBatch.draw(coinTexture[0], floatX, floatY);
				numSprite.drawBig(spriteBatch, "*" + value, floatX + width, floatY, true);
			}
		} else {
			coinTime += deltaTime;
			// Advances the spin frame every 0.1 s of accumulated time and wraps the index to 0
			// when it reaches 3.
			if(coinTime > 0.1f){
				coinIndex++;
				if(coinIndex == 3)	coinIndex = 0;
				coinTime = 0.0f;
			}
			// Draw order is tint, ring, then coin, all centred on the cached centre, so the coin
			// sits on top of the glow.
			spriteBatch.draw(tint, centerX - tint.getRegionWidth()/2, 
					centerY - tint.getRegionHeight()/2);
			spriteBatch.draw(light, centerX - light.getRegionWidth()/2, 
					centerY - light.getRegionHeight()/2);
			spriteBatch.draw(coinTexture[coinIndex], centerX - coinTexture[coinIndex].getRegionWidth()/2, 
					centerY - coinTexture[coinIndex].getRegionHeight()/2);
		}
	}
	
	@Override
	public void startExplode(){
		exploding = true;
		floatX = position.X;
		// The icon starts a fifth of the coin's height above its top, clear of the explosion.
		floatY = position.Y + height * 1.2f;
	}
	
	@Override
	public void changState(int state){
		exploding = false;
		explosion.setFirstFrameId();
		existence = false;
		listener.notifyEvent(ASEventListener.COIN_EXPLODE_OVER);
	}
	
	/**
	 * Left empty so that stacking and knock-down calls from the lists never move a coin.
	 */
	@Override
	public void fallHeight(float h){
		
	}

	@Override
	public void fallToGround(){
		
	}
	
}
