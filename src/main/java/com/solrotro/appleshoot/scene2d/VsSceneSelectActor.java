/*
 * Shows one scene choice as a button whose image depends on the scene type and on whether it is
 * locked, and which draws at full size only when selected. The constructor must call setLocked
 * before it reads sceneTexture, because that call loads the region used for the size and origin.
 * The actor is drawn and hit-tested around that origin rather than from its lower-left corner.
 */
package com.solrotro.appleshoot.scene2d;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.solrotro.appleshoot.assets.Assets;

public class VsSceneSelectActor extends ButtonActor {
	public boolean locked;
	public boolean selected;
	TextureAtlas texture;
	TextureRegion sceneTexture;
	Assets.SceneType type;

	public VsSceneSelectActor(Assets.SceneType type) {
		texture = Assets.UI_Texture;
		this.type = type;
		// This must run before the size lines below, since it is what fills sceneTexture.
		setLocked(false);
		setSelected(false);
		width = sceneTexture.getRegionWidth();
		height = sceneTexture.getRegionHeight();
		// The origin is a fixed fraction of the image, e.g. a 200 by 100 region gives originX
		// 103.6 and originY 41.5.
		originX = sceneTexture.getRegionWidth() * 0.518F;
		originY = sceneTexture.getRegionHeight() * 0.415F;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
		// A selected choice draws at scale 1 and any other at 0.8, both about the origin.
		if (selected) {
			scaleX = scaleY = 1.0F;
		} else {
			scaleX = scaleY = 0.8F;
		}
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
		if (locked) {
			// A locked choice ignores touches and takes its locked image; a type outside the three
			// cases keeps the previous sceneTexture.
			touchable = false;
			switch (type) {
			case Indian:
				sceneTexture = texture.findRegion("ynomallocked");
				break;
			case Viking:
				sceneTexture = texture.findRegion("wnomallocked");
				break;
			case Sparta:
				sceneTexture = texture.findRegion("snomallocked");
				break;
			}
		} else {
			touchable = true;
			switch (type) {
			case Indian:
				sceneTexture = texture.findRegion("ynomal");
				break;
			case Viking:
				sceneTexture = texture.findRegion("wnomal");
				break;
			case Sparta:
				sceneTexture = texture.findRegion("snomal");
				break;
			}
		}
	}

	public void draw(SpriteBatch batch, float parentAlpha) {
		// x and y mark the origin point, so the image's lower-left corner goes at x - originX, y -
		// originY.
		batch.draw(sceneTexture, x - originX, y - originY, originX, originY, width, height, scaleX, scaleY, rotation);
	}

	public Actor hit(float x, float y) {
		// The test uses the unscaled size, so an unselected choice at 0.8 still takes touches over
		// its full-size area.
		if (x > -originX && y > -originY && x < width - originX && y < height - originY) {
			return this;
		}
		return null;
	}
}
