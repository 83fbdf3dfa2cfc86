/*
 * Drives the versus-mode lobby screen: the top-left quadrant is a login button, the bottom-left a
 * ready button, and the right half holds six shooter rows. touchUp moves login_state and
 * ready_state, fills the shared pack and hands it to sendDataPackage, which serializes it and
 * sends it on the BackgroundConnection thread. The server status comes back through CallBack on
 * that thread, which advances the two states. update, run each frame from render before draw,
 * watches for READY_OVER, builds the match description and leaves for the loading screen, while
 * draw paints text for the current states and the grid.
 */
package com.solrotro.appleshoot.screens.versus;

import com.alibaba.fastjson.JSON;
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
import com.solrotro.appleshoot.AppleShoot;
import com.solrotro.appleshoot.GameGlobal;
import com.solrotro.appleshoot.data.SaveData;
import com.solrotro.appleshoot.data.Var;
import com.solrotro.appleshoot.data.VersusInfo;
import com.solrotro.appleshoot.graphics.Rect;
import com.solrotro.appleshoot.scene2d.ButtonActor;
import com.solrotro.appleshoot.screens.LoadingScreen;
import com.solrotro.appleshoot.screens.Scene;

public class LoginScreen extends Scene implements ClickListener, OnActionCompleted{
	/**
	 * Values of login_state, each selecting the message draw() puts at TOP_LINE.
	 */
	public final static int START = 0;
	public final static int LOGINING = 1;
	public final static int WELCOME = 2;
	public final static int LOGIN_FAIL = 3;
	public final static int OVER = 5;
	/**
	 * Values of ready_state, each selecting the message drawn at BOTTUM_LINE; READY_OVER is the
	 * value update() acts on.
	 */
	public final static int READY_HIDE = 10;
	public final static int READY_WAIT_TOUCH = 11;
	public final static int READY_SETTING = 14;	
	public final static int READY_SUCCESS = 16;
	public final static int READY_FAIL = 17;
	public final static int READY_OVER = 19;
	/**
	 * Text anchors in world units: y 470 is near the top, y 230 is just under the 240 divider, x
	 * 10 is the left column and x 410 is the shooter label column.
	 */
	public final static int TOP_LINE = 470;
	public final static int BOTTUM_LINE = 230;
	public final static int LEFT_LINE = 10;
	public final static int RIGHT_LINE = LEFT_LINE + 400;
	public static int WIDTH = 800; 
	public static int HEIGHT = 480;
    /**
     * Touch areas in the 800x480 world the camera shows; they match the lines draw() strokes.
     * Shooter rows are 80 high, from y 0 (Indian) up to 400 (Dragon), the same rows the labels sit
     * in, e.g. the Indian text is drawn at 470 - 400 = 70.
     */
    public static Rect LOGIN_RECT = new Rect(0f, 240f, 400f, 240f);
    public static Rect READY_RECT = new Rect(0f, 0f, 400f, 240f);	
	public static Rect INDIAN_RECT = new Rect(400f, 0f, 400f, 80f);
	public static Rect SPARTA_RECT = new Rect(400f, 80f, 400f, 80f);
	public static Rect VIKING_RECT = new Rect(400f, 160f, 400f, 80f);	
	public static Rect BEAR_RECT = new Rect(400f, 240f, 400f, 80f);
	public static Rect SOLDIER_RECT = new Rect(400f, 320f, 400f, 80f);
	public static Rect DRAGON_RECT = new Rect(400f, 400f, 400f, 80f);
	/**
	 * Shared by login and ready sends; its callBack runs on the background thread, not on the
	 * render thread.
	 */
	CallBack loginCallBack = new CallBack();	
	AppleShoot game;
	SpriteBatch sprite;
	ShapeRenderer shapeRender;
	OrthographicCamera camera;
	/**
	 * login_state and ready_state are written both by touch handling here and by CallBack;
	 * select_shooter holds the chosen shooter constant.
	 */
	int login_state;	
	int ready_state;	
	int select_shooter;
	Vector3 touchLocation;
	DataPackage pack;
	
