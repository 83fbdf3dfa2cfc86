/*
 * Pause overlay stage with continue, retry, levels and a sound toggle, which pop in and shrink
 * away together through showOrHideTitles. A click on continue, retry or levels only records that
 * button in downButton, and every click is still passed on to the game screen. When the continue
 * button's shrink animation ends, completed turns the recorded button into a menu event for the
 * game screen, so the event arrives only after the menu has shrunk. While the menu is showing, the
 * same callback plays the pop sound.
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

public class PauseMenu extends Stage implements ClickListener , OnActionCompleted
{	
	Scene game_screen;
	
	ShootButtonActor continueButton;
	ShootButtonActor retryButton;
	ShootButtonActor levesButton;
	SwtichButtonActor soundButton;
	
	/**
	 * Last requested visibility. A repeated request for the same state is ignored, and completed
	 * uses this flag to tell pop callbacks from hide callbacks.
	 */
	boolean show = false;
	
	Action popAction[];
	Action finishAction;
	/**
	 * Id of the button whose event is sent once the hide animation ends. The value -1 matches no
	 * case in completed, so a hide without a choice sends no event.
	 */
	int downButton;
	
	public PauseMenu (Scene game_screen, float width, float height, boolean stretch, SpriteBatch batch)
	{
		super (width, height, stretch, batch);
		
		this.game_screen = game_screen;
		
		popAction = new Action[3];
		
		continueButton = new ShootButtonActor(Assets.ContinueButton);
		retryButton = new ShootButtonActor(Assets.RetryButton);
		levesButton = new ShootButtonActor(Assets.LevelsButton);
		soundButton = new SwtichButtonActor(true,Assets.UI_Texture.findRegion("soundwhite1"),Assets.UI_Texture.findRegion("soundwhite2"));
				
		addButton (continueButton, Var.BUTTON_GAME_PAUSE_CONTINUE);
		addButton (retryButton, Var.BUTTON_GAME_PAUSE_RETRY);
		addButton (levesButton, Var.BUTTON_GAME_PAUSE_LEVELS);
		addButton (soundButton, Var.BUTTON_GAME_PAUSE_SOUND);
		
	}
	
	private void addButton (ButtonActor actor, int button_id) 
	{
		actor.initCenterScale();
		actor.setOnClickListener(this);
		actor.unique_id = button_id;
		addActor(actor);
	}
	
	private void placeButtons (float width, float height) 
	{
		// Offsets are measured down from the top of the viewport, so the three main buttons share
		// one row at height - 331 and the sound toggle sits lower.
		continueButton.setPosition(51, height - 331);
		retryButton.setPosition(334, height - 331);
		levesButton.setPosition(559, height - 331);
		soundButton.setPosition(695, height - 468);
	}
	
	@Override
	public void resize (int width, int height) {
		// Runs only the first time. Later resizes keep the 800 by 480 viewport and the layout set
		// here.
		if (resized == false) {		
			resized = true;	
			setViewport(800f, 480f, true);
			this.camera.update();
			placeButtons (this.width, this.height);
		}
	}
	
	public void showOrHideTitles(boolean show) {
		if (this.show != show) {
			this.show = show;
			// Unfinished scale actions are dropped first, so a quick show-then-hide does not leave
			// an old ScaleTo running against the new one.
			clearActions(continueButton,retryButton,levesButton,soundButton);
			if (show == true) {
				
				GameGlobal.gameActivity.showBannerAd();
				// Image index 1 goes with muted, so each opening brings the toggle in line with
				// Assets.Mute.
				if(Assets.Mute){
					soundButton.setIndex(1);
				}else{
					soundButton.setIndex(0);
				}
	
				downButton = -1;
				// Each main button grows to 1.2 and then settles at 1, with the delays staggering
				// them 0.1 s apart. The listener fires at the 1.2 peak, where completed plays the
				// pop sound. The sound toggle only scales to 1 after 0.25 s and makes no sound.
				popAction[0] = ScaleTo.$(1.2f, 1.2f, 0.15f);
				popAction[1] = ScaleTo.$(1.2f, 1.2f, 0.15f);
				popAction[2] = ScaleTo.$(1.2f, 1.2f, 0.15f);
				popAction[0].setCompletionListener(this);
				popAction[1].setCompletionListener(this);
				popAction[2].setCompletionListener(this);
				continueButton.action(Sequence.$(popAction[0], ScaleTo.$(1f, 1f, 0.05f)));
				retryButton.action(Delay.$(Sequence.$(popAction[1], ScaleTo.$(1f, 1f, 0.05f)), 0.1f));
				levesButton.action(Delay.$(Sequence.$(popAction[2], ScaleTo.$(1f, 1f, 0.05f)), 0.2f));
				soundButton.action(Delay.$(ScaleTo.$(1f, 1f, 0.15f), 0.25f));
			} else {
				
				GameGlobal.gameActivity.hideBannerAd();
				
				// All four shrinks last 0.15 s, but only the continue button's shrink reports
				// completion, so completed runs once per hide.
				finishAction =  ScaleTo.$(0f, 0f, 0.15f);
				finishAction.setCompletionListener(this);
				continueButton.action(finishAction);
				retryButton.action(ScaleTo.$(0f, 0f, 0.15f));
				levesButton.action(ScaleTo.$(0f, 0f, 0.15f));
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
	
	public void backDown(){
		// The back key counts as continue: the continue event goes out once the menu has shrunk.
		downButton = Var.BUTTON_GAME_PAUSE_CONTINUE;
		showOrHideTitles(false);
	}
	
	public void changeSoundEffect(){
		soundButton.change();
		Assets.ChangeMute();
	}
	
	@Override
	public void completed(Action action) {
		// Pop callbacks arrive while showing; the target test keeps the sound to the three main
		// buttons.
		if (show == true) {
			Actor t = action.getTarget();
			if (t instanceof ShootButtonActor) {
				if (t.equals(continueButton) || t.equals(retryButton) || t.equals(levesButton)) Assets.PlaySound(Var.SOUND_BUTTON_POPOUT);
			}
		} else {
			// button ids map to the menu events sent to the game screen
			switch (downButton) {
			case Var.BUTTON_GAME_PAUSE_CONTINUE:
				game_screen.notifyMenuEvent(ASEventListener.PAUSE_CONTINUE_DOWN);
				break;
			case Var.BUTTON_GAME_PAUSE_RETRY:
				game_screen.notifyMenuEvent(ASEventListener.PAUSE_RETRY_DOWN);
				break;
			case Var.BUTTON_GAME_PAUSE_LEVELS:
				game_screen.notifyMenuEvent(ASEventListener.PAUSE_LEVELS_DOWN);
				break;
			}
		}
	}
	
	
	@Override
	public void click(Actor actor, float x, float y) 
	{
		// Continue, retry and levels only record their id for the event sent after hiding, while
		// the sound toggle switches at once. Every click, from any actor, still reaches
		// game_screen.click.
		if (actor instanceof ButtonActor) 
		{
			int button_id = ((ButtonActor) actor).unique_id;
			switch (button_id) 
			{
			case Var.BUTTON_GAME_PAUSE_CONTINUE:
			case Var.BUTTON_GAME_PAUSE_RETRY:
			case Var.BUTTON_GAME_PAUSE_LEVELS:
				downButton = button_id;
				break;
			case Var.BUTTON_GAME_PAUSE_SOUND:
				changeSoundEffect();
				break;
			}
		}
		
		game_screen.click(actor, x, y);
		
	}

}
