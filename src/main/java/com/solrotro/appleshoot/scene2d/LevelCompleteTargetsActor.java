/*
 * Results bar that shows four counts, one for each fruit icon and the coin icon, as big digits
 * after each icon. The setters turn each count into a "*"-prefixed string, and draw lays the bar,
 * icons and strings out at fixed pixel offsets from the actor position. It never takes touch
 * input.
 */
package com.solrotro.appleshoot.scene2d;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.solrotro.appleshoot.assets.Assets;
import com.solrotro.appleshoot.graphics.NumSprite;

public class LevelCompleteTargetsActor extends Actor {
	
	TextureRegion appleTexture = Assets.AppleIcon;
	TextureRegion pineappleTexture = Assets.PineappleIcon;
	TextureRegion watermelonTexture = Assets.WatermelonIcon;
	TextureRegion coinTexture = Assets.CoinIcon;
	
	TextureRegion backGroundBar = Assets.CompleteCounterBar;
	
	/**
	 * Each count string starts as "*00" until its setter is called.
	 */
	String appleNum = "*00";
	String pineappleNum = "*00";
	String watermelonNum = "*00";
	String coinNum = "*00";
	
	NumSprite numSprite;
	
	public LevelCompleteTargetsActor() {
		numSprite = new NumSprite();
		originX = backGroundBar.getRegionWidth()/2;
		originY = backGroundBar.getRegionHeight()/2;
	}
	
	/**
	 * Counts below 10 are padded to two digits, so 7 gives "*07" and 12 gives "*12"; counts of 100
	 * or more give three digits, such as "*100", and a negative count also takes the "0" prefix,
	 * so -3 gives "*0-3".
	 */
	public void setAppleNum(int num) {
		if(num < 10) {
			appleNum = "*0" + num;
		} else {
			appleNum = "*" + num;
		}
	}
	
	public void setPineappleNum(int num) {
		if(num < 10) {
			pineappleNum = "*0" + num;
		} else {
			pineappleNum = "*" + num;
		}
	}
	
	public void setWatermelonNum(int num) {
		if(num < 10) {
			watermelonNum = "*0" + num;
		} else {
			watermelonNum = "*" + num;
		}
	}
	
	public void setCoinNum(int num) {
		if(num < 10) {
			coinNum = "*0" + num;
		} else {
			coinNum = "*" + num;
		}
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// Only the bar uses its own size with the actor's origin, scale and rotation.
		batch.draw(backGroundBar, x, y, originX, originY,
				backGroundBar.getRegionWidth(), backGroundBar.getRegionHeight(),
				scaleX, scaleY, rotation);
		
		// The icons also take the bar's origin, so scale and rotation turn them around the bar's
		// centre offset from each icon's own corner, not around the icon's centre.
		batch.draw(appleTexture, 50+x, 20+y, originX, originY,
				appleTexture.getRegionWidth(), appleTexture.getRegionHeight(),
				scaleX, scaleY, rotation);
		
		batch.draw(pineappleTexture, 212+x, 20+y, originX, originY,
				pineappleTexture.getRegionWidth(), pineappleTexture.getRegionHeight(),
				scaleX, scaleY, rotation);
		
		batch.draw(watermelonTexture, 370+x, 20+y, originX, originY,
				watermelonTexture.getRegionWidth(), watermelonTexture.getRegionHeight(),
				scaleX, scaleY, rotation);
		
		batch.draw(coinTexture, 534+x, 20+y, originX, originY,
				coinTexture.getRegionWidth(), coinTexture.getRegionHeight(),
				scaleX, scaleY, rotation);
		
		// Each count begins about 40 pixels right of its icon and 4 pixels lower, left-aligned.
		numSprite.drawBig(batch, appleNum, 90+x, 16+y, true);
		numSprite.drawBig(batch, pineappleNum, 251+x, 16+y, true);
		numSprite.drawBig(batch, watermelonNum, 411+x, 16+y, true);
		numSprite.drawBig(batch, coinNum, 573+x, 16+y, true);
	}

	@Override
	public Actor hit(float x, float y) {
		return null;
	}

}
