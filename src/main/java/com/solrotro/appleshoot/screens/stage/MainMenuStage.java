/*
 * Lays out the main menu buttons on a fixed 800x480 layout and runs their grow and shrink
 * animations. Each button carries its Var id and reports clicks to the main menu screen. The sound
 * and blood switches are toggled here through changeSoundEffect and changeBooldEffect, which flip
 * both the switch picture and the matching setting in Assets or SaveData. The show flag makes
 * repeated show or hide calls with the same value do nothing.
 */
package com.solrotro.appleshoot.screens.stage;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Delay;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleTo;
import com.badlogic.gdx.scenes.scene2d.actions.Sequence;
import com.solrotro.appleshoot.assets.Assets;
import com.solrotro.appleshoot.data.SaveData;
import com.solrotro.appleshoot.data.Var;
import com.solrotro.appleshoot.scene2d.ButtonActor;
import com.solrotro.appleshoot.scene2d.ShootButtonActor;
import com.solrotro.appleshoot.scene2d.SwtichButtonActor;
import com.solrotro.appleshoot.screens.MainMenuScreen;

/**
 * Buttons of the main menu. Clicks go straight to the screen, which also hears the end of the
 * hide animation and then switches screen.
 */
public class MainMenuStage extends Stage
{
	MainMenuScreen main_screen;
	
	ShootButtonActor challengeButton;
	ShootButtonActor vsButton;
	ShootButtonActor shopButton;
	ShootButtonActor moreGamesButton;
	ShootButtonActor rateButton;
	SwtichButtonActor soundButton;
	SwtichButtonActor booldButton;
	
	/**
	 * Current shown state, so showOrHideTitles acts only on a change.
	 */
	boolean show = false;
	
	public MainMenuStage (MainMenuScreen main_screen, float width, float height, boolean stretch, SpriteBatch batch)
	{
		super (width, height, stretch, batch);
		
		this.main_screen = main_screen;
		
		challengeButton = new ShootButtonActor(Assets.UI_Texture.findRegion("challenge"));
		vsButton = new ShootButtonActor(Assets.UI_Texture.findRegion("vsmode"));
		shopButton = new ShootButtonActor(Assets.UI_Texture.findRegion("shop"));
		moreGamesButton = new ShootButtonActor(Assets.UI_Texture.findRegion("moregames"));
		rateButton = new ShootButtonActor(Assets.UI_Texture.findRegion("rate"));
		soundButton = new SwtichButtonActor(true,Assets.UI_Texture.findRegion("soundwhite1"),Assets.UI_Texture.findRegion("soundwhite2"));
		booldButton = new SwtichButtonActor(true,Assets.UI_Texture.findRegion("blood1"),Assets.UI_Texture.findRegion("blood2"));
		
		addButton (challengeButton, Var.BUTTON_CHALLENGE);
		addButton (vsButton, Var.BUTTON_VSMODE);
		addButton (rateButton, Var.BUTTON_MAIN_RATE);
		addButton (moreGamesButton, Var.BUTTON_MAIN_MORE);
		addButton (shopButton, Var.BUTTON_MAIN_SHOP);
		addButton (soundButton, Var.BUTTON_MAIN_SOUND);
		addButton (booldButton, Var.BUTTON_MAIN_BLOOD);
	}
	
	private void addButton (ButtonActor actor, int button_id) 
	{
		actor.initCenterScale();
		actor.setOnClickListener(main_screen);
		actor.unique_id = button_id;
		addActor(actor);
	}
	
	private void placeButtons (float width, float height) 
	{
		// The three mode buttons stack down the middle 100 apart; the four small ones share a
		// bottom row at height - 468.
		challengeButton.setPosition(290, height - 200);
		vsButton.setPosition(290, height - 300);
		shopButton.setPosition(290, height - 400);
		moreGamesButton.setPosition(20, height - 468);
		rateButton.setPosition(120, height - 468);
		booldButton.setPosition(595, height - 468);
		soundButton.setPosition(695, height - 468);
	}
	
	@Override
	public void resize (int width, int height) {
		// Placed only on the first resize, in fixed 800x480 virtual units.
		if (resized == false) {		
			resized = true;	
			setViewport(800f, 480f, true);
			this.camera.update();
			placeButtons (this.width, this.height);
		}
	}
	
	/**
	 * The switches show the saved sound and blood settings each time the menu comes in. Only the
	 * challenge button's shrink tells the screen that the menu is gone.
	 */
	public void showOrHideTitles(boolean show) {
		if (this.show != show) {
			this.show = show;
			// Clearing first drops a pending finishAction on the challenge button, so a show that
			// interrupts a hide sends no late completion to the screen.
			clearActions(challengeButton,vsButton,shopButton,moreGamesButton,rateButton,soundButton,booldButton);
			if (show == true) {
				// Index 1 is set when muted and when blood is off, so both switches use index 0
				// for the feature being on.
				soundButton.setIndex(Assets.Mute ? 1 : 0);
				booldButton.setIndex(SaveData.boold_effect ? 0 : 1);
				
				// Challenge, versus and shop pop to 1.2 starting at 0, 0.1 and 0.2 s; the four
				// small buttons grow together from 0.25 s, so everything is in place by 0.4 s.
				challengeButton.action(Sequence.$(ScaleTo.$(1.2f, 1.2f, 0.15f), ScaleTo.$(1f, 1f, 0.05f)));
				vsButton.action(Delay.$(Sequence.$(ScaleTo.$(1.2f, 1.2f, 0.15f), ScaleTo.$(1f, 1f, 0.05f)), 0.1f));
				shopButton.action(Delay.$(Sequence.$(ScaleTo.$(1.2f, 1.2f, 0.15f), ScaleTo.$(1f, 1f, 0.05f)), 0.2f));
				moreGamesButton.action(Delay.$(ScaleTo.$(1f, 1f, 0.15f), 0.25f));
				rateButton.action(Delay.$(ScaleTo.$(1f, 1f, 0.15f), 0.25f));
				booldButton.action(Delay.$(ScaleTo.$(1f, 1f, 0.15f), 0.25f));
				soundButton.action(Delay.$(ScaleTo.$(1f, 1f, 0.15f), 0.25f));
			} else {
				// All buttons shrink over 0.15 s together, so the listener on challengeButton's
				// action marks the end of the whole hide.
				Action finishAction = ScaleTo.$(0f, 0f, 0.15f);
				finishAction.setCompletionListener(main_screen);
				challengeButton.action(finishAction);
				vsButton.action(ScaleTo.$(0f, 0f, 0.15f));
				shopButton.action(ScaleTo.$(0f, 0f, 0.15f));
				moreGamesButton.action(ScaleTo.$(0f, 0f, 0.15f));
				rateButton.action(ScaleTo.$(0f, 0f, 0.15f));
				booldButton.action(ScaleTo.$(0f, 0f, 0.15f));
				soundButton.action(ScaleTo.$(0f, 0f, 0.15f));
			}
		}
	}
	
	public void clearActions (Actor... actor)
	{
		for ( int i = 0; i < actor.length; i++ )
		{
			actor[i].clearActions();
		}
	}
	
	public void changeSoundEffect(){
		// The picture and the setting flip together, so they stay matched as long as they matched
		// at the last show.
		soundButton.change();
		Assets.ChangeMute();
	}
	
	public void changeBooldEffect(){
		// Same pairing for the blood switch and the SaveData blood setting.
		booldButton.change();
		SaveData.ChangeBloodEffect();
	}
}
