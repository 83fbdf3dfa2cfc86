/*
 * Runs one turn-based online duel between two shooters: each frame render picks a game delta (zero
 * while paused), runs updateLogic and then draws. Local touches fill the shared operation package
 * with drag offsets or a launch, which is throttled and queued as JSON for a background sender;
 * opponent packages are taken one per frame from VersusClient.op_list, filtered by round and
 * replayed as a smoothed drag or a launch. The state moves from start to left shooting, then
 * alternates left and right through changeSide, driven by the start animation, arrows leaving the
 * field and shooter hurt events. It ends in GAME_OVER on a death event, the opponent leaving, a
 * turn timeout or lost keep-alives. The flags updateArrow, arrowReady, reboot, shootOver and
 * launched carry one arrow's flight between the per-state update methods, the input handlers and
 * the drawing code.
 */
package com.solrotro.appleshoot.screens.versus;

import com.alibaba.fastjson.JSON;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.GLCommon;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.solrotro.appleshoot.AppleShoot;
import com.solrotro.appleshoot.assets.Assets;
import com.solrotro.appleshoot.data.SaveData;
import com.solrotro.appleshoot.data.Var;
import com.solrotro.appleshoot.data.VersusInfo;
import com.solrotro.appleshoot.graphics.Vector2;
import com.solrotro.appleshoot.objects.ASEventListener;
import com.solrotro.appleshoot.scene2d.ButtonActor;
import com.solrotro.appleshoot.screens.Scene;
import com.solrotro.appleshoot.screens.stage.VersusCompleteMenu;
import com.solrotro.appleshoot.screens.stage.VersusPauseMenu;
import com.solrotro.appleshoot.screens.stage.VersusUIStage;
import com.solrotro.appleshoot.shooter.DragonShooter;
import com.solrotro.appleshoot.shooter.Shooter;
import com.solrotro.appleshoot.shooter.ShooterFactory;

import java.util.Random;

public class OnlineVsScreen extends Scene implements ASEventListener, ClickListener {

	public class VsCallBack {
		public void callBack(String Jmes) {
		}
	}

	public enum ReceivedType {
		Drag, Launch, None, Other
	};

	/**
	 * Passed to ShootHit to pick which shooter's blood sound plays.
	 */
	private final int HIT_LEFT_SHOOTER = 10;
	private final int HIT_RIGHT_SHOOTER = 11;
	/**
	 * Values held in state and lastState; updateLogic, draw, drawIndictorSign and keyUp all switch
	 * on them.
	 */
	public static final int GAME_START = 0;
	public static final int GAME_LEFT_SHOOTING = 1;
	public static final int GAME_RIGHT_SHOOTING = 2;
	public static final int GAME_PAUSE = 4;
	public static final int GAME_OVER = 5;
	/**
	 * World and viewport size shared by both cameras and all four stages.
	 */
	public static final int WIDTH = 800;
	public static final int HEIGHT = 480;
	public final float FOOTLINE = 40;
	public final float LEFT_SHOOTER_FOOTX = 60;
	public final float RIGHT_SHOOTER_FOOTX = 600;
	/**
	 * Minimum milliseconds between two drag packages; launch and hit packages are repeated every
	 * LAUNCH_SEND_GAP until the opponent acknowledges them (see checkSendStat).
	 */
	public static final int DRAG_SEND_GAP = 500;//ms
	public static final int LAUNCH_SEND_GAP = 2000;//ms
	/**
	 * Seconds between keep-alive packages in checkAliveState.
	 */
	static final int RESEND_GAP = 4;
	/**
	 * A received drag is spread over this many frames by simulateDrag.
	 */
	static final int SIMU_DRAG_TIMES = 10;
	
	/**
	 * Once the opponent-left dialog has been shown, a retry request from the menu goes back to
	 * selection instead.
	 */
	boolean oppleftShown = false;
	/**
	 * Set when a retry was asked for; makes OK on the opponent-left dialog return to selection.
	 */
	boolean retryShown = false;
	/**
	 * Set by checkAliveState after more than 11 seconds without VersusGlobal.alive; updateLogic
	 * then shows the network error dialog.
	 */
	boolean conError = false;
	
	AppleShoot game;
	VersusInfo versusInfo;
	Random ran;
	/**
	 * Compared with VersusVar.LEFT_SIDE and RIGHT_SIDE to decide whose turn it is and which
	 * shooter is ours.
	 */
	int myside;
	boolean leftShooterHurtOver;
	boolean leftShooterDied;
	boolean rightShooterDied;
	int state;
	int lastState;
	float game_delta;
	float gameTime;
	boolean firstRunTime;
	boolean shooterDied;
	boolean shooterHurtOver;
	boolean gamePausing;
	boolean shootOver;
	/**
	 * True while an arrow is in flight and the per-state update advances it.
	 */
	boolean reboot;
	boolean draggingArrow;
	boolean dragonFirePlaying;
	boolean updateArrow;
	boolean arrowReady;
	boolean myturn;
	boolean launched;
	boolean lastLaunch;
	int round; //起始回合0，每发起一次攻击回合+1
	/**
	 * Seconds without an opponent package during their turn, or without an answer to a retry
	 * request; crossing VersusVar.VSGAME_TIMEOUT ends the match.
	 */
	float exitTimer;
	float resendTimer;
	float connectTimer;
	/**
	 * alivePack is the keep-alive, operation the pending outgoing command, lastOperation a copy of
	 * the last one sent (used to skip duplicate drags), op_operation the last package received.
	 */
	DataPackage alivePack;
	DataPackage operation;
	DataPackage lastOperation;
	DataPackage op_operation;
	boolean enableSend;
	boolean enbaleReceive;
	/**
	 * While true, getOppOperations takes no new packages, so a second drag cannot start before the
	 * current one has been replayed.
	 */
	boolean simuDrag;
	int simuCounter;
	long lastSendTime;
	/**
	 * Per-frame step toward the opponent's drag target, set by setGragGapData.
	 */
	float dragGapX;
	float dragGapY;
	/**
	 * Drag offset in fixed-camera units, negated so pulling back toward lower x and y gives
	 * positive values.
	 */
	int deltaX, deltaY;
	long dragSoundPlayTime;
	boolean playDragSound;
	OrthographicCamera camera;
	OrthographicCamera fixedCamera;
	SpriteBatch sprite;
	ShapeRenderer shapeRender;
	BitmapFont font;
	Vector3 touchLocation;
	Vector2 dragStartPoint;
	ShooterFactory shooterFactory;
	Vector2 rightShooterPosition, leftShooterPosition;
	Shooter rightShooter, leftShooter;
	Vector2 head, lasthead;
	/**
	 * Moves the left shooter left by 624 per zoom step above 1; with zoom 3 the shift is -1248, so
	 * the left foot sits at x = 60 - 1248 = -1188.
	 */
	float shooterShift;

