package com.solrotro.appleshoot.scene2d;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.solrotro.appleshoot.assets.Assets;
import com.solrotro.appleshoot.graphics.NumSprite;

/**
 * Level button that draws a numbered bar, or a locked image that takes no touches. Levels that are
 * multiples of 3 use the blue bar.
 */
public class LevelSelectActor extends ButtonActor {
	
	TextureRegion lockedTexutre;
	NumSprite numSprite;
	boolean locked;
	int level;
	
	public LevelSelectActor(int level) {
		// For example, levels 3, 6 and 9 get "levelbarblue", and levels 1, 2, 4 and 5 get
		// "levelbar".
		if(level%3==0)
			this.setNormalTextureRegion(Assets.UI_Texture.findRegion("levelbarblue"));
		else
			this.setNormalTextureRegion(Assets.UI_Texture.findRegion("levelbar"));
		lockedTexutre = Assets.UI_Texture.findRegion("levellocked");
		numSprite = new NumSprite();
		locked = false;
		this.level = level;
		// The origin is the bar's centre, so the scale set by touches grows the button in place.
		originX = normal_texture_region.getRegionWidth()/2;
		originY = normal_texture_region.getRegionHeight()/2;
	}

	/**
	 * A locked button is also made untouchable, so it never shows the pressed scale.
	 */
	public void setLocked(boolean locked) {
		this.locked = locked;
		touchable = !locked;
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if(locked) {
			// The locked image is drawn at the button's width and height, not at its own region
			// size.
			batch.draw(lockedTexutre, x, y, originX, originY,
					width, height, scaleX, scaleY, rotation);
		} else {
			if(is_touching)
				batch.draw(normal_texture_region, x, y, originX, originY,
						width, height, scaleX*1.2f, scaleY*1.2f, rotation);
			else
				batch.draw(normal_texture_region, x, y, originX, originY,
						width, height, scaleX, scaleY, rotation);
			// The number is drawn at the centre, 1 pixel right and 7 up, with the button's scale,
			// and is hidden while locked.
			numSprite.drawLevel(batch, ""+level, x + originX + 1,
					y + originY + 7, scaleX, scaleY);

		}
	}
}
