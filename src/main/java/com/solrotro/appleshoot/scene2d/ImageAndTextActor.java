/*
 * Actor that draws a texture region and then a string through NumSprite at an offset from its
 * corner, in small or big digits and aligned left or not. Subclasses set the offset, font and
 * alignment, and text is set before drawing. Every constructor starts with the small font and its
 * own NumSprite.
 */
package com.solrotro.appleshoot.scene2d;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.solrotro.appleshoot.graphics.NumSprite;

public class ImageAndTextActor extends Actor {

	public TextureRegion image_texture;
	public float offsetX;
	public float offsetY;
	public boolean smallFont;
	public boolean alignLeft;
	String text;

	NumSprite numSprite;
	
	public ImageAndTextActor() {
		super();
		this.smallFont = true;
		numSprite = new NumSprite();
	}

	public ImageAndTextActor(String name) {
		super(name);
		this.smallFont = true;
		numSprite = new NumSprite();
	}
	
	/**
	 * Width and height come from the region, so subclasses can place text relative to the image
	 * size.
	 */
	public ImageAndTextActor(TextureRegion texture) {
		super();
		image_texture = texture;
		this.width = image_texture.getRegionWidth();
		this.height = image_texture.getRegionHeight();
		this.smallFont = true;
		numSprite = new NumSprite();
	}
	
	public void setText(String text) {
		this.text = text;
	}
	
	public void setFont(boolean smallFont) {
		this.smallFont = smallFont;
	}
	
	public void setAlign(boolean alignLeft) {
		this.alignLeft = alignLeft;
	}
	
	public void setTexture(TextureRegion texture) {
		this.image_texture = texture;
		this.width = image_texture.getRegionWidth();
		this.height = image_texture.getRegionHeight();
	}
	
	/**
	 * Nothing is drawn, not even the text, while no texture is set.
	 */
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if(image_texture != null) {
			batch.draw(image_texture, x, y);
			// The text is placed at the actor position plus offsetX and offsetY, so moving the
			// actor also moves the text.
			if(smallFont)
				numSprite.drawSmall(batch, text, x + offsetX,
						y + offsetY, alignLeft);
			else
				numSprite.drawBig(batch, text, x + offsetX, y + offsetY, alignLeft);
		}
	}

	/**
	 * Returning null means the stage never routes touches to this actor.
	 */
	@Override
	public Actor hit(float x, float y) {
		return null;
	}
}