	VersusUIStage versusUIStage;
	VersusCompleteMenu versusCompleteMenu;
	VersusPauseMenu pauseMenu;
	OnlineVsDialog versusDialog;
	float targetZoom;
	float cameraChangeFactorX;
	/**
	 * Camera centre offset per zoom step above 1, applied in initData.
	 */
	float cameraChangeFactorY;

	public OnlineVsScreen(AppleShoot game, VersusInfo vs_info) {
		this.game = game;
		versusInfo = vs_info;
		ran = new Random();
		// Drops packages left over from an earlier match so they are not replayed in this one; the
		// clear is done under the same lock getOppOperations uses.
		if(!VersusClient.op_list.isEmpty()){
			synchronized (VersusClient.op_list) {
				VersusClient.op_list.clear();
			}
		}
		operation = new DataPackage();
		lastOperation = new DataPackage();
		alivePack = new DataPackage();

		// Must run before shooterShift is computed, because it sets versusInfo.zoom to 3.
		initVersusInfo();

		camera = new OrthographicCamera(WIDTH, HEIGHT);
		sprite = game.sprite;
		shapeRender = game.shapeRender;
		fixedCamera = new OrthographicCamera(WIDTH, HEIGHT);
		fixedCamera.position.set(400, 240, 0);
		fixedCamera.update();
		font = new BitmapFont();
		touchLocation = new Vector3(0, 0, 0);
		dragStartPoint = new Vector2(400, 240);

		shooterFactory = new ShooterFactory();
		
		shooterShift = (-624) * (versusInfo.zoom - 1);
		leftShooterPosition = new Vector2(LEFT_SHOOTER_FOOTX+shooterShift,
				FOOTLINE);
		leftShooter = shooterFactory.createShooter(versusInfo.leftShooter,
				leftShooterPosition.X, leftShooterPosition.Y, false, this);

		rightShooterPosition = new Vector2(RIGHT_SHOOTER_FOOTX, FOOTLINE);
		rightShooter = shooterFactory.createShooter(versusInfo.rightShooter,
				rightShooterPosition.X, rightShooterPosition.Y, true, this);

		versusUIStage = new VersusUIStage(this, WIDTH, HEIGHT, true, sprite);
		versusCompleteMenu = new VersusCompleteMenu(this, WIDTH, HEIGHT, true, sprite);
		pauseMenu = new VersusPauseMenu(this, WIDTH, HEIGHT, true, sprite);
		versusDialog = new OnlineVsDialog(this, WIDTH, HEIGHT, true, sprite);
		addStage(versusCompleteMenu);
		addStage(versusUIStage);
		addStage(pauseMenu);
		addStage(versusDialog);
		cameraChangeFactorX = (1600 - Assets.CameraStartX) / 3;
		cameraChangeFactorY = (960 - Assets.CameraStartY) / 3;
		
		// All scene types listed here give both shooters the same track points; other scene types
		// keep what the factory set.
		switch (versusInfo.sceneType) {
		case Indian:
			leftShooter.trackPoint = Assets.TrackIndian;
			rightShooter.trackPoint = Assets.TrackIndian;
			break;
		case Viking:
			leftShooter.trackPoint = Assets.TrackViking;
			rightShooter.trackPoint = Assets.TrackViking;
			break;
		case Sparta:
			leftShooter.trackPoint = Assets.TrackSparta;
			rightShooter.trackPoint = Assets.TrackSparta;
			break;
		default:
			break;
		}

		// Needs the stages created above, since initFlags sets their visibility.
		initGameScene();
	}

	/**
	 * Replaces whatever the given VersusInfo carried: fixed hit points (left 50, right 60) and
	 * zoom 3, and copies the local side from VersusGlobal.
	 */
	void initVersusInfo() {
		versusInfo.leftHp = 50;
		versusInfo.rightHp = 60;
		versusInfo.zoom = 3;
		myside = VersusGlobal.myside;
	}

	/**
	 * Puts the match back to its start; used by the constructor and by Game_Restart after both
	 * players chose retry.
	 */
	void initGameScene() {
		state = GAME_START;
		lastState = GAME_START;
		initFlags();
		initData();
	}

	/**
	 * Sending stays off until changeSide gives us a turn; lastLaunch starts true, so sendOperation
	 * tags packages with round - 1 until a drag begins.
	 */
	void initFlags() {
		firstRunTime = true;
		reboot = false;
		shootOver = false;
		arrowReady = true;
		draggingArrow = false;
		updateArrow = true;
		gamePausing = false;
		dragonFirePlaying = false;
		enableSend = false;
		enbaleReceive = true;
		simuDrag = false;
		launched = false;
		lastLaunch = true;
		versusCompleteMenu.visible = false;
		pauseMenu.visible = false;
		versusDialog.visible = false;
		VersusGlobal.oppRetry = false;
		retryShown = false;
	}

