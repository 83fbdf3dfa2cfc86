/*
 * Shows one shooter portrait as a button, picking one of two atlas regions from the shooter type
 * and a locked flag. setLocked stores the chosen region in both shooterTexture and drawTexture,
 * and the constructor reads its size from it, so the lock state is set before width and height are
 * taken. draw then picks the scale and tint from locked, is_touching and touchable, and hit
 * accepts points inside the unscaled box measured from the lower-left corner.
 */
package com.solrotro.appleshoot.scene2d;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.solrotro.appleshoot.assets.Assets;
import com.solrotro.appleshoot.data.Var;

public class VsShooterSelectActor extends ButtonActor {
	TextureAtlas texture;
	TextureRegion shooterTexture;
	boolean locked;
	public Assets.ShooterType type;
	TextureRegion drawTexture;

	public VsShooterSelectActor(Assets.ShooterType type, boolean locked) {
		texture = Assets.UI_Texture;

		this.type = type;
		setLocked(locked);
		width = shooterTexture.getRegionWidth();
		height = shooterTexture.getRegionHeight();
		// Scaling and rotation pivot on the horizontal centre and a fixed 50 units above the
		// bottom edge.
		originX = width / 2;
		originY = 50;
	}

	public boolean locked() {
		return locked;
	}

	public void setLocked(boolean l) {
		locked = l;

		// A type not named in the switch leaves shooterTexture as it was.
		if (locked) {
			touchable = false;
			switch (type) {
			case IndianShooter:
				shooterTexture = texture.findRegion("npcf2");
				break;
			case VikingShooter:
				shooterTexture = texture.findRegion("npce2");
				break;
			case SpartaShooter:
				shooterTexture = texture.findRegion("npcb2");
				break;
			case BearShooter:
				shooterTexture = texture.findRegion("npcc2");
				break;
			case SoldierShooter:
				shooterTexture = texture.findRegion("npca2");
				break;
			case DragonShooter:
				shooterTexture = texture.findRegion("npcd2");
				break;
			}
		} else {
			touchable = false;
			switch (type) {
			case IndianShooter:
				shooterTexture = texture.findRegion("npcf1");
				break;
			case VikingShooter:
				shooterTexture = texture.findRegion("npce1");
				break;
			case SpartaShooter:
				shooterTexture = texture.findRegion("npcb1");
				break;
			case BearShooter:
				shooterTexture = texture.findRegion("npcc1");
				break;
			case SoldierShooter:
				shooterTexture = texture.findRegion("npca1");
				break;
			case DragonShooter:
				shooterTexture = texture.findRegion("npcd1");
				break;
			}

		}

		// draw reads drawTexture, so every lock change also changes the image drawn.
		drawTexture = shooterTexture;
	}

	public void draw(SpriteBatch batch, float parentAlpha) {

		// A locked shooter draws plainly; otherwise a pressed one grows by 1.2, e.g. scale 1 draws
		// at 1.2, and an untouchable one is tinted with the disable color.
		if (locked) {
			batch.draw(drawTexture, x, y, originX, originY, drawTexture.getRegionWidth(), drawTexture.getRegionHeight(), scaleX, scaleY, rotation);
		} else {
			if (is_touching) {
				batch.draw(drawTexture, x, y, originX, originY, drawTexture.getRegionWidth(), drawTexture.getRegionHeight(), scaleX * 1.2f, scaleY * 1.2f, rotation);
			} else {
				if (touchable) {
					batch.draw(drawTexture, x, y, originX, originY, drawTexture.getRegionWidth(), drawTexture.getRegionHeight(), scaleX, scaleY, rotation);
				} else {
					// The tint is set just for this draw, and restoreColor follows so later
					// drawing is not tinted.
					batch.setColor(Var.ITEM_DISABLE_COLOR);
					batch.draw(drawTexture, x, y, originX, originY, drawTexture.getRegionWidth(), drawTexture.getRegionHeight(), scaleX, scaleY, rotation);
					batch.restoreColor();
				}
			}
		}
	}

	@Override
	public Actor hit(float x, float y) {
		// The bounds are strict and unscaled: a point on the edge misses, and the 1.2 press scale
		// does not widen the area.
		if (x > 0 && y > 0 && x < width && y < height)
			return this;
		return null;
	}
}
