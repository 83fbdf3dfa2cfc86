/*
 * A three-way tab bar drawn as one image per selected tab. touchUp works out which tab was hit
 * from the release x position, switches the image through setSelect, and then notifies the click
 * listener.
 */
package com.solrotro.appleshoot.scene2d;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.solrotro.appleshoot.assets.Assets;

public class ShopTabActor extends ButtonActor {
  TextureRegion itemSelectTexture;
  TextureRegion shooterSelectTexture;
  TextureRegion cointSelectTexture;
  TextureRegion drawTexture;
  public int index;
  public ShopTabActor(){
    itemSelectTexture=Assets.UI_Texture.findRegion("tip1");
    shooterSelectTexture=Assets.UI_Texture.findRegion("tip2");
    cointSelectTexture=Assets.UI_Texture.findRegion("tip3");
    width=itemSelectTexture.getRegionWidth();
    height=itemSelectTexture.getRegionHeight();
    originX=itemSelectTexture.getRegionWidth()*0.5f;
    originY=itemSelectTexture.getRegionHeight()*0.5f;
    // Starting at -1 makes the setSelect(0) below differ from the current index, so drawTexture
    // gets assigned.
    index=-1;
    setSelect(0);
  }
  public void setSelect(int index){
    // Repeating the current index does nothing. An index outside 0 to 2 is stored but leaves the
    // previous image on screen.
    if(this.index!=index){
      this.index=index;
      switch (index) {
      case 0:
        drawTexture=itemSelectTexture;
        break;
      case 1:
        drawTexture=shooterSelectTexture;
        break;
      case 2:
        drawTexture=cointSelectTexture;
        break;
      default:
        break;
      }
    }
  }
  @Override
  public void draw(SpriteBatch batch, float parentAlpha) {
    batch.draw(drawTexture, x,y);
  }
  @Override
  public void touchUp(float x, float y, int pointer) {
    // 只有当按下鼠标区域在这里并且释放区域也在这里,才是真正的有效点击.
    if (hit(x,y) != null && click_listener != null&&this.touchable== true) {
      // 判断左右
      if(x<=111)setSelect(0);
      else if(x>=139&&x<=253)setSelect(1);
      else if(x>=275)setSelect(2);
      click_listener.click(this, x, y);
    }
    // Cleared on every release, whether or not the touch ended inside the bar.
    is_touching = false;
  }
  @Override
  public Actor hit (float x, float y) {
    return (x > 0 && y > 0 && x <  width && y < height) ? this : null;
  }
}
