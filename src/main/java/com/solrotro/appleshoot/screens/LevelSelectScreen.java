/*
 * Shows the level-select menu for one scene type and turns a button press or BACK into a screen
 * change in two phases. click() and keyUp() only record a WAIT_ state, the level and, for regular
 * levels, the stage, and then hide the titles through stage_select. completed(), the scene2d
 * action callback, reads that state, asks the game for the loading or scene-select screen and sets
 * OVER. The level number either indexes the scene type's stage array or matches one of the
 * fruits-mode level constants.
 */
package com.solrotro.appleshoot.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.OnActionCompleted;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.solrotro.appleshoot.AppleShoot;
import com.solrotro.appleshoot.GameGlobal;
import com.solrotro.appleshoot.assets.Assets;
import com.solrotro.appleshoot.data.Var;
import com.solrotro.appleshoot.data.stage.ASMobileStage;
import com.solrotro.appleshoot.data.stage.ASStage;
import com.solrotro.appleshoot.scene2d.ButtonActor;
import com.solrotro.appleshoot.screens.stage.LevelSelectStage;

public class LevelSelectScreen extends Scene implements ClickListener, OnActionCompleted{
	/**
	 * WIDTH and HEIGHT set the camera's view, and centring the camera on half of each puts (0,0)
	 * at the lower-left corner of the 800x480 area.
	 */
	public static int WIDTH = 800, HEIGHT = 480,STAGE_LEVEL_NUM = 15;;
	AppleShoot game;
	SpriteBatch sprite;
	OrthographicCamera camera;

	Assets.SceneType type;
	LevelSelectStage stage_select;
	
	/**
	 * completed() has no case for START, NORMAL or OVER, so in those states a finished action does
	 * nothing; each WAIT_ value names the screen to open on the next completed() call.
	 */
	public static final int START 	= 0,
					 NORMAL = 1,
					 OVER = 10,
					 WAIT_TO_SCENESELECT = 2,
					 WAIT_TO_GAME = 3,
					 WAIT_TO_MOBILE_GAME = 4,
					 WAIT_TO_FALL_GAME = 5,
					 WAIT_TO_WALL_GAME = 6;
	
	/**
	 * level survives until completed() so the fruits modes can be told whether to open sub-level 1
	 * or 2.
	 */
	int state, level;
	ASStage stage;
	ASMobileStage mobile_stage;
	
	public LevelSelectScreen(AppleShoot game, Assets.SceneType type){
		this.game = game;
		this.type = type;
		this.sprite = game.sprite;
		camera = new OrthographicCamera(WIDTH, HEIGHT);
		camera.position.set(WIDTH/2, HEIGHT/2, 0);
		camera.update();
		sprite.setProjectionMatrix(camera.combined);

		stage_select = new LevelSelectStage(type, this, WIDTH, HEIGHT, true, sprite);
		stage_select.visible = true;
		
		addStage(stage_select);
		state = START;
	}
	
