/*
 * Implements a scene2d button with normal, pressed and disabled textures. touchDown marks the
 * press, and touchUp fires the click listener only if the release lands inside the bounds while
 * the button is touchable. draw picks the texture from touchable and the press flag. The size
 * comes from the normal texture, and scaling is centred once one of the initCenter methods sets
 * the origin.
 */
package com.solrotro.appleshoot.scene2d;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;

public class ButtonActor extends Actor {
	public int unique_id;
	protected ClickListener click_listener;
	
	public TextureRegion normal_texture_region;
	protected TextureRegion down_texture_region;
	protected TextureRegion disable_texture_region;
	public boolean is_touching = false;
	
	/**
	 * Tint and scale used only while pressed; scaleX and scaleY are ignored during that time.
	 */
	public float touch_r = 1f;
	public float touch_g = 1f;
	public float touch_b = 1f;
	public float touch_a = 1f;
	public float touch_scale = 1f;
	
	public ButtonActor() {
	}
	
	public ButtonActor(TextureRegion normal_texture_region, 
			TextureRegion down_texture_region, TextureRegion disable_texture_region) {
		this.normal_texture_region = normal_texture_region;
		this.down_texture_region = down_texture_region;
		this.disable_texture_region = disable_texture_region;
		initWidthAndHeight();
	}
	
	public ButtonActor(TextureRegion normal_texture_region) { 
		this.normal_texture_region = normal_texture_region;
		down_texture_region = null;
		disable_texture_region = null;
		initWidthAndHeight();
	}
	
	/**
	 * A null normal region leaves the previous width and height, which hit testing also uses,
	 * unchanged.
	 */
	public void initWidthAndHeight() {
		if (normal_texture_region != null) {
			width = normal_texture_region.getRegionWidth();
			height = normal_texture_region.getRegionHeight();
		}
	}
	
	/** 以缩放的方式进行显示与隐藏 **/
	public void initCenterScale() {
		scaleX = 0;
		scaleY = 0;
		originX = width / 2;
		originY = height / 2;
	}
	
	public void initCenterScaleIn() {
		scaleX = 1.3f;
		scaleY = 1.3f;
		originX = width / 2;
		originY = height / 2;
	}
	
	public void initCenterNoScale() {
		scaleX = 1f;
		scaleY = 1f;
		originX = width / 2;
		originY = height / 2;
	}
	
	public void setButtonRegion(TextureRegion normal_texture_region,
			TextureRegion down_texture_region, TextureRegion disable_texture_region) {
		this.normal_texture_region = normal_texture_region;
		this.down_texture_region = down_texture_region;
		this.disable_texture_region = disable_texture_region;
		initWidthAndHeight();
	}
	
	public void setNormalTextureRegion(TextureRegion normal_texture_region) {
		this.normal_texture_region = normal_texture_region;
		initWidthAndHeight();
	}
	
	public void setDownTextureRegion(TextureRegion down_texture_region) {
		this.down_texture_region = down_texture_region;
	}
	
	public void setDisableTextureRegion(TextureRegion disable_texture_region) {
		this.disable_texture_region = disable_texture_region;
	}
	
	/**
	 * touchable controls both the click in touchUp and the choice of the disabled texture in draw.
	 */
	public void enable() {
		touchable = true;
	}
	
	public void disable() {
		touchable = false;
	}
	
	@Override
	public boolean touchDown(float localX, float localY, int pointer) {
		is_touching = true;
		return true;
	}
	
	@Override
	public void touchUp(float localX, float localY, int pointer) {
		// A release dragged off the button clears the press without clicking.
		if (hit(localX, localY) != null) {
			if (click_listener != null && touchable) {
				click_listener.click(this, localX, localY);
			}
		}
		is_touching = false;
	}
	
	public void setOnClickListener(ClickListener listener) {
		click_listener = listener;
	}
	
	public void setTouchColor(float r, float g, float b, float a) {
		touch_r = r;
		touch_g = g;
		touch_b = b;
		touch_a = a;
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// Disabled drawing uses the region's own size at (x, y) and ignores origin, scale and
		// rotation; with no disabled region, the normal one is shown.
		if (!touchable) {
			if (disable_texture_region != null) {
				batch.draw(disable_texture_region, x, y);
			} else if (normal_texture_region != null) {
				batch.draw(normal_texture_region, x, y);
			}
		} else {
			if (is_touching) {
				batch.setColor(touch_r, touch_g, touch_b, touch_a);
				if (down_texture_region != null) {
					batch.draw(down_texture_region, x, y, 
							originX, originY, width, height, 
							touch_scale, touch_scale, rotation);
				} else if (normal_texture_region != null) {
					batch.draw(normal_texture_region, x, y,
							originX, originY, width, height,
							touch_scale, touch_scale, rotation);
				}
				batch.restoreColor();
			} else {
				if (normal_texture_region != null) {
					batch.draw(normal_texture_region, x, y, originX, originY, width, height,
						scaleX, scaleY, rotation);
				}
			}
		}
	}
	
	/**
	 * Same texture selection as draw, but placed at the given coordinates instead of the actor's x
	 * and y.
	 */
	public void draw(SpriteBatch batch, float localX, float localY) {
		if (!touchable) {
			if (disable_texture_region != null) {
				batch.draw(disable_texture_region, localX, localY);
			} else if (normal_texture_region != null) {
				batch.draw(normal_texture_region, localX, localY);
			}
		} else {
			if (is_touching) {
				batch.setColor(touch_r, touch_g, touch_b, touch_a);
				if (down_texture_region != null) {
					batch.draw(down_texture_region, localX, localY,
						originX, originY, width, height,
						touch_scale, touch_scale, rotation);
				} else if (normal_texture_region != null) {
					batch.draw(normal_texture_region, localX, localY,
						originX, originY, width, height, 
						touch_scale, touch_scale, rotation);
				}
				batch.restoreColor();	
			} else {
				if (normal_texture_region != null) {
					batch.draw(normal_texture_region, localX, localY, originX, originY, width, height,
						scaleX, scaleY, rotation);
				}
			}
		}
	}
	
	@Override
	public Actor hit(float localX, float localY) {
		// The bounds are strict, so a point exactly on an edge misses. width and height are
		// unscaled, so scaling the button does not change its touch area.
		if (localX > 0 && localY > 0 && localX < width && localY < height) {
			return this;
		}
		return null;
	}
}
