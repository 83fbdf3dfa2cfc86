/*
 * Runs an on-screen tutorial as a scene2d stage laid over the game, using a fixed set of actors
 * that are shown, hidden and animated. The step field records which message is active, and each
 * show method sets it, picks a texture region and starts a timed action. Sliding messages register
 * this stage as completion listener on their final exit move, so completed() runs once the message
 * leaves and, keyed by step, chains to the next message or notice and calls back into the game
 * screen. touchAble() and handleTouch() decide how player input is treated in each step. reset()
 * clears pending actions and returns to Hold.
 */
package com.solrotro.appleshoot.screens.stage;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.OnActionCompleted;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Delay;
import com.badlogic.gdx.scenes.scene2d.actions.FadeOut;
import com.badlogic.gdx.scenes.scene2d.actions.Forever;
import com.badlogic.gdx.scenes.scene2d.actions.MoveBy;
import com.badlogic.gdx.scenes.scene2d.actions.MoveTo;
import com.badlogic.gdx.scenes.scene2d.actions.Parallel;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleTo;
import com.badlogic.gdx.scenes.scene2d.actions.Sequence;
import com.solrotro.appleshoot.assets.Assets;
import com.solrotro.appleshoot.objects.ASEventListener;
import com.solrotro.appleshoot.scene2d.CenterImageActor;
import com.solrotro.appleshoot.scene2d.ImageActor;
import com.solrotro.appleshoot.screens.GameScreen;

public class TutorialStage extends Stage implements OnActionCompleted {

	/**
	 * Message timing in seconds; a round is slide in plus stay plus slide out, so 0.3 + 1.5 + 0.3
	 * = 2.1 for RoundTimeLong and 0.3 + 1.0 + 0.3 for RoundTimeShort.
	 */
	protected static final float MoveInTime = 0.3f;
	protected static final float MoveOutTime = 0.3f;
	protected static final float StayTimeLong = 1.5f;
	protected static final float StayTimeShort = 1.0f;
	protected static final float RoundTimeLong = 2.1f;
	protected static final float RoundTimeShort = 1.5999999f;
	/**
	 * Virtual screen size; goodJobActor is centred at WIDTH/2, HEIGHT/2 = (400, 240), and sliding
	 * messages stop at x 400.
	 */
	protected int WIDTH=800;
	protected int HEIGHT=480;
	/**
	 * Sliding messages start off the right edge and leave past the left edge.
	 */
	protected int NOTICE_START_X=1200;
	protected int NOTICE_END_X=-400;
	protected final float FINGER_DRAG_TIME = 1.5f;
	protected final int FINGER_START_X=523, FINGER_START_Y=222;
	protected final int FINGER_END_X=254,FINGER_END_Y=104;
	
	/**
	 * Offset between trail dots; the finger path runs -269 by -118, a slope near 0.44, and -19/-44
	 * is about 0.43, so the dots stay close to that path.
	 */
	int gapX=-44, gapY=-19;
	
	public enum TutorialStep {
		Hold, ShowWelcome, ShowFinger, ShowGoodJob, ShowLittleFar,
		ShowTryFullPath, ShowBearMoving, ShowTryFrost, ShowThreeApples,
		ShowTryFireArrow, ShowFightsBack, ShowFinishIt, ShowGetBonus, 
		ShowMindTimeLimit, ShowMindShotLimit, ShowUseFrost, ShowUseFireArrow,
	};
	
	public TutorialStep step;
	protected GameScreen game_screen;
	TextureAtlas texture;
	CenterImageActor tryAgainActor;
	CenterImageActor goodJobActor;
	ImageActor fingerActor;
	ImageActor directionBack;
	ImageActor directionWord;
	CenterImageActor word1;
	CenterImageActor word2;
	TextureRegion fingerPoint;

	public TutorialStage(GameScreen game_screen, float width, float height, boolean stretch, SpriteBatch batch) {
		super(width, height, stretch, batch);
		this.game_screen = game_screen;
		initActors();
	}

