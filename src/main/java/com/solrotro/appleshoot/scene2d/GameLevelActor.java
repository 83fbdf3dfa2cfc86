/*
 * Draws the level-character image with the current stage and level as small text beside it, for
 * example stage 2 and level 5 as "2-5".
 */
package com.solrotro.appleshoot.scene2d;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.solrotro.appleshoot.assets.Assets;

public class GameLevelActor extends ImageAndTextActor {
	
	int stage;
	int level;
	
	public GameLevelActor() {
		super(Assets.LevelChar);
		this.alignLeft = true;
	}
	
	public void setStage(int stage) {
		this.stage = stage;
	}
	
	public void setLevel(int level) {
		this.level = level;
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if(image_texture != null) {
			batch.draw(image_texture, x, y);
			// The text starts 86 pixels right of the image's left edge.
			numSprite.drawSmall(batch, stage + "-" + level, 86+x, y, alignLeft);
		}
	}
}
