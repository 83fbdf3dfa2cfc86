/*
 * Loads the assets a task needs, draws an animated loading bear with dots meanwhile, and then
 * opens the task's screen. The constructor overloads store the task plus a stage, a fruits
 * sub-level or versus data. On the first update(), Assets.Loading* queues the files. Each later
 * frame pumps Assets.manager.update(), and once it returns true the matching Assets.Load* calls
 * finish the setup before the game switches screens. In VS_MODE, the switch also waits until
 * VersusGlobal.state reports that the opponent has loaded. If the opponent leaves or time runs
 * out, a dialog is shown and loading is frozen.
 */
package com.solrotro.appleshoot.screens;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.solrotro.appleshoot.AppleShoot;
import com.solrotro.appleshoot.GameGlobal;
import com.solrotro.appleshoot.assets.Assets;
import com.solrotro.appleshoot.data.Var;
import com.solrotro.appleshoot.data.VersusInfo;
import com.solrotro.appleshoot.data.stage.ASStage;
import com.solrotro.appleshoot.scene2d.ButtonActor;
import com.solrotro.appleshoot.screens.versus.BackgroundConnection;
import com.solrotro.appleshoot.screens.versus.DataPackage;
import com.solrotro.appleshoot.screens.versus.OnlineSelectScreen;
import com.solrotro.appleshoot.screens.versus.OnlineVsDialog;
import com.solrotro.appleshoot.screens.versus.VersusClient;
import com.solrotro.appleshoot.screens.versus.VersusGlobal;
import com.solrotro.appleshoot.screens.versus.VersusVar;

public class LoadingScreen extends Scene{

    /**
     * The task value selects both the assets queued in update() and the screen opened once they
     * are loaded.
     */
    public static final int START = 0;
    public static final int NEW_GAME = 1,
    				 NEXT_LEVEL = 2,
    				 VS_MODE = 3,
    				 TUTORIAL = 4,
    				 MOBILE_GAME = 5,
    				 FALL_GAME = 6,
    				 WALL_GAME = 7;
    
    AppleShoot game;
    static int WIDTH = 800, HEIGHT = 480;
	SpriteBatch sprite;
	OrthographicCamera camera;
	
	/**
	 * firstTime makes update() queue assets only once, freeze stops the loading branch after a
	 * versus failure, and needDialog is true only when versusDialog exists.
	 */
	boolean firstTime, freeze, needDialog;
	
	/**
	 * bearTimer and pointTimer drive the animation, netTimer spaces out versus resends, and
	 * totalTimer measures the whole wait for the versus timeout.
	 */
	float bearGap = 0.3f, bearTimer, pointGap = 0.6f, pointTimer, netTimer, totalTimer;
	TextureRegion background, loadChar, loadPoint, bearAnimation[];
	
	ASStage stage;
	VersusInfo versusInfo;
	OnlineVsDialog versusDialog;
	DataPackage pack;
	int index, task, splv_index;
	
	public LoadingScreen(AppleShoot game, int task)
	{
		this.task = task;
		this.game = game;
		this.sprite = game.sprite;
		camera = new OrthographicCamera(WIDTH, HEIGHT);
		camera.position.set(WIDTH/2, HEIGHT/2, 0);
		camera.update();
		sprite.setProjectionMatrix(camera.combined);
		
		background = Assets.Main_Background;
		
		// Frames 0 and 2 share one region, so the loop shows bear13, bear2, bear13, bear4.
		bearAnimation = new TextureRegion[4];
		bearAnimation[0] = Assets.LoadingTexture.findRegion("bear13");
		bearAnimation[1] = Assets.LoadingTexture.findRegion("bear2");
		bearAnimation[2] = bearAnimation[0];
		bearAnimation[3] = Assets.LoadingTexture.findRegion("bear4");
		
		loadChar = Assets.LoadingTexture.findRegion("chars");
		loadPoint = Assets.LoadingTexture.findRegion("point");
		
		firstTime = true;
		freeze = false;
		needDialog = false;
	}
	
	public LoadingScreen(AppleShoot game, int task, ASStage stage)
	{
		this(game, task);
		
		// Only NEW_GAME and TUTORIAL store the stage; other tasks leave it null.
		switch(task)
		{
		case LoadingScreen.NEW_GAME:
		case LoadingScreen.TUTORIAL:
			this.stage = stage;
			break;
		}
	}
	
	public LoadingScreen(AppleShoot game, int task, Assets.SceneType type, int index)
	{
		this(game, task);
		
		switch(task)
		{
		case LoadingScreen.NEXT_LEVEL:
			switch(type)
			{
				case Indian:
					
					stage = GameGlobal.indianStages.stages[index];
					
					break;
					
				case Viking:
					
					stage = GameGlobal.vikingStages.stages[index];
					
					break;
					
				case Sparta:
					
					stage = GameGlobal.spartaStages.stages[index];
					
					break;
			}
			break;
			
		case LoadingScreen.WALL_GAME:
		case LoadingScreen.FALL_GAME:
		case LoadingScreen.MOBILE_GAME:
			splv_index = index;
			switch(type)
			{
				case Indian:
					
					stage = GameGlobal.indianStages.stages[0];
					
					break;
					
				case Viking:
					
					stage = GameGlobal.vikingStages.stages[0];
					
					break;
					
				case Sparta:
					
					stage = GameGlobal.spartaStages.stages[0];
					
					break;
			}
			
			break;
		}
		
	}
	