	/**
	 * Every actor is added once here and later only shown or hidden; the fingerpoint region is not
	 * an actor and is drawn by drawFingerPoint().
	 */
	public void initActors() {
		texture = Assets.Tutorial_Texture;
		directionWord = new ImageActor();
		directionBack = new ImageActor(texture.findRegion("noticeframe"));
		fingerActor = new ImageActor(texture.findRegion("finger"));
		word1 = new CenterImageActor();
		word2 = new CenterImageActor();
		goodJobActor = new CenterImageActor(texture.findRegion("goodjob"));
		tryAgainActor = new CenterImageActor(texture.findRegion("tryagain"));
		fingerPoint = texture.findRegion("fingerpoint");
		addActor(directionBack);
		addActor(directionWord);
		addActor(fingerActor);
		addActor(word1);
		addActor(word2);
		addActor(goodJobActor);
		addActor(tryAgainActor);
		reset();
	}

	public void reset() {
		// Clearing actions first stops pending slides, so no completion callback from an earlier
		// message fires after the reset.
		clearActions(directionBack, directionWord, fingerActor, word1, word2,
				goodJobActor, tryAgainActor);
		directionWord.visible = false;
		directionBack.visible = false;
		fingerActor.visible = false;
		word1.visible = false;
		word2.visible = false;
		goodJobActor.visible = false;
		tryAgainActor.visible = false;
		goodJobActor.setPosition(WIDTH/2, HEIGHT/2);
		tryAgainActor.initCenterScaleInTexture(1.0f);
		directionWord.initCenterScaleInTexture(1.0f);
		directionBack.initCenterScaleInTexture(1.0f);
		step = TutorialStep.Hold;
	}

	public void clearActions(Actor ... actor) {
		for(int i=0;i<actor.length;i++) {
			actor[i].clearActions();
		}
	}
	
	public boolean fingerVisible() {
		return fingerActor.visible;
	}
	
	// Draws the dotted trail from the drag start point up to the finger's current position.
	public void drawFingerPoint() {
		// Walks from the drag start toward lower x in steps of (gapX, gapY) until x reaches the
		// finger; with the finger at x 400, dots land at x 523, 479 and 435, and 391 ends the
		// loop. It draws on the stage batch directly, so it must run between batch.begin() and
		// batch.end().
		int drawX=FINGER_START_X;
		int drawY=FINGER_START_Y;
		while(drawX>fingerActor.x) {
			batch.draw(fingerPoint,drawX,drawY+50,fingerPoint.getRegionWidth(),fingerPoint.getRegionHeight());
			drawX+=gapX;
			drawY+=gapY;
		}
	}

	/**
	 * Only in ShowFinger does a hit clear the hint; step stays ShowFinger, so a later try-again
	 * completion restarts the hint.
	 */
	public void hitMonster() {
		if (step == TutorialStep.ShowFinger) {
			hideFinger();
			hideFloatWord();
		}
	}

	/**
	 * Input is allowed in Hold, while the finger hint shows and while a notice frame waits for a
	 * tap; it is blocked while a sliding message plays.
	 */
	public boolean touchAble() {
		switch (step) {
		case ShowFinger:
		case Hold:
		case ShowTryFullPath:
		case ShowTryFireArrow:
		case ShowTryFrost:
		case ShowMindShotLimit:
		case ShowMindTimeLimit:
		case ShowUseFireArrow:
		case ShowUseFrost:
			return true;
		default:
			return false;
		}
	}

	/**
	 * A tap hides the finger or the notice frame but leaves step unchanged; in Hold and the
	 * message steps it does nothing.
	 */
	public void handleTouch() {
		switch (step) {
		case ShowFinger:
			hideFinger();
			break;
		case ShowTryFullPath:
		case ShowTryFireArrow:
		case ShowTryFrost:
		case ShowMindShotLimit:
		case ShowMindTimeLimit:
		case ShowUseFireArrow:
		case ShowUseFrost:
			hideNotice();
			break;
		}
	}