	/**
	 * Resets timers, hit points, positions, camera and the three outgoing packages.
	 */
	public void initData() {
		lastSendTime = System.currentTimeMillis();
		round = 0;
		simuCounter = 0;
		exitTimer = 0;
		// Starting one second below RESEND_GAP sends the first keep-alive just over a second after
		// the match starts.
		resendTimer = RESEND_GAP - 1;
		connectTimer = 0;

		targetZoom = versusInfo.zoom;
		leftShooter.initHp(versusInfo.leftHp);
		rightShooter.initHp(versusInfo.rightHp);
		
		shooterShift = (-624) * (targetZoom - 1);
		leftShooterPosition.set(LEFT_SHOOTER_FOOTX + shooterShift, FOOTLINE);
		leftShooter.initialize(leftShooterPosition.X, leftShooterPosition.Y);
		leftShooter.resetAll();
		// Bear and Soldier shooters on the right stand 30 units further right than the other
		// types.
		switch (versusInfo.rightShooter) {
		case BearShooter:
			rightShooter.initialize(RIGHT_SHOOTER_FOOTX + 30, rightShooterPosition.Y);
			rightShooter.resetAll();
			break;
		case SoldierShooter:
			rightShooter.initialize(RIGHT_SHOOTER_FOOTX + 30, rightShooterPosition.Y);
			rightShooter.resetAll();
			break;
		default:
			rightShooter.initialize(RIGHT_SHOOTER_FOOTX, rightShooterPosition.Y);
			rightShooter.resetAll();
			break;
		}

		camera.zoom = targetZoom;
		// With zoom 3 the camera centre is (400 + 2 * cameraChangeFactorX, 240 + 2 *
		// cameraChangeFactorY).
		camera.position.set(400 + cameraChangeFactorX * (targetZoom - 1),
				240 + cameraChangeFactorY * (targetZoom - 1), 0);
		camera.update();

		versusUIStage.setLeftPower(0);
		versusUIStage.setRightPower(0);
		versusUIStage.setTimerSide(versusInfo.myside);
		
		// Packages are addressed from our player id to the opponent's; the keep-alive carries only
		// our id.
		operation.id = VersusGlobal.playerID;
		operation.oppid = VersusGlobal.oppID;
		operation.type = VersusVar.OPERATION_TASK;
		operation.value = VersusVar.OP_START;
		
		lastOperation.id = VersusGlobal.playerID;
		lastOperation.oppid = VersusGlobal.oppID;
		lastOperation.type = VersusVar.OPERATION_TASK;
		lastOperation.value = -1;
		
		alivePack.id = VersusGlobal.playerID;
		alivePack.type = VersusVar.KEEP_LIVE;
	}

	@Override
	public void show() {
	}

	// ////////游戏数据逻辑部分/////////////
	public void ShowCompletelMenu(int wins) {
		gamePausing = true;		
		if (myside == wins) {
			SaveData.AddWinTimes();
			versusCompleteMenu.setWin(true);
		} else {
			SaveData.AddLoseTimes();
			versusCompleteMenu.setWin(false);
		}
		versusCompleteMenu.visible = true;
		versusCompleteMenu.showOrHideTitles(true);
		changeToState(GAME_OVER);
	}

	/**
	 * Stops the looping dragon fire sound if it is playing; called on every state change and when
	 * the current shooter is not a dragon.
	 */
	public void checkDragonFireState() {
		if (dragonFirePlaying) {
			dragonFirePlaying = false;
			Assets.StopDragonFire();
		}
	}

	/**
	 * Only one level of history is kept: after a pause this returns to the state that was current
	 * before it.
	 */
	public void restoreState() {
		state = lastState;
	}

	public void changeToState(int p) {
		lastState = state;
		state = p;
		checkDragonFireState();
	}

	/**
	 * Advances the round first, then flips the shooting side; from GAME_START the left side always
	 * shoots first. In pause or game-over states the side and myturn stay as they were but round
	 * still grows.
	 */
	void changeSide() {
		round++;
		switch (state) {
		case GAME_START:
		case GAME_RIGHT_SHOOTING:
			changeToState(GAME_LEFT_SHOOTING);
			if (myside == VersusVar.LEFT_SIDE)
				myturn = true;
			else 
				myturn = false;
			break;
		case GAME_LEFT_SHOOTING:
			changeToState(GAME_RIGHT_SHOOTING);
			if (myside == VersusVar.RIGHT_SIDE)
				myturn = true;
			else 
				myturn = false;
			break;
		}
		updateArrow = true;
		if (myturn) {
			Logg.dg("Change to my side.");
			enableSend = true;
			versusUIStage.showTimer();
			deltaX = 0;
			deltaY = 0;
		}
		else {
			lastLaunch = true;
		}
	}

	/**
	 * Driven by the real frame delta, so keep-alives continue while the game is paused.
	 */
	private void checkAliveState(float delta) {
		resendTimer += delta;
		connectTimer += delta;
		if (resendTimer > RESEND_GAP) {
			alivePack.type = VersusVar.KEEP_LIVE;
			sendVsMessage(alivePack);
			resendTimer = 0;
		}
		// VersusGlobal.alive is set outside this class; it is cleared here so that each arrival
		// resets the 11-second limit once.
		if (VersusGlobal.alive) {
			connectTimer = 0;
			VersusGlobal.alive = false;
		} else if (connectTimer > 11) {
			conError = true;
		}
	}

