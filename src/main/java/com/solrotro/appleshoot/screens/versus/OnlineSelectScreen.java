/*
 * Runs the online versus lobby as a small state machine: it logs in to the server, keeps the
 * connection alive with periodic heartbeats, lets the player pick a shooter and request a match,
 * then hands the match setup to the loading screen. render calls update each frame, and update
 * polls fields of VersusGlobal to decide when to change state. Every outgoing message reuses the
 * one DataPackage held in pack, is turned into JSON and is queued on BackgroundConnection. Leaving
 * the screen is two-step: gotoMainMenu or gotoPlay only set a waiting state, and completed(Action)
 * performs the actual screen switch.
 */
package com.solrotro.appleshoot.screens.versus;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.GLCommon;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.OnActionCompleted;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.solrotro.appleshoot.AppleShoot;
import com.solrotro.appleshoot.GameGlobal;
import com.solrotro.appleshoot.assets.Assets;
import com.solrotro.appleshoot.data.SaveData;
import com.solrotro.appleshoot.data.Var;
import com.solrotro.appleshoot.data.VersusInfo;
import com.solrotro.appleshoot.scene2d.ButtonActor;
import com.solrotro.appleshoot.screens.LoadingScreen;
import com.solrotro.appleshoot.screens.Scene;

public class OnlineSelectScreen extends Scene implements ClickListener, OnActionCompleted{
	
	
	/**
	 * The virtual screen size in world units; the camera and the full-screen draws use these
	 * dimensions.
	 */
	public static int WIDTH=800, HEIGHT=480;
	
	AppleShoot game;
	SpriteBatch sprite;
	ShapeRenderer shapeRender;
	OrthographicCamera camera;
	
	OnlineSelectStage stage_vs_select;
	OnlineSelectDialog stage_vs_dialog;
	VersusInfo versusInfo;
	Vector3 touchLocation;
	
	//-----------------------------------
	public static final int LOGINING=0, 
			LOGIN_FAIL=1, 
			WAIT_FOR_READY=2,
			WAIT_FOR_BACK=3, 
			WAIT_FOR_MATCH=4, 
			WAIT_FOR_PLAY=5, 
			OVER=6;
	
	/**
	 * Holds one of the constants above; update, backDown, click and the touch handlers all branch
	 * on it.
	 */
	int state;
	
	public static final int RESEND_GAP=3;
	/**
	 * A single package reused for every message, so each sender sets type and id before sending.
	 * Resends send whatever fields the last sender left in it.
	 */
	DataPackage pack;
	/**
	 * When true, startLogin disposes the old client connection before logging in; cancelLogin sets
	 * it back to true.
	 */
	static public boolean login_need=true;
	/**
	 * Seconds since the current login attempt started; compared with VersusVar.LOGIN_TIMEOUT.
	 */
	float loginTimer;
	/**
	 * Seconds since the last login or heartbeat send; a message is resent once this passes
	 * RESEND_GAP.
	 */
	float resendTimer;
	/**
	 * Seconds since the server last showed it was alive; compared with VersusVar.ALIVE_TIMEOUT.
	 */
	float connectTimer;
	
	/**
	 * constructor.
	 * @param game
	 */
	public OnlineSelectScreen(AppleShoot game){
		this.game=game;
		
		sprite=game.sprite;
		shapeRender=game.shapeRender;
		
		// Centring the camera at (400, 240) maps world coordinates 0..800 by 0..480 onto the
		// screen, matching the full-screen rectangles drawn below.
		camera=new OrthographicCamera(WIDTH, HEIGHT);
		camera.position.set(WIDTH/2, HEIGHT/2, 0);
		camera.update();
		// The batch and shape renderer come from the game object, so this screen sets their
		// projection to its own camera.
		sprite.setProjectionMatrix(camera.combined);
		shapeRender.setProjectionMatrix(camera.combined);
		
		stage_vs_select=new OnlineSelectStage(this, WIDTH, HEIGHT, true, sprite);
		stage_vs_dialog=new OnlineSelectDialog(this,WIDTH, HEIGHT, true, sprite);
		stage_vs_select.visible=true;
		
		addStage(stage_vs_select);
		addStage(stage_vs_dialog);
		
		versusInfo=new VersusInfo();
		touchLocation=new Vector3();
		stage_vs_select.visible=true;
		
		pack=new DataPackage();
		loginTimer=0;
		resendTimer=0;
	}

	
	
