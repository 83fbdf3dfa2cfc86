/*
 * Draws a shared title frame with a label for either the player or the opponent laid over it.
 * setType swaps the label and its horizontal offset, e.g. You sits 42 units in and Opponent 5,
 * both 19 units up.
 */
package com.solrotro.appleshoot.scene2d;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.solrotro.appleshoot.assets.Assets;
import com.solrotro.appleshoot.screens.versus.VersusVar;

public class VsTitleActor extends ImageActor {
	TextureRegion charTexture;
	float offset;

	public VsTitleActor(VersusVar.TitleType type) {
		super(Assets.UI_Texture.findRegion("title"));
		setType(type);
	}

	public void setType(VersusVar.TitleType type) {
		switch (type) {
		case You:
			charTexture = Assets.UI_Texture.findRegion("titleyou");
			offset = 42;
			break;
		case Opponent:
			charTexture = Assets.UI_Texture.findRegion("titleopp");
			offset = 5;
			break;
		}
	}

	public void draw(SpriteBatch batch, float parentAlpha) {
		batch.draw(image_texture, x, y);
		batch.draw(charTexture, x + offset, y + 19);
	}
}
