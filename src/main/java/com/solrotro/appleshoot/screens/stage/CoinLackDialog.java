/*
 * Builds the coin shortage dialog from fixed atlas regions and lays it out once on an 800x480
 * virtual screen. Both buttons send their clicks straight to the parent scene select screen, which
 * tells them apart by unique_id. The dialog keeps no state besides its actors.
 */
package com.solrotro.appleshoot.screens.stage;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.solrotro.appleshoot.assets.Assets;
import com.solrotro.appleshoot.data.Var;
import com.solrotro.appleshoot.scene2d.ButtonActor;
import com.solrotro.appleshoot.scene2d.CenterImageActor;
import com.solrotro.appleshoot.scene2d.ShootButtonActor;
import com.solrotro.appleshoot.screens.SceneSelectScreen;

/**
 * Dialog shown when a scene costs more coins than the player has. Get more (250) and no thanks
 * (251) go to the scene select screen's click.
 */
public class CoinLackDialog extends Stage
{
	SceneSelectScreen parent_screen;
	CenterImageActor background_actor;
	CenterImageActor pic_actor;
	CenterImageActor text_actor;
	ShootButtonActor get_more_button;
	ShootButtonActor no_button;
	
	public CoinLackDialog(SceneSelectScreen parent_screen, float width,
			float height, boolean stretch, SpriteBatch batch) {
		super(width, height, stretch, batch);
		this.parent_screen = parent_screen;
		background_actor = new CenterImageActor(Assets.UI_Texture.findRegion("paper"));
		pic_actor = new CenterImageActor(Assets.CoinIcon);
		text_actor = new CenterImageActor(Assets.UI_Texture.findRegion("coinlacktext"));
		get_more_button = new ShootButtonActor(Assets.UI_Texture.findRegion("getmore"));
		no_button = new ShootButtonActor(Assets.UI_Texture.findRegion("no"));
		// Actors are added in draw order: the paper goes first so the coin picture and text are
		// drawn over it, and the buttons are added last, on top.
		addActor(background_actor);
		addActor(pic_actor);
		addActor(text_actor);
		addButton(get_more_button, Var.BUTTON_GET_MORE);
		addButton(no_button, Var.BUTTON_NO_THANKS);
	}
	
	private void addButton(ButtonActor actor, int button_id) {
		actor.setOnClickListener(parent_screen);
		actor.unique_id = button_id;
		addActor(actor);
	}
	
	@Override
	public void resize(int width, int height) {
		// The layout is in fixed virtual units, so it is placed only on the first resize; later
		// window sizes are left to the viewport.
		if (!resized) {
			resized = true;
			setViewport(800, 480, true);
			camera.update();
			placeButtons(this.width, this.height);
		}
	}
	
	/**
	 * Positions are absolute 800x480 virtual coordinates; the width and height arguments are not
	 * read.
	 */
	private void placeButtons(float width, float height) {
		background_actor.setPosition(400, 240);
		pic_actor.setPosition(400, 265);
		text_actor.setPosition(400, 358);
		get_more_button.setPosition(220, 142);
		no_button.setPosition(430, 142);
	}
}
