package com.solrotro.appleshoot.scene2d;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Draws its image centred on (x, y) instead of at the bottom-left corner, tinted by the actor
 * colour; originX and originY still measure from the shifted corner.
 */
public class CenterImageActor extends ImageActor {
	
	public CenterImageActor() {
	}
	
	public CenterImageActor(TextureRegion image_texture) {
		super(image_texture);
	}
	
	// 图像中心的坐标
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if (image_texture != null) {
			batch.setColor(color);
			batch.draw(image_texture, x - (width / 2), y - (height / 2), originX, originY,
					width, height, scaleX, scaleY, rotation);
			batch.restoreColor();
		}
	}
}
