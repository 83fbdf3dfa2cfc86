/*
 * Runs the level complete panel's show and hide animations and turns a button press into a screen
 * event only once the panel has left. A click stores the button's unique_id in downButton and is
 * passed to the screen's click at once. Hiding the panel plays the hide animations, and the
 * finishing action on the next button calls completed, which maps downButton to a COMPLETE_*
 * event. The show flag keeps repeated calls with the same value from restarting the animations.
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
import com.solrotro.appleshoot.screens.Scene;

/**
 * Level complete panel with the targets shot. A button press only records its id; the screen is
 * told only after the hide animation ends: next 120, retry 121, levels 122.
 */
public class LevelCompleteMenu extends Stage implements ClickListener,
		OnActionCompleted {
	/**
	 * Whether the panel is shown; showOrHideTitles ignores a call that asks for the state it is
	 * already in.
	 */
	boolean show = false;

	Scene game_screen;

	ImageActor complete_text;
	CenterImageActor light_actor;
	LevelCompleteTargetsActor targets_actor;
	ShootButtonActor button_next;
	ShootButtonActor button_retry;
	ShootButtonActor button_levels;

	/**
	 * Id of the last pressed button, or -1 after a show; completed sends nothing for -1 or for any
	 * id it does not map.
	 */
	int downButton;
	Action finishAction;

	public LevelCompleteMenu(Scene game_screen,
			float virtualWidth, float virtualHeight, boolean stretch,
			SpriteBatch batch) {
		super(virtualWidth, virtualHeight, stretch, batch);

		this.game_screen = game_screen;

		complete_text = new ImageActor(Assets.LevelComplete);
		light_actor = new CenterImageActor(Assets.CompleteLight);
		targets_actor = new LevelCompleteTargetsActor();

		button_next = new ShootButtonActor(Assets.NextButton);
		button_retry = new ShootButtonActor(Assets.RetryButton);
		button_levels = new ShootButtonActor(Assets.LevelsButton);

		addActor(light_actor);
		addActor(complete_text);
		addActor(targets_actor);

		addButton(button_next, Var.BUTTON_GAME_SUCCESS_NEXT);
		addButton(button_retry, Var.BUTTON_GAME_SUCCESS_RETRY);
		addButton(button_levels, Var.BUTTON_GAME_SUCCESS_LEVELS);
	}

	public void setTargets(int apple, int pineapple, int watermelon, int coin) {
		targets_actor.setAppleNum(apple);
		targets_actor.setPineappleNum(pineapple);
		targets_actor.setWatermelonNum(watermelon);
		targets_actor.setCoinNum(coin);
	}

	private void placeButtons(float w, float h) {
		complete_text.setPosition(174, h - 173);
		complete_text.initCenterScaleOutTexture();

		light_actor.setPosition(400, 249);

		// The targets start off screen at x 810 and slide in to x 48 on show; the y set here is
		// kept by both moves.
		targets_actor.setPosition(810, h - 296);

		button_next.setPosition(559, h - 451);
		button_retry.setPosition(334, h - 451);
		button_levels.setPosition(51, h - 451);
	}

	/**
	 * Buttons report to this menu rather than to the screen, so the id can be kept for completed.
	 */
	private void addButton(ButtonActor actor, int button_id) {
		actor.initCenterScale();

		actor.setOnClickListener(this);
		actor.unique_id = button_id;
		addActor(actor);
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

	public void showOrHideTitles(boolean show) {
		if (this.show != show) {
			this.show = show;

			// Clearing first drops an unfinished hide's finishAction, so it can't call completed
			// after a new show has begun.
			clearActions(complete_text, light_actor, targets_actor,
					button_next, button_retry, button_levels);

			if (show) {
				Assets.PlaySound(Var.SOUND_COMPLETE_MENU);

				// With -1, a hide that no button or backDown asked for ends without telling the
				// screen.
				downButton = -1;

				button_next.initCenterScale();
				button_retry.initCenterScale();
				button_levels.initCenterScale();

				complete_text.action(ScaleTo.$(1, 1, 0.1f));
				light_actor
						.action(Forever.$(Sequence.$(FadeTo.$(0.7f, 0.5f),
								FadeTo.$(0.4f, 0.5f))));
				targets_actor.action(Delay.$(
						MoveTo.$(48, targets_actor.y, 0.2f), 0.1f));

				// The buttons pop to 1.2 and settle at 1.0 over 0.2 s, starting 0.25, 0.35 and
				// 0.45 s after the show, so the last settles at 0.65 s.
				button_levels.action(Delay.$(Sequence.$(
						ScaleTo.$(1.2f, 1.2f, 0.15f),
						ScaleTo.$(1.0f, 1.0f, 0.05f)), 0.25f));
				button_retry.action(Delay.$(Sequence.$(
						ScaleTo.$(1.2f, 1.2f, 0.15f),
						ScaleTo.$(1.0f, 1.0f, 0.05f)), 0.35f));
				button_next.action(Delay.$(Sequence.$(
						ScaleTo.$(1.2f, 1.2f, 0.15f),
						ScaleTo.$(1.0f, 1.0f, 0.05f)), 0.45f));
			} else {
				complete_text.action(ScaleTo.$(0, 0, 0.15f));
				light_actor.action(FadeOut.$(0.15f));
				targets_actor.action(MoveTo.$(810, targets_actor.y, 0.15f));

				button_retry.action(ScaleTo.$(0, 0, 0.15f));
				button_levels.action(ScaleTo.$(0, 0, 0.15f));

				// the last hide animation reports back through completed()
				finishAction = ScaleTo.$(0, 0, 0.15f);
				finishAction.setCompletionListener(this);

				// Every hide action lasts 0.15 s, so when the next button's action ends all parts
				// have hidden together.
				button_next.action(finishAction);
			}
		}
	}

	public void clearActions(Actor... actor) {
		int i;
		for (i = 0; i < actor.length; i++)
			actor[i].clearActions();
	}

	/**
	 * Same as pressing the levels button.
	 */
	public void backDown() {
		// The id is set before hiding so completed maps it to COMPLETE_LEVELS_DOWN.
		downButton = Var.BUTTON_GAME_SUCCESS_LEVELS;
		showOrHideTitles(false);
	}

	@Override
	public void completed(Action action)
	{
		// Ids other than the three buttons, including -1, fall through with no event.
		switch (downButton) {
		case Var.BUTTON_GAME_SUCCESS_NEXT:
			game_screen.notifyMenuEvent(ASEventListener.COMPLETE_NEXT_DOWN);
			break;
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
		if(actor instanceof ButtonActor)
        {
			// Only ButtonActor ids are kept; the screen's click is called for every actor, so it
			// still sees the press at once.
			downButton=((ButtonActor)actor).unique_id;
        }
		game_screen.click(actor, x, y);
	}
}
