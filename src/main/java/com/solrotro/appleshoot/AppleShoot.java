/*
 * libGDX Game that is also the only input processor, tying screens, input and the loading overlay
 * together. create sets up the shared batch, shape renderer, global font and asset manager, then
 * enters the loading screen. The goto methods call setScreen, switch music on for menus and off
 * for gameplay, and record the screen in current_screen. Menu-style screens are cached and reused,
 * while loading and gameplay screens are rebuilt on each call. Every input event is forwarded to
 * current_screen, and render times the hiding of the activity's loading overlay.
 */
package com.solrotro.appleshoot;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.solrotro.appleshoot.assets.Assets;
import com.solrotro.appleshoot.data.VersusInfo;
import com.solrotro.appleshoot.data.stage.ASStage;
import com.solrotro.appleshoot.screens.FruitsFallScreen;
import com.solrotro.appleshoot.screens.FruitsMobileScreen;
import com.solrotro.appleshoot.screens.FruitsWallScreen;
import com.solrotro.appleshoot.screens.GameScreen;
import com.solrotro.appleshoot.screens.LevelSelectScreen;
import com.solrotro.appleshoot.screens.LoadingScreen;
import com.solrotro.appleshoot.screens.MainMenuScreen;
import com.solrotro.appleshoot.screens.Scene;
import com.solrotro.appleshoot.screens.SceneSelectScreen;
import com.solrotro.appleshoot.screens.ShopScreen;
import com.solrotro.appleshoot.screens.TutorialScreen;
import com.solrotro.appleshoot.screens.versus.LoginScreen;
import com.solrotro.appleshoot.screens.versus.OnlineSelectScreen;
import com.solrotro.appleshoot.screens.versus.OnlineVsScreen;
import com.solrotro.appleshoot.screens.versus.VersusGlobal;

public class AppleShoot extends Game implements ApplicationListener, InputProcessor{
	
	public SpriteBatch sprite;
	public ShapeRenderer shapeRender;
	long loadTime;
	boolean firstTimeCreate = true;
	/**
	 * Receives all input events; each goto method sets it after setScreen, so a screen switched to
	 * without updating this field gets no input.
	 */
	public Scene current_screen;
	/**
	 * Set only by the shop methods, to the screen that was active before the shop opened.
	 */
	public Scene last_screen;
	/**
	 * Holds whichever gameplay screen was started last (plain, tutorial or a fruits variant),
	 * which backToGameScreen resumes.
	 */
	GameScreen gameScreen = null;
	SceneSelectScreen sceneSelectScreen = null;
	LevelSelectScreen levelSelectScreen = null;
	MainMenuScreen mainMenuScreen = null;
	LoadingScreen loadingScreen = null;
	ShopScreen shopScreen = null;
	OnlineSelectScreen versusSelectScreen = null;
	OnlineVsScreen versusScreen = null;
	LoginScreen loginScreen = null;
	
	@Override
	public void create() {		
		
		 // Catching the back key delivers it to keyDown instead of leaving the activity;
		 // registering this object routes all input through the forwarding methods below.
		 Gdx.input.setCatchBackKey(true);
		 Gdx.input.setInputProcessor(this);
		 
		 sprite = new SpriteBatch();
		 shapeRender = new ShapeRenderer();
		 
		 // The font is kept in GameGlobal so all screens share one instance; linear filtering
		 // smooths it when it is drawn scaled.
		 GameGlobal.font = new BitmapFont(Gdx.files.internal("data/fontwd.fnt"), false);
         GameGlobal.font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
         
         // Assets.game and Assets.manager must be set before Loadloading and the loading screen
         // use them.
         Assets.game = this;
         Assets.manager = new AssetManager();
	       
	     Assets.Loadloading();
         gotoLoadingScreen(LoadingScreen.START);
	}
	