	@Override
	public void render(float delta) {
		// The shared focus flag is consumed here, so music is restarted once, on the first frame
		// after it was set.
		if(GameGlobal.hasFocus)
		{
			GameGlobal.hasFocus = false;
			Assets.playMusic(true);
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
		// The background is drawn before super.draw so the stages' actors appear on top of it.
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		sprite.begin();
		sprite.draw(Assets.Main_Background, 0, 0, 800, 480);
		sprite.end();
	
		super.draw(delta);
	}
	
	@Override
	public void show() {
		// Resetting to START makes completed() ignore actions that finish before the player picks
		// again after returning to this screen.
		state = START;
		resize(WIDTH, HEIGHT);
		
		stage_select.showOrHideTitles(true);
		
		GameGlobal.gameActivity.showBannerAd();
	}

	@Override
	public void hide() {
		
		GameGlobal.gameActivity.hideBannerAd();
	}

	@Override
	public void resume() {
		stage_select.resetAllButtonActors();
	}	
	
	@Override
	public boolean keyDown(int keycode) {
		// BACK is consumed on key-down so nothing else reacts to it; the actual leave happens in
		// keyUp.
		if(keycode == Keys.BACK)
		{
			return true;
		}
		
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		boolean ret = false;
		if(keycode == Keys.BACK)
		{
			gotoSceneSelect();
			ret = true;
		}
		
		return ret;
	}
	
	public void gotoSceneSelect()
	{
		stage_select.showOrHideTitles(false);
		state = WAIT_TO_SCENESELECT;
	}
	
	public void gotoGame(int level)
	{
		this.level = level;
		// Any level that matches no fruits constant is a regular level and indexes the scene
		// type's stage array directly.
		switch(level)
		{
			default:
				switch(type)
				{
					case Indian:
						stage = GameGlobal.indianStages.stages[level];
						break;
						
					case Viking:
						stage = GameGlobal.vikingStages.stages[level];
						break;
						
					case Sparta:
						stage = GameGlobal.spartaStages.stages[level];
						break;
				}
				
				state = WAIT_TO_GAME;
				
				break;
				
			case Var.FRUITS_FALL_LEVEL:
			case Var.FRUITS_FALL_LEVEL2:
				state = WAIT_TO_FALL_GAME;
				
				break;
				
			case Var.FRUITS_WALL_LEVEL:
			case Var.FRUITS_WALL_LEVEL2:
				state = WAIT_TO_WALL_GAME;
				
				break;
				
			case Var.FRUITS_MOBILE_LEVEL:
			case Var.FRUITS_MOBILE_LEVEL2:
				state = WAIT_TO_MOBILE_GAME;
				
				break;
		}
		
		// Titles are hidden for every level kind, so every choice goes through the same wait for
		// completed().
		stage_select.showOrHideTitles(false);
	}
	
	@Override
	public void click(Actor actor, float x, float y) {
		if(actor instanceof ButtonActor)
		{
			Assets.PlaySound(Var.SOUND_BUTTON_DOWN);
			
			ButtonActor button = (ButtonActor)actor;
			
			int button_id = button.unique_id;
			
			// level buttons are numbered from 1000
			if(button_id >= Var.BUTTON_LEVEL_INDEX_START)
			{
				// A button whose id is BUTTON_LEVEL_INDEX_START + 3 opens level 3.
				gotoGame(button_id - Var.BUTTON_LEVEL_INDEX_START);
			}
			else
			{
				switch(button_id)
				{
					case Var.BUTTON_LEVEL_SELECT_BACK:
						gotoSceneSelect();
						
						break;
				}
			}
		}
	}

	@Override
	public void completed(Action action) {
		switch(state)
		{
			case WAIT_TO_FALL_GAME:
				
				if(level == Var.FRUITS_FALL_LEVEL)
				{
					game.gotoLoadingScreen(LoadingScreen.FALL_GAME, type, 1);
				}
				else if(level == Var.FRUITS_FALL_LEVEL2)
				{
					game.gotoLoadingScreen(LoadingScreen.FALL_GAME, type, 2);
				}
				
				// Moving to OVER stops a later completed() call from requesting a second screen
				// change.
				state = OVER;
				
				break;
				
			case WAIT_TO_WALL_GAME:
				
				if(level == Var.FRUITS_WALL_LEVEL)
				{
					game.gotoLoadingScreen(LoadingScreen.WALL_GAME, type, 1);
				}
				else
				{
					game.gotoLoadingScreen(LoadingScreen.WALL_GAME, type, 2);
				}
				
				state = OVER;
				
				break;
				
			case WAIT_TO_MOBILE_GAME:
				
				if(level == Var.FRUITS_MOBILE_LEVEL)
				{
					game.gotoLoadingScreen(LoadingScreen.MOBILE_GAME, type, 1);
				}
				else if(level == Var.FRUITS_MOBILE_LEVEL2)
				{
					game.gotoLoadingScreen(LoadingScreen.MOBILE_GAME, type, 2);
				}
				
				state = OVER;
				
				break;
				
			case WAIT_TO_GAME:
				
				game.gotoLoadingScreen(LoadingScreen.NEW_GAME, stage);
				state = OVER;
				
				break;
				
			case WAIT_TO_SCENESELECT:
				
				game.gotoSceneSelectScreen();
				state = OVER;
				
				break;
		}
	}
}