	/**
	 * Order: dialog and menus act first and may end the frame; then the current state updates with
	 * game_delta; then, unless paused or over, packages are sent, received and turn timeouts
	 * checked.
	 */
	public void updateLogic(float delta) {

		// With the network error dialog up nothing else runs, including keep-alives.
		if (versusDialog.visible && versusDialog.isNetError()) {
			return;
		}
		checkAliveState(Gdx.graphics.getDeltaTime());
		boolean canShowDialog = true;

		if (versusDialog.visible) {
			versusDialog.act(game_delta);
			switch (versusDialog.state) {
			// While waiting on a retry request, an opponent leave, the opponent's retry or a
			// timeout each end the wait.
			case OnlineVsDialog.GAME_RETRY:
				if (VersusGlobal.oppLeft) {
					Game_Opp_Left();
					return;
				}
				if (VersusGlobal.oppRetry) {
					Game_Restart();
					return;
				}
				exitTimer += Gdx.graphics.getDeltaTime();
				if (exitTimer > VersusVar.VSGAME_TIMEOUT) {
					Game_Opp_Left();
					return;
				}
				break;
			case OnlineVsDialog.OPP_LEFT:
			case OnlineVsDialog.NET_ERROR:
				// A terminal dialog is already shown, so the opponent-left and network error
				// checks below must not open another.
				canShowDialog = false;
				break;
			}
		}

		if (versusUIStage.visible) {
			versusUIStage.act(game_delta);
		}

		if (pauseMenu.visible) {
			pauseMenu.act(delta);
			// Open menus postpone the opponent-left and network error dialogs until they close.
			canShowDialog = false;
		}
		if (versusCompleteMenu.visible) {
			versusCompleteMenu.act(delta);
			canShowDialog = false;
		}
		if (canShowDialog && VersusGlobal.oppLeft) {
			Game_Opp_Left();
			return;
		}
		
		if(canShowDialog && conError){
			Game_NetError();
			return;
		}

		switch (state) {
		case GAME_START:
			presentGameStart(game_delta);
			break;
		case GAME_LEFT_SHOOTING:
			presentLeftShooting(game_delta);
			break;
		case GAME_RIGHT_SHOOTING:
			presentRightShooting(game_delta);
			break;
		case GAME_PAUSE:
		case GAME_OVER:
			pauseGame(game_delta);
			break;
		}

		if (state != GAME_OVER && !gamePausing) {
			if (enableSend) {
				sendMyOperations();
			}
			
			// Opponent packages stay queued until the start animation has ended and changeSide has
			// left GAME_START.
			if (state != GAME_START) {
				getOppOperations();
			}

			if (myturn) {
				// When the turn timer runs out before release, the current drag is launched
				// automatically.
				if (!launched && versusUIStage.timeOver()) {
					launchMyArrow();
				}
			} else {
				exitTimer += delta;
				// On the opponent's turn, exitTimer is reset by each package received; past the
				// timeout we leave the match and ask the select screen for a fresh login.
				if (exitTimer > VersusVar.VSGAME_TIMEOUT && canShowDialog) {
					operation.type = VersusVar.LEAVE_GAME;
					sendVsMessage(operation);
					OnlineSelectScreen.login_need = true;
					Game_Opp_Left();
				} else if (simuDrag) {
					simulateDrag();
				}
			}
		}
	}
	
	/**
	 * Ten calls each add one step and refresh the opponent's power bar; the eleventh call ends the
	 * replay, so a received drag takes eleven frames in all.
	 */
	void simulateDrag() {
		if (simuCounter == SIMU_DRAG_TIMES) {
			simuCounter = 0;
			simuDrag = false;
		} else {
			getOppShooter().addDragShift(dragGapX, dragGapY);
			if(myside==VersusVar.LEFT_SIDE){
				versusUIStage.setRightPower(rightShooter.getPower());
			}
			else {
				versusUIStage.setLeftPower(leftShooter.getPower());
			}
			simuCounter++;
		}
	}

	Shooter getMyShooter() {
		return myside == VersusVar.LEFT_SIDE ? leftShooter : rightShooter;
	}

	Shooter getOppShooter() {
		return myside == VersusVar.LEFT_SIDE ? rightShooter : leftShooter;
	}

	/**
	 * Compares only the command fields; type and ids are ignored.
	 */
	boolean SameOperation(DataPackage op1, DataPackage op2) {
		return op1.value == op2.value && op1.n1 == op2.n1 && op1.n2 == op2.n2 && op1.round == op2.round;
	}

	void SetOperation(DataPackage op1, DataPackage op2) {
		op1.value = op2.value;
		op1.n1 = op2.n1;
		op1.n2 = op2.n2;
		op1.round = op2.round;
	}

	/**
	 * Dragging is sent when more than 500 ms have passed and it differs from the last package;
	 * launch and hit are repeated every 2000 ms until an acknowledgement turns them into
	 * OP_HOLDON; an acknowledgement is sent at once.
	 */
	boolean checkSendStat() {
		return  ((operation.value == VersusVar.OP_DRAGGING) 
					&& (System.currentTimeMillis() - lastSendTime > DRAG_SEND_GAP)
					&& !(SameOperation(operation, lastOperation)))
				|| ((operation.value == VersusVar.OP_LAUNCHED || operation.value == VersusVar.OP_HITOVER) && (System.currentTimeMillis()
						- lastSendTime > LAUNCH_SEND_GAP))
				|| ((operation.value == VersusVar.OP_RECEIVED_LAUNCH));
	}

	public void sendMyOperations() {

		if (checkSendStat()) {
			try {
				sendOperation();
			} catch (Exception err) {
				Logg.e("Vs client send message error: " + err.toString());
			}
		}
	}

	/**
	 * Stamps the send time and round, and copies the package to lastOperation before queueing it,
	 * so the duplicate check in checkSendStat compares against what was actually sent.
	 */
	public void sendOperation() {
		lastSendTime = System.currentTimeMillis();
		if (lastLaunch && (operation.value != VersusVar.OP_RECEIVED_LAUNCH)) {
			// An acknowledgement always carries the current round so that it matches the round of
			// the launch it answers.
			operation.round = round-1;
		}
		else {
			operation.round = round;
		}
		SetOperation(lastOperation, operation);
		sendVsMessage(operation);
	}

	/**
	 * Takes at most one package per frame, under the lock on the shared list; any package,
	 * whatever its content, resets the turn timeout.
	 */
	public void getOppOperations() {
		synchronized (VersusClient.op_list) {
			if (!VersusClient.op_list.isEmpty() && !simuDrag) {
				op_operation = JSON.parseObject(VersusClient.op_list.get(0),
						DataPackage.class);
				VersusClient.op_list.remove(0);
				exitTimer = 0;
				dealOppOperation(op_operation);
			}
		}
	}

