/*
 * Button showing one item type inside a frame, with the owned count of that item drawn from
 * SaveData. The constructor picks the item image by type and sizes the actor to the frame, with
 * the origin at the frame's centre. Drawing has three states: not touchable, which is tinted with
 * the disable colour; touched, which enlarges the item image; and normal.
 */
package com.solrotro.appleshoot.scene2d;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.solrotro.appleshoot.assets.Assets;
import com.solrotro.appleshoot.data.SaveData;
import com.solrotro.appleshoot.data.Var;
import com.solrotro.appleshoot.graphics.NumSprite;

public class ItemActor extends ButtonActor {
	
	Assets.ItemType type;
	TextureRegion item_texture;
	TextureRegion back_frame;
	NumSprite numSprite;
	boolean drawNum;
	/**
	 * Pixels the item image is inset from the frame's lower-left corner.
	 */
	float itemOffset = 10;
	
	public ItemActor(Assets.ItemType type) {
		this.type = type;
		switch(type) {
		case DoubleHurt:
			item_texture = Assets.ItemDoubleHurt;
			break;
		case Freeze:
			item_texture = Assets.ItemFreeze;
			break;
		case Track:
			item_texture = Assets.ItemTrack;
			break;
		}
		
		back_frame = Assets.ItemBlackFrame;
		numSprite = new NumSprite();
		drawNum = true;
		
		// Size and origin come from the frame, not from the item image.
		this.width = back_frame.getRegionWidth();
		this.height = back_frame.getRegionHeight();
		
		originX = back_frame.getRegionWidth()/2;
		originY = back_frame.getRegionHeight()/2;
	}
	
	public void setLocked(boolean locked) {
		touchable = locked;
	}
	
	public void setDrawNum(boolean drawNum) {
		this.drawNum = drawNum;
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if(!touchable) {
			// The tint applies to both the frame and the item, and restoreColor ends it before the
			// count is drawn, so the count is never tinted.
			batch.setColor(Var.ITEM_DISABLE_COLOR);
			batch.draw(back_frame, x, y);
			batch.draw(item_texture, x+itemOffset, y+itemOffset, 
					item_texture.getRegionWidth()/2, item_texture.getRegionHeight()/2,
					item_texture.getRegionWidth(), item_texture.getRegionHeight(),
					scaleX, scaleY, rotation);
			batch.restoreColor();
		}
		else {
			batch.draw(back_frame, x, y);
			if(is_touching) {
				// While pressed, the item is drawn at 1.2 times the actor's scale around the item
				// image's own centre, so it grows in place inside the frame.
				batch.draw(item_texture, x+itemOffset, y+itemOffset, 
						item_texture.getRegionWidth()/2, item_texture.getRegionHeight()/2,
						item_texture.getRegionWidth(), item_texture.getRegionHeight(),
						scaleX*1.2f, scaleY*1.2f, rotation);
			} else {
				batch.draw(item_texture, x+itemOffset, y+itemOffset, 
						item_texture.getRegionWidth()/2, item_texture.getRegionHeight()/2,
						item_texture.getRegionWidth(), item_texture.getRegionHeight(),
						scaleX, scaleY, rotation);
			}
		}
		//draw left
		if(drawNum) {
			// The count is read from SaveData on every frame, so a change to the saved count shows
			// on the next draw without telling the actor.
			switch(type) {
			case DoubleHurt:
				numSprite.drawSmall(batch, ""+SaveData.item_doublehurt_n, x + 49, y + 2, true);
				break;
			case Freeze:
				numSprite.drawSmall(batch, ""+SaveData.item_freeze_n, x + 49, y + 2, true);
				break;
			case Track:
				numSprite.drawSmall(batch, ""+SaveData.item_track_n, x + 49, y + 2, true);
				break;
			}
		}
	}
}
