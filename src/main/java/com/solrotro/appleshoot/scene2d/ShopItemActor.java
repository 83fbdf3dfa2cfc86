/*
 * One row of the shop. The constructor picks the icon, title, description and price from the item
 * type. draw shows either a buy button with price and, for consumables, a stock badge, or a bought
 * mark once setBought(true) is called. The actor's size comes from the small buy button, which
 * sits 362 pixels right of the row's origin. hit uses the same offset and ignores touches after
 * purchase.
 */
package com.solrotro.appleshoot.scene2d;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.solrotro.appleshoot.assets.Assets;
import com.solrotro.appleshoot.data.SaveData;
import com.solrotro.appleshoot.graphics.NumSprite;

public class ShopItemActor extends ButtonActor{
  TextureAtlas texture;
  TextureRegion buyTexture;
  TextureRegion coinTexture;
  TextureRegion boughtTexture;
  TextureRegion iconTexture;
  TextureRegion titleTexture;
  TextureRegion textTexture;
  TextureRegion buyBackTexture;
  Assets.ShopItemType type;
  NumSprite numSprite;
  boolean bought;
  int price;
  int count;
  public ShopItemActor(Assets.ShopItemType type) {
    bought=false;
    texture=Assets.UI_Texture;
    this.type=type;
    numSprite=new NumSprite();
    buyTexture=texture.findRegion("buysmall");
    buyBackTexture=texture.findRegion("buyback");
    boughtTexture=texture.findRegion("bought");
    coinTexture=Assets.Main_Coin_Texture;
    // -1 means no stock badge. Only the four consumable types overwrite it in draw, so character
    // items never show a count.
    count=-1;
    switch (type) {
    case DoubleHurt:
      iconTexture=Assets.Shop_DoubleHurt_Item;
      titleTexture=texture.findRegion("firearrowtitle");
      textTexture=texture.findRegion("firearrowword");
      price=20;
      break;
    case Freeze:
      iconTexture=Assets.Shop_Freeze_Item;
      titleTexture=texture.findRegion("frosttitle");
      textTexture=texture.findRegion("frostword");
      price=30;
      break;
    case Track:
      iconTexture=Assets.Shop_Track_Item;
      titleTexture=texture.findRegion("fulltracktitle");
      textTexture=texture.findRegion("fulltrackword");
      price=20;
      break;
    case Revive:
      iconTexture=Assets.Shop_Revive_Item;
      titleTexture=texture.findRegion("revivetitle");
      textTexture=texture.findRegion("reviveword");
      price=50;
      break;
    case Bear:
      iconTexture=texture.findRegion("npcc1");
      titleTexture=texture.findRegion("beartitle");
      textTexture=texture.findRegion("bearword");
      price=300;
      break;
    case Soldier:
      iconTexture=texture.findRegion("npca1");
      titleTexture=texture.findRegion("soldiertitle");
      textTexture=texture.findRegion("soldierword");
      price=300;
      break;
    case Dragon:
      iconTexture=texture.findRegion("npcd1");
      titleTexture=texture.findRegion("dragontitle");
      textTexture=texture.findRegion("dragonword");
      price=300;
      break;
    default:
      break;
    }
    // Width and height belong to the buy button rather than the whole row, so scaling and hit
    // tests are sized to that button.
    width=buyTexture.getRegionWidth();
    height=buyTexture.getRegionHeight();
    originX=buyTexture.getRegionWidth()*0.5f;
    originY=buyTexture.getRegionHeight()*0.5f;
  }
  public void setBought(boolean bought){
    this.bought=bought;
  }
  @Override
  public void draw(SpriteBatch batch, float parentAlpha) {
    batch.draw(iconTexture, x,y);
    if(!bought){
      if(is_touching){
        batch.draw(buyTexture, x+362,y,originX, originY, width,height,scaleX*1.2f,scaleY*1.2f,rotation);
      }else{
        batch.draw(buyTexture, x+362,y,originX, originY, width,height,scaleX,scaleY,rotation);
      }
      batch.draw(titleTexture, x+104,y+57);
      batch.draw(textTexture, x+104,y+17);
      batch.draw(coinTexture, x+422,y+43);
      
      numSprite.drawBig(batch, price+"", x+440, y+41, false);
      // Stock is re-read from SaveData on every frame, so the badge follows purchases without a
      // refresh call.
      switch (type) {
        case DoubleHurt:
          count=SaveData.item_doublehurt_n;
          break;
        case Freeze:
          count=SaveData.item_freeze_n;
          break;
        case Track:
          count=SaveData.item_track_n;
          break;
        case Revive:
          count=SaveData.item_revive_n;
          break;
        default:
          break;
        }
      if(count>=0){
        batch.draw(buyBackTexture, x-11,y+83);
        // Counts under ten get a leading zero: 7 is drawn as 07.
        if(count<10) numSprite.drawSmall(batch, "0"+count, x-2, y+87, true);
        else numSprite.drawSmall(batch, count+"", x-2, y+87, true);
      }
    }else{
      // Once bought, the button, price and badge are replaced by the bought mark.
      batch.draw(boughtTexture, x+336,y+15);
      batch.draw(titleTexture, x+104,y+57);
      batch.draw(textTexture, x+104,y+17);
    }
  }
  @Override
  public Actor hit (float x, float y) {
    // The box spans from half a button width left of the button to half a width past its right
    // edge, and from half a height below to half a height above it.
    return (bought==false && x > 362-width/2 && y > -height/2 && x < 1.5f*width+362 && y < 1.5f*height) ? this : null;
  }
}
