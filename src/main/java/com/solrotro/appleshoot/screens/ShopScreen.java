/*
 * Shows the shop: the shared background, a filled paper-coloured rectangle, and one ShopStage on
 * top. setTab picks the revive or coins tab and resets the items when revive is chosen. BACK or
 * the shop's back button saves shop data and returns to the screen type found in game.last_screen,
 * using the main menu when none is recorded. A coin purchase sets GameGlobal.buyCoinsSuccess
 * outside this file, and render checks it every frame to refresh the coin display once.
 */
package com.solrotro.appleshoot.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.OnActionCompleted;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.solrotro.appleshoot.AppleShoot;
import com.solrotro.appleshoot.GameGlobal;
import com.solrotro.appleshoot.assets.Assets;
import com.solrotro.appleshoot.data.SaveData;
import com.solrotro.appleshoot.data.Var;
import com.solrotro.appleshoot.graphics.Rect;
import com.solrotro.appleshoot.scene2d.ButtonActor;
import com.solrotro.appleshoot.screens.stage.ShopStage;

public class ShopScreen extends Scene implements ClickListener,
		OnActionCompleted {
	public static int WIDTH = 800;
	public static int HEIGHT = 480;

	public static int START = 0;
	public static int NORMAL = 1;
	public static int WAIT_TO_MAIN = 2;
	public static int WAIT_TO_GAME = 3;
	public static int OVER = 4;

	/**
	 * Tab ids passed to setTab. SceneSelectScreen opens the shop with BUYCOINS through
	 * game.gotoShopScreen.
	 */
	public static final int BUYREVIVE = 0;
	public static final int BUYCOINS = 2;

	int state;

	AppleShoot game;
	SpriteBatch sprite;
	ShapeRenderer shapeRenderer;

	OrthographicCamera camera;
	/**
	 * Public and not read in this file. Its second argument, HEIGHT - 459, works out to 21.
	 */
	public Rect judgeRegion;
	ShopStage stage_shop;

	public ShopScreen(AppleShoot game) {
		this.game = game;

		sprite = game.sprite;
		shapeRenderer = game.shapeRender;

		camera = new OrthographicCamera(WIDTH, HEIGHT);
		camera.position.set(WIDTH / 2, HEIGHT / 2, 0);
		camera.update();

		sprite.setProjectionMatrix(camera.combined);
		shapeRenderer.setProjectionMatrix(camera.combined);

		// The values are in the 800x480 world set up by the camera above.
		judgeRegion = new Rect(132, HEIGHT - 459, 553, 369);
		stage_shop = new ShopStage(this, WIDTH, HEIGHT, true, sprite);
		stage_shop.visible = true;

		addStage(stage_shop);
		state = START;
	}

	@Override
	public void render(float delta) {
		if (GameGlobal.hasFocus) {
			GameGlobal.hasFocus = false;
			Assets.playMusic(true);
		}

		// The flag is cleared after the refresh, so each purchase triggers one update.
		if (GameGlobal.buyCoinsSuccess) {
			stage_shop.updateCoinShowPosition();
			GameGlobal.buyCoinsSuccess = false;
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

		// The paper rectangle is drawn after the background and before super.draw, so the shop
		// items appear on it.
		shapeRenderer.setColor(Var.SHOP_PAPER_COLOR);
		shapeRenderer.begin(ShapeType.FilledRectangle);
		shapeRenderer.filledRect(143, 40, 532, 340);
		shapeRenderer.end();

		super.draw(delta);

	}

	public void setTab(int tab) {
		switch (tab) {
		// Only the revive tab resets its items before the stage switches tabs. The coins tab
		// passes straight through.
		case BUYREVIVE:
			stage_shop.resetItems();
			break;
		case BUYCOINS:
			break;
		}
		stage_shop.setTab(tab);
	}

	@Override
	public void show() {
		state = START;
		resize(WIDTH, HEIGHT);
		stage_shop.showOrHideTitles(true);
		// The coin display is refreshed on every show, since gold may have changed on the previous
		// screen.
		stage_shop.updateCoinShowPosition();
	}

	@Override
	public void resume() {
		stage_shop.resetAllButtonActors();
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
			goBack();
			return true;
		} else {
			return false;
		}
	}

	void goBack() {
		// Shop data is saved before any switch, whatever the destination.
		SaveData.SaveSaveShopData();

		// A missing last_screen counts as the main menu. If last_screen is of a type not listed
		// here, no switch happens and the shop stays shown.
		if (game.last_screen == null || game.last_screen instanceof MainMenuScreen) {
			game.gotoMainMenuScreen();
		} else if (game.last_screen instanceof GameScreen) {
			game.backToGameScreen();
		} else if (game.last_screen instanceof SceneSelectScreen) {
			game.gotoSceneSelectScreen();
		}
	}

	void gotoGame() {
		stage_shop.showOrHideTitles(false);
		state = WAIT_TO_GAME;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		// Scrolling uses only the vertical delta of this pointer. Returning false reports the drag
		// as unhandled.
		stage_shop.drag(Gdx.input.getDeltaY(pointer));
		return false;
	}

	@Override
	public void click(Actor actor, float x, float y) {
		if (actor instanceof ButtonActor) {
			// Only the back button is handled here, and other button ids play no sound.
			switch (((ButtonActor) actor).unique_id) {
			case Var.BUTTON_SHOP_BACK:
				Assets.PlaySound(Var.SOUND_BUTTON_DOWN);
				goBack();
				break;
			}
		}
	}

	@Override
	public void completed(Action action) {
	}
}
