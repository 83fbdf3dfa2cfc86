/*
 * Lets the player pick a scene (Indian, Sparta, Viking or the tutorial), buy a locked scene with
 * gold, and go to the coin shop when the gold is short. A SceneSelectStage sits under a
 * CoinLackDialog that stays hidden until a purchase fails. While the dialog is visible it is drawn
 * over a translucent mask and gets every touch. Navigation follows the main menu's pattern: a
 * click hides the titles and sets a WAIT_TO_* state, then completed() switches screens and sets
 * OVER. Touches only reach the stages in NORMAL or DIALOG state, and waitForShopBack lets show()
 * keep the current state after a visit to the shop.
 */
package com.solrotro.appleshoot.screens;

import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.GLCommon;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.OnActionCompleted;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.flurry.android.FlurryAgent;
import com.solrotro.appleshoot.AppleShoot;
import com.solrotro.appleshoot.GameGlobal;
import com.solrotro.appleshoot.assets.Assets;
import com.solrotro.appleshoot.assets.Assets.SceneType;
import com.solrotro.appleshoot.data.SaveData;
import com.solrotro.appleshoot.data.Var;
import com.solrotro.appleshoot.scene2d.ButtonActor;
import com.solrotro.appleshoot.screens.stage.CoinLackDialog;
import com.solrotro.appleshoot.screens.stage.SceneSelectStage;

