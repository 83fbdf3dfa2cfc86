package com.solrotro.appleshoot.scene2d;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.FadeTo;
import com.solrotro.appleshoot.assets.Assets;

/**
 * Light image whose alpha pulses between 0.4 and 0.7. Whenever a running action ends, a
 * half-second fade toward the opposite level is queued, so the pulse continues only once some
 * action has been started.
 */
public class LightActor extends ImageActor {
	
	public LightActor() {
		super(Assets.CompleteLight);
	}
	
	@Override
	public void act(float delta) {
		actions.iter();
		Action action = null;
		while((action = actions.next()) != null) {
			action.act(delta);
			if(action.isDone()) {
				action.finish();
				actions.remove();
				// The 0.41 and 0.69 bounds leave room for float error at the end of a fade.
				if(color.a <= 0.41f) {
					action(FadeTo.$(0.7f, 0.5f));
				} else if(color.a >= 0.69f) {
					action(FadeTo.$(0.4f, 0.5f));
				}
			}
		}
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if(image_texture != null) {
			// Only alpha is used from the actor colour, so the light is never tinted.
			batch.setColor(1, 1, 1, color.a);
			batch.draw(image_texture, x, y, originX, originY,
					width, height, scaleX, scaleY, rotation);
			batch.restoreColor();
		}
	}
}