	public LoadingScreen(AppleShoot game, int task, VersusInfo info)
	{
		this(game, task);
		
		switch(task)
		{
		case LoadingScreen.VS_MODE:
			
			versusInfo = info;
			
			// Setting this state makes the load loop wait until something else reports
			// OPP_LOAD_OVER.
			VersusGlobal.state = VersusVar.WAIT_FOR_LOAD_RESULT;
			
			versusDialog = new OnlineVsDialog(this, WIDTH, HEIGHT, true, sprite);
			versusDialog.visible = false;
			addStage(versusDialog);
			
			needDialog = true;
			
			// One package is reused: it is sent as LOAD_TASK while waiting and retyped to
			// LEAVE_GAME on failure.
			pack = new DataPackage();
			pack.type = VersusVar.LOAD_TASK;
			pack.id = VersusGlobal.playerID;
			pack.oppid = VersusGlobal.oppID;
			
			break;
		}
	}
	
	@Override
	public boolean keyDown(int keycode) {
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
			try
			{
				if(GameGlobal.gameActivity.isFullScreenAdShowing()) GameGlobal.gameActivity.hideFullScreenAd();
			}
			catch(Exception e)
			{
				Log.e("AS", "FullScreen hide error:" + e.toString());
			}
			
			ret = true;
		}
		
