/*
 * Shows the end-of-match result for versus play: a win or lose title, a pulsing light on a win,
 * two win/lose counters, and menu and retry buttons. The owning scene calls setWin to choose which
 * title shows and to update one counter. It then calls showOrHideTitles to animate the panel in or
 * out. A click records the clicked button's id in downButton and is passed on to the scene. When
 * the panel is later hidden, the end of the menu button's scale-out calls completed, which turns
 * that id into a retry or menu event for the scene.
 */
package com.solrotro.appleshoot.screens.stage;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.OnActionCompleted;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Delay;
import com.badlogic.gdx.scenes.scene2d.actions.FadeOut;
import com.badlogic.gdx.scenes.scene2d.actions.FadeTo;
import com.badlogic.gdx.scenes.scene2d.actions.Forever;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleTo;
import com.badlogic.gdx.scenes.scene2d.actions.Sequence;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.solrotro.appleshoot.assets.Assets;
import com.solrotro.appleshoot.data.Var;
import com.solrotro.appleshoot.objects.ASEventListener;
import com.solrotro.appleshoot.scene2d.CenterImageActor;
import com.solrotro.appleshoot.scene2d.ShootButtonActor;
import com.solrotro.appleshoot.scene2d.VsWinLoseCounter;
import com.solrotro.appleshoot.screens.Scene;

public class VersusCompleteMenu extends Stage implements ClickListener, OnActionCompleted {

	CenterImageActor youwin_text, youlose_text, light_actor;
	ShootButtonActor button_menu, button_retry;
	VsWinLoseCounter winCounter, loseCounter;
	/**
	 * Id of the last clicked button, reset to -1 each time the panel is shown; completed reads it
	 * to choose which event to send.
	 */
	int downButton;
	Action finishAction;
	
	/**
	 * show holds the current state, so repeated calls with the same value do nothing; win is set
	 * by setWin and picks which title animates.
	 */
	boolean show = false, win;
	Scene versusScreen;
	
	public VersusCompleteMenu(Scene screen, float width, float height, boolean stretch, SpriteBatch spriteBatch) {
		super(width, height, stretch, spriteBatch);
		versusScreen = screen;
		
		youwin_text = new CenterImageActor(Assets.YouWinText);
		youlose_text = new CenterImageActor(Assets.YouLoseText);
		light_actor = new CenterImageActor(Assets.CompleteLight);
		button_menu = new ShootButtonActor(Assets.MenuButton);
		button_retry = new ShootButtonActor(Assets.RetryButton);
		
		winCounter = new VsWinLoseCounter(true);
		loseCounter = new VsWinLoseCounter(false);
		
		addActor(light_actor);
		addActor(youwin_text);
		addActor(youlose_text);
		addActor(winCounter);
		addActor(loseCounter);
		
		addButton(button_menu, Var.BUTTON_VS_OVER_MENU);
		addButton(button_retry, Var.BUTTON_VS_OVER_RETRY);
	}
	
	public void setWin(boolean win) {
		this.win = win;
		if (win) {
			youwin_text.visible = true;
			youlose_text.visible = false;
			light_actor.visible = true;
			// Only the counter for the outcome is updated: the win counter on a win, the lose
			// counter otherwise.
			winCounter.updateTimes();
		} else {
			youwin_text.visible = false;
			youlose_text.visible = true;
			light_actor.visible = false;
			loseCounter.updateTimes();
		}
	}
	
	private void placeButtons(float width, float height) {
		youwin_text.setPosition(400, 330);
		youwin_text.initCenterScaleOutTexture();
		
		youlose_text.setPosition(400, 330);
		youlose_text.initCenterScaleOutTexture();
		
		winCounter.setPosition(198, 204);
		loseCounter.setPosition(436, 204);
		
		light_actor.setPosition(400, 249);
		
		// With the fixed 800x480 viewport set in resize, height - 457 puts both buttons at y = 23.
		button_menu.setPosition(163, height - 457);
		button_retry.setPosition(482, height - 457);
	}
	
	private void addButton(ShootButtonActor button, int id) {
		button.initCenterScale();
		button.setOnClickListener(this);
		button.unique_id = id;
		addActor(button);
	}
	
	@Override
	public void resize(int width, int height) {
		// The resized flag makes the viewport and layout run only once; later resize calls change
		// nothing.
		if (!resized) {
			resized = true;
			setViewport(800, 480, true);
			camera.update();
			
			placeButtons(this.width, this.height);
		}
	}
	
	public void showOrHideTitles(boolean _show) {
		if (show != _show) {
			show = _show;
			// Clearing pending actions first stops a half-played show or hide animation from
			// running on after the state flips.
			clearActions(youwin_text, youlose_text, light_actor, button_retry, button_menu);

			if (show) {
				// Clearing the id means a hide with no click since this show carries no button
				// choice.
				downButton = -1;
				button_retry.initCenterScale();
				button_menu.initCenterScale();
				if (win) {
					Assets.PlaySound(Var.SOUND_COMPLETE_MENU);
					youwin_text.action(ScaleTo.$(1, 1, 0.15f));
					// The light loops between alpha 0.7 and 0.4, 0.5 s each way, until the next
					// clearActions.
					light_actor.action(Forever.$(Sequence.$(FadeTo.$(0.7f, 0.5f), FadeTo.$(0.4f, 0.5f))));
				} else {
					Assets.PlaySound(Var.SOUND_LEVEL_FAIL);
					youlose_text.action(ScaleTo.$(1, 1, 0.15f));
				}
				// Menu pops after 0.15 s and retry after 0.25 s. Each grows to 1.2 over 0.15 s,
				// then settles to 1 over 0.05 s, so the two land in turn.
				button_menu.action(Delay.$(Sequence.$(ScaleTo.$(1.2f, 1.2f, 0.15f), ScaleTo.$(1, 1, 0.05f)), 0.15f));
				button_retry.action(Delay.$(Sequence.$(ScaleTo.$(1.2f, 1.2f, 0.15f), ScaleTo.$(1, 1, 0.05f)), 0.25f));
			} else {		
				if (win) {
					youwin_text.action(ScaleTo.$(0, 0, 0.15f));
					light_actor.action(FadeOut.$(0.15f));
				} else {
					youlose_text.action(ScaleTo.$(0, 0, 0.15f));
				}

				button_retry.action(ScaleTo.$(0.0f, 0.0f, 0.15f));
				
				// Only this action has a completion listener, so completed runs once per hide,
				// 0.15 s after it starts, when the menu button has shrunk to 0.
				finishAction = ScaleTo.$(0.0f, 0.0f, 0.15f);
				finishAction.setCompletionListener(this);
				button_menu.action(finishAction);
			}
		}
	}
	
	public void clearActions (Actor... actors) {
		for (int i = 0; i < actors.length; i++)
			actors[i].clearActions();
	}

	@Override
	public void completed(Action action) {
		// A downButton value matching neither id sends nothing.
		switch (downButton) {
		case Var.BUTTON_VS_OVER_RETRY:
			versusScreen.notifyMenuEvent(ASEventListener.PAUSE_RETRY_DOWN);
			break;
		case Var.BUTTON_VS_OVER_MENU:
			versusScreen.notifyMenuEvent(ASEventListener.PAUSE_MENU_DOWN);
			break;
		}
	}
	
	@Override
	public void click(Actor target, float x, float y) {
		// Non-button targets still go to the scene but leave downButton unchanged.
		if (target instanceof ShootButtonActor)
			downButton = ((ShootButtonActor)target).unique_id;
		versusScreen.click(target, x, y);
	}
}
