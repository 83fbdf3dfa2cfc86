/*
 * A button that cycles through several images. change steps to the next one and wraps around, and
 * setIndex jumps directly to one. The flag decides whether the button also enlarges to 1.2 scale
 * while pressed.
 */
package com.solrotro.appleshoot.scene2d;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class SwtichButtonActor extends ButtonActor {
	public int index;
	boolean scaleflag;
	TextureRegion[] textures;
	public SwtichButtonActor(boolean scaleflag,TextureRegion... textureRegions) {
		// Size and the centre origin come from the first image, and every later image is drawn
		// stretched to that size.
		super(textureRegions[0]);
		this.textures=textureRegions;
		this.scaleflag=scaleflag;
		index=0;
		originX=width/2;
		originY=height/2;
	}
	public void change(){
		index++;
		// Wraps to 0 after the last image; with three images the index runs 0, 1, 2, 0.
		if(index==textures.length)index=0;
	}
	public void setIndex(int i){
	  // There is no range check: i must be a valid position in textures before the next draw.
	  index=i;
	}
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
	  if(scaleflag){
    		if(is_touching){
    		  batch.draw(textures[index], x, y,originX, originY, width, height,1.2f,1.2f, rotation);
    		}else{
    		  batch.draw(textures[index], x, y,originX, originY, width, height,scaleX,scaleY, rotation);
    		}
	  }else 	batch.draw(textures[index], x, y,originX, originY, width, height,scaleX,scaleY, rotation);
	}
}
