/*
 * Draws a row of four dots as a selection indicator and highlights the one at selectIndex. Both
 * regions are fetched from Assets.UI_Texture in the constructor, so that atlas must be loaded
 * before an instance is built. hit always returns null, so the indicator never takes touches.
 */
package com.solrotro.appleshoot.scene2d;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.solrotro.appleshoot.assets.Assets;

public class CircleActor extends Actor {
	TextureRegion selectCircle;
	TextureRegion unselectCircle;
	/**
	 * Values 0 to 3 pick a dot from left to right; any other value falls to the default branch,
	 * which highlights the first dot, as 0 does.
	 */
	int selectIndex;
	
	public CircleActor() {
		selectCircle = Assets.UI_Texture.findRegion("roundwhite50");
		unselectCircle = Assets.UI_Texture.findRegion("roundblack50");
	}
	
	public void setIndex(int index) {
		selectIndex = index;
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// The actor colour tints every dot and is reset after the last one is drawn.
		batch.setColor(color);
		switch (selectIndex) {
			case 0 :
				// Dots are centred 60 apart at x-90, x-30, x+30 and x+90, and vertically on y; for
				// example, selectIndex 2 puts the white dot at x+30. Halving the region size uses
				// integer division, so a 51-pixel region is offset by 25.
				batch.draw(selectCircle, x - 90 - selectCircle.getRegionWidth() / 2, y - selectCircle.getRegionHeight() / 2);
				batch.draw(unselectCircle, x - 30 - unselectCircle.getRegionWidth() / 2, y - unselectCircle.getRegionHeight() / 2);
				batch.draw(unselectCircle, x + 30 - unselectCircle.getRegionWidth() / 2, y - unselectCircle.getRegionHeight() / 2);
				batch.draw(unselectCircle, x + 90 - unselectCircle.getRegionWidth() / 2, y - unselectCircle.getRegionHeight() / 2);
				break;
			case 1 :
				batch.draw(unselectCircle, x - 90 - unselectCircle.getRegionWidth() / 2, y - unselectCircle.getRegionHeight() / 2);
				batch.draw(selectCircle, x - 30 - selectCircle.getRegionWidth() / 2, y - selectCircle.getRegionHeight() / 2);
				batch.draw(unselectCircle, x + 30 - unselectCircle.getRegionWidth() / 2, y - unselectCircle.getRegionHeight() / 2);
				batch.draw(unselectCircle, x + 90 - unselectCircle.getRegionWidth() / 2, y - unselectCircle.getRegionHeight() / 2);
				break;
			case 2 :
				batch.draw(unselectCircle, x - 90 - unselectCircle.getRegionWidth() / 2, y - unselectCircle.getRegionHeight() / 2);
				batch.draw(unselectCircle, x - 30 - unselectCircle.getRegionWidth() / 2, y - unselectCircle.getRegionHeight() / 2);
				batch.draw(selectCircle, x + 30 - selectCircle.getRegionWidth() / 2, y - selectCircle.getRegionHeight() / 2);
				batch.draw(unselectCircle, x + 90 - unselectCircle.getRegionWidth() / 2, y - unselectCircle.getRegionHeight() / 2);
				break;
			case 3 :
				batch.draw(unselectCircle, x - 90 - unselectCircle.getRegionWidth() / 2, y - unselectCircle.getRegionHeight() / 2);
				batch.draw(unselectCircle, x - 30 - unselectCircle.getRegionWidth() / 2, y - unselectCircle.getRegionHeight() / 2);
				batch.draw(unselectCircle, x + 30 - unselectCircle.getRegionWidth() / 2, y - unselectCircle.getRegionHeight() / 2);
				batch.draw(selectCircle, x + 90 - selectCircle.getRegionWidth() / 2, y - selectCircle.getRegionHeight() / 2);
				break;
			default :
				batch.draw(selectCircle, x - 90 - selectCircle.getRegionWidth() / 2, y - selectCircle.getRegionHeight() / 2);
				batch.draw(unselectCircle, x - 30 - unselectCircle.getRegionWidth() / 2, y - unselectCircle.getRegionHeight() / 2);
				batch.draw(unselectCircle, x + 30 - unselectCircle.getRegionWidth() / 2, y - unselectCircle.getRegionHeight() / 2);
				batch.draw(unselectCircle, x + 90 - unselectCircle.getRegionWidth() / 2, y - unselectCircle.getRegionHeight() / 2);
				break;
		}
			
		batch.restoreColor();
	}
	
	@Override
	public Actor hit(float localX, float localY) {
		return null;
	}
}