		return ret;
	}
	
	@Override
	public void render(float delta) {
		update(delta);
		draw(delta);
	}

	@Override
	public void update(float delta) {
		if(firstTime) 
		{
			firstTime = false;
			index = 0;
			// All timers restart here, so totalTimer counts from the first frame of loading.
			bearTimer = pointTimer = netTimer = totalTimer = 0.0f;
			switch(task)
			{
				case START:
					
					Assets.LoadingStart();
					
					break;
					
				case NEW_GAME:
				case NEXT_LEVEL:
					Assets.LoadingShooter(stage.shooterType);
					Assets.LoadingShooter(stage.monsterShooterType);
					Assets.LoadingMonster(stage.monsterType);
					Assets.LoadingScene(stage.sceneType);
					
					break;
					
				case MOBILE_GAME:
					Assets.LoadingShooter(stage.shooterType);
					Assets.LoadingShooter(stage.monsterShooterType);
					Assets.LoadingScene(stage.sceneType);
					
					break;
					
				case FALL_GAME:
					Assets.LoadingShooter(stage.shooterType);
					Assets.LoadingMonster(stage.monsterType);
					Assets.LoadingScene(stage.sceneType);
					
					break;
					
				case WALL_GAME:
					Assets.LoadingShooter(stage.shooterType);
					Assets.LoadingScene(stage.sceneType);
					
					break;
					
				case VS_MODE:
					
					Assets.LoadingShooter(versusInfo.leftShooter);
					Assets.LoadingShooter(versusInfo.rightShooter);
					Assets.LoadingScene(versusInfo.sceneType);
					
					break;
					
				case TUTORIAL:
					
					Assets.LoadingTutorial();
					
					Assets.LoadingShooter(stage.shooterType);
					Assets.LoadingShooter(stage.monsterShooterType);
					Assets.LoadingMonster(stage.monsterType);
					Assets.LoadingScene(stage.sceneType);
					
					break;
			}
		}
		
		// Timers advance before the freeze check, so the bear and dots keep animating behind the
		// versus dialog.
		updateTimers(delta);
		
		if(freeze) return;
		
		// Assets.manager.update() returns true only when all queued files are loaded, so the
		// switch runs on the first frame after loading finishes.
		if(Assets.manager.update())
		{
			switch(task)
			{
				case START:
					GameGlobal.createStages();
					Assets.LoadStart();
					game.gotoMainMenuScreen();
					
					break;
					
				case NEW_GAME:
				case NEXT_LEVEL:
					Assets.LoadShooter(stage.shooterType, true);
					Assets.LoadShooter(stage.monsterShooterType, false);
					Assets.LoadMonster(stage.monsterType);
					Assets.LoadScene(stage.sceneType);
					game.gotoGameScreen(stage);
					
					break;
					
				case MOBILE_GAME:
					Assets.LoadShooter(stage.shooterType, true);
					Assets.LoadShooter(stage.monsterShooterType, false);
					Assets.LoadScene(stage.sceneType);
					game.gotoFruitsMobileScreen(stage.sceneType, splv_index);
					
					break;
					
				case FALL_GAME:
					Assets.LoadShooter(stage.shooterType, true);
					Assets.LoadMonster(stage.monsterType);
					Assets.LoadScene(stage.sceneType);
					game.gotoFruitsFallScreen(stage.sceneType, splv_index);
					
					break;
					
				case WALL_GAME:
					Assets.LoadShooter(stage.shooterType, true);
					Assets.LoadShooter(stage.shooterType, false);
					Assets.LoadScene(stage.sceneType);
					game.gotoFruitsWallScreen(stage.sceneType, splv_index);
					
					break;
					
				case VS_MODE:
					
					// resend the ready package every 2 seconds
					if(netTimer > 2.0f)
					{
						netTimer = 0.0f;
						
						sendDataPackage(pack);
					}
					
					if(VersusGlobal.state == VersusVar.OPP_LOAD_OVER)
					{
						// The package is sent once more before switching screens, without waiting
						// for the 2-second interval.
						sendDataPackage(pack);
						
						Assets.LoadShooter(versusInfo.leftShooter, true);
						Assets.LoadShooter(versusInfo.rightShooter, false);
						Assets.LoadScene(versusInfo.sceneType);
						game.gotoVSGameScreen(versusInfo);
					}
					else if(VersusGlobal.oppLeft || totalTimer > VersusVar.LOAD_TIMEOUT)
					{
						VersusGlobal.oppLeft = false;
						
						versusDialog.visible = true;
						freeze = true;
						
						pack.type = VersusVar.LEAVE_GAME;
						sendDataPackage(pack);
						
						// login_need is set only on a timeout, not when the opponent left.
						if(totalTimer > VersusVar.LOAD_TIMEOUT) OnlineSelectScreen.login_need = true;
					}
					
					break;
					
				case TUTORIAL:
					
					Assets.LoadTutorial();
					Assets.LoadShooter(stage.shooterType, true);
					Assets.LoadShooter(stage.monsterShooterType, false);
					Assets.LoadMonster(stage.monsterType);
					Assets.LoadScene(stage.sceneType);
					game.gotoTutorialScreen(stage);
					
					break;
			}
		}
	}
	
	private void sendDataPackage(final DataPackage data)
	{
		// The package is serialised to JSON and sent from the runnable handed to
		// BackgroundConnection, and send errors are printed, not rethrown.
		BackgroundConnection.put(new Runnable() {

			@Override
			public void run() {

				try {
					
					String genString = JSON.toJSONString(data);
					
					VersusClient.getInstance().sendMessages(genString, true);;
					
				} catch (Exception e) {

					e.printStackTrace();
				}
				
			}
			
		});
	}
	
	public void updateTimers(float delta)
	{
		bearTimer += delta;
		// With bearGap 0.3, index steps about every 0.3 seconds and wraps from 3 back to 0.
		if(bearTimer > bearGap)
		{
			index++;
			if(index > 3)
			{
				index = 0;
			}
			
			bearTimer = 0.0f;
		}
		
		pointTimer += delta;
		// pointTimer wraps after 1.8 seconds, and draw() shows one dot below 0.6 s, two below 1.2
		// s and three until the wrap.
		if(pointTimer > pointGap * 3)
		{
			pointTimer = 0.0f;
		}
		
		netTimer += delta;
		
		totalTimer += delta;
	}
	
	@Override
	public void draw(float delta) {
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		sprite.begin();
		sprite.enableBlending();
		sprite.draw(background, 0, 0);
		// The bear is drawn at x = 400 - 56 = 344 and y = 480 - 382 = 98.
		sprite.draw(bearAnimation[index], WIDTH/2-56, HEIGHT-382);
		sprite.draw(loadChar, 301, HEIGHT-411);
		sprite.draw(loadPoint, 450, HEIGHT-406);
		if(pointTimer > pointGap) sprite.draw(loadPoint, 463, HEIGHT-406);
		if(pointTimer > pointGap * 2) sprite.draw(loadPoint, 476, HEIGHT-406);
		sprite.end();
		
		// Testing needDialog first keeps versusDialog, which is null outside VS_MODE, from being
		// read.
		if(needDialog && versusDialog.visible)
		{
			versusDialog.draw();
		}
	}
	
	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		
		// Touches are swallowed unless the versus dialog is showing, in which case the dialog
		// handles them.
		if(needDialog && versusDialog.visible)
		{
			return versusDialog.touchDown(x, y, pointer, button);
		}
		
		return true;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		
		if(needDialog && versusDialog.visible)
		{
			return versusDialog.touchUp(x, y, pointer, button);
		}
		
		return true;
	}

	@Override
	public void click(Actor actor, float x, float y) {
		if(actor instanceof ButtonActor)
		{
			Assets.PlaySound(Var.SOUND_BUTTON_DOWN);
			
			ButtonActor button = (ButtonActor)actor;
			
			switch(button.unique_id)
			{
				case Var.BUTTON_VS_OPP_LEFT:
					
					game.gotoVersusSelectScreen(false);
					
					break;
			}
		}
	}
}
