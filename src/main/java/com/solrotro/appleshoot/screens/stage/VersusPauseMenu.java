/*
 * Runs the versus pause overlay with a continue button, a surrender button that uses the menu id,
 * and a sound on/off switch. showOrHideTitles pops the buttons in while showing a banner ad, or
 * shrinks them away while hiding the ad. Clicks on continue or surrender store the id in
 * downButton, the sound switch toggles mute at once, and every click is also passed to the scene.
 * completed plays a pop sound when a main button finishes growing while shown. Once hidden, it
 * turns downButton into a continue, retry or menu event.
 */
package com.solrotro.appleshoot.screens.stage;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.OnActionCompleted;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Delay;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleTo;
import com.badlogic.gdx.scenes.scene2d.actions.Sequence;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.solrotro.appleshoot.GameGlobal;
import com.solrotro.appleshoot.assets.Assets;
import com.solrotro.appleshoot.data.Var;
import com.solrotro.appleshoot.objects.ASEventListener;
import com.solrotro.appleshoot.scene2d.ButtonActor;
import com.solrotro.appleshoot.scene2d.ShootButtonActor;
import com.solrotro.appleshoot.scene2d.SwtichButtonActor;
import com.solrotro.appleshoot.screens.Scene;

public class VersusPauseMenu extends Stage implements ClickListener, OnActionCompleted {

	ShootButtonActor continueButton, menuButton;
	SwtichButtonActor soundButton;
	/**
	 * Holds the grow actions of the latest show so each can carry a completion listener for the
	 * pop sound.
	 */
	Action popAction[];
	Action finishAction;
	
	boolean show = false;
	Scene versusScreen;
	
	/**
	 * Button id chosen before hiding; it is -1 after each show until a click or backDown sets it.
	 */
	int downButton;
	
	public VersusPauseMenu(Scene screen, float width, float height, boolean stretch, SpriteBatch spriteBatch) {
		super(width, height, stretch, spriteBatch);
		versusScreen = screen;
		
		continueButton = new ShootButtonActor(Assets.ContinueButton);
		menuButton = new ShootButtonActor(Assets.SurrenderButton);
		
		soundButton = new SwtichButtonActor(true,
				Assets.UI_Texture.findRegion("soundwhite1"),
				Assets.UI_Texture.findRegion("soundwhite2"));
		
		popAction = new Action[3];
		
		addButton(continueButton, Var.BUTTON_VS_PAUSE_CONTINUE);
		addButton(menuButton, Var.BUTTON_VS_PAUSE_MENU);
		addButton(soundButton, Var.BUTTON_GAME_PAUSE_SOUND);
	}

	private void addButton(ButtonActor button, int id) {
		button.initCenterScale();
		button.setOnClickListener(this);
		button.unique_id = id;
		addActor(button);
	}
	
	private void placeButtons(float width, float height) {
		continueButton.setPosition(123, height - 331);
		menuButton.setPosition(442, height - 331);
		soundButton.setPosition(695, height - 468);
	}
	
	@Override
	public void resize(int width, int height) {
		if (!resized) {
			resized = true;
			setViewport(800, 480, true);
			camera.update();
			
			placeButtons(this.width, this.height);
		}
	}
	
	public void backDown() {
		// Setting continue before hiding makes the back key act like the continue button once the
		// scale-out ends. If the menu is already hidden, showOrHideTitles does nothing and no
		// event follows.
		downButton = Var.BUTTON_VS_PAUSE_CONTINUE;
		showOrHideTitles(false);
	}
	
	public void changeSoundEffect() {
		soundButton.change();
		// The switch image and the global mute flag are flipped together, so they stay matched.
		Assets.ChangeMute();
	}

	public void showOrHideTitles(boolean _show) {
		if (show != _show) {
			show = _show;
			clearActions(continueButton, menuButton, soundButton);
			
			if (show) {
				GameGlobal.gameActivity.showBannerAd();

				// The switch is set again from Assets.Mute on every show: index 1 for muted, 0 for
				// sound on.
				if (Assets.Mute)
					soundButton.setIndex(1);
				else 
					soundButton.setIndex(0);
			
				downButton = -1;
				popAction[0] = ScaleTo.$(1.2f, 1.2f, 0.15f);
				popAction[1] = ScaleTo.$(1.2f, 1.2f, 0.15f);
				popAction[2] = ScaleTo.$(1.2f, 1.2f, 0.15f);
				
				popAction[0].setCompletionListener(this);
				popAction[1].setCompletionListener(this);
				popAction[2].setCompletionListener(this);
				
				// Continue grows at once and surrender after 0.15 s, each reaching 1.2 in 0.15 s,
				// firing completed for its pop sound, then settling to 1 in 0.05 s. The sound
				// switch only scales to 1 after 0.25 s, with no sound.
				continueButton.action(Sequence.$(popAction[0], ScaleTo.$(1, 1, 0.05f)));
				menuButton.action(Delay.$(Sequence.$(popAction[2], ScaleTo.$(1, 1, 0.05f)), 0.15f));
				soundButton.action(Delay.$(ScaleTo.$(1, 1, 0.15f), 0.25f));
			} else {
				GameGlobal.gameActivity.hideBannerAd();
				
				// Only the continue button's scale-out has a listener, so completed's hide branch
				// runs once, 0.15 s after hiding starts.
				finishAction = ScaleTo.$(0, 0, 0.15f);
				finishAction.setCompletionListener(this);
				continueButton.action(finishAction);
				menuButton.action(ScaleTo.$(0, 0, 0.15f));
				soundButton.action(ScaleTo.$(0, 0, 0.15f));
			}
		}
	}
	
	public void clearActions (Actor... actors) {
		for (int i = 0; i < actors.length; i++)
			actors[i].clearActions();
	}

	@Override
	public void completed(Action action) {
		// The show flag tells a pop-in completion apart from the hide completion, since both
		// arrive here.
		if (show) {
			Actor target = action.getTarget();
			// Only the two main buttons make the pop sound.
			if (target instanceof ShootButtonActor && (target.equals(continueButton) || target.equals(menuButton)))
				Assets.PlaySound(Var.SOUND_BUTTON_POPOUT);
		} else {
			switch (downButton) {
			case Var.BUTTON_VS_PAUSE_CONTINUE:
				versusScreen.notifyMenuEvent(ASEventListener.PAUSE_CONTINUE_DOWN);
				break;
			// BUTTON_VS_PAUSE_RETRY is never assigned to a button or set by click, so this case only
			// matters if downButton is set elsewhere.
			case Var.BUTTON_VS_PAUSE_RETRY:
				versusScreen.notifyMenuEvent(ASEventListener.PAUSE_RETRY_DOWN);
				break;
			case Var.BUTTON_VS_PAUSE_MENU:
				versusScreen.notifyMenuEvent(ASEventListener.PAUSE_MENU_DOWN);
				break;
			}
		}
	}
	
	@Override
	public void click(Actor target, float x, float y) {
		if (target instanceof ButtonActor) {
			int id = ((ButtonActor)target).unique_id;
			// Other ids are only forwarded. The sound switch changes state here without touching
			// downButton, so a later hide still uses the earlier choice.
			switch (id) {
			case Var.BUTTON_VS_PAUSE_CONTINUE:
			case Var.BUTTON_VS_PAUSE_MENU:
				downButton = id;
				break;
			case Var.BUTTON_GAME_PAUSE_SOUND:
				changeSoundEffect();
				break;
			}
		}
		versusScreen.click(target, x, y);
	}
}