	public void show_welcome() {
		step = TutorialStep.ShowWelcome;
		word1.setTexture(texture.findRegion("welcome"));
		word1.initCenterScaleInTexture(1.0f);
		word1.setPosition(NOTICE_START_X, 240);
		word1.visible = true;
		// Only the exit move carries the listener, so completed() runs once, about 2.1 s after the
		// start, and moves on to the finger hint.
		watchAction = MoveTo.$(NOTICE_END_X, 240, MoveOutTime);
		watchAction.setCompletionListener(this);
		word1.action(Sequence.$(MoveTo.$(400, 240, MoveInTime), 
				Delay.$(watchAction,StayTimeLong)));
	}

	public void hideFloatWord() {
		word1.visible = false;
		word2.visible = false;
	}

	public void hideNotice() {
		directionWord.visible = false;
		directionBack.visible = false;
	}

	public void hideFinger() {
		fingerActor.visible = false;
	}

	public void showArrowAndFinger() {
		step = TutorialStep.ShowFinger;
		// Dropping any unfinished slide first keeps it from running alongside the endless bob.
		word1.clearActions();
		word1.setTexture(texture.findRegion("shootthewatermelon"));
		word1.initCenterScaleInTexture(1.0f);
		word1.setPosition(683, 360);
		word1.visible = true;
		// Bobs the caption 20 units down and back every 0.8 s until its actions are cleared.
		word1.action(Forever.$(Sequence.$(MoveBy.$(0, -20, 0.4f), 
				MoveBy.$(0, 20, 0.4f))));
		fingerActor.setPosition(FINGER_START_X, FINGER_START_Y);
		fingerActor.visible = true;
		// The finger drags to the end point in 1.5 s and snaps back in 0.01 s, looping until
		// hidden or reset.
		fingerActor.action(Forever.$(Sequence.$(MoveTo.$(FINGER_END_X, FINGER_END_Y, FINGER_DRAG_TIME),
				MoveTo.$(FINGER_START_X, FINGER_START_Y, 0.01f))));
	}

	public void showLittleFar() {
		step = TutorialStep.ShowLittleFar;
		word1.clearActions();
		word1.setTexture(texture.findRegion("thepineaple"));
		word1.initCenterScaleInTexture(1.0f);
		word1.setPosition(NOTICE_START_X, 240);
		word1.visible = true;
		watchAction = MoveTo.$(NOTICE_END_X, 240, MoveOutTime);
		watchAction.setCompletionListener(this);
		word1.action(Sequence.$(MoveTo.$(400, 240, MoveInTime), 
				Delay.$(watchAction, StayTimeLong)));
	}

	public void showBearMoving() {
		step = TutorialStep.ShowBearMoving;
		word1.clearActions();
		word1.setTexture(texture.findRegion("opps"));
		word1.initCenterScaleInTexture(1.0f);
		word1.setPosition(NOTICE_START_X, 240);
		word1.visible = true;
		watchAction = MoveTo.$(NOTICE_END_X, 240, MoveOutTime);
		watchAction.setCompletionListener(this);
		word1.action(Sequence.$(MoveTo.$(400, 240, MoveInTime), 
				Delay.$(watchAction,StayTimeLong)));
	}

	public void showThreeApples() {
		step = TutorialStep.ShowThreeApples;
		word1.clearActions();
		word1.setTexture(texture.findRegion("wow"));
		word1.initCenterScaleInTexture(1.0f);
		word1.setPosition(NOTICE_START_X, 240);
		word1.visible = true;
		watchAction = MoveTo.$(NOTICE_END_X, 240, MoveOutTime);
		watchAction.setCompletionListener(this);
		// The short stay makes this round last RoundTimeShort, about 1.6 s.
		word1.action(Sequence.$(MoveTo.$(400, 240, MoveInTime), 
				Delay.$(watchAction,StayTimeShort)));
	}
	