	public void dealOppOperation(final DataPackage op_operation) {
		Logg.dn("deal operation from "+op_operation.id+"  myround: "+round);
		// Packages older than the previous round are dropped. An acknowledgement from the previous
		// round or later stops our resending; other commands must match the current round exactly
		// and arrive during the opponent's turn before their arrow has flown.
		if (op_operation.round >= round - 1) {
			if (op_operation.value == VersusVar.OP_RECEIVED_LAUNCH) {
				Logg.dg("opponent received my launch command.");
				operation.value = VersusVar.OP_HOLDON;
				enableSend = false;
			} 
			else if (op_operation.round == round) {
				if (!launched && !myturn) {
					enableSend = false;
					switch (op_operation.value) {
					case VersusVar.OP_DRAGGING:
						// Drags that arrive after the arrow has left are ignored.
						if (arrowReady) {
							Logg.dn("****** Get left operation: dragging");
							setGragGapData(getOppShooter());
						}
						break;
					case VersusVar.OP_LAUNCHED:
					case VersusVar.OP_HITOVER:
						Logg.dn("****** Get operation : launch arrow");
						// The final drag offsets are applied directly rather than interpolated, so
						// the arrow flies exactly as the opponent aimed it.
						if (state == GAME_LEFT_SHOOTING) {
							leftShooter
									.updateDragShift(op_operation.n1, op_operation.n2);
							versusUIStage.setLeftPower(leftShooter.getPower());
						} else if (state == GAME_RIGHT_SHOOTING) {
							rightShooter.updateDragShift(op_operation.n1,
									op_operation.n2);
							versusUIStage.setRightPower(rightShooter.getPower());
						}
						
						//正确收到命令后才发射
						Logg.dn("Received launch command, send back.");
						// checkSendStat passes this value at once, so the acknowledgement goes out
						// now; switching to OP_HOLDON afterwards keeps it from being sent again
						// next frame.
						operation.value = VersusVar.OP_RECEIVED_LAUNCH;
						sendMyOperations();
						operation.value = VersusVar.OP_HOLDON;
						Logg.dn("!!! Actually launch arrow!");
						Logg.dg("!!! Actually launch arrow!");
						launchArrow();
						break;
					}
				} 
			}
			else {
				Logg.dn("****** Round not meet : opp round: "+op_operation.round+"     myround: "+round);
			}
		}
	}

	/**
	 * Reads the target from the op_operation field, not from the given shooter. Example: target n1
	 * = 50 with dragX = 10 gives a step of (50 - 10) / 10 = 4 per frame.
	 */
	public void setGragGapData(Shooter s) {
		simuDrag = true;
		simuCounter = 0;
		dragGapX = (op_operation.n1 - s.dragX) / SIMU_DRAG_TIMES;
		dragGapY = (op_operation.n2 - s.dragY) / SIMU_DRAG_TIMES;
	}