public class SceneSelectScreen extends Scene implements ClickListener,
		OnActionCompleted {
	public static int WIDTH = 800;
	public static int HEIGHT = 480;

	/**
	 * These are final, unlike in the other screens, because the switches in completed() need
	 * compile-time constants.
	 */
	public static final int START = 0;
	public static final int NORMAL = 1;
	public static final int WAIT_TO_MAIN = 2;
	public static final int WAIT_TO_LEVELS = 3;
	public static final int WAIT_TO_TUTORIAL = 4;
	public static final int OVER = 5;
	public static final int DIALOG = 6;

	AppleShoot game;
	SpriteBatch sprite;
	ShapeRenderer shapeRender;
	OrthographicCamera camera;
	/**
	 * Reused by touchDragged on every drag event.
	 */
	Vector3 touchLocation;

	SceneSelectStage stage_select;
	CoinLackDialog coin_dialog;

	SceneType selected_type;
	/**
	 * Set by gotoShop and consumed by the next show(), which then skips the START reset and the
	 * title animation.
	 */
	boolean waitForShopBack;
	int state;

	public SceneSelectScreen(AppleShoot game) {
		this.game = game;
		sprite = game.sprite;
		shapeRender = game.shapeRender;

		camera = new OrthographicCamera(WIDTH, HEIGHT);
		camera.position.set(WIDTH / 2, HEIGHT / 2, 0);
		camera.update();
		sprite.setProjectionMatrix(camera.combined);
		shapeRender.setProjectionMatrix(camera.combined);

		touchLocation = new Vector3();
		stage_select = new SceneSelectStage(this, WIDTH, HEIGHT, true, sprite);
		coin_dialog = new CoinLackDialog(this, WIDTH, HEIGHT, true, sprite);
		stage_select.visible = true;
		coin_dialog.visible = false;
		// The Indian scene is always unlocked. The other two take their locks from the saved
		// flags.
		stage_select.indian_scene.setLocked(false);
		stage_select.sparta_scene.setLocked(SaveData.sparta_scene_lock);
		stage_select.viking_scene.setLocked(SaveData.viking_scene_lock);
		addStage(stage_select);
		addStage(coin_dialog);
		selected_type = SceneType.Indian;

		waitForShopBack = false;
		state = START;
	}

	@Override
	public void render(float delta) {
		if (GameGlobal.hasFocus) {
			GameGlobal.hasFocus = false;
			Assets.playMusic(true);
			// shapeRender is shared with other screens that set their own projection, so it is
			// reset here when focus returns.
			if (shapeRender != null)
				shapeRender.setProjectionMatrix(camera.combined);
		}
		update(delta);
		draw(delta);
	}

	@Override
	public void update(float delta) {
		super.update(delta);
	}

	@Override
	public void draw(float delta) {
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		sprite.begin();
		sprite.draw(Assets.Main_Background, 0, 0, 800, 480);
		sprite.end();

		stage_select.draw();
		if (coin_dialog.visible) {
			drawScreenMask();
			coin_dialog.draw();
		}
	}

	void drawScreenMask() {
		GLCommon gl = Gdx.graphics.getGLCommon();
		// Blending must be on for the alpha in SCREEN_COVER_COLOR to dim what lies beneath. It is
		// turned off afterwards so later drawing is unaffected.
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		shapeRender.setColor(Var.SCREEN_COVER_COLOR);
		shapeRender.begin(ShapeType.FilledRectangle);
		shapeRender.filledRect(0, 0, 800, 480);
		shapeRender.end();
		shapeRender.restoreColor();
		gl.glDisable(GL10.GL_BLEND);
	}

	@Override
	public void show() {
		// When returning from the shop, state stays as hideBuyCoinDialog left it (NORMAL) and
		// there is no resize or title replay, so the player lands back on the same scene list.
		if (waitForShopBack)
			waitForShopBack = false;
		else {
			state = START;
			resize(WIDTH, HEIGHT);
			stage_select.showOrHideTitles(true);
		}

		if (shapeRender != null)
			shapeRender.setProjectionMatrix(camera.combined);
		// Runs on every show, including the return from the shop, where the gold amount may have
		// changed.
		stage_select.updateCoinShowerPostion();

		// The banner ad is shown for as long as this screen is shown, and hide() removes it.
		GameGlobal.gameActivity.showBannerAd();
	}

	@Override
	public void hide() {
		GameGlobal.gameActivity.hideBannerAd();
	}

	@Override
	public boolean keyDown(int keycode) {
		if (keycode == Keys.BACK)
			return true;
		else
			return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		if (keycode == Keys.BACK) {
			// BACK closes the coin dialog if it is open. Otherwise it starts the exit to the main
			// menu.
			if (state == DIALOG)
				hideBuyCoinDialog();
			else
				gotoMainmenu();
			return true;
		} else {
			return false;
		}
	}

	public void changeToState(int state) {
		this.state = state;
	}

	void gotoMainmenu() {
		stage_select.showOrHideTitles(false);
		state = WAIT_TO_MAIN;
	}

	void gotoShop() {
		// The flag is set before leaving so the next show() knows this is a return.
		// hideBuyCoinDialog sets NORMAL, so touches go to the scene list on return.
		waitForShopBack = true;
		hideBuyCoinDialog();
		game.gotoShopScreen(ShopScreen.BUYCOINS);
	}

	void gotoLevelSelect(SceneType type) {
		selected_type = type;
		stage_select.showOrHideTitles(false);
		state = WAIT_TO_LEVELS;
	}

	void gotoTutorial() {
		stage_select.showOrHideTitles(false);
		state = WAIT_TO_TUTORIAL;
	}

	void showBuyCoinDialog() {
		changeToState(DIALOG);
		coin_dialog.visible = true;
	}

	void hideBuyCoinDialog() {
		changeToState(NORMAL);
		coin_dialog.visible = false;
	}

	void buySpartaScene() {
		// On success the unlock is applied to the saved flag, the stage and the buy button, then
		// persisted, and the coin display is refreshed. On failure the button sound plays and the
		// coin dialog opens. An exception from the analytics call is only logged, so it cannot
		// undo the purchase.
		if (SaveData.gold.cost(300)) {
			Assets.PlaySound(Var.SOUND_SHOOT_WALLET);
			SaveData.sparta_scene_lock = false;
			stage_select.sparta_scene.setLocked(false);
			stage_select.hideBuyButton();

			SaveData.SaveSaveSceneUnlockData();

			stage_select.updateCoinShowerPostion();
			try {
				FlurryAgent.onEvent("Buy Sparta Scene");
			} catch (Exception e) {
				Log.e("AS", "Flurry on Event Error: " + e.toString());
			}
		} else {
			Assets.PlaySound(Var.SOUND_BUTTON_DOWN);
			showBuyCoinDialog();
		}
	}

	void buyVikingScene() {
		// Same flow as buySpartaScene, with a cost of 500.
		if (SaveData.gold.cost(500)) {
			Assets.PlaySound(Var.SOUND_SHOOT_WALLET);
			SaveData.viking_scene_lock = false;
			stage_select.viking_scene.setLocked(false);
			stage_select.hideBuyButton();

			SaveData.SaveSaveSceneUnlockData();

			stage_select.updateCoinShowerPostion();
			try {
				FlurryAgent.onEvent("Buy Viking Scene");
			} catch (Exception e) {
				Log.e("AS", "Flurry on Event Error: " + e.toString());
			}
		} else {
			Assets.PlaySound(Var.SOUND_BUTTON_DOWN);
			showBuyCoinDialog();
		}
	}

	@Override
	public void click(Actor actor, float x, float y) {
		if (actor instanceof ButtonActor) {
			int buttonId = ((ButtonActor) actor).unique_id;
			// The BUY button gets no sound here because the buy methods play their own: the wallet
			// sound on success, the button sound on failure. Each press therefore plays exactly
			// one sound.
			if (buttonId != Var.BUTTON_SCENE_SELECT_BUY)
				Assets.PlaySound(Var.SOUND_BUTTON_DOWN);
			switch (buttonId) {
			case Var.BUTTON_SCENE_SELECT_BACK:
				gotoMainmenu();
				break;
			case Var.BUTTON_SCENE_SELECT_BUY:
				// Any selected type other than Sparta is bought as Viking.
				if (stage_select.selectedType.equals(SceneType.Sparta))
					buySpartaScene();
				else
					buyVikingScene();
				break;
			case Var.BUTTON_NO_THANKS:
				hideBuyCoinDialog();
				break;
			case Var.BUTTON_GET_MORE:
				gotoShop();
				break;
			case Var.BUTTON_INDIAN_SCENE:
				gotoLevelSelect(SceneType.Indian);
				// The saved scene index is 1, 2 or 3 for Indian, Sparta and Viking, and 0 for the
				// tutorial.
				SaveData.SaveSceneIndex(1);
				break;
			case Var.BUTTON_SPARTA_SCENE:
				gotoLevelSelect(SceneType.Sparta);
				SaveData.SaveSceneIndex(2);
				break;
			case Var.BUTTON_VIKING_SCENE:
				gotoLevelSelect(SceneType.Viking);
				SaveData.SaveSceneIndex(3);
				break;
			case Var.BUTTON_TUTORIAL_SCENE:
				gotoTutorial();
				SaveData.SaveSceneIndex(0);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void completed(Action action) {
		// Touch input stays closed until the first completion moves START to NORMAL. The WAIT_TO_*
		// cases switch screens and move to OVER so later completions do nothing.
		switch (state) {
		case OVER:
			break;
		case START:
			state = NORMAL;
			break;
		case WAIT_TO_TUTORIAL:
			// The tutorial goes through the loading screen with the stage index kept in the global
			// tutorial data.
			game.gotoLoadingScreen(LoadingScreen.TUTORIAL,
					GameGlobal.tutorialData.tutorialStage);
			state = OVER;
			break;
		case WAIT_TO_MAIN:
			game.gotoMainMenuScreen();
			state = OVER;
			break;
		case WAIT_TO_LEVELS:
			game.newLevelSelectScreen(selected_type);
			state = OVER;
			break;
		default:
			break;
		}
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		// Only one stage is asked, the dialog when visible and otherwise the scene list, so the
		// scene list cannot react under an open dialog. Outside NORMAL and DIALOG the touch is
		// swallowed by returning true.
		if (state == NORMAL || state == DIALOG) {
			if (coin_dialog.visible)
				return coin_dialog.touchDown(x, y, pointer, button);
			else
				return stage_select.touchDown(x, y, pointer, button);
		}

		return true;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		if (state == NORMAL || state == DIALOG) {
			if (!coin_dialog.visible) {

				// Only the horizontal drag delta of this pointer is used. It goes through
				// camera.unproject before it is handed to the stage, and dragging is ignored while
				// the dialog is visible.
				camera.unproject(touchLocation.set(Gdx.input.getDeltaX(pointer),
						0, 0));
				stage_select.drag(touchLocation.x);
			}
		}

		return true;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		if (state == NORMAL || state == DIALOG) {
			if (coin_dialog.visible)
				return coin_dialog.touchUp(x, y, pointer, button);
			else {
				// adsorb runs before the stage sees the touch up, on every release while the
				// dialog is hidden.
				stage_select.adsorb();
				return stage_select.touchUp(x, y, pointer, button);
			}
		}

		return true;
	}
}