	/**
	 * A new loading screen is built on every call so it carries its own task; the overloads differ
	 * only in the extra data the task needs (stage, scene and index, or versus info).
	 */
	public void gotoLoadingScreen(int task){
		loadingScreen = new LoadingScreen(this,task);
		setScreen(loadingScreen);
		current_screen = loadingScreen;
	}
	public void gotoLoadingScreen(int task,ASStage s){
		loadingScreen = new LoadingScreen(this,task,s);
		setScreen(loadingScreen);
		current_screen = loadingScreen;
	}
	public void gotoLoadingScreen(int task,Assets.SceneType s,int index){
		loadingScreen = new LoadingScreen(this,task,s,index);
		setScreen(loadingScreen);
		current_screen = loadingScreen;
	}
	public void gotoLoadingScreen(int task,VersusInfo info){
		loadingScreen = new LoadingScreen(this,task,info);
		setScreen(loadingScreen);
		current_screen = loadingScreen;
	}
	
	public void gotoMainMenuScreen(){
		// Cached screen: built on the first visit and reused afterwards, so its state survives
		// between visits.
		if(mainMenuScreen==null){
			mainMenuScreen = new MainMenuScreen(this);
			setScreen(mainMenuScreen);
		}else
			setScreen(mainMenuScreen);
		Assets.playMusic(true);
		current_screen = mainMenuScreen;
	}
	public void gotoLoginScreen(){
		if(loginScreen==null){
			loginScreen = new LoginScreen(this);
			setScreen(loginScreen);
		}else
			setScreen(loginScreen);
		Assets.playMusic(true);
		current_screen = loginScreen;
	}
	public void gotoShopScreen(){
		if(shopScreen==null){
			shopScreen = new ShopScreen(this);
			setScreen(shopScreen);
		}else
			setScreen(shopScreen);
		Assets.playMusic(true);
		// last_screen is saved before current_screen is replaced; reversing the two lines would
		// make last_screen the shop itself.
		last_screen = current_screen;
		current_screen = shopScreen;
	}
	public void gotoShopScreen(int type){
		if(shopScreen==null){
			shopScreen = new ShopScreen(this);
			setScreen(shopScreen);
			// The tab is chosen after setScreen in both branches, so a reused shop opens on the
			// requested tab.
			shopScreen.setTab(type);
		}else{
			setScreen(shopScreen);
			shopScreen.setTab(type);
		}
		Assets.playMusic(true);
		last_screen = current_screen;
		current_screen = shopScreen;
	}
	public void gotoSceneSelectScreen(){
		if(sceneSelectScreen==null){
			sceneSelectScreen = new SceneSelectScreen(this);
			setScreen(sceneSelectScreen);
		}else
			setScreen(sceneSelectScreen);
		Assets.playMusic(true);
		current_screen = sceneSelectScreen;
	}
	
	public void newLevelSelectScreen(Assets.SceneType s){
		// Replaces any earlier level-select screen, because it is tied to one scene type; unlike
		// the other menus, music is left unchanged here.
		levelSelectScreen = new LevelSelectScreen(this,s);
		setScreen(levelSelectScreen);
		current_screen = levelSelectScreen;
	}
	
	public void backToLevelSelectScreen(){
		// Precondition: newLevelSelectScreen must have run first, since this reuses its screen
		// without creating one.
		setScreen(levelSelectScreen);
		Assets.playMusic(true);
		current_screen = levelSelectScreen;
	}
	
	public void gotoTutorialScreen(ASStage stage){
		// The tutorial is stored in gameScreen, so backToGameScreen can resume it like any other
		// gameplay screen.
		gameScreen = new TutorialScreen(this,stage);
		setScreen(gameScreen);
		Assets.playMusic(false);
		current_screen = gameScreen;
	}
	
	public void gotoGameScreen(ASStage stage){
		gameScreen = new GameScreen(this,stage);
		setScreen(gameScreen);
		Assets.playMusic(false);
		current_screen = gameScreen;
	}
	