	/**
	 * Two messages in a row: word1 runs a full RoundTimeLong round unwatched, and word2 waits
	 * RoundTimeLong before sliding in, so it arrives as word1 leaves. Only word2's exit is
	 * watched, so completed() fires once, after 2.1 + 0.3 + 1.5 + 0.3 = 4.2 s.
	 */
	public void showGetBonus() {
		step = TutorialStep.ShowGetBonus;
		word1.clearActions();
		word1.setTexture(texture.findRegion("bearfalls"));
		word1.initCenterScaleInTexture(1.0f);
		word1.setPosition(NOTICE_START_X, 240);
		word1.visible = true;
		word1.action(Sequence.$(MoveTo.$(400, 240, MoveInTime), 
				Delay.$(MoveTo.$(NOTICE_END_X, 240, MoveOutTime), StayTimeLong)));
		
		word2.clearActions();
		word2.setTexture(texture.findRegion("nowbonus"));
		word2.initCenterScaleInTexture(1.0f);
		word2.setPosition(NOTICE_START_X, 240);
		word2.visible = true;
		watchAction = MoveTo.$(NOTICE_END_X, 240, MoveOutTime);
		watchAction.setCompletionListener(this);
		word2.action(Delay.$(Sequence.$(MoveTo.$(400, 240, MoveInTime), 
				Delay.$(watchAction, StayTimeLong)), RoundTimeLong));
	}

	public void showFinishIt() {
		step = TutorialStep.ShowFinishIt;
		word1.clearActions();
		word1.setTexture(texture.findRegion("finish"));
		word1.initCenterScaleInTexture(1.0f);
		word1.setPosition(NOTICE_START_X, 240);
		word1.visible = true;
		watchAction = MoveTo.$(NOTICE_END_X, 240, MoveOutTime);
		watchAction.setCompletionListener(this);
		word1.action(Sequence.$(MoveTo.$(400, 240, MoveInTime), 
				Delay.$(watchAction, StayTimeShort)));
	}
	
	/**
	 * Same two-message chain as showGetBonus, but word2 stays only StayTimeShort; its completion
	 * hands control to game_screen.nextState().
	 */
	public void showFightsBack() {
		step = TutorialStep.ShowFightsBack;
		hideNotice();
		word1.clearActions();
		word1.setTexture(texture.findRegion("youdestroyed"));
		word1.initCenterScaleInTexture(1.0f);
		word1.setPosition(NOTICE_START_X, 240);
		word1.visible = true;
		word1.action(Sequence.$(MoveTo.$(400, 240, MoveInTime), 
				Delay.$(MoveTo.$(NOTICE_END_X, 240, MoveOutTime), StayTimeLong)));
		
		word2.clearActions();
		word2.setTexture(texture.findRegion("fightsback"));
		word2.initCenterScaleInTexture(1.0f);
		word2.setPosition(NOTICE_START_X, 240);
		word2.visible = true;
		watchAction = MoveTo.$(NOTICE_END_X, 240, MoveOutTime);
		watchAction.setCompletionListener(this);
		word2.action(Delay.$(Sequence.$(MoveTo.$(400, 240, MoveInTime), 
				Delay.$(watchAction, StayTimeShort)), RoundTimeLong));
	}

	/**
	 * Notice steps show a framed text and wait for a tap instead of running an action;
	 * handleTouch() hides them.
	 */
	public void showTryFullPath() {
		step = TutorialStep.ShowTryFullPath;
		directionWord.setTexture(texture.findRegion("tryfullpathitem"));
		directionWord.setPosition(105, 344);
		// scaleX 1 leaves the frame unmirrored; notices on the right set -1 to flip it.
		directionBack.scaleX = 1;
		directionBack.setPosition(67, 310);
		directionWord.visible = true;
		directionBack.visible = true;
	}

	/**
	 * scaleX is not set here, so the frame keeps the orientation the previous notice left.
	 */
	public void showTryFrost() {
		step = TutorialStep.ShowTryFrost;
		directionWord.setTexture(texture.findRegion("tryfrostmagic"));
		directionWord.setPosition(205, 329);
		directionBack.setPosition(152, 310);
		directionWord.visible = true;
		directionBack.visible = true;
	}

	public void showTryFireArrow() {
		step = TutorialStep.ShowTryFireArrow;
		directionWord.setTexture(texture.findRegion("tryfirearrow"));
		directionWord.setPosition(248, 329);
		directionBack.setPosition(237, 310);
		directionWord.visible = true;
		directionBack.visible = true;
	}

