/*
 * A scene card in the horizontal scene picker. Each frame, act measures how far the card sits from
 * the stage's centre line SceneSelectStage.LINES[3], grows the card as it nears that line, and
 * marks it selected only when it is almost on the line. draw renders the scene image and two ropes
 * that follow the scaled image. It then adds either the scene's title, or the coin price for a
 * locked card that is selected. Only the selected card answers hit.
 */
package com.solrotro.appleshoot.scene2d;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.solrotro.appleshoot.assets.Assets;
import com.solrotro.appleshoot.graphics.NumSprite;
import com.solrotro.appleshoot.screens.stage.SceneSelectStage;

public class SceneSelectActor extends ButtonActor {
	public boolean selected;//是否出于被选中状态(准备选其作为开始游戏的场景背景)
	public boolean locked;//是否为锁定状态
	/**
	 * Distance from the centre line within which act marks the card selected.
	 */
	public static float SELECT_REGION=10;
	Assets.SceneType type;
	NumSprite numSprite;
	TextureRegion sceneTexture;//场景图
	TextureRegion rope;//绳子图
	TextureRegion textTexture;//文字图
	TextureRegion gold;
	int price;//锁定状态下的价格
	TextureAtlas texture;
	/**
	 * Distance over which scale falls off. Only the first 12% of it (189.6) is used before the
	 * scale is clamped.
	 */
	float scaleMaxDis;
	public SceneSelectActor(Assets.SceneType type){
		scaleMaxDis=1580;
		texture=Assets.UI_Texture;
		this.type=type;
		// This call must come before the size lines below, because it is what assigns sceneTexture
		// for the unlocked types.
		setLocked(false);
		selected=false;
	  gold=Assets.CoinTexture;
		numSprite=new NumSprite();
		width=sceneTexture.getRegionWidth();
		height=sceneTexture.getRegionHeight();
		originX=sceneTexture.getRegionWidth()*0.518f;
		originY=sceneTexture.getRegionHeight()*0.415f;
		
	}
	
	/**
	   * 设置锁定状态
	   * @param locked
	   */
	  public void setLocked(boolean locked){
	    // Locking makes the card untouchable and swaps in the grey rope. Only Viking and Sparta
	    // get locked art and a price; any other type keeps the sceneTexture it already had.
	    this.locked=locked;
	    if(locked){
	    	 touchable=false;
	    	 switch (type) {
	    	 case Viking:
	  	     sceneTexture=texture.findRegion("wbiglocked");
	    		 price=500;
					break;
			 case Sparta:
	  	     sceneTexture=texture.findRegion("sbiglocked");
	  	     price=300;
	    		 break;
			 default:
				 break;
			}
	    	 rope=texture.findRegion("ropegrey");
	    	 
	    }else{
	    	 touchable=true;
	    	 switch (type) {
	  		case Indian:
	  		  sceneTexture=texture.findRegion("ybig");
	  		  textTexture=texture.findRegion("indian1");
	  			break;
	  		case Viking:
	  			sceneTexture=texture.findRegion("wbig");
	    		textTexture=texture.findRegion("viking1");
	  			break;
	  		case Sparta:
	  			sceneTexture=texture.findRegion("sbig");
	    		textTexture=texture.findRegion("sparta1");
	  			break;
	  		case Tutorial:
	  			sceneTexture=texture.findRegion("tutorialbig");
	    		textTexture=texture.findRegion("tutorial");
	  			break;
	  			default:
	  				break;
	  		}
	    	 rope=texture.findRegion("rope");
	    }
	  }
	  
	@Override
	public void act(float delta) {
	  super.act(delta);
	  //如果位置靠近中间，则放大
	  float dis=Math.abs(x-SceneSelectStage.LINES[3]);
	  selected=false;
	  // Inside the band, scale falls linearly from 1 at the line to about 0.88 at its edge,
	  // matching the fixed 0.88 outside. For example, dis 79 gives (1580-79)/1580 = 0.95.
	  if(dis<scaleMaxDis*0.12f){
	    scaleX=(scaleMaxDis-dis)/scaleMaxDis;
	    if(dis<SELECT_REGION)selected=true;
	    else selected=false;
	  }else{
	    selected=false;
	    scaleX=0.88f;
	  }
	  scaleY=scaleX;
	}
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
	  //宽高完全一致,缩放scaleX
	  batch.draw(sceneTexture,x,y,originX, originY, width,height,scaleX,scaleY, rotation );
	  // Each rope is anchored at a point of the unscaled image (75,251 and 271,251) and moved
	  // toward the origin by (1-scale). This keeps the ropes on the image as it grows or shrinks.
	  batch.draw(rope,x+75+(originX-75)*(1-scaleX),y+251+(originY-251)*(1-scaleY));
	  batch.draw(rope,x+271+(originX-271)*(1-scaleX),y+251+(originY-251)*(1-scaleY));
      //画出锁定信息
      if(locked){
        // The price only appears on the centred card, at fixed offsets that ignore scale.
        if(selected){
        batch.draw(gold,x+273,y+227);
        numSprite.drawBig(batch, price+"", x+290, y+225, false);
        }
      }else{
        batch.draw(textTexture,x+(originX-textTexture.getRegionWidth()/2)*scaleX,y+(261-textTexture.getRegionHeight()/2)*scaleY,originX, originY, textTexture.getRegionWidth(),textTexture.getRegionHeight(),scaleX,scaleY,rotation);
      }
	}
	@Override
	public Actor hit (float x, float y) {
	  // Cards that are off centre take no touches, so only the centred scene can be picked.
	  if(!selected)return null;
		return (x > 0 && y > 0 && x <  width && y < height) ? this : null;
	}
}
