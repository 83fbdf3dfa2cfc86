/*
 * A button that draws its disabled image whenever it is untouchable and its normal image
 * otherwise, with no pressed image; a click fires on release only while touchable.
 */
package com.solrotro.appleshoot.scene2d;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class VsTypeSelectActor extends ButtonActor {

	public VsTypeSelectActor(TextureRegion nor, TextureRegion dis) {
		super(nor, null, dis);
	}

	public void draw(SpriteBatch batch, float parentAlpha) {

		if (!touchable) {
			batch.draw(disable_texture_region, x, y, originX, originY, width, height, scaleX, scaleY, rotation);
		} else {
			batch.draw(normal_texture_region, x, y, originX, originY, width, height, scaleX, scaleY, rotation);
		}

	}

	public void touchUp(float x, float y, int pointer) {
		if (hit(x, y) != null && click_listener != null && touchable)
			click_listener.click(this, x, y);

		is_touching = false;
	}

	@Override
	public Actor hit(float x, float y) {
		// The touch area runs from one height below the bottom to two heights above it, so y from
		// -height to 2 * height counts.
		if (x > 0 && y > -height && x < width && y < height * 2)
			return this;
		return null;
	}
}
