/*
 * Runs the title menu by drawing a full-screen background under one MainMenuStage, whose buttons
 * report clicks back to this screen. Navigation takes two steps. A click hides the stage titles
 * and records a WAIT_TO_* state, and when an action later reports completion through completed(),
 * that state picks the next screen and is set to OVER so the switch happens once. The static
 * neverShowSmallFullScreen flag outlives screen instances: it allows one full-screen ad on show()
 * until a BACK exit sets it again.
 */
package com.solrotro.appleshoot.screens;

import android.util.Log;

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
import com.solrotro.appleshoot.AppleShootActivity;
import com.solrotro.appleshoot.GameGlobal;
import com.solrotro.appleshoot.assets.Assets;
import com.solrotro.appleshoot.data.Var;
import com.solrotro.appleshoot.scene2d.ButtonActor;
import com.solrotro.appleshoot.screens.stage.MainMenuStage;

public class MainMenuScreen extends Scene implements ClickListener, OnActionCompleted {		
	public static int WIDTH = 800;
	public static int HEIGHT = 480;
	
	public static int START = 0;
	public static int NORMAL = 1;
	public static int WAIT_TO_CHALLENGE = 2;
	public static int WAIT_TO_VSMODE = 3;
	public static int WAIT_TO_SHOP = 4;
	public static int OVER = 6;
	public static int WAIT_TO_LOGIN = 7;
	
	/**
	 * Static, so a new MainMenuScreen does not re-arm it. show() clears it after showing the ad,
	 * and the BACK exit path sets it back to true.
	 */
	public static boolean neverShowSmallFullScreen = true;
	
	/**
	 * Written by the goto* methods and show(), and read only by completed() to choose the screen
	 * switch.
	 */
	int state;
	
	
	AppleShoot game;
	SpriteBatch sprite;
	
	OrthographicCamera camera;
	
	MainMenuStage stage_main;
	
	public MainMenuScreen(AppleShoot game) 
	{
		this.game = game;		
		sprite = game.sprite;
		
		// Centring a WIDTH x HEIGHT camera at (400, 240) maps world coordinates 0..800 by 0..480
		// onto the view. The batch comes from the game and is shared with other screens, so its
		// projection is set here.
		camera = new OrthographicCamera(WIDTH,HEIGHT);
        camera.position.set(WIDTH/2,HEIGHT/2,0);
        camera.update();
        sprite.setProjectionMatrix(camera.combined);
        
		stage_main = new MainMenuStage(this, WIDTH, HEIGHT, true,sprite);		
        stage_main.visible = true;        
		addStage(stage_main);
		
		state = START;
	}

					
	@Override
	public void render(float delta) {
		// hasFocus is set outside this file. The first frame that sees it restarts the music and
		// clears it, so the music restarts once per focus gain, not every frame.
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
	public void draw(float delta) 
	{
		// Clear and background come before super.draw so the stage actors are drawn over the
		// background.
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		sprite.begin();		
		
		sprite.draw(Assets.Main_Background,0,0,800,480);
		
		sprite.end();
		super.draw(delta);
		
	}
	
	@Override
	public void show() 
	{
		state=START;
		// Resizes every stage to the logical 800x480 size, not the device size.
		resize(WIDTH,HEIGHT);
		stage_main.showOrHideTitles(true);
		// The ad needs both a received ad and the flag still set, so it appears at most once until
		// BACK re-arms the flag.
		if(GameGlobal.gameActivity.isFullScreenAdReceived()&&neverShowSmallFullScreen)
		{
			GameGlobal.gameActivity.showFullScreenAd();
			neverShowSmallFullScreen = false;
		}
	}

	@Override
	public void resume() {
		stage_main.resetAllButtonActors();
	}
	
	@Override
	public boolean keyDown(int keycode) {		
		// Claiming BACK on key down keeps it from being handled elsewhere. The action itself runs
		// on keyUp.
		if (keycode == Keys.BACK)
				return true;
		else
			return false;
	}
	
	@Override
	public boolean keyUp(int keycode) {
		if (keycode == Keys.BACK) 
		{
			// BACK first closes a visible full-screen ad and stops there. If querying or hiding
			// the ad throws, the error is logged and the code falls through to exit.
			try {
				if(GameGlobal.gameActivity.isFullScreenAdShowing())
				{
					GameGlobal.gameActivity.hideFullScreenAd();
					return true;
				}
			} catch (Exception e) {
				Log.e("AS","FullScreen hide error:"+e.toString());
			}
			GameGlobal.gameActivity.exit();
			neverShowSmallFullScreen = true;
			return true;
		}
		else
		{
			return false;
		}
			
    }
	
	public void gotoChallenge()
	{
		stage_main.showOrHideTitles(false);
		state=WAIT_TO_CHALLENGE;
	}
	
	public void gotoVsMode()
	{
		stage_main.showOrHideTitles(false);
		state=WAIT_TO_VSMODE;
	}
	
	public void gotoLogin()
	{
		stage_main.showOrHideTitles(false);
		state=WAIT_TO_LOGIN;
	}
	
	public void gotoShop()
	{
		stage_main.showOrHideTitles(false);
		state=WAIT_TO_SHOP;
	}
	
	/**
	 * Unlike the other goto methods, this one and gotoRate leave state and titles alone, so the
	 * menu stays active.
	 */
	public void gotoMoreGames()
	{
		GameGlobal.gameActivity.showMoreGames();
	}
	public void gotoRate()
	{
		// The rate request is posted as a message through the global handler rather than called on
		// the activity directly.
		GameGlobal.handler.sendEmptyMessage(AppleShootActivity.GOTO_MARKET);
	}
	
	
	
	
	@Override
	public void click(Actor actor, float x, float y) {
		if(actor instanceof ButtonActor)
		{
			// The click sound plays for any ButtonActor, including ids that no case below matches.
			Assets.PlaySound(Var.SOUND_BUTTON_DOWN);
			switch(((ButtonActor)actor).unique_id)
			{
			case Var.BUTTON_CHALLENGE:
				gotoChallenge();
				break;
			case Var.BUTTON_VSMODE:
				gotoVsMode();
				break;
			case Var.BUTTON_MAIN_RATE:
				gotoRate();
				break;
			case Var.BUTTON_MAIN_MORE:
				gotoMoreGames();
				break;
			case Var.BUTTON_MAIN_SHOP:
				gotoShop();
				break;
			// The sound and blood toggles stay on this screen and do not touch state.
			case Var.BUTTON_MAIN_SOUND:
				stage_main.changeSoundEffect();
				break;
			case Var.BUTTON_MAIN_BLOOD:
				stage_main.changeBooldEffect();
				break;
			}
		}
	}
	@Override
	public void completed(Action action) {
		// Only the four WAIT_TO_* states cause a switch. Setting OVER makes any later completion a
		// no-op, and START or OVER completions are ignored.
		if(state==WAIT_TO_CHALLENGE)
		{			
			game.gotoSceneSelectScreen();
			state=OVER;
		}
		else if(state==WAIT_TO_VSMODE)
		{
			game.gotoVersusSelectScreen(true);
			state=OVER;
		}
		else if(state==WAIT_TO_SHOP)
		{
			game.gotoShopScreen();
			state=OVER;
		}
		else if(state==WAIT_TO_LOGIN)
		{
			game.gotoLoginScreen();
			state=OVER;
		}
	}
	
	
	
}
