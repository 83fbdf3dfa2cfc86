/*
 * Shows the coin icon, then "*" and the current gold to its right, read from SaveData on every
 * draw.
 */
package com.solrotro.appleshoot.scene2d;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.solrotro.appleshoot.assets.Assets;
import com.solrotro.appleshoot.data.SaveData;
import com.solrotro.appleshoot.data.Var;
import com.solrotro.appleshoot.graphics.NumSprite;

public class CoinShowActor extends ImageActor {
	NumSprite numSprite = new NumSprite();
	public CoinShowActor() {
		super(Assets.Main_Coin_Texture);
	}

	/**
	 * Moves left 26 per digit beyond the first, for up to five steps: gold 1234 gives COINSHOWER_X
	 * - 78. It must be rerun when the gold changes, and it reads SaveData.gold without a null
	 * check.
	 */
	public void updatePosition() {
		x = Var.COINSHOWER_X;
		if (SaveData.gold.getGold() >= 10)
			x -= 26;
		if (SaveData.gold.getGold() >= 100)
			x -= 26;
		if (SaveData.gold.getGold() >= 1000)
			x -= 26;
		if (SaveData.gold.getGold() >= 10000)
			x -= 26;
		if (SaveData.gold.getGold() >= 100000)
			x -= 26;
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if (image_texture != null) {
			batch.draw(image_texture, x, y);
			if (SaveData.gold != null) {
				numSprite.drawBig(batch, "*" + SaveData.gold.getGold(), x + 33f, y + 2f, true);
			}
		}
	}
	
}
