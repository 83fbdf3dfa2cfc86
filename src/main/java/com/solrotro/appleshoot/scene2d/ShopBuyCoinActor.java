/*
 * A coin-pack buy button whose art is chosen by the index. The pack's icon is drawn above the
 * button, and the touch area is widened to cover both.
 */
package com.solrotro.appleshoot.scene2d;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.solrotro.appleshoot.assets.Assets;

public class ShopBuyCoinActor extends ButtonActor {
  TextureRegion buyTexture;
  TextureRegion iconTexture;
  float touchH;
  TextureAtlas texture;
  public ShopBuyCoinActor(int index){
    texture=Assets.UI_Texture;
    buyTexture=texture.findRegion("buyd"+index);
    iconTexture=texture.findRegion("buygold"+index);
    width=buyTexture.getRegionWidth();
    height=buyTexture.getRegionHeight();
    originX=buyTexture.getRegionWidth()*0.5f;
    originY=buyTexture.getRegionHeight()*0.5f;
    // The hit height runs from the button's bottom to the icon height above the button's top, so
    // touches on the icon also count.
    touchH=iconTexture.getRegionHeight()+height;
  }
  @Override
  public void draw(SpriteBatch batch, float parentAlpha) {
    batch.draw(iconTexture, x-6,y+39);
    // Pressing grows only the button; the icon keeps its size.
    if(is_touching){
      batch.draw(buyTexture, x,y,originX, originY, width,height,scaleX*1.2f,scaleY*1.2f,rotation);
    }else{
      batch.draw(buyTexture, x,y,originX, originY, width,height,scaleX,scaleY,rotation);
    }
  }
  @Override
  public Actor hit (float x, float y) {
    // Accepts half a button width of slack on each side and half a height below, so a near miss
    // still counts.
    return (x > -width/2 && y > -height/2 && x < 1.5f*width && y < touchH) ? this : null;
  }
}