	/**
	 * Runs the entry work for the target state, then records it. OVER and WAIT_FOR_BACK have no
	 * case here, so for them only the field changes.
	 */
	void changeToState(int targetState){
		switch(targetState){
			case LOGINING:
				stage_vs_dialog.initConnecting();
				stage_vs_dialog.visible=true;
				// A new login attempt puts the select stage back into its start state.
				stage_vs_select.setStartState();
				startLogin();
				break;
			case LOGIN_FAIL:
				stage_vs_dialog.initConnectionError();
				stage_vs_dialog.visible=true;
				
				break;
			case WAIT_FOR_READY:
				stage_vs_dialog.visible=false;
				stage_vs_select.showOrHideTitles(true);
				// Returning to WAIT_FOR_READY, for example after a cancelled match, restarts the
				// heartbeat and alive timers.
				initAliveState();
				break;
			case WAIT_FOR_MATCH:
				stage_vs_select.initAutoMatch();
				stage_vs_dialog.initAutoMatch();
				stage_vs_dialog.visible=true;
				
				initAliveState();
				startMatch();
				break;
			case WAIT_FOR_PLAY:
				gotoPlay();
				break;
			
		}
		state=targetState;
	}
	
	// sends the first heartbeat package and resets the alive check
	private void initAliveState(){
		VersusGlobal.alive=false;
		connectTimer=0;
		resendTimer=0;
		pack.type=VersusVar.KEEP_LIVE;
		pack.id=VersusGlobal.playerID;
		sendDataPackage(pack);
	}
	
	private void startLogin(){
		loginTimer=0;
		resendTimer=0;
		
		// The flag decides whether the old client connection is disposed before logging in.
		if(login_need){
			//dispose first. 
			Logg.dg("Dispose connection!");
			VersusClient.dispose();
		}
		
		VersusGlobal.oppLeft=false;
		pack.type=VersusVar.LOGIN_TASK;
		String playerID;
		// value 0: freshly generated id, 1: stored id
		if(SaveData.playerID==null){
			playerID=UUID.getUUID();
			pack.value=VersusVar.NEW_PLAYER;
		}else{
			playerID=SaveData.playerID;
			pack.value=VersusVar.OLD_PLAYER;
		}
		pack.id=playerID;
		// update waits for VersusGlobal.state to turn into LOGIN_SUCCESS before it leaves
		// LOGINING.
		VersusGlobal.state=VersusVar.WAIT_FOR_LOGIN_RESULT;
		VersusGlobal.playerID=playerID;
		
		sendDataPackage(pack);
	}
	
	private void startMatch(){
		VersusGlobal.state=VersusVar.WAIT_FOR_MATCH_RESULT;
		pack.type=VersusVar.READY_TASK;
		// n1 carries the number of the chosen shooter. The same number is saved so the choice can
		// be restored later.
		pack.n1=VersusGlobal.getShooterNum(stage_vs_select.myShooter);
		pack.id=VersusGlobal.playerID;
		
		sendDataPackage(pack);
		
		SaveData.SavaVsLastUsedShooter(VersusGlobal.getShooterNum(stage_vs_select.myShooter));
	}

	private void cancelLogin(){
		// Setting the flag makes the next login attempt dispose the client connection first.
		login_need=true;
		Logg.dg("Cancel dispose connection!");
		VersusClient.dispose();
		changeToState(LOGIN_FAIL);
	}
	
	private void cancelReady(){
		pack.type=VersusVar.READY_CANCEL;
		pack.id=VersusGlobal.playerID;
		sendDataPackage(pack);
		stage_vs_select.cancelReady();
	}

