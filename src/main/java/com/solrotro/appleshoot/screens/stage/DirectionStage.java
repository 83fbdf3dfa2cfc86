package com.solrotro.appleshoot.screens.stage;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.OnActionCompleted;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Delay;
import com.badlogic.gdx.scenes.scene2d.actions.FadeOut;
import com.badlogic.gdx.scenes.scene2d.actions.MoveTo;
import com.badlogic.gdx.scenes.scene2d.actions.Parallel;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleTo;
import com.badlogic.gdx.scenes.scene2d.actions.Sequence;
import com.solrotro.appleshoot.assets.Assets;
import com.solrotro.appleshoot.objects.ASEventListener;
import com.solrotro.appleshoot.scene2d.CenterImageActor;
import com.solrotro.appleshoot.screens.Scene;

/**
 * Banners of the fruit modes: the instructions, ready and shoot, the bonus round and the result.
 * Each show tells the screen once, when its last banner is gone: 132 after the instructions, 134
 * after ready and shoot, 130 after the bonus round banner and 133 after the result. While a
 * banner runs the player can't shoot.
 */
public class DirectionStage extends Stage implements OnActionCompleted {
	
	Scene game_screen;
	
	CenterImageActor directionActors[];
	CenterImageActor readyActor, shootActor;
	CenterImageActor bonusActor;
	CenterImageActor resultActor;
	
	boolean busy = false;
	int event;
	
	public DirectionStage(Scene game_screen, float width, float height, boolean stretch, SpriteBatch spriteBatch) {
		super(width, height, stretch, spriteBatch);
		this.game_screen = game_screen;
		
		// Two slots, so showDirection takes at most two textures; a third would index past the
		// array.
		directionActors = new CenterImageActor[] { new CenterImageActor(), new CenterImageActor() };
		readyActor = new CenterImageActor(Assets.UI_Texture.findRegion("vsready"));
		shootActor = new CenterImageActor(Assets.UI_Texture.findRegion("vsshoot"));
		bonusActor = new CenterImageActor(Assets.BonusTime);
		resultActor = new CenterImageActor(Assets.YouWinText);
		
		readyActor.initCenterScaleOutTexture();
		shootActor.initCenterScaleOutTexture();
		bonusActor.initCenterScaleOutTexture();
		resultActor.initCenterScaleOutTexture();
		
		for (int i = 0; i < directionActors.length; i++)
			addActor(directionActors[i]);
		addActor(readyActor);
		addActor(shootActor);
		addActor(bonusActor);
		addActor(resultActor);
	}
	
	private void placeButtons(float width, float height) {
		// x 1200 is past the right edge of the 800-wide stage, where each instruction banner
		// waits.
		for (int i = 0; i < directionActors.length; i++)
			directionActors[i].setPosition(1200, 240);
		readyActor.setPosition(400, 240);
		shootActor.setPosition(400, 240);
		bonusActor.setPosition(400, 240);
		resultActor.setPosition(400, 240);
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
	
	/**
	 * False while a banner runs.
	 */
	public boolean touchAble() {
		return !busy;
	}
	
	/**
	 * Stops every banner, so one that is still running can't tell the screen anything later.
	 */
	private void start(int event) {
		for (int i = 0; i < directionActors.length; i++) {
			directionActors[i].clearActions();
			// Parked off screen again so a slide that was cut short doesn't leave a banner in
			// view.
			directionActors[i].setPosition(1200, 240);
		}
		readyActor.clearActions();
		shootActor.clearActions();
		bonusActor.clearActions();
		resultActor.clearActions();
		this.event = event;
		// busy stays true until completed() runs.
		busy = true;
	}
	
	/**
	 * The instruction banners slide through one after another: in from the right, held 1.5 s,
	 * out to the left.
	 */
	public void showDirection(TextureRegion... directions) {
		start(ASEventListener.DIRECTION_OVER);
		// Banner i starts at 2.1 s * i: 0.3 s in, 1.5 s held, 0.3 s out, so the next enters as
		// this one leaves. With two banners the second enters at 2.1 s and is gone at 4.2 s.
		for (int i = 0; i < directions.length; i++) {
			directionActors[i].setTexture(directions[i]);
			Action finishAction = MoveTo.$(-400, 240, 0.3f);
			// Only the last banner's exit carries the listener, so the screen hears one event per
			// show.
			if (i == directions.length - 1)
				finishAction.setCompletionListener(this);
			// Slides to x 400, the middle, then to -400, off the left edge.
			directionActors[i].action(Delay.$(Sequence.$(MoveTo.$(400, 240, 0.3f), Delay.$(finishAction, 1.5f)), 2.1f * i));
		}
	}
	
	/**
	 * "ready" scales in over 0.2 s, holds 0.2 s, then grows and fades over 0.6 s; "shoot" does
	 * the same from 0.8 s and ends at 1.8 s.
	 */
	public void showStartAnimation() {
		start(ASEventListener.SHOW_READY_OVER);
		// Both are reset before their actions, so each show starts from the same state.
		readyActor.initCenterScaleOutTexture();
		shootActor.initCenterScaleOutTexture();
		readyActor.action(Sequence.$(ScaleTo.$(1, 1, 0.2f), Delay.$(Parallel.$(ScaleTo.$(1.5f, 1.5f, 0.6f), FadeOut.$(0.6f)), 0.2f)));
		// Only shoot's fade carries the listener; ready is done at 1.0 s, before shoot ends at 1.8
		// s.
		Action finishAction = Parallel.$(ScaleTo.$(1.5f, 1.5f, 0.6f), FadeOut.$(0.6f));
		finishAction.setCompletionListener(this);
		shootActor.action(Delay.$(Sequence.$(ScaleTo.$(1, 1, 0.2f), Delay.$(finishAction, 0.2f)), 0.8f));
	}
	
	/**
	 * The bonus round banner: in over 0.2 s, held 1 s, out over 0.2 s.
	 */
	public void showGoodJob() {
		show(bonusActor, ASEventListener.GOODJOB_OVER);
	}
	
	public void showResult(boolean leftWin) {
		resultActor.setTexture(leftWin ? Assets.YouWinText : Assets.YouLoseText);
		show(resultActor, ASEventListener.SHOW_RESULT_OVER);
	}
	
	private void show(CenterImageActor actor, int event) {
		// Only this actor's actions are cleared; banners started through start() keep running.
		actor.clearActions();
		this.event = event;
		busy = true;
		actor.initCenterScaleOutTexture();
		Action finishAction = ScaleTo.$(0, 0, 0.2f);
		finishAction.setCompletionListener(this);
		// 1.4 s in all: 0.2 s growing, 1 s held, 0.2 s shrinking to nothing.
		actor.action(Sequence.$(ScaleTo.$(1, 1, 0.2f), Delay.$(finishAction, 1f)));
	}
	
	/**
	 * The banner is done before the screen hears of it, since the screen may show the next one.
	 */
	@Override
	public void completed(Action action) {
		busy = false;
		// event is the one set by the latest show or start, since each overwrites it.
		game_screen.notifyMenuEvent(event);
	}
}