	// 在后台发送，防止发数据超时导致界面阻塞
	private void sendVsMessage(final DataPackage operation) {
		// The JSON is built on the calling thread, so later changes to the package do not alter
		// the message already queued.
		final String json = JSON.toJSONString(operation);
		BackgroundConnection.put(new Runnable() {
			public void run() {
				try {
					VersusClient.getInstance().sendMessages(json, false);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Runs its body once per match; the start animation's end arrives as VS_START_ANIMATION_OVER,
	 * which calls changeSide.
	 */
	public void presentGameStart(float delta) {
		if (firstRunTime) {
			firstRunTime = false;
			versusUIStage.showStartAnimation();
			operation.value = VersusVar.OP_START;
		}
	}

	/**
	 * The arrow is reset one frame after the side changes, through dealShootOver. Hits are tested
	 * on the segment from the previous arrow head to the current one, so a fast arrow cannot pass
	 * through a shooter between frames.
	 */
	public void presentLeftShooting(float delta) {
		if (updateArrow) {
			if (shootOver) {
				dealShootOver();
			}

			if (reboot) {
				gameTime += Var.ARROW_SPEED_RATE * delta;
				leftShooter.updateThrow(delta, gameTime);
				head = leftShooter.GetArrowHead();
				lasthead = leftShooter.GetArrowLastHead();
				if (rightShooter
						.JudgeShot(head.X, head.Y, lasthead.X, lasthead.Y)) {
					ShootHit(HIT_RIGHT_SHOOTER);
				}
			}
			
			// An arrow leaving the field passes the turn at once; a hit instead waits for the
			// hurt-over event in notifyEvent.
			if (arrowOutofBounds(0)) {
				reboot = false;
				shootOver = true;
				updateArrow = false;
				changeSide();
			}

			if (arrowReady) {
				leftShooter.updateArrowTail();
				playDragSound();
			}
			if (leftShooter.type == Assets.ShooterType.DragonShooter) {
				playDragonFire(leftShooter);
			} else {
				checkDragonFireState();
			}
		} else {
			checkDragonFireState();
		}
	}

	/**
	 * Mirror of presentLeftShooting: the right shooter fires and the left one is tested for hits.
	 */
	public void presentRightShooting(float delta) {
		if (updateArrow) {
			if (shootOver) {
				dealShootOver();
			}

			if (reboot && updateArrow) {
				gameTime += Var.ARROW_SPEED_RATE * delta;
				rightShooter.updateThrow(delta, gameTime);
				head = rightShooter.GetArrowHead();
				lasthead = rightShooter.GetArrowLastHead();
				if (leftShooter.JudgeShot(head.X, head.Y, lasthead.X, lasthead.Y)) {
					ShootHit(HIT_LEFT_SHOOTER);
				}
			}
			
			if (arrowOutofBounds(1)) {
				reboot = false;
				shootOver = true;
				updateArrow = false;
				changeSide();
			}
			if (arrowReady) {
				rightShooter.updateArrowTail();
				playDragSound();
			}
			if (rightShooter.type == Assets.ShooterType.DragonShooter) {
				playDragonFire(rightShooter);
			} else {
				checkDragonFireState();
			}
		} else {
			checkDragonFireState();
		}
	}

	/**
	 * Clearing launched lets the next turn launch again, either by touch, by timeout or by a
	 * received command.
	 */
	private void dealShootOver() {
		shootOver = false;
		arrowReady = true;
		launched = false;
		leftShooter.resetArrow();
		rightShooter.resetArrow();
	}

	/**
	 * Only replaces the pending operation value; updateLogic does no sending while paused or over.
	 */
	public void pauseGame(float deltaTime) {
		operation.value = VersusVar.OP_PAUSE;
	}

	/**
	 * Plays the stretching sound at most once per 300 ms, and only for the Indian, Viking and
	 * Sparta shooters while their power is rising.
	 */
	public void playDragSound() {
		if (state == GAME_LEFT_SHOOTING) {
			switch (leftShooter.type) {
			case IndianShooter:
			case VikingShooter:
			case SpartaShooter:
				if (System.currentTimeMillis() - dragSoundPlayTime > 300) {
					playDragSound = true;
				}
				if (leftShooter.powerAdding() && playDragSound) {
					dragSoundPlayTime = System.currentTimeMillis();
					Assets.PlaySound(Var.SOUND_DRAGGING);
					playDragSound = false;
				}
				break;
			}
		} else if (state == GAME_RIGHT_SHOOTING) {
			switch (rightShooter.type) {
			case IndianShooter:
			case VikingShooter:
			case SpartaShooter:
				if (System.currentTimeMillis() - dragSoundPlayTime > 300) {
					playDragSound = true;
				}
				if (rightShooter.powerAdding() && playDragSound) {
					dragSoundPlayTime = System.currentTimeMillis();
					Assets.PlaySound(Var.SOUND_DRAGGING);
					playDragSound = false;
				}
				break;
			}
		}
	}

	/**
	 * The fire sound starts once when fireScale rises above 0.2 and is stopped when it falls back.
	 */
	public void playDragonFire(Shooter s) {
		if (((DragonShooter) s).fireScale > 0.2f) {
			if (!dragonFirePlaying) {
				dragonFirePlaying = true;
				Assets.PlaySound(Var.SOUND_DRAGON_FIRE);
			}
		} else {
			dragonFirePlaying = false;
			Assets.StopDragonFire();
		}
	}

	/**
	 * Ends the flight; the side changes only when the hit shooter reports its hurt animation over.
	 * For our own arrow, the pending package becomes OP_HITOVER and is resent like a launch.
	 */
	public void ShootHit(int shooter) {
		reboot = false;
		shootOver = true;
		updateArrow = false;
		operation.value = VersusVar.OP_HITOVER;
		if (shooter == HIT_LEFT_SHOOTER) {
			shooterHurtOver = false;
			Assets.PlayShooterBloodSound(leftShooter.type);
		}
		if (shooter == HIT_RIGHT_SHOOTER) {
			shooterHurtOver = false;
			Assets.PlayShooterBloodSound(rightShooter.type);
		}
	}

	// side 0 checks the left shooter's arrow, any other side the right one's
	public boolean arrowOutofBounds(int p) {
		boolean flag = true;
		if (p == 0) {
			// With zoom 3 a left arrow is out past x = 600 + 600 + 120 = 1320, and a right arrow
			// below x = -1188 - 600 = -1788.
			flag = leftShooter.GetArrowY() < 0
					|| leftShooter.GetArrowX() > rightShooterPosition.X
							+ camera.zoom * 200 + 120;

		} else {
			flag = rightShooter.GetArrowY() < 0
					|| rightShooter.GetArrowX() < leftShooterPosition.X
							- camera.zoom * 200;
		}
		return flag;
	}

	/**
	 * Background layers and shooters use the zoomed world camera; only the shooter whose turn it
	 * is gets arrowReady, so the other shows no ready arrow.
	 */
	@Override
	public void draw(float delta) {
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

		sprite.setProjectionMatrix(camera.combined);
		shapeRender.setProjectionMatrix(camera.combined);
		sprite.begin();
		sprite.enableBlending();
		sprite.draw(Assets.BgTexture3, -2124, -364, 1600 * 2, 960 * 2);
		sprite.draw(Assets.BgTexture2, -862, -62, WIDTH * 2, HEIGHT * 2);
		sprite.draw(Assets.BgTexture1, 0, -32, 512 * 2, 256 * 2);
		switch (state) {
		case GAME_START:
			leftShooter.draw(delta, sprite, shapeRender, updateArrow,
					arrowReady);
			rightShooter.draw(delta, sprite, shapeRender, updateArrow, false);
			break;
		case GAME_LEFT_SHOOTING:
			leftShooter.draw(delta, sprite, shapeRender, updateArrow,
					arrowReady);
			rightShooter.draw(delta, sprite, shapeRender, updateArrow, false);
			break;
		case GAME_RIGHT_SHOOTING:
			leftShooter.draw(delta, sprite, shapeRender, updateArrow, false);
			rightShooter.draw(delta, sprite, shapeRender, updateArrow,
					arrowReady);
			break;
		default:
			leftShooter.draw(delta, sprite, shapeRender, updateArrow,
					arrowReady);
			rightShooter.draw(delta, sprite, shapeRender, updateArrow,
					arrowReady);
		}

		drawBooldBar(delta);
		drawIndictorSign(delta);
		// The aiming track is drawn only for the local player while dragging on their own turn.
		if (arrowReady) {
			if (state == GAME_LEFT_SHOOTING && myside == VersusVar.LEFT_SIDE && draggingArrow) {
				leftShooter.drawTrack(sprite, camera.zoom, rightShooter.x);
			} else if (state == GAME_RIGHT_SHOOTING && myside == VersusVar.RIGHT_SIDE && draggingArrow) {
				rightShooter.drawTrack(sprite, camera.zoom, leftShooter.x
						+ leftShooter.width);
			}
		}
		sprite.end();

		if (versusUIStage.visible) {
			versusUIStage.draw();
		}

		// / GAME PAUSE
		if (gamePausing) {
			drawScreenMask();
		}
		if (versusCompleteMenu.visible) {
			versusCompleteMenu.draw();
		}
		if (pauseMenu.visible) {
			pauseMenu.draw();
		}
		if (versusDialog.visible) {
			versusDialog.draw();
		}
	}

	/**
	 * Darkens the whole screen in fixed-camera coordinates with alpha blending, whatever the world
	 * zoom.
	 */
	void drawScreenMask() {
		GLCommon gl = Gdx.graphics.getGLCommon();
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		shapeRender.setColor(Var.SCREEN_COVER_COLOR);
		shapeRender.setProjectionMatrix(fixedCamera.combined);
		shapeRender.begin(ShapeRenderer.ShapeType.FilledRectangle);
		shapeRender.filledRect(0, 0, WIDTH, HEIGHT);
		shapeRender.end();
		gl.glDisable(GL10.GL_BLEND);
	}

	/**
	 * Outlines every hit rectangle of both shooters in white.
	 */
	void drawRects(float delta) {
		shapeRender.setColor(1, 1, 1, 1);
		shapeRender.begin(ShapeRenderer.ShapeType.Rectangle);
		int i;
		for (i = 0; i < leftShooter.partNum; i++) {
			shapeRender.rect(leftShooter.partRect[i].X,
					leftShooter.partRect[i].Y, leftShooter.partRect[i].Width,
					leftShooter.partRect[i].Height);
		}
		for (i = 0; i < rightShooter.partNum; i++) {
			shapeRender.rect(rightShooter.partRect[i].X,
					rightShooter.partRect[i].Y, rightShooter.partRect[i].Width,
					rightShooter.partRect[i].Height);
		}
		shapeRender.end();
	}

	void drawBooldBar(float delta) {
		leftShooter.drawBooldBar(delta, sprite);
		rightShooter.drawBooldBar(delta, sprite);
	}

	void drawIndictorSign(float delta) {
		switch (state) {
		case GAME_LEFT_SHOOTING:
			leftShooter.drawIndictorSign(delta, sprite, myturn);
			break;
		case GAME_RIGHT_SHOOTING:
			rightShooter.drawIndictorSign(delta, sprite, myturn);
			break;
		default:
			break;
		}
	}

	/**
	 * Animations and drawing get zero delta while paused, but updateLogic gets the real delta so
	 * menus, keep-alives and timeouts keep running.
	 */
	@Override
	public void render(float delta) {
		if (gamePausing) {
			game_delta = 0;
		} else {
			game_delta = delta;
		}
		updateLogic(delta);
		draw(game_delta);
	}

	@Override
	public void hide() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
	}

	/**
	 * Consumes BACK on press; the action happens in keyUp.
	 */
	@Override
	public boolean keyDown(int keycode) {
		if (keycode == Input.Keys.BACK)
			return true;
		else
			return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		// BACK works the pause menu's back action when paused, leaves the match when it is over,
		// and pauses otherwise.
		if (keycode == Input.Keys.BACK) {
			switch (state) {
			case GAME_PAUSE:
				pauseMenu.backDown();
				break;
			case GAME_OVER:
				Game_BackTo_Select();
				break;
			default:
				Game_Pause();
			}
			return true;
		}
		return false;
	}

	/**
	 * Sets the state directly, so lastState is not overwritten. Clearing VersusGlobal.oppLeft
	 * stops updateLogic from reopening the dialog. operation's type stays LEAVE_GAME until
	 * initData resets it.
	 */
	public void Game_Opp_Left() {
		Logg.dg("Opp left! Exit!");
		state = GAME_OVER;
		gamePausing = true;
		oppleftShown = true;
		versusDialog.setState(OnlineVsDialog.OPP_LEFT);
		versusDialog.visible = true;
		VersusGlobal.oppLeft = false;
		operation.type = VersusVar.LEAVE_GAME;
		sendVsMessage(operation);
	}

	/**
	 * changeToState saves the current state so that Game_Continue can restore it.
	 */
	public void Game_Pause() {
		gamePausing = true;
		changeToState(GAME_PAUSE);
		pauseMenu.visible = true;
		pauseMenu.showOrHideTitles(true);
	}

	public void Game_Continue() {
		restoreState();
		gamePausing = false;
		pauseMenu.visible = false;
		versusCompleteMenu.visible = false;
	}

	/**
	 * An opponent leave takes priority over a network error; otherwise a retry request is sent and
	 * updateLogic waits for the answer, with exitTimer reset for the timeout.
	 */
	public void Game_Retry() {
		state = GAME_OVER;
		gamePausing = true;
		retryShown = true;
		if (VersusGlobal.oppLeft) {
			Game_Opp_Left();
		}
		else if(conError){
			Game_NetError();
		}
		else {
			exitTimer = 0;
			versusDialog.setState(OnlineVsDialog.GAME_RETRY);
			versusDialog.visible = true;
			operation.type = VersusVar.GAME_RETRY;
			sendVsMessage(operation);
		}
	}

	public void Game_Restart() {
		VersusGlobal.oppRetry = false;
		versusDialog.visible = false;
		initGameScene();
	}
	
	public void Game_NetError(){
		state = GAME_OVER;
		gamePausing = true;
		versusDialog.setState(OnlineVsDialog.NET_ERROR);
		versusDialog.visible = true;
		operation.type = VersusVar.LEAVE_GAME;
		sendVsMessage(operation);
	}

	public void Game_BackTo_Select() {
		operation.type = VersusVar.LEAVE_GAME;
		sendVsMessage(operation);
		game.gotoVersusSelectScreen(false);
	}

	/**
	 * Input goes to the dialog, then the pause menu, then the complete menu, then the UI stage;
	 * only the first pointer can start a drag, and only on our turn.
	 */
	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		if (versusDialog.visible) {
			return versusDialog.touchDown(x, y, pointer, button);
		}
		if (pauseMenu.visible) {
			return pauseMenu.touchDown(x, y, pointer, button);
		}
		if (versusCompleteMenu.visible) {
			return versusCompleteMenu.touchDown(x, y, pointer, button);
		}
		if (gamePausing) {
			return true;
		}
		if (versusUIStage.touchDown(x, y, pointer, button)) {
			return true;
		}
		if (pointer <= 0) {
			if (state == GAME_START || !myturn) {
				return true;
			}
			fixedCamera.unproject(touchLocation.set(x, y, 0));
			// Touches at y 420 and above in screen coordinates do not start a drag.
			if (touchLocation.y < 420) {
				draggingArrow = true;
				dragStartPoint.set(touchLocation.x, touchLocation.y);
				deltaX = deltaY = 0;
				operation.value = VersusVar.OP_DRAGGING;
				operation.n1 = 0;
				operation.n2 = 0;
				// From here on, sendOperation tags packages with the current round.
				lastLaunch = false;
			}
		}
		return true;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		if (versusDialog.visible) {
			return versusDialog.touchUp(x, y, pointer, button);
		}
		if (pauseMenu.visible) {
			return pauseMenu.touchUp(x, y, pointer, button);
		}
		if (versusCompleteMenu.visible) {
			return versusCompleteMenu.touchUp(x, y, pointer, button);
		}
		if (gamePausing) {
			return true;
		}
		if (versusUIStage.touchUp(x, y, pointer, button)) {
			return true;
		}
		// Releasing a drag on our turn fires the arrow.
		if (pointer <= 0 && state != GAME_START 
				&& myturn && draggingArrow && arrowReady) {
			launchMyArrow();
		}
		return true;
	}
	
	/**
	 * Also called by updateLogic when the turn timer expires. The launch package is queued before
	 * the local flight starts, with the last drag offsets.
	 */
	public void launchMyArrow(){
		operation.value = VersusVar.OP_LAUNCHED;
		operation.n1 = deltaX;
		operation.n2 = deltaY;
		sendOperation();
		launchArrow();
		draggingArrow = false;
		lastLaunch = false;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		if (gamePausing) {
			return true;
		}
		if (pointer <= 0) {
			if (state == GAME_START
					|| !myturn 
					|| !draggingArrow || !arrowReady) {
				return true;
			}
			fixedCamera.unproject(touchLocation.set(x, y, 0));
			// Example: a drag that starts at (400, 240) and is now at (350, 200) gives deltaX = 50
			// and deltaY = 40.
			deltaX = (int) -(touchLocation.x - dragStartPoint.X);
			deltaY = (int) -(touchLocation.y - dragStartPoint.Y);
			if (state == GAME_LEFT_SHOOTING) {
				leftShooter.updateDragShift(deltaX, deltaY);
				versusUIStage.setLeftPower(leftShooter.getPower());
			} else if (state == GAME_RIGHT_SHOOTING) {
				rightShooter.updateDragShift(deltaX, deltaY);
				versusUIStage.setRightPower(rightShooter.getPower());
			}
			// Only updates the pending package; sendMyOperations decides when it is sent.
			operation.value = VersusVar.OP_DRAGGING;
			operation.n1 = deltaX;
			operation.n2 = deltaY;
		}
		return true;
	}

	@Override
	public boolean touchMoved(int x, int y) {
		return false;
	}

	@Override
	public boolean scrolled(int amount) {
		return false;
	}

	/**
	 * Events 20 and 30 end the right and left shooter's hurt animation (the right one is flipped)
	 * and change sides. Events 21 and 31 are the right and left shooter's death, so the left side
	 * (0) or the right side (1) wins.
	 */
	@Override
	public void notifyEvent(int eventID) {
		// After a hurt animation, the arrow of the shooter that fired is reset before the turn
		// passes.
		switch (eventID) {
		case RIGHT_SHOOTER_HURT_OVER:
			leftShooter.resetArrow();
			changeSide();
			break;
		case RIGHT_SHOOTER_DIE_OVER:
			ShowCompletelMenu(VersusVar.LEFT_SIDE);
			break;
		case LEFT_SHOOTER_HURT_OVER:
			rightShooter.resetArrow();
			changeSide();
			break;
		case LEFT_SHOOTER_DIE_OVER:
			ShowCompletelMenu(VersusVar.RIGHT_SIDE);
			break;
		}
	}
	
	/**
	 * Starts a flight from time zero. Setting launched blocks a second launch and any further
	 * opponent commands until dealShootOver clears it.
	 */
	void launchArrow(){
		gameTime = 0;
		reboot = true;
		arrowReady = false;
		launched = true;
		versusUIStage.hideTimer();
		if (state == GAME_LEFT_SHOOTING) {
			versusUIStage.resetLeftPower();
			switch (leftShooter.type) {
			case IndianShooter:
			case VikingShooter:
			case SpartaShooter:
				Assets.StopDragging();
				Assets.PlaySound(Var.SOUND_ARROW_LAUNCH);
				break;
			case BearShooter:
				break;
			case SoldierShooter:
				break;
			case DragonShooter:
				break;
			}
		} else if (state == GAME_RIGHT_SHOOTING) {
			versusUIStage.resetRightPower();
			switch (rightShooter.type) {
			case IndianShooter:
			case VikingShooter:
			case SpartaShooter:
				Assets.StopDragging();
				Assets.PlaySound(Var.SOUND_ARROW_LAUNCH);
				break;
			case BearShooter:
				break;
			case SoldierShooter:
				break;
			case DragonShooter:
				break;
			}
		}
	}

	@Override
	public void notifyMenuEvent(int eventID) {
		// Each menu event clears the pause first; Game_Retry and the opponent-left path set it
		// again when they need it.
		gamePausing = false;
		switch (eventID) {
		case PAUSE_CONTINUE_DOWN:
			Game_Continue();
			break;
		case PAUSE_RETRY_DOWN:
			if (oppleftShown) {
				Game_BackTo_Select();
				break;
			}
			Game_Retry();
			break;
		case PAUSE_MENU_DOWN:
			Game_BackTo_Select();
			break;
		case VS_START_ANIMATION_OVER:
			// The first call moves GAME_START to left shooting in round 1.
			changeSide();
			break;
		}
	}

	@Override
	public void click(Actor actor, float x, float y) {
		if (actor instanceof ButtonActor) {
			Assets.PlaySound(Var.SOUND_BUTTON_DOWN);
			switch (((ButtonActor) actor).unique_id) {
			case Var.BUTTON_VS_GAME_PAUSE:
				Game_Pause();
				break;
			case Var.BUTTON_VS_PAUSE_CONTINUE:
				// Only hides the menu titles; the resume itself comes through PAUSE_CONTINUE_DOWN
				// in notifyMenuEvent.
				pauseMenu.showOrHideTitles(false);
				break;
			case Var.BUTTON_VS_PAUSE_MENU:
				// Leaving from the pause menu is saved as a loss.
				SaveData.AddLoseTimes();
				pauseMenu.showOrHideTitles(false);
				break;
			case Var.BUTTON_VS_OVER_RETRY:
			case Var.BUTTON_VS_OVER_MENU:
			case Var.BUTTON_VS_OVER_HARDER:
				versusCompleteMenu.showOrHideTitles(false);
				break;
			case Var.BUTTON_VS_RETRY_CANCEL:
				Game_BackTo_Select();
				break;
			// OK on the dialog that says the opponent left counts as a win by passing our own side
			// as the winner. On a network error, or after asking for a retry, it goes back to
			// selection instead.
			case Var.BUTTON_VS_OPP_LEFT:
				if (versusDialog.isNetError() || retryShown) {
				    Game_BackTo_Select();
					break;
				}
				versusDialog.visible = false;
				ShowCompletelMenu(myside);//放弃了。
				break;
			}
		}
	}
}
