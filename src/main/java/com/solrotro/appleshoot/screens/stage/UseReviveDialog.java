/*
 * Shows a revive offer as its own stage: paper background, heart picture, caption and three
 * buttons, with the revive count drawn on top. Button clicks pass straight to the owning Scene,
 * which tells them apart by the unique_id set here. checkReviveItem() chooses between the use and
 * buy buttons from the stored revive count.
 */
package com.solrotro.appleshoot.screens.stage;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.solrotro.appleshoot.assets.Assets;
import com.solrotro.appleshoot.data.SaveData;
import com.solrotro.appleshoot.data.Var;
import com.solrotro.appleshoot.graphics.NumSprite;
import com.solrotro.appleshoot.scene2d.ButtonActor;
import com.solrotro.appleshoot.scene2d.CenterImageActor;
import com.solrotro.appleshoot.scene2d.ShootButtonActor;
import com.solrotro.appleshoot.screens.Scene;

public class UseReviveDialog extends Stage implements ClickListener 
{

	Scene parent_screen;
	TextureAtlas texture;
	NumSprite numSprite;
	CenterImageActor background_actor;
	CenterImageActor pic_actor;
	CenterImageActor text_actor;
	ShootButtonActor use_button;
	ShootButtonActor buy_button;
	ShootButtonActor cancel_button;
	
	boolean show=false;
	
	public UseReviveDialog(Scene parent_screen,float width,
			float height, boolean stretch, SpriteBatch batch) {
		super(width, height, stretch, batch);
		this.parent_screen = parent_screen;
		texture = Assets.UI_Texture;
		numSprite = new NumSprite();
		background_actor = new CenterImageActor(texture.findRegion("paper"));
		pic_actor = new CenterImageActor(texture.findRegion("heart"));
		text_actor = new CenterImageActor(texture.findRegion("saveyoutext"));
		use_button = new ShootButtonActor(texture.findRegion("useit"));
		buy_button = new ShootButtonActor(texture.findRegion("buyit"));
		cancel_button = new ShootButtonActor(texture.findRegion("no"));
		addActor(background_actor);
		addActor(pic_actor);
		addActor(text_actor);
		addButton(use_button, Var.BUTTON_USEIT_REVIVE);
		addButton(buy_button, Var.BUTTON_BUYIT_REVIVE);
		addButton(cancel_button, Var.BUTTON_NO_THANKS);
	}
	
	/**
	 * Makes this stage the button's click listener and tags it with the id the parent checks.
	 */
	private void addButton(ButtonActor actor, int button_id) {
		actor.setOnClickListener(this);
		actor.unique_id = button_id;
		addActor(actor);
	}
	
	/**
	 * The use and buy buttons share position (220, 142), so exactly one shows: use when at least
	 * one revive is owned, buy when none.
	 */
	public void checkReviveItem() {
		if(SaveData.item_revive_n>0) {
			use_button.visible = true;
			buy_button.visible = false;
		} else {
			use_button.visible = false;
			buy_button.visible = true;
		}
	}
	
	@Override
	public void resize(int width, int height) {
		// Only the first resize fixes an 800x480 viewport and places the actors; later resizes
		// keep that layout.
		if (!resized) {
			resized = true;
			setViewport(800, 480, true);
			camera.update();
			placeButtons(this.width, this.height);
		}
	}
	
	private void placeButtons(float width, float height) {
		background_actor.setPosition(400, 240);
		pic_actor.setPosition(400, 265);
		text_actor.setPosition(400,358);
		float button_height = 142;
		use_button.setPosition(220, button_height);
		buy_button.setPosition(220,button_height);
		cancel_button.setPosition(430, button_height);
	}

	public void showOrHideTitles(boolean show) {
		if(this.show != show) {
			this.show = show;
		}
	}
	
	public void clearActions(Actor ... actor) {
		for(int i=0;i<actor.length;i++) {
			actor[i].clearActions();
		}
	}

	@Override
	public void click(Actor actor, float x, float y) {
		parent_screen.click(actor, x, y);
	}

	@Override
	public void draw() {
		camera.update();
		if (root.visible) {
			batch.setProjectionMatrix(camera.combined);
			batch.begin();
			root.draw(batch, 1);
			if(SaveData.item_revive_n<10) {
				numSprite.drawBig(batch, "*0"+SaveData.item_revive_n, 420, 215,true);
			} else {
				numSprite.drawBig(batch,"*"+SaveData.item_revive_n, 420, 215,true);
			}
			batch.end();
		}
	}
}
