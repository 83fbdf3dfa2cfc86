/*
 * Shows the saved versus win or lose count beside a matching label, chosen once by the constructor
 * flag. The count is copied from SaveData when the actor is built and again only when updateTimes
 * is called, so a new result shows only after that call.
 */
package com.solrotro.appleshoot.scene2d;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.solrotro.appleshoot.assets.Assets;
import com.solrotro.appleshoot.data.SaveData;
import com.solrotro.appleshoot.graphics.NumSprite;

public class VsWinLoseCounter extends ImageActor {
	boolean win;
	NumSprite numSprite;
	int counter;

	public VsWinLoseCounter(boolean win) {
		this.win = win;
		if (win) {
			image_texture = Assets.WinTimesText;
			counter = SaveData.vs_win_times;
		} else {
			image_texture = Assets.LoseTimesText;
			counter = SaveData.vs_lose_times;
		}
		width = image_texture.getRegionWidth();
		height = image_texture.getRegionHeight();
		numSprite = new NumSprite();
	}

	public void updateTimes() {
		if (win)
			counter = SaveData.vs_win_times;
		else
			counter = SaveData.vs_lose_times;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if (image_texture != null) {
			batch.draw(image_texture, x, y);
			// The number starts 7 units right of the label's right edge.
			numSprite.drawBig(batch, String.valueOf(counter), x + width + 7, y, true);
		}
	}

}
