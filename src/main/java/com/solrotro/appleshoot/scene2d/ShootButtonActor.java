/*
 * A button drawn around its centre that jumps to a fixed 1.2 scale while pressed and otherwise
 * uses its current scale.
 */
package com.solrotro.appleshoot.scene2d;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class ShootButtonActor extends ButtonActor {
	public ShootButtonActor(TextureRegion normalTextureRegion){
		super(normalTextureRegion);
		originX=normalTextureRegion.getRegionWidth()/2;
		originY=normalTextureRegion.getRegionHeight()/2;
	}
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if(is_touching){
			// The pressed size is absolute, so any scale set from outside is ignored until the
			// button is released.
			batch.draw(normal_texture_region, x, y,originX, originY, width, height,1.2f,1.2f, rotation);
		}else{
			batch.draw(normal_texture_region, x, y,originX, originY, width, height,scaleX,scaleY, rotation);
		}	
	}
}
