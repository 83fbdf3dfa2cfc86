/*
 * Actor that draws a single texture region with the actor's own colour, origin, scale and
 * rotation, and that never takes touch input. Its size follows the region whenever a texture is
 * given.
 */
package com.solrotro.appleshoot.scene2d;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class ImageActor extends Actor {
	
	public TextureRegion image_texture;
	
	public ImageActor() {
		super();
	}
	
	public ImageActor(String name) {
		super(name);
	}
	
	public ImageActor(TextureRegion texture) {
		super();
		image_texture = texture;
		this.width = image_texture.getRegionWidth();
		this.height = image_texture.getRegionHeight();
	}
	
	public void setTexture(TextureRegion texture) {
		this.image_texture = texture;
		this.width = image_texture.getRegionWidth();
		this.height = image_texture.getRegionHeight();
	}
	
	/**
	 * Prepares a scale-out from the centre: alpha is set to 1 and the scale to 0, so the image is
	 * invisible until its scale grows.
	 */
	public void initCenterScaleOutTexture() {
		this.color.a = 1;
		this.originX = image_texture.getRegionWidth() / 2;
		this.originY = image_texture.getRegionHeight() / 2;
		scaleX = 0;
		scaleY = 0;
	}
	
	/**
	 * Unlike the method above, the origin comes from width and height, which match the region only
	 * after a texture has been set.
	 */
	public void initCenterScaleInTexture(float scale) {
		scaleX = scale;
		scaleY = scale;
		originX = width / 2;
		originY = height / 2;
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if(image_texture != null) {
			batch.setColor(color);
			batch.draw(image_texture, x, y, originX, originY,
					width, height, scaleX, scaleY, rotation);
			batch.restoreColor();
		}
	}

	/**
	 * Returning null keeps the stage from ever targeting this actor with touches.
	 */
	@Override
	public Actor hit(float x, float y) {
		return null;
	}
}
