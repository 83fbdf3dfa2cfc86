/*
 * Plays GameScreen levels through real touches. startLevel stores an unlock count in the
 * preferences the app reads when it starts, and openLevel taps and drags through main menu, scene
 * carousel and level grid into a level. shoot and shootWhileTheRoundLasts drag the bow once the
 * screen's arrowReady, freeze, updatingCamera and state fields allow a shot. The tests then wait
 * on state and on the menus' visible flags, tap menu buttons, and check the saved preferences.
 */
package com.solrotro.appleshoot.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.view.MotionEvent;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import com.solrotro.appleshoot.AppDriver;
import com.solrotro.appleshoot.data.SaveData;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Indian levels and the tutorial played by dragging the bow, and their menus. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
	/**
	 * Left null until openLevel or a test creates the driver, so preferences can be written before
	 * the app starts and reads them.
	 */
	AppDriver app;

	SharedPreferences saved() {
		// Uses the application context, so the preferences can be read and written before any
		// activity exists.
		return RuntimeEnvironment.getApplication().getSharedPreferences("AppleShootSaveData", 0);
	}

	/** Starts the app with that many Indian levels unlocked and opens the level. */
	GameScreen startLevel(int unlock, int level) {
		// commit writes synchronously, so the unlock count is stored before the app starts and
		// loads it.
		saved().edit().putInt("indian_level_unlock", unlock).commit();
		return openLevel(1, level);
	}

	/** Starts the app and opens the level of the scene that many places along the carousel. */
	GameScreen openLevel(int scene, int level) {
		app = new AppDriver();
		app.tap(380, 320);
		AppDriver.idle(1000);
		// Each 400 px right-to-left drag moves the carousel on by one scene, and 800 ms lets it
		// settle; startLevel passes 1, the Indian scene.
		for (int i = 0; i < scene; i++) {
			app.drag(600, 40, 200, 40);
			AppDriver.idle(800);
		}
		app.tap(400, 260);
		AppDriver.idle(1000);
		// Six cells a row, 115 px apart from x 120, with rows 105 px lower from y 315. For
		// example, level 8 is column 2 of row 1, which gives (350, 210).
		app.tap(120 + (level % 6) * 115, 315 - (level / 6) * 105);
		AppDriver.idleUntil(() -> app.screen() instanceof GameScreen, 5000);
		return (GameScreen) app.screen();
	}

	/** Waits for the bow to be ready, then pulls it back and up by rise and lets go. */
	void shoot(GameScreen game, float rise) {
		// The 30 s cap fails the test, rather than hanging it, if the bow never becomes ready.
		AppDriver.idleUntil(() -> game.arrowReady && !game.freeze && !game.updatingCamera
				&& (game.state == GameScreen.GAME_NORMAL_SHOOTING || game.state == GameScreen.GAME_BOSS_SHOOTING), 30000);
		// The drag ends 200 px left of the start and rise lower in y-up terms, so rise 100 ends at
		// (100, 100).
		app.drag(300, 200, 100, 200 - rise);
		AppDriver.idle(500);
	}

	@Test
	public void aStagePlayedThroughReachesTheCompleteMenuAndNextStartsTheNextStage() {
		GameScreen game = startLevel(0, 0);
		// Levels 0 to 3 are shot with rise 100 and later ones with rise 40, while a dying boss is
		// only waited out. The loop ends once the bonus round begins, and each shoot's 30 s cap
		// bounds it.
		while (game.state != GameScreen.GAME_BONUS_SHOOTING) {
			if (game.state == GameScreen.GAME_BOSS_DIE)
				AppDriver.idle(500);
			else
				shoot(game, game.levelNow < 4 ? 100 : 40);
		}
		// The bonus round is left to run out without shooting, which is why the wait is 70 s.
		AppDriver.idleUntil(() -> game.stage_complete.visible, 70000);
		assertEquals(GameScreen.GAME_LEVEL_COMPLETE, game.state);
		assertEquals(1, saved().getInt("indian_level_unlock", 0));
		AppDriver.idle(1000);
		app.tap(649, 69);
		// Next builds a new GameScreen, so the wait must tell it apart from the finished instance
		// as well as by type.
		AppDriver.idleUntil(() -> app.screen() instanceof GameScreen && app.screen() != game, 5000);
		assertEquals(1, ((GameScreen) app.screen()).stage.stageN);
	}

	@Test
	public void shootingTheMonsterFailsAndRetryStartsAgain() {
		GameScreen game = startLevel(0, 0);
		// A rise of 40 on the first level is expected to fail the stage, as the wait for
		// stage_fail shows.
		shoot(game, 40);
		AppDriver.idleUntil(() -> game.stage_fail.visible, 5000);
		assertEquals(GameScreen.GAME_LEVEL_FAIL, game.state);
		AppDriver.idle(1000);
		// Retry on the fail menu restarts the same screen at levelNow 0 instead of building a new
		// one.
		app.tap(424, 189);
		AppDriver.idleUntil(() -> game.state == GameScreen.GAME_NORMAL_SHOOTING, 5000);
		assertFalse(game.stage_fail.visible);
		assertEquals(0, game.levelNow);
	}

	@Test
	public void levelsOnTheFailMenuGoesBackToLevelSelect() {
		GameScreen game = startLevel(0, 0);
		shoot(game, 40);
		AppDriver.idleUntil(() -> game.stage_fail.visible, 5000);
		AppDriver.idle(1000);
		app.tap(649, 189);
		AppDriver.idle(500);
		assertTrue(app.screen() instanceof LevelSelectScreen);
	}

	@Test
	public void continueOnTheFailMenuRevivesWithARevive() {
		GameScreen game = startLevel(0, 0);
		shoot(game, 40);
		AppDriver.idleUntil(() -> game.stage_fail.visible, 5000);
		AppDriver.idle(1000);
		// Continue at (141, 189) opens the revive dialog on top of the fail menu; (295, 177) then
		// spends the revive.
		app.tap(141, 189);
		assertTrue(game.reviveDialog.visible);
		assertTrue(game.stage_fail.visible);
		app.tap(295, 177);
		AppDriver.idleUntil(() -> game.state == GameScreen.GAME_NORMAL_SHOOTING, 5000);
		assertFalse(game.stage_fail.visible);
		assertEquals(0, SaveData.item_revive_n);
		// The default of 1 makes this check pass only if the spent count was written back to the
		// preferences.
		assertEquals(0, saved().getInt("item_revive_n", 1));
	}

	@Test
	public void fruitFallRunsThroughItsBannersIntoTheBonusRound() {
		// Level 2 is a FruitsFallScreen. Its direction banner is untouchable while the ready
		// banners run and touchable while shooting.
		GameScreen game = startLevel(2, 2);
		FruitsFallScreen fall = (FruitsFallScreen) game;
		AppDriver.idle(500);
		assertFalse(fall.stage_direction.touchAble());
		AppDriver.idleUntil(() -> game.state == GameScreen.GAME_SHOW_READY, 6000);
		AppDriver.idleUntil(() -> game.state == GameScreen.GAME_NORMAL_SHOOTING, 3000);
		assertTrue(fall.stage_direction.touchAble());
		// Fires only when the bow is ready and polls every 300 ms; the loop ends when the round
		// leaves normal shooting.
		while (game.state == GameScreen.GAME_NORMAL_SHOOTING) {
			if (game.arrowReady && !game.freeze && !game.updatingCamera)
				app.drag(300, 200, 100, 40);
			AppDriver.idle(300);
		}
		assertEquals(GameScreen.GAME_GOODJOB, game.state);
		assertFalse(fall.stage_direction.touchAble());
		AppDriver.idleUntil(() -> game.state == GameScreen.GAME_BONUS_SHOOTING, 3000);
		assertTrue(fall.stage_direction.touchAble());
	}

	@Test
	public void retryDuringTheInstructionsLeavesNoBannerToFireLater() {
		GameScreen game = startLevel(2, 2);
		AppDriver.idle(500);
		// (400, 443) is the pause button and (424, 189) is Retry. The extra 4 s after the restart
		// proves no leftover banner changes the state afterwards.
		app.tap(400, 443);
		AppDriver.idle(500);
		app.tap(424, 189);
		AppDriver.idleUntil(() -> game.state == GameScreen.GAME_NORMAL_SHOOTING, 4000);
		AppDriver.idle(4000);
		assertEquals(GameScreen.GAME_NORMAL_SHOOTING, game.state);
	}

	@Test
	public void theTutorialPlayedToItsEndShowsTheCompletionPanelAndBackLeavesForSceneSelect() {
		app = new AppDriver();
		app.tap(380, 320);
		AppDriver.idle(1000);
		app.tap(400, 260);
		AppDriver.idleUntil(() -> app.screen() instanceof TutorialScreen, 5000);
		TutorialScreen tutorial = (TutorialScreen) app.screen();
		// At most 1000 steps of 300 ms, which is 300 s of game time, before the assertion reports
		// the failure.
		for (int i = 0; i < 1000 && tutorial.state != GameScreen.GAME_LEVEL_COMPLETE; i++) {
			if (tutorial.arrowReady && !tutorial.freeze && !tutorial.updatingCamera && tutorial.stage_tutorial.touchAble()
					&& (tutorial.state == GameScreen.GAME_NORMAL_SHOOTING || tutorial.state == GameScreen.GAME_BOSS_SHOOTING
							|| tutorial.state == GameScreen.GAME_BONUS_SHOOTING)) {
				// the pull that reaches each level's fruit, the boss, then the bonus coin and wallet
				int left = tutorial.targetList.list.size();
				// Indexed by levelNow. left is the count of targets still up: with 2 left, level 3
				// pulls 108 and level 5 pulls 132.
				int[] rise = { 100, 100, 100, 124 - 8 * left, 80, 116 + 8 * left };
				app.drag(300, 200, 100, 200 - rise[tutorial.levelNow]);
			}
			AppDriver.idle(300);
		}
		AppDriver.idle(1000);
		assertEquals(GameScreen.GAME_LEVEL_COMPLETE, tutorial.state);
		assertTrue(tutorial.stage_tutorial_complete.visible);
		app.back();
		AppDriver.idle(500);
		assertTrue(app.screen() instanceof SceneSelectScreen);
		// The default of 0 means only gold actually earned and saved from the tutorial passes.
		assertEquals(4, saved().getInt("gold", 0));
	}

	@Test
	public void trackSpendsOneSavedTrackAndDoesNothingWithNoneLeft() {
		GameScreen game = startLevel(0, 0);
		AppDriver.idleUntil(() -> game.arrowReady && game.state == GameScreen.GAME_NORMAL_SHOOTING, 5000);
		// (67, 385) is the track button. The first tap spends the one saved track; the second, on
		// level 1, finds none and leaves fullTrackUsed false.
		app.tap(67, 385);
		assertTrue(game.fullTrackUsed);
		assertEquals(0, saved().getInt("item_track_n", 1));
		shoot(game, 100);
		// Waits for the next level to clear fullTrackUsed, so that the second tap is a fresh try.
		AppDriver.idleUntil(() -> game.levelNow == 1 && game.arrowReady && !game.fullTrackUsed, 10000);
		app.tap(67, 385);
		assertFalse(game.fullTrackUsed);
		assertEquals(0, SaveData.item_track_n);
	}

	@Test
	public void pauseStopsTheLevelContinueResumesItAndRetryRestartsIt() {
		GameScreen game = startLevel(0, 0);
		shoot(game, 100);
		AppDriver.idleUntil(() -> game.levelNow == 1 && game.arrowReady && !game.freeze && !game.updatingCamera, 10000);
		// Back pauses the level, and the drag that follows must not launch an arrow while it is
		// paused.
		app.back();
		assertEquals(GameScreen.GAME_PAUSE, game.state);
		app.drag(300, 200, 100, 100);
		assertFalse(game.launched);
		AppDriver.idle(1000);
		// Continue at (141, 189) resumes the level. (400, 443) then pauses it again, and Retry at
		// (424, 189) restarts from levelNow 0.
		app.tap(141, 189);
		AppDriver.idleUntil(() -> game.state == GameScreen.GAME_NORMAL_SHOOTING, 3000);
		app.tap(400, 443);
		assertEquals(GameScreen.GAME_PAUSE, game.state);
		AppDriver.idle(1000);
		app.tap(424, 189);
		AppDriver.idleUntil(() -> game.state == GameScreen.GAME_NORMAL_SHOOTING, 5000);
		assertEquals(0, game.levelNow);
	}

	/** Shoots as fast as the bow is ready, pulled up by rise, while the round lasts. */
	void shootWhileTheRoundLasts(GameScreen game, float rise) {
		AppDriver.idleUntil(() -> game.state == GameScreen.GAME_NORMAL_SHOOTING, 10000);
		while (game.state == GameScreen.GAME_NORMAL_SHOOTING) {
			app.drag(300, 200, 100, 200 - rise);
			// After each drag, waits until the arrow has landed and the next one is ready, or
			// until the round is over.
			AppDriver.idleUntil(() -> game.arrowReady && !game.launched || game.state != GameScreen.GAME_NORMAL_SHOOTING, 5000);
		}
	}

	@Test
	public void fruitsWallWonAgainstTheComputerArcherLeadsOnToTheBonusRound() {
		GameScreen game = startLevel(5, 5);
		shootWhileTheRoundLasts(game, 100);
		// On level 5 the win is judged by comparing target counts between the player's shooter and
		// the computer's shooter.
		assertTrue(game.shooter.targets_shoot > game.monsterShooter.targets_shoot);
		AppDriver.idleUntil(() -> game.state == GameScreen.GAME_BONUS_SHOOTING, 5000);
	}

	@Test
	public void fruitsMobileClearedOfItsCirclingFruitLeadsOnToTheBonusRound() {
		GameScreen game = startLevel(8, 8);
		shootWhileTheRoundLasts(game, 140);
		assertTrue(game.targetList.checkEmpty());
		AppDriver.idleUntil(() -> game.state == GameScreen.GAME_BONUS_SHOOTING, 5000);
	}

	/**
	 * getDeclaredField looks only at the object's exact runtime class, so a field declared in a
	 * superclass is not found and the call throws.
	 */
	static Object field(Object object, String name) throws Exception {
		Field field = object.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(object);
	}

	@Test
	public void aFullPullInAVikingLevelShrinksTheDrawingHandToHalfItsWidthAndNoFurther() throws Exception {
		// Unlocks the Viking scene before start-up; openLevel(3, 0) moves the carousel three
		// scenes along to it.
		saved().edit().putBoolean("viking_scene_lock", false).commit();
		GameScreen game = openLevel(3, 0);
		AppDriver.idleUntil(() -> game.arrowReady && !game.freeze && !game.updatingCamera
				&& game.state == GameScreen.GAME_NORMAL_SHOOTING, 30000);
		app.touch(MotionEvent.ACTION_DOWN, 300, 200);
		// (0, 0) is the farthest point from (300, 200). No idle is run, so the fields are read
		// right after the touches are dispatched.
		app.touch(MotionEvent.ACTION_MOVE, 0, 0);
		float hand = ((TextureRegion) field(game.shooter, "rightHandBack")).getRegionWidth();
		// A delta of 0 requires exactly half the region's width.
		assertEquals(hand / 2, (float) field(game.shooter, "rightHandBackWidth"), 0);
	}
}
