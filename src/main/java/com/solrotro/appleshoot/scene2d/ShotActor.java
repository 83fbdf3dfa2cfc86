/*
 * A shot counter badge showing shots used out of the allowed total. setTotalShot sets the limit
 * and resets the count, and addShot counts a shot only while under the limit. draw greys the badge
 * for the unlimited mode and colours the numbers as the limit nears.
 */
package com.solrotro.appleshoot.scene2d;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.solrotro.appleshoot.assets.Assets;
import com.solrotro.appleshoot.data.Var;
import com.solrotro.appleshoot.graphics.NumSprite;

public class ShotActor extends ImageActor{
	/**
	 * The total that stands for unlimited shots. draw tests for equality with it, so a given limit
	 * of exactly 9999 also shows as unlimited.
	 */
	static final int MAXSHOT=9999;
	static final int WARNING_RESTSHOT=1;
	NumSprite numSprite;
	int total_shot;
	int current_shot;
	public ShotActor(){
		image_texture=Assets.ShotCounter;
		width=image_texture.getRegionWidth();
		height=image_texture.getRegionHeight();
		numSprite=new NumSprite();
	}
	/**
	 * 正常情况下只能是正整数，如果<0那么表示采用无限计数
	 * @param shot
	 */
	public void setTotalShot(int shot){
		if(shot<0){
			total_shot=MAXSHOT;
		}else{
			total_shot=shot;
		}
		current_shot=0;
	}
	public boolean addShot(){
		// Once the total is reached it returns false without counting. With a total of 3, the
		// fourth call returns false.
		if(current_shot<total_shot){
			current_shot++;
			return true;
		}
		return false;
	}
	public void resetShotZero(){
		current_shot=0;
	}
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if(image_texture!=null){
			if(total_shot==MAXSHOT){
				batch.setColor(Var.ITEM_DISABLE_COLOR);
				batch.draw(image_texture, x, y);
				// The unlimited mode shows only the used count, followed by "/--".
				numSprite.drawSmallCenter(batch, current_shot+"/--", x+90, y+27);
				batch.restoreColor();
			}else{
				batch.draw(image_texture, x, y);
		        // The warning colour starts one shot before the end: with a total of 5 it shows at
		        // 4/5 and 5/5.
		        if(current_shot>=total_shot-WARNING_RESTSHOT)
		        {
		          batch.setColor(Var.WARNING_COLOR);
		          numSprite.drawSmallCenter(batch, current_shot+"/"+total_shot, x+90, y+27);
		          batch.restoreColor();
		        }
		        else
		        {
		          numSprite.drawSmallCenter(batch, current_shot+"/"+total_shot, x+90, y+27);
		        }
			}
		}
		
	}
}