	public void backToGameScreen(){
		// Resumes the last gameplay screen, not a new one, and runs checkReviveItem on it before
		// it is shown again; gameScreen must already be set.
		gameScreen.checkReviveItem();
		setScreen(gameScreen);
		Assets.playMusic(false);
		current_screen = gameScreen;
	}
	
	
	public void gotoFruitsMobileScreen(Assets.SceneType s,int splv_index){
		gameScreen = new FruitsMobileScreen(this,s,splv_index);
		setScreen(gameScreen);
		Assets.playMusic(false);
		current_screen = gameScreen;
	}
	
	public void gotoFruitsFallScreen(Assets.SceneType s,int splv_index){
		gameScreen = new FruitsFallScreen(this,s,splv_index);
		setScreen(gameScreen);
		Assets.playMusic(false);
		current_screen = gameScreen;
	}
	
	public void gotoFruitsWallScreen(Assets.SceneType s,int splv_index){
		gameScreen = new FruitsWallScreen(this,s,splv_index);
		setScreen(gameScreen);
		Assets.playMusic(false);
		current_screen = gameScreen;
	}
	
	public void gotoVersusSelectScreen(boolean login_need){
		// The static flag and the opponent id are set before the screen is built or reset, so both
		// see the new values and no opponent from an earlier match remains.
		OnlineSelectScreen.login_need = login_need;
		VersusGlobal.oppID = "noopp";
		if(versusSelectScreen==null){
			versusSelectScreen= new OnlineSelectScreen(this);
			setScreen(versusSelectScreen);
		}else{
			// A reused select screen is reset so it does not show the previous session's state.
			versusSelectScreen.reset();
			setScreen(versusSelectScreen);
		}
		Assets.playMusic(true);
		current_screen = versusSelectScreen;
	}
	public void gotoVSGameScreen(VersusInfo info){
		versusScreen = new OnlineVsScreen(this,info);
		setScreen(versusScreen);
		Assets.playMusic(false);
		current_screen = versusScreen;
	}
	
	/**
	 * True while a hide of the loading overlay is pending.
	 */
	boolean checkLoad = false;
	
	@Override
	public void render() {	
		
		// Hide the loading view 150 ms after it was requested
		if(GameGlobal.showLoading){
			// Clearing the flag at once arms the timer only once per request; a later request
			// restarts loadTime.
			GameGlobal.showLoading = false;
			checkLoad = true;
			loadTime = System.currentTimeMillis();
		}
		
		// Example: if the request is seen at 1000 ms, a frame at 1149 ms waits and the first frame
		// at 1150 ms or later sends the hide message.
		if(checkLoad&&((System.currentTimeMillis()-loadTime)>=150)){
			checkLoad = false;
			// The hide goes through the activity's handler because the overlay is an Android view
			// and is changed on that handler's thread, not the render thread.
			GameGlobal.handler.sendEmptyMessage(AppleShootActivity.HIDE_LOADING);
		}
		super.render();
	}

	@Override
	public void dispose() {
		super.dispose();
	}

	@Override
	public boolean keyDown(int keycode) {
		// Each input callback below forwards to current_screen and returns false, meaning
		// unhandled, while no screen is set.
		if(current_screen!=null)
			return current_screen.keyDown(keycode);
		else
			return false;
	}
	
	@Override
	public boolean keyUp(int keycode) {
		if(current_screen!=null)
			return current_screen.keyUp(keycode);
		else
			return false;
	}

	@Override
	public boolean keyTyped(char character) {
		if(current_screen!=null)
			return current_screen.keyTyped(character);
		else
			return false;
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		if(current_screen!=null)
			return current_screen.touchDown(x, y, pointer, button);
		else
			return false;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		if(current_screen!=null)
			return current_screen.touchUp(x, y, pointer, button);
		else
			return false;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		if(current_screen!=null)
			return current_screen.touchDragged(x, y, pointer);
		else
			return false;
	}

	@Override
	public boolean touchMoved(int x, int y) {
		if(current_screen!=null)
			return current_screen.touchMoved(x, y);
		else
			return false;
	}

	@Override
	public boolean scrolled(int amount) {
		if(current_screen!=null)
			return current_screen.scrolled(amount);
		else
			return false;
	}
}