	/**
	 * Uses the game's shared sprite batch and shape renderer, so their projection is set here and
	 * again in show() and render() to keep them on this screen's 800x480 camera centred at (400,
	 * 240), which puts world (0, 0) at the bottom-left.
	 */
	public LoginScreen(AppleShoot g) {
		this.game = g;
		sprite = g.sprite;
		shapeRender = g.shapeRender;
		camera = new OrthographicCamera(WIDTH, HEIGHT);
		camera.position.set(WIDTH / 2, HEIGHT / 2, 0);
		camera.update();
		sprite.setProjectionMatrix(camera.combined);
		shapeRender.setProjectionMatrix(camera.combined);
		login_state = START;
		ready_state = READY_HIDE;
		select_shooter = VersusVar.INDIAN_SHOOTER;
		touchLocation = new Vector3();
		pack = new DataPackage();
	}
	@Override
	public void render(float delta) {
		// After focus returns, the shape renderer's projection is set again and the flag is
		// cleared, so this runs once per focus event.
		if(GameGlobal.hasFocus) {			
            GameGlobal.hasFocus = false;
            if(shapeRender != null) {
                shapeRender.setProjectionMatrix(camera.combined);          
            } 
		}
		// update runs first so a READY_OVER switch happens before anything is drawn for this
		// frame.
		update(delta);
		draw(delta);
	}
	public void update(float delta) {
		super.update(delta);
		// Set by CallBack on GETOPP. The player's shooter goes on VersusGlobal.myside and the
		// opponent's on the other side, e.g. with LEFT_SIDE the chosen shooter becomes
		// leftShooter.
		if(ready_state == READY_OVER) {
			VersusInfo info = new VersusInfo();			
			info.myside = VersusGlobal.myside;			
			if(VersusGlobal.myside == VersusVar.LEFT_SIDE) {
				info.leftShooter = VersusGlobal.getShooterType(select_shooter);
				info.rightShooter = VersusGlobal.getShooterType(VersusGlobal.oppShooter);
			} else {
				info.leftShooter = VersusGlobal.getShooterType(VersusGlobal.oppShooter);
				info.rightShooter = VersusGlobal.getShooterType(select_shooter);
			}	
			info.sceneType = VersusGlobal.getSceneType(VersusGlobal.vsScene);
			game.gotoLoadingScreen(LoadingScreen.VS_MODE, info);
			// Both states return to their initial values so this screen starts at the login prompt
			// when it is shown again.
			ready_state = READY_HIDE;
			login_state = START;	
		} 
	}
	public void draw(float delta) {
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		sprite.begin();		
		switch(login_state) {
		case START:
			GameGlobal.font.draw(sprite, "Touch to login", LEFT_LINE, TOP_LINE);
			break;
		case LOGINING:
			GameGlobal.font.draw(sprite, "Logining...", LEFT_LINE, TOP_LINE);
			break;
		case WELCOME:
			GameGlobal.font.draw(sprite, "Welcome back", LEFT_LINE, TOP_LINE);
			GameGlobal.font.draw(sprite, VersusGlobal.playerID, LEFT_LINE, TOP_LINE - 80);
			break;
		case LOGIN_FAIL:
			GameGlobal.font.draw(sprite, "Login fail.", LEFT_LINE, TOP_LINE);
			break;
		case OVER:
			break;
		}
		// READY_SETTING and READY_SUCCESS share one message.
		switch(ready_state) {
		case READY_HIDE:
			GameGlobal.font.draw(sprite, "Please login.", LEFT_LINE, BOTTUM_LINE);
			break;
		case READY_WAIT_TOUCH:			
			GameGlobal.font.draw(sprite, "Touch to ready", LEFT_LINE, BOTTUM_LINE);
			break;
		case READY_SETTING:
			GameGlobal.font.draw(sprite, "Wait for opp...", LEFT_LINE, BOTTUM_LINE);
			break;
		case READY_SUCCESS:
			GameGlobal.font.draw(sprite, "Wait for opp...", LEFT_LINE, BOTTUM_LINE);
			break;
		case READY_FAIL:
			GameGlobal.font.draw(sprite, "Setting fail.", LEFT_LINE, BOTTUM_LINE);
			break;
		case READY_OVER:
			GameGlobal.font.draw(sprite, "Found opp!", LEFT_LINE, BOTTUM_LINE);
			if(VersusGlobal.oppID != null) {
			    GameGlobal.font.draw(sprite, VersusGlobal.oppID, LEFT_LINE, BOTTUM_LINE - 80);
			}
			break;
		}
		GameGlobal.font.draw(sprite, "Indian Shooter", RIGHT_LINE, TOP_LINE - 400);
		GameGlobal.font.draw(sprite, "Sparta Shooter", RIGHT_LINE, TOP_LINE - 320);
		GameGlobal.font.draw(sprite, "Viking Shooter", RIGHT_LINE, TOP_LINE - 240);
		GameGlobal.font.draw(sprite, "Bear Shooter", RIGHT_LINE, TOP_LINE - 160);
		GameGlobal.font.draw(sprite, "Soldier Shooter", RIGHT_LINE, TOP_LINE - 80);
		GameGlobal.font.draw(sprite, "Dragon Shooter", RIGHT_LINE, TOP_LINE);
		sprite.end();
		shapeRender.begin(ShapeType.Line);
		shapeRender.line(400f, 0f, 400f, 480f);
		shapeRender.line(0f, 240f, 400f, 240f);
		// Strokes the six row separators at y = 0, 80, ..., 400 and a red bar mid-row; the bar
		// uses select_shooter as the row index, so the shooter constants are expected to run 0 to
		// 5 in the same order as the rows.
		for(int i=0; i<6; i++) {
		    shapeRender.line(400f, i*80, 800f, i*80);
		    if(select_shooter == i) {
                // The colour goes back to white right after the red bar so the following lines
                // stay white.
                shapeRender.setColor(1f, 0f, 0f, 1f);
                shapeRender.line(500, i*80 + 40, 700, i*80 + 40);
                shapeRender.setColor(1f, 1f, 1f, 1f);
            }
		}
		shapeRender.end();
	}
	/**
	 * Blending is on only for this fill so the cover colour's alpha dims whatever is already drawn
	 * over the whole 800x480 area.
	 */
	void drawScreenMask() {
		GLCommon gl = Gdx.graphics.getGLCommon();
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);		
		shapeRender.setColor(Var.SCREEN_COVER_COLOR);
		shapeRender.begin(ShapeType.FilledRectangle);
		shapeRender.filledRect(0, 0, 800, 480);
		shapeRender.end();
		shapeRender.restoreColor();
		gl.glDisable(GL10.GL_BLEND);
	}	
	/**
	 * Cancels an in-flight login: disposes the client, then puts both states back to their
	 * starting values.
	 */
	public void resetConnection() {
        VersusClient.dispose();
        BackgroundConnection.clearQueue();
        login_state = START;
        ready_state = READY_HIDE;
    }	
	@Override
	public void show() {
		if(shapeRender != null) {
            shapeRender.setProjectionMatrix(camera.combined);          
        }
		GameGlobal.gameActivity.showBannerAd();		
	}
	@Override
	public void hide() {
		GameGlobal.gameActivity.hideBannerAd();		
	}
	@Override
	public boolean keyDown(int keycode) {
        // BACK is reported as handled on key-down; the move to the main menu happens on key-up.
        if (keycode == Keys.BACK) {
            return true;
        }
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        boolean exit = false;
        if (keycode == Keys.BACK) { 
            gotoMainmenu();
            exit = true;
        }
        return exit;
    }
    void gotoMainmenu() {
    	game.gotoMainMenuScreen();
    }
	@Override
	public void click(Actor actor, float x, float y) {
		if (actor instanceof ButtonActor) {
            int id = ((ButtonActor) actor).unique_id;           
        }		
	}
	@Override
	public void completed(Action action) {		
		
	}
	/**
	 * Touches are reported as handled; all screen logic waits for touchUp.
	 */
	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		return true;
	}
	private void sendDataPackage(final DataPackage data, final CallBack callback) {
		final String json = JSON.toJSONString(data);
		// The blocking send and the callback both run on the background looper, one task after
		// another in posting order.
		BackgroundConnection.put(new Runnable() {
			@Override
			public void run() {
				// If sendMessages throws, the stack trace is printed and callback is not called,
				// so the states stay where touchUp left them.
				try {
					int status = VersusClient.getInstance().sendMessages(json, true);
					callback.callBack(status);
				} catch (Exception e) {
					e.printStackTrace();
				}								
			}			
		});		
	}
	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		return true;
	}
	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		// Converts the screen touch (y down) into the camera's world coordinates, so the rect
		// tests use the same 800x480 space as draw().
		camera.unproject(touchLocation.set(x, y, 0));
		// Rects are tested in order and only the first hit acts.
		if(LOGIN_RECT.Contains(touchLocation)) {
			// A second touch on the login area during login cancels it instead of sending again.
			if(login_state == LOGINING) {
				resetConnection();				
			} else {
			    // setPackageData must run before sendDataPackage, which serializes pack at the
			    // moment of the call.
			    login_state = LOGINING;
			    ready_state = READY_HIDE;
			    setPackageData(VersusVar.LOGIN_TASK);
			    sendDataPackage(pack, loginCallBack);
			    Logg.d("send message login.");
			}		
		} else if(READY_RECT.Contains(touchLocation)) {
			// Ready is sent only after a login success has moved ready_state off READY_HIDE;
			// touching again while waiting sends it again.
			if(ready_state != READY_HIDE) {
			    ready_state = READY_SETTING;
			    setPackageData(VersusVar.READY_TASK);
			    sendDataPackage(pack, loginCallBack);
		        Logg.d("send message set ready.");
			} else {
				Logg.d("Login first.");
			}			
		} else if(INDIAN_RECT.Contains(touchLocation)) {
			select_shooter = VersusVar.INDIAN_SHOOTER;
		} else if(SPARTA_RECT.Contains(touchLocation)) {
			select_shooter = VersusVar.SPARTA_SHOOTER;
		} else if(VIKING_RECT.Contains(touchLocation)) {
			select_shooter = VersusVar.VIKING_SHOOTER;
		} else if(BEAR_RECT.Contains(touchLocation)) {
			select_shooter = VersusVar.BEAR_SHOOTER;
		} else if(SOLDIER_RECT.Contains(touchLocation)) {
			select_shooter = VersusVar.SOLDIER_SHOOTER;
		} else if(DRAGON_RECT.Contains(touchLocation)) {
			select_shooter = VersusVar.DRAGON_SHOOTER;
		}
		return true;
	}
	/**
	 * Fills the single reused pack; type 10 is login, type 11 is set ready. A queued task holds
	 * the pack as written when it was queued, so later edits don't reach it.
	 */
	void setPackageData(int taskType) {
		pack.type = taskType;
		switch(taskType) {
		case VersusVar.LOGIN_TASK:
			String id = null;
			// A player with no saved ID gets a fresh UUID and is flagged new; otherwise the saved
			// ID is reused and flagged old.
			if(SaveData.playerID == null) {
		        id = UUID.getUUID();
		        pack.value = VersusVar.NEW_PLAYER;
		        Logg.d("new player: " + id);
			} else {
				id = SaveData.playerID;
				pack.value = VersusVar.OLD_PLAYER;
				Logg.d("old player: " + id);
			}
			pack.id = id;
			// Kept globally so the READY_TASK case and the WELCOME text use the same ID.
			VersusGlobal.playerID = id;
			break;
		case VersusVar.READY_TASK:
			// pack.value still holds the new/old flag from the earlier LOGIN_TASK, since pack is
			// reused.
			pack.n1 = select_shooter;
			pack.id = VersusGlobal.playerID;
			break;
		}
	}
	private class CallBack {
		/**
		 * Runs on the background thread. Statuses other than LOGIN_SUCCESS and GETOPP change
		 * nothing, so the screen keeps its current messages.
		 */
		public void callBack(int status) {
			switch(status) {
			case VersusVar.LOGIN_SUCCESS:
				login_state = WELCOME;
				ready_state = READY_WAIT_TOUCH;
				break;
			case VersusVar.GETOPP:
				ready_state = READY_OVER;
				break;
			}
		}
	}
}
