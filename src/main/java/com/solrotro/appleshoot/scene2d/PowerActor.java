/*
 * Power bar with a fill in the range 0 to 1, drawn as a coloured strip cropped to that fraction
 * and labelled with a percentage. Setting reseting makes act drain the power at resetSpeed per
 * second until it reaches 0.
 */
package com.solrotro.appleshoot.scene2d;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.solrotro.appleshoot.assets.Assets;
import com.solrotro.appleshoot.graphics.NumSprite;

public class PowerActor extends Actor {
	
	public boolean reseting;
	/**
	 * Shared by every instance; at 3.5, a full bar drains in about 0.29 seconds.
	 */
	public static float resetSpeed = 3.5f;
	float power;
	public TextureRegion black_texture;
	public TextureRegion color_texture;
	public TextureRegion grid_texture;
	public TextureRegion flash_texture;
	
	NumSprite numSprite;
	
	public PowerActor() {
		black_texture = Assets.PowerBlackBar;
		color_texture = Assets.PowerColorBar;
		grid_texture = Assets.PowerGrid;
		flash_texture = Assets.FlashIcon;
		this.width = black_texture.getRegionWidth();
		this.height = black_texture.getRegionHeight();
		numSprite = new NumSprite();
		
		reseting = false;
	}
	
	
	public void setPower(float power) {
		this.power = power;
	}
	
	/**
	 * Power is returned as a whole percentage, truncated, so 0.457 gives 45.
	 */
	public int getPower() {
		return (int) (power*100);
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		if(reseting) {
			power -= resetSpeed*delta;
			// Clamping at 0 ends the reset by itself, so a caller only has to turn reseting on.
			if(power < 0) {
				power = 0;
				reseting = false;
			}
		}
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		batch.draw(black_texture, x, y);
		// The coloured region is cropped, not scaled: power 0.5 on a 200-pixel-wide region draws
		// its left 100 pixels.
		batch.draw(color_texture.getTexture(), x+2, y+3, color_texture.getRegionX(),
				color_texture.getRegionY(), (int)(color_texture.getRegionWidth()*power),
				color_texture.getRegionHeight());
		batch.draw(grid_texture, x + 1, y + 1);
		batch.draw(flash_texture, x - 20, y - 12);
		// The label shows the same truncated percentage as getPower, right-aligned near the bar's
		// right end.
		numSprite.drawSmall(batch, (int)(power*100)+"%", x + 119 + 72, y + 5, false);
	}

	@Override
	public Actor hit(float x, float y) {
		return null;
	}

}