	public void showUseFrost() {
		step = TutorialStep.ShowUseFrost;
		directionWord.setTexture(texture.findRegion("usefrost"));
		directionWord.setPosition(180, 329);
		directionBack.scaleX = 1;
		directionBack.setPosition(152, 310);
		directionWord.visible = true;
		directionBack.visible = true;
	}

	public void showUseFireArrow() {
		step = TutorialStep.ShowUseFireArrow;
		directionWord.setTexture(texture.findRegion("usefirearrow"));
		directionWord.setPosition(258, 329);
		directionBack.scaleX = 1;
		directionBack.setPosition(237, 310);
		directionWord.visible = true;
		directionBack.visible = true;
	}

	public void showMindShotLimit() {
		step = TutorialStep.ShowMindTimeLimit;
		directionWord.setTexture(texture.findRegion("limitedarrows"));
		directionWord.setPosition(440, 270);
		directionBack.scaleX = -1;
		directionBack.setPosition(390, 251);
		directionWord.visible = true;
		directionBack.visible = true;
	}

	public void showMindTimeLimit() {
		step = TutorialStep.ShowMindTimeLimit;
		directionWord.setTexture(texture.findRegion("limitedtime"));
		directionWord.setPosition(440, 334);
		directionBack.scaleX = -1;
		directionBack.setPosition(390, 315);
		directionWord.visible = true;
		directionBack.visible = true;
	}

	/**
	 * The actions whose completion this stage listens for; each new show call replaces the
	 * reference.
	 */
	Action tryAction;
	Action watchAction;

	public void showGoodJob() {
		step = TutorialStep.ShowGoodJob;
		// Grows to full size in 0.2 s, holds 0.2 s, then scales to 1.5 while fading out over 0.6
		// s; only that last phase reports to completed().
		goodJobActor.initCenterScaleOutTexture();
		goodJobActor.visible=true;
		tryAction = Parallel.$(ScaleTo.$(1.5f, 1.5f, 0.6f),
				FadeOut.$(0.6f));
		tryAction.setCompletionListener(this);
		goodJobActor.action(Sequence.$(ScaleTo.$(1.0f, 1.0f, 0.2f),
				Delay.$(tryAction, 0.2f)));
	}

	/**
	 * step is not changed, so completed() can tell whether the finger hint was active when the
	 * try-again message ends.
	 */
	public void showTryAgain() {
		tryAgainActor.setPosition(NOTICE_START_X, 240);
		tryAgainActor.visible = true;
		tryAction = MoveTo.$(NOTICE_END_X, 240, MoveOutTime);
		tryAction.setCompletionListener(this);
		tryAgainActor.action(Sequence.$(MoveTo.$(400, 240, MoveInTime), 
				Delay.$(tryAction,StayTimeShort)));
	}

	@Override
	public void completed(Action action) {
		if (action.getTarget() == goodJobActor) {
			goodJobActor.visible = false;
			game_screen.notifyMenuEvent(ASEventListener.GOODJOB_OVER);
		} else if(action.getTarget() == tryAgainActor) {
			tryAgainActor.visible = false;
			game_screen.notifyMenuEvent(ASEventListener.TRYAGAIN_OVER);
			if(step == TutorialStep.ShowFinger) {
				showArrowAndFinger();
			}
		} else {
			switch (step) {
			case ShowWelcome:
				hideFloatWord();
				showArrowAndFinger();
				break;
			case ShowLittleFar:
				hideFloatWord();
				showTryFullPath();
				game_screen.enableItems();
				break;
			case ShowBearMoving:
				hideFloatWord();
				showTryFrost();
				game_screen.enableItems();
				break;
			case ShowThreeApples:
				hideFloatWord();
				showTryFireArrow();
				game_screen.enableItems();
				break;
			case ShowFightsBack:
				hideFloatWord();
				game_screen.nextState();
				break;
			case ShowFinishIt:
				hideFloatWord();
				// Returning to Hold lets touchAble() accept input again.
				step = TutorialStep.Hold;
				game_screen.enableItems();
				break;
			case ShowGetBonus:
				hideFloatWord();
				showMindTimeLimit();
				game_screen.enableItems();
				break;
			}
		}
	}

}
