/*
 * A pause overlay for the tutorial screen, with continue, menu and sound buttons that pop in and
 * shrink away through scale animations. showOrHideTitles drives both directions and also shows or
 * hides the banner ad. completed receives the tracked animations' callbacks: while shown it plays
 * a pop sound, and once hidden it reports the button that closed the pause to the screen. click
 * records that button, toggles sound, and forwards every click to the screen.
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
import com.solrotro.appleshoot.screens.TutorialScreen;

public class TutorialPause extends Stage implements ClickListener,
		OnActionCompleted {

	private TutorialScreen game_screen;

	ShootButtonActor continueButton, menuButton;
	
	SwtichButtonActor soundButton;
	
	Action finishAction;
	
	Action [] popAction;
	
	/**
	 * Current visibility, so that repeated calls with the same value do nothing and completed
	 * knows which phase finished.
	 */
	boolean show = false;
	
	/**
	 * Set to -1 on show, so a hide with no button recorded sends no event from completed.
	 */
	int downButton;

	public TutorialPause(TutorialScreen game_screen, float width, float height,boolean stretch,
			SpriteBatch batch) {

		super(width, height, stretch,batch);
		this.game_screen = game_screen;
		
		popAction = new Action[2];
		continueButton = new ShootButtonActor(Assets.ContinueButton);
		menuButton = new ShootButtonActor(Assets.MenuButton);

		soundButton = new SwtichButtonActor(true,Assets.UI_Texture
				.findRegion("soundwhite1"),Assets.UI_Texture.findRegion("soundwhite2"));
		
		addButton(continueButton,Var.BUTTON_GAME_PAUSE_CONTINUE);
		addButton(menuButton,Var.BUTTON_GAME_PAUSE_LEVELS);

		addButton(soundButton,Var.BUTTON_GAME_PAUSE_SOUND);
	}

	private void addButton(ButtonActor actor,int button_id) {
		actor.initCenterScale();
		actor.setOnClickListener(this);
		actor.unique_id = button_id;
		addActor(actor);
	}
	
	private void placeButtons(float width, float height) {
		continueButton.setPosition(134f, height - 331f);
		
		menuButton.setPosition(477f, height - 331f);
		
		soundButton.setPosition(695f, height - 468f);
	}
	
	@Override
	public void resize(int width, int height) {
		// Runs once, guarded by resized; placeButtons assumes the 800 by 480 viewport, e.g.
		// continue sits at y 480 - 331 = 149.
		if (!resized) {
			resized = true;
			setViewport(800f, 480f, true);
			this.camera.update();
			placeButtons(this.width, this.height);
		}
	}
	
	public void showOrHideTitles(boolean show){
		if(this.show != show){
			this.show = show;
			
			// Stops a half-finished show or hide animation from fighting the new one.
			clearActions(continueButton,menuButton,soundButton);
			
			
			if(show){
				GameGlobal.gameActivity.showBannerAd();

				if (Assets.Mute) {
					soundButton.setIndex(1);
				} else {
					soundButton.setIndex(0);
				}
				
				downButton = -1;
				
				// Each button needs its own action object, and both report to completed at the 1.2
				// peak to play the pop sound.
				popAction[0] = ScaleTo.$(1.2f, 1.2f, 0.15f);
				popAction[1] = ScaleTo.$(1.2f, 1.2f, 0.15f);

				popAction[0].setCompletionListener(this);
				popAction[1].setCompletionListener(this);
				
				continueButton.action(Sequence.$(popAction[0],ScaleTo.$(1f, 1f, 0.05f)));
				// Menu pops 0.1 s after continue, and sound scales in after 0.25 s with no
				// overshoot and no sound.
				menuButton.action(Delay.$(Sequence.$(popAction[1],ScaleTo.$(1f, 1f, 0.05f)),0.1f));
				
				soundButton.action(Delay.$(ScaleTo.$(1f, 1f, 0.15f),0.25f));
			}
			else{
				GameGlobal.gameActivity.hideBannerAd();

				// Only continue's shrink has a listener, so completed fires once per hide rather
				// than once per button.
				finishAction = ScaleTo.$(0f,0f,0.15f);
				finishAction.setCompletionListener(this);
				
				continueButton.action(finishAction);
				menuButton.action(ScaleTo.$(0f,0f,0.15f));
				soundButton.action(ScaleTo.$(0f,0f,0.15f));
			}
		}
	}
	
	public void clearActions(Actor ... actor){
		for(int i = 0 ; i < actor.length ; i++)
			actor[i].clearActions();
	}
	
	public void backDown(){
		// The back key acts like continue, so the finished hide reports PAUSE_CONTINUE_DOWN.
		downButton = Var.BUTTON_GAME_PAUSE_CONTINUE;
		showOrHideTitles(false);
	}

	// 사운드 바꿈
	public void changeSoundEffect() {
		soundButton.change();
		Assets.ChangeMute();
	}
	

	@Override
	public void completed(Action action) {
		if(show){
			Actor target = action.getTarget();
			if(target instanceof ShootButtonActor){
				if(target.equals(continueButton)||target.equals(menuButton))
					Assets.PlaySound(Var.SOUND_BUTTON_POPOUT);
			}
		}
		else{
			switch(downButton){
			case Var.BUTTON_GAME_PAUSE_CONTINUE:
				game_screen.notifyMenuEvent(ASEventListener.PAUSE_CONTINUE_DOWN);
				break;
			case Var.BUTTON_GAME_PAUSE_LEVELS:
				game_screen.notifyMenuEvent(ASEventListener.PAUSE_LEVELS_DOWN);
				break;
			}
		}
		
	}

	@Override
	public void click(Actor actor, float x, float y) {
		if(actor instanceof ButtonActor){
			int id = ((ButtonActor)actor).unique_id;
			switch(id){
			case Var.BUTTON_GAME_PAUSE_CONTINUE : // 계속하기
			case Var.BUTTON_GAME_PAUSE_LEVELS : // 메뉴로 돌아가기
				
				// Nothing is sent here, because completed reports this id when a later hide
				// finishes.
				downButton = id;
				
				break;
			case Var.BUTTON_GAME_PAUSE_SOUND: // 소리 키고 끄고
				changeSoundEffect();
				break;
			}
		}
		

		// Every click, the sound toggle included, also reaches the tutorial screen.
		game_screen.click(actor, x, y);
		
	}

}
