/*
 * Animates the level failed panel and holds back the screen's event until the panel has finished
 * hiding. Clicks store the button's unique_id in downButton and are forwarded to the screen's
 * click; backDown and SaveDead set the id themselves. Hiding shrinks every part over 0.15 s, and
 * the continue button's last action calls completed, which turns downButton into a FAIL_* event.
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
import com.solrotro.appleshoot.assets.Assets;
import com.solrotro.appleshoot.data.Var;
import com.solrotro.appleshoot.objects.ASEventListener;
import com.solrotro.appleshoot.scene2d.ButtonActor;
import com.solrotro.appleshoot.scene2d.ImageActor;
import com.solrotro.appleshoot.scene2d.ShootButtonActor;
import com.solrotro.appleshoot.screens.Scene;

/**
 * Level failed panel. Continue opens the revive dialog over it, and the shop keeps it up; retry
 * and levels, and a revive, hide it and then tell the screen: 111, 112 and 110.
 */
public class LevelFailedMenu extends Stage implements ClickListener,
		OnActionCompleted {
	/**
	 * Current shown state; a call asking for the same state does nothing, so the animations are
	 * not restarted.
	 */
	boolean show = false;

	Scene game_screen;

	ImageActor failed_text;
	ShootButtonActor button_continue;
	ShootButtonActor button_retry;
	ShootButtonActor button_levels;
	ShootButtonActor button_shop;

	/**
	 * Last pressed id, or -1 after a show; the shop id is kept here too, but completed maps it to
	 * no event.
	 */
	int downButton;
	Action finishAction;

	public LevelFailedMenu(Scene game_screen,
			float virtualWidth, float virtualHeight, boolean stretch,
			SpriteBatch batch) {
		super(virtualWidth, virtualHeight, stretch, batch);

		this.game_screen = game_screen;

		failed_text = new ImageActor(Assets.LevelFailed);

		button_continue = new ShootButtonActor(Assets.ContinueButton);
		button_retry = new ShootButtonActor(Assets.RetryButton);
		button_levels = new ShootButtonActor(Assets.LevelsButton);
		button_shop = new ShootButtonActor(Assets.UI_Texture.findRegion("shop"));

		addActor(failed_text);

		addButton(button_continue, Var.BUTTON_GAME_FAIL_CONTINUE);
		addButton(button_retry, Var.BUTTON_GAME_FAIL_RETRY);
		addButton(button_levels, Var.BUTTON_GAME_FAIL_LEVELS);
		addButton(button_shop, Var.BUTTON_GAME_FAIL_SHOP);
	}

	private void placeButtons(float w, float h) {
		failed_text.setPosition(174, h - 173);
		failed_text.initCenterScaleOutTexture();

		button_continue.setPosition(51, h - 331);
		button_retry.setPosition(334, h - 331);
		button_levels.setPosition(559, h - 331);
		// The shop button sits alone on a lower row, under the three main buttons.
		button_shop.setPosition(290, h - 460);
	}

	private void addButton(ButtonActor actor, int button_id) {
		actor.initCenterScale();

		// Clicks come here first so the id is recorded before the screen is told.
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

			// Clearing every part first drops an unfinished hide's finishAction, so a show that
			// interrupts a hide sends no late event.
			clearActions(failed_text, button_continue, button_retry,
					button_levels, button_shop);

			if (show) {
				Assets.PlaySound(Var.SOUND_FAIL_MENU);

				// With -1, a hide that no button, backDown or SaveDead asked for ends silently.
				downButton = -1;

				failed_text.action(ScaleTo.$(1, 1, 0.1f));
				// Continue pops first with no delay; retry and levels follow at 0.1 and 0.2 s, and
				// shop grows at 0.25 s without the overshoot, so all are in place by 0.4 s.
				button_continue.action(Sequence.$(
						ScaleTo.$(1.2f, 1.2f, 0.15f),
						ScaleTo.$(1.0f, 1.0f, 0.05f)));
				button_retry.action(Delay.$(Sequence.$(
						ScaleTo.$(1.2f, 1.2f, 0.15f),
						ScaleTo.$(1.0f, 1.0f, 0.05f)), 0.1f));
				button_levels.action(Delay.$(Sequence.$(
						ScaleTo.$(1.2f, 1.2f, 0.15f),
						ScaleTo.$(1.0f, 1.0f, 0.05f)), 0.2f));
				button_shop.action(Delay.$(ScaleTo.$(1, 1, 0.15f), 0.25f));
			} else {
				failed_text.action(ScaleTo.$(0, 0, 0.15f));
				button_retry.action(ScaleTo.$(0, 0, 0.15f));
				button_levels.action(ScaleTo.$(0, 0, 0.15f));
				button_shop.action(ScaleTo.$(0, 0, 0.15f));

				// the last hide animation reports back through completed()
				finishAction = ScaleTo.$(0, 0, 0.15f);
				finishAction.setCompletionListener(this);

				// The continue button carries the completion listener; all hide actions share the
				// 0.15 s length, so it ends with the rest.
				button_continue.action(finishAction);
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
		downButton = Var.BUTTON_GAME_FAIL_LEVELS;
		showOrHideTitles(false);
	}

	/**
	 * The player was revived: the panel hides and the screen then carries on from where it died.
	 */
	public void SaveDead() {
		// Reuses the continue id so completed sends FAIL_CONTINUE_DOWN after the hide.
		downButton = Var.BUTTON_GAME_FAIL_CONTINUE;
		showOrHideTitles(false);
	}

	@Override
	public void completed(Action action)
	{
		// Any other id, including -1 and the shop button's, sends nothing.
		switch (downButton) {
		case Var.BUTTON_GAME_FAIL_CONTINUE:
			game_screen.notifyMenuEvent(ASEventListener.FAIL_CONTINUE_DOWN);
			break;
		case Var.BUTTON_GAME_FAIL_RETRY:
			game_screen.notifyMenuEvent(ASEventListener.FAIL_RETRY_DOWN);
			break;
		case Var.BUTTON_GAME_FAIL_LEVELS:
			game_screen.notifyMenuEvent(ASEventListener.FAIL_LEVELS_DOWN);
			break;
		}
	}

	@Override
	public void click(Actor actor, float x, float y)
	{
		if(actor instanceof ButtonActor)
        {
			// The screen's click still runs at once for every actor; only the event after the hide
			// waits.
			downButton=((ButtonActor)actor).unique_id;
        }
		game_screen.click(actor, x, y);
	}
}
