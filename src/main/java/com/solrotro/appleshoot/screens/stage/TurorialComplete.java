/*
 * Shows the completion panel at the end of the tutorial: a title, a pulsing light, the target
 * counts, and retry and menu buttons. showOrHideTitles(true) plays the entry animations and
 * showOrHideTitles(false) the exit ones. The menu button's exit animation calls completed(), which
 * tells the TutorialScreen which button closed the panel. click records the clicked button id and
 * backDown sets the menu id itself, so one of them must run before the hide finishes.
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
import com.badlogic.gdx.scenes.scene2d.actions.MoveTo;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleTo;
import com.badlogic.gdx.scenes.scene2d.actions.Sequence;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.solrotro.appleshoot.assets.Assets;
import com.solrotro.appleshoot.data.Var;
import com.solrotro.appleshoot.objects.ASEventListener;
import com.solrotro.appleshoot.scene2d.ButtonActor;
import com.solrotro.appleshoot.scene2d.CenterImageActor;
import com.solrotro.appleshoot.scene2d.ImageActor;
import com.solrotro.appleshoot.scene2d.LevelCompleteTargetsActor;
import com.solrotro.appleshoot.scene2d.ShootButtonActor;
import com.solrotro.appleshoot.screens.TutorialScreen;

public class TurorialComplete extends Stage implements ClickListener,
		OnActionCompleted {
	boolean show = false;

	TutorialScreen game_screen;

	ImageActor complete_text;
	CenterImageActor light_actor;
	LevelCompleteTargetsActor targets_actor;
	ShootButtonActor button_retry;
	ShootButtonActor button_levels;

	/**
	 * Id of the button that closed the panel; it is -1 after showing, which completed() ignores.
	 */
	int downButton;
	/**
	 * Exit animation that carries this stage as completion listener.
	 */
	Action finishAction;

	public TurorialComplete(TutorialScreen completeScreen,
			float virtualWidth, float virtualHeight, boolean stretch,
			SpriteBatch batch) {
		super(virtualWidth, virtualHeight, stretch, batch);

		this.game_screen = completeScreen;

		complete_text = new ImageActor(Assets.LevelComplete);
		light_actor = new CenterImageActor(Assets.CompleteLight);
		targets_actor = new LevelCompleteTargetsActor();

		button_retry = new ShootButtonActor(Assets.RetryButton);
		button_levels = new ShootButtonActor(Assets.MenuButton);

		addActor(light_actor);
		addActor(complete_text);
		addActor(targets_actor);

		addButton(button_retry, Var.BUTTON_GAME_SUCCESS_RETRY);
		addButton(button_levels, Var.BUTTON_GAME_SUCCESS_LEVELS);
	}

	public void setTargets(int apple, int pineapple, int watermelon, int coin) {
		targets_actor.setAppleNum(apple);
		targets_actor.setPineappleNum(pineapple);
		targets_actor.setWatermelonNum(watermelon);
		targets_actor.setCoinNum(coin);
	}

	/**
	 * Positions are in the 800x480 virtual space; the targets display starts off to the right at x
	 * 810 and slides in to 48 when shown.
	 */
	private void placeButtons(float w, float h) {
		complete_text.setPosition(174, h - 173);
		complete_text.initCenterScaleOutTexture();

		light_actor.setPosition(400, 249);

		targets_actor.setPosition(810, h - 296);

		button_retry.setPosition(174, h - 451);
		button_levels.setPosition(477, h - 451);
	}

	private void addButton(ButtonActor actor, int button_id) {
		actor.initCenterScale();

		actor.setOnClickListener(this);
		actor.unique_id = button_id;
		addActor(actor);
	}

	/**
	 * Runs only on the first call; the 800x480 viewport is set before placeButtons reads the stage
	 * size.
	 */
	@Override
	public void resize(int width, int height) {
		if (!resized) {
			resized = true;

			setViewport(800, 480, true);
			camera.update();

			placeButtons(this.width, this.height);
		}
	}

	public void showOrHideTitles(boolean show) {
		if (this.show != show) {
			this.show = show;

			// Stops running animations, including the endless light loop, so show and hide never
			// run on top of each other.
			clearActions(complete_text, light_actor, targets_actor,
					button_retry, button_levels);

			if (show) {
				Assets.PlaySound(Var.SOUND_COMPLETE_MENU);
				
				// Resets the closing id, so a completion not preceded by a click or backDown sends
				// no event.
				downButton = -1;

				button_retry.initCenterScale();
				button_levels.initCenterScale();

				complete_text.action(ScaleTo.$(1, 1, 0.1f));
				// The light fades to alpha 0.7 and then 0.4, 0.5 s each, repeating until its
				// actions are cleared.
				light_actor
						.action(Forever.$(Sequence.$(FadeTo.$(0.7f, 0.5f),
								FadeTo.$(0.4f, 0.5f))));
				targets_actor.action(Delay.$(
						MoveTo.$(48, targets_actor.y, 0.2f), 0.1f));

				// Buttons pop to 1.2 over 0.15 s and settle at 1.0 over 0.05 s, starting 0.25 s
				// and 0.35 s after show, so they appear one after the other.
				button_retry.action(Delay.$(Sequence.$(
						ScaleTo.$(1.2f, 1.2f, 0.15f),
						ScaleTo.$(1.0f, 1.0f, 0.05f)), 0.25f));
				button_levels.action(Delay.$(Sequence.$(
						ScaleTo.$(1.2f, 1.2f, 0.15f),
						ScaleTo.$(1.0f, 1.0f, 0.05f)), 0.35f));
			} else {
				// Every exit animation lasts 0.15 s, so the one on the menu button ends with the
				// rest.
				complete_text.action(ScaleTo.$(0, 0, 0.15f));
				light_actor.action(FadeOut.$(0.15f));
				targets_actor.action(MoveTo.$(810, targets_actor.y, 0.15f));

				button_retry.action(ScaleTo.$(0, 0, 0.15f));

				// the last hide animation reports back through completed()
				finishAction = ScaleTo.$(0, 0, 0.15f);
				finishAction.setCompletionListener(this);

				button_levels.action(finishAction);
			}
		}
	}

	public void clearActions(Actor... actor) {
		int i;
		for (i = 0; i < actor.length; i++)
			actor[i].clearActions();
	}

	/**
	 * Closes the panel as if the menu button had been pressed.
	 */
	public void backDown() {
		downButton = Var.BUTTON_GAME_SUCCESS_LEVELS;
		showOrHideTitles(false);
	}

	@Override
	public void completed(Action action)
	{
		// Any other id, including -1, sends no event.
		switch (downButton) {
		case Var.BUTTON_GAME_SUCCESS_RETRY:
			game_screen.notifyMenuEvent(ASEventListener.COMPLETE_RETRY_DOWN);
			break;
		case Var.BUTTON_GAME_SUCCESS_LEVELS:
			game_screen.notifyMenuEvent(ASEventListener.COMPLETE_LEVELS_DOWN);
			break;
		}
	}

	@Override
	public void click(Actor actor, float x, float y)
	{
		// Only button ids are recorded; completed() acts on them once the hide animation ends.
		if(actor instanceof ButtonActor)
        {
			downButton=((ButtonActor)actor).unique_id;
        }
		game_screen.click(actor, x, y);
	}
}