	/**
	 * The send runs on BackgroundConnection, not on the render thread. The pack is written out
	 * now, so later field changes can't reach a package that is still waiting to go out.
	 */
	private void sendDataPackage(final DataPackage data){
		// Serialising here, on the caller's thread, fixes the package contents before the task is
		// queued.
		final String json = JSON.toJSONString(data);
		BackgroundConnection.put(new Runnable() {
			@Override
			public void run() {
				try{
					VersusClient.getInstance().sendMessages(json, true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	
	@Override
	public void render(float delta) {
		// The focus flag is used up once, so music restarts a single time after the app regains
		// focus.
		if(GameGlobal.hasFocus){
			GameGlobal.hasFocus=false;
			Assets.playMusic(true);
		}
		
		update(delta);
		draw(delta);
	}

	
	
	@Override
	public void update(float delta) {

		switch(state){
			case LOGINING:
				loginTimer+=delta;
				// Example: at about 60 frames a second, delta is about 0.016, so resendTimer
				// passes RESEND_GAP (3) after about 188 frames. The login package is then resent
				// and the timer is reset.
				resendTimer+=delta;
				stage_vs_dialog.update(delta);
				
				if(VersusGlobal.state==VersusVar.LOGIN_SUCCESS){
					changeToState(WAIT_FOR_READY);
					// Toast needs the Android UI thread, so the message is posted there from the
					// render thread.
					GameGlobal.gameActivity.runOnUiThread(new Runnable() {  
                        @Override  
                        public void run() {  
                            Toast.makeText(GameGlobal.gameActivity, "Welcome back", Toast.LENGTH_SHORT).show();  
                        }  
                    });
					// Breaking here skips the resend and timeout checks on the frame when login
					// succeeds.
					break;
				}
				
				if(resendTimer>RESEND_GAP){
					Logg.dg("resend login message... time:"+loginTimer);
					// The type is set again because pack is shared, while id and value are still
					// the ones startLogin set.
					pack.type=VersusVar.LOGIN_TASK;
					sendDataPackage(pack);
					resendTimer=0;
				}
				
				if(loginTimer>VersusVar.LOGIN_TIMEOUT){
					cancelLogin();
				}
				break;
				
			case WAIT_FOR_READY:
				checkAliveState(delta);
				break;
				
			case WAIT_FOR_MATCH:
				stage_vs_dialog.update(delta);
				stage_vs_select.updateAutoMatch(delta);
				
				// A found opponent ends matchmaking; gotoPlay then builds the versus setup from
				// VersusGlobal.
				if(VersusGlobal.state==VersusVar.GETOPP){
					changeToState(WAIT_FOR_PLAY);
					break;
				}
				
				checkAliveState(delta);
				break;
				
		}
		
		super.update(delta);
	}
	
	private void checkAliveState(float delta){
		// When the opponent has left, the ready state is cancelled before the connection is
		// disposed, and the screen falls back to LOGIN_FAIL with no heartbeat after it.
		if(VersusGlobal.oppLeft){
			VersusGlobal.oppLeft=false;
			cancelReady();
			cancelLogin();
			return;
		}
		resendTimer+=delta;
		connectTimer+=delta;
		
		// The heartbeat reuses the id that initAliveState or a later sender left in pack.
		if(resendTimer>RESEND_GAP){
			pack.type=VersusVar.KEEP_LIVE;
			sendDataPackage(pack);
			resendTimer=0;
		}
		
		// Clearing the flag after each sighting means the next sighting has to be a fresh signal.
		// Otherwise, after ALIVE_TIMEOUT seconds with no signal, the screen cancels the ready
		// state and the login.
		if(VersusGlobal.alive){
			connectTimer=0;
			VersusGlobal.alive=false;
		}else if(connectTimer>VersusVar.ALIVE_TIMEOUT){
			cancelReady();
			cancelLogin();
		}
	}

	@Override
	public void draw(float delta) {
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		
		sprite.begin();
		sprite.draw(Assets.Vs_Background, 0, 0, 800, 480);
		sprite.end();
		stage_vs_select.draw();
		if(stage_vs_dialog.visible){
			// The mask is drawn over the select stage and under the dialog, so while the dialog is
			// open it shades the stage behind it.
			drawScreenMask();
			stage_vs_dialog.draw();
		}
		
	}
	
	void drawScreenMask(){
    	GLCommon gl = Gdx.graphics.getGLCommon();
    	// Blending lets the alpha in SCREEN_COVER_COLOR show the stage through the mask; it is
    	// switched off again so later draws are not blended.
    	gl.glEnable(GL10.GL_BLEND);
    	gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA); 
    	
    	shapeRender.setProjectionMatrix(camera.combined);
    	shapeRender.setColor(Var.SCREEN_COVER_COLOR);
    	shapeRender.begin(ShapeRenderer.ShapeType.FilledRectangle);
    	shapeRender.filledRect(0, 0, 800, 480);
    	shapeRender.end();
    	shapeRender.restoreColor();
    	
    	gl.glDisable(GL10.GL_BLEND);
    }
	
	@Override
	public void show() {
		Logg.dg("vs select show");
		resize(WIDTH,HEIGHT);
		// Each time the screen is shown it starts a fresh login.
		changeToState(LOGINING);
	}

	@Override
	public void resume() {
		stage_vs_select.resetAllButtonActors();
	}
	
	@Override
	public boolean keyDown(int keycode) {
		// BACK is consumed on key down and handled on key up, so a single press triggers backDown
		// once.
		if(keycode==Input.Keys.BACK)
			return true;
		return false;
	}
	
	@Override
	public boolean keyUp(int keycode) {
		if(keycode==Input.Keys.BACK){
			backDown();
			return true;
		}
		return false;
	}
	
	public void reset(){
		stage_vs_select.reset();
	}
	
	/**
	 * What back does depends on the state: cancel an ongoing login, leave right away after a
	 * failure, disconnect and leave from the lobby, or drop a match request and return to the
	 * lobby.
	 */
	public void backDown(){
		
		switch(state){
		case LOGINING:
			cancelLogin();
			break;
		case LOGIN_FAIL:				
			directBack();
			break;
		case WAIT_FOR_READY:
			// The connection is disposed right away, while the screen switch waits for
			// completed(Action).
			VersusClient.dispose();
			gotoMainMenu();
			break;
		case WAIT_FOR_MATCH:
			cancelReady();
			changeToState(WAIT_FOR_READY);
			break;
		}
		
	}
	
	public void directBack(){
		game.gotoMainMenuScreen();
		changeToState(OVER);
	}
	
	public void gotoMainMenu(){
		stage_vs_select.showOrHideTitles(false);
		state=WAIT_FOR_BACK;
	}
	public void gotoPlay(){
		// The state is set first, so touch input is ignored from this point on.
		state=WAIT_FOR_PLAY;
		
		versusInfo.myside=VersusGlobal.myside;
		Assets.ShooterType oppType=VersusGlobal.getShooterType(VersusGlobal.oppShooter);
		// Example: if myside is LEFT_SIDE, my shooter goes left and the opponent's type goes
		// right; otherwise the two swap sides.
		if(VersusGlobal.myside==VersusVar.LEFT_SIDE){
			versusInfo.leftShooter=stage_vs_select.myShooter;
			versusInfo.rightShooter=oppType;
		}else{
			versusInfo.leftShooter=oppType;
			versusInfo.rightShooter=stage_vs_select.myShooter;
		}
		
		versusInfo.sceneType=VersusGlobal.getSceneType(VersusGlobal.vsScene);
		
		stage_vs_dialog.visible=false;
		// The opponent's shooter type is placed in slot 1 of the select stage.
		stage_vs_select.setShooter(1, oppType);
		stage_vs_select.showScene(versusInfo.sceneType);
		stage_vs_select.showOrHideTitles(false);
	}
	
	@Override
	public void click(Actor actor, float x, float y) {
		if(actor instanceof ButtonActor){
			Assets.PlaySound(Var.SOUND_BUTTON_DOWN);
			int button_id=((ButtonActor) actor).unique_id;
			switch(button_id){
			case Var.BUTTON_VS_BACK:
			case Var.BUTTON_NET_BACK:
				backDown();
				break;	
			case Var.BUTTON_NET_CANCEL:
				if(state==LOGINING){
					cancelLogin();
					break;
				}else{
					// Any other state reaching here drops the match request and goes back to the
					// lobby, which restarts the heartbeat.
					cancelReady();
					changeToState(WAIT_FOR_READY);
				}
				break;
			case Var.BUTTON_NET_RETRY:
				changeToState(LOGINING);
				break;
			case Var.BUTTON_VS_PLAY:
				changeToState(WAIT_FOR_MATCH);
				break;
			default:
				break;
			}
		}
		
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		// Once a departure is pending or done, touches are swallowed so the stages get no more
		// clicks.
		if(state==WAIT_FOR_BACK||state==WAIT_FOR_PLAY||state==OVER)
			return true;
		// While the dialog is shown it takes all touch input, and the select stage behind it gets
		// none.
		if(stage_vs_dialog.visible){
			return stage_vs_dialog.touchDown(x, y, pointer, button);
		}else{
			return stage_vs_select.touchDown(x, y, pointer, button);
		}
	}
	
	@Override
	public boolean touchUp(int x, int y, int pointer, int button){
		if(state==WAIT_FOR_BACK||state==WAIT_FOR_PLAY||state==OVER)
			return true;
		if(stage_vs_dialog.visible){
			return stage_vs_dialog.touchUp(x, y, pointer, button);
		}else{
			return stage_vs_select.touchUp(x, y, pointer, button);
		}
	}
	
	public boolean checkWaitForPlay(){
		return state==WAIT_FOR_PLAY;
	}
	
	
	@Override
	public void completed(Action action) {
		// Switching to OVER after the screen change means the second check below cannot fire on
		// the same call.
		if(state==WAIT_FOR_BACK){
			game.gotoMainMenuScreen();
			changeToState(OVER);
		}
		if(state==WAIT_FOR_PLAY){
			game.gotoLoadingScreen(LoadingScreen.VS_MODE, versusInfo);
			changeToState(OVER);
		}
	}

}
