/*
 * Runs one stage of the archery game as a per-frame state machine. render works out a delta (zero
 * while paused), update ticks the overlay stages and hands off to one present method per state,
 * and draw paints the world and then the menus. nextState moves through the start animation,
 * normal shooting for levels 0–3, the monster walking back, a boss cut scene, a turn-based boss
 * duel at level 4, the boss death and a bonus round at level 5. Touches drag and launch the
 * player's arrow, game callbacks arrive in notifyEvent, and buttons arrive in click and
 * notifyMenuEvent. Shared flags such as freeze, launched, shootOver, updateArrow and arrowReady
 * tie these paths together.
 */
package com.solrotro.appleshoot.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.GLCommon;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.solrotro.appleshoot.AppleShoot;
import com.solrotro.appleshoot.GameGlobal;
import com.solrotro.appleshoot.assets.Assets;
import com.solrotro.appleshoot.assets.Assets.ItemType;
import com.solrotro.appleshoot.assets.Assets.SceneType;
import com.solrotro.appleshoot.assets.Assets.ShooterType;
import com.solrotro.appleshoot.data.SaveData;
import com.solrotro.appleshoot.data.Var;
import com.solrotro.appleshoot.data.stage.ASStage;
import com.solrotro.appleshoot.graphics.Vector2;
import com.solrotro.appleshoot.monster.Monster;
import com.solrotro.appleshoot.monster.MonsterFactory;
import com.solrotro.appleshoot.objects.ASEventListener;
import com.solrotro.appleshoot.scene2d.ButtonActor;
import com.solrotro.appleshoot.screens.stage.GameUIStage;
import com.solrotro.appleshoot.screens.stage.LevelCompleteMenu;
import com.solrotro.appleshoot.screens.stage.LevelFailedMenu;
import com.solrotro.appleshoot.screens.stage.PauseMenu;
import com.solrotro.appleshoot.screens.stage.UseReviveDialog;
import com.solrotro.appleshoot.shooter.DragonShooter;
import com.solrotro.appleshoot.shooter.Shooter;
import com.solrotro.appleshoot.shooter.ShooterFactory;
import com.solrotro.appleshoot.target.Target;
import com.solrotro.appleshoot.target.TargetList;

/**
 * Receives gameplay callbacks from the monster, targets and shooters through ASEventListener, and
 * overlay button presses through ClickListener.
 */
public class GameScreen extends Scene implements ASEventListener,ClickListener{
	/**
	 * Values of the state field. update dispatches on them, and nextState walks START,
	 * NORMAL_SHOOTING, WAIT_FOR_FIGHTBACK, BOSS_CUT_SCENE, BOSS_SHOOTING, BOSS_DIE and
	 * BONUS_SHOOTING in that order, whatever their numeric values.
	 */
	public static final int GAME_START = 0;
	public static final int GAME_NORMAL_SHOOTING = 1;
	public static final int GAME_BOSS_CUT_SCENE  = 2;
	public static final int GAME_BOSS_SHOOTING   = 3;
	public static final int GAME_BOSS_DIE        = 4;
	public static final int GAME_BONUS_SHOOTING  = 5;
	public static final int GAME_PAUSE  		 = 6;
	public static final int GAME_LEVEL_FAIL      = 7;
	public static final int GAME_LEVEL_COMPLETE  = 8;
	public static final int GAME_DIALOG  		 = 9;
	
	public static final int GAME_SHOW_READY  		 = 24;
	public static final int GAME_SHOW_RESULT  	 = 23;
	public static final int GAME_GOODJOB  	 = 22;
	
	/**
	 * WAIT_FOR_FIGHTBACK sits in the nextState sequence between normal shooting and the boss cut
	 * scene, even though its number falls outside 0–9.
	 */
	public static final int WAIT_FOR_FIGHTBACK = 21;
	public static final int WAIT_FOR_GOODJOB = 20;
	
	/**
	 * Item slot indexes passed to stage_ui.enableItem and disableItem.
	 */
	public static final int ITEM_TRACK = 0;
	public static final int ITEM_FREEZE = 1;
	public static final int ITEM_DOUBLEHURT = 2;
	
	/**
	 * Vertical offset of the second hit test made for a double-hurt arrow, so the arrow also
	 * strikes targets 25 units above its path.
	 */
	static final int fireArrowWidth = 25;
	
	/**
	 * Viewport size of both cameras and of every overlay stage, and the rectangle that screen
	 * masks fill.
	 */
	public static final int WIDTH = 800;
	public static final int HEIGHT = 480;
	
	/**
	 * Zoom used while the camera centres on monster_Camera_Focus: at game start and during the
	 * boss cut scene and death scene.
	 */
	public static final float MONSTER_FOCUS_ZOOM = 0.7f;
	
	/**
	 * MONSTER_FOOTX also sets the right edge of arrowOutofBounds for the player's arrow.
	 */
	public static final int MONSTER_FOOTX = 600;
	public static final int SHOOTER_FOOTX = 60;
	/**
	 * Hit codes for ShootHit. The monster and shooter codes end a shot without re-arming the arrow
	 * at once.
	 */
	protected final int HIT_APPLE = 10;
	protected final int HIT_PINEAPPLE= 11;
	protected final int HIT_WATERMELON = 12;
	
	protected final int HIT_COIN = 13;
	protected final int HIT_WALLET = 14;
	protected final int HIT_CHEST = 15;
	
	protected final int HIT_MONSTER = 20;
	protected final int HIT_MONSTER_SHOOTER = 21;
	protected final int HIT_SHOOTER = 22;
	
	/**
	 * Seconds, counted in gameTime from initBossDieScene, that the death scene waits before it
	 * zooms out.
	 */
	public static float MONSTER_SHOOTER_FREZZE_TIME = 2.5f;
	
	public static float FOOTLINE = 40f;
	
	/**
	 * Set by MONSTER_IDLE_OVER during GAME_START, it tells presentGameStart to begin the zoom-out.
	 */
	boolean startAnimationOver;
	
	/**
	 * While true, touchDown, touchDragged and touchUp ignore arrow input. launchArrow sets it, and
	 * notifyEvent clears it on almost every event.
	 */
	boolean  freeze;
	/**
	 * Whose turn it is in the boss duel. draw and arrowOutofBounds also use it to pick which
	 * figure's arrow is ready and which bounds apply.
	 */
	boolean  shooterTurn;
	/**
	 * The player's arrow is nocked and can be dragged. launchArrow clears it, and the arming step
	 * of each present method sets it again.
	 */
	boolean  arrowReady;
	/**
	 * True from a touchDown that began a drag until the release, and it makes draw show the
	 * trajectory.
	 */
	boolean  draggingArrow;
	/**
	 * An arrow is in flight. While it is set, the present methods advance gameTime and hit-test
	 * each frame.
	 */
	boolean  launched;
	/**
	 * Forces game_delta to 0 and stops touches from reaching gameplay. The pause, fail and
	 * complete paths set it.
	 */
	boolean  gamePausing;
	
	/**
	 * False from a boss or player hit until the matching HURT_OVER event. presentBossShooting
	 * resumes arrow updates only once both are true.
	 */
	boolean  monsterShooterHurtOver;
	boolean  shooterHurtOver;
	boolean  monsterShooterDied;
	
	/**
	 * One-shot flag, so backToStart is called only on the first frame of each wait.
	 */
	boolean  firstWaitForFightsBack;
	
	/**
	 * Camera centre used for the zoom-in shots on the monster.
	 */
	Vector2 monster_Camera_Focus = new Vector2(660, 180);
	
	
	
	/**
	 * Gates the whole arrow phase of the present methods. It is off while hurt animations, level
	 * changes or death scenes play.
	 */
	boolean  updateArrow;
	/**
	 * Marks the end of a shot. On the next frame with updateArrow on, the present method re-arms
	 * the arrow, counts a shot and re-enables items.
	 */
	boolean  shootOver;
	/**
	 * Set by notifyEvent or presentBossDie. checkLevelPass consumes it at the start of the next
	 * update.
	 */
	boolean  levelPass;
	/**
	 * One-shot flag for the first frame of presentGameStart.
	 */
	boolean  firstRunTime;
	/**
	 * A camera transition is running. Touch input is refused until it finishes.
	 */
	boolean  updatingCamera;
	/**
	 * While true, update hides stage_ui.
	 */
	boolean  animationPlaying;
	
	/**
	 * White flash after a revive. revivingAlpha starts at 0.5, rises 1 per second to 1, then falls
	 * to 0, where the effect ends: 0.5 s up and 1 s down, 1.5 s in all.
	 */
	boolean  revivingEffect;
	float revivingAlpha;
	int revivingFade;
	
	/**
	 * Drag offset from dragStartPoint, negated. Dragging from (400,200) to (300,150) gives deltaX
	 * 100 and deltaY 50.
	 */
	float deltaX;
	float deltaY;
	/**
	 * The delta render passes to gameplay and drawing. It is 0 while gamePausing is set.
	 */
	float game_delta;
	
	/**
	 * Current level: 0–3 are normal target rounds, 4 is the boss duel and 5 is the bonus round.
	 * Reaching 6 completes the stage.
	 */
	int levelNow;
	
	/**
	 * lastState holds one earlier state for restoreState. changeToState and nextState write it,
	 * and Game_Save reads it.
	 */
	int state;
	int lastState;
	
	/**
	 * Time of a double-hurt boss hit, so a second blood sound plays doubleSoundGap milliseconds
	 * later.
	 */
	long doubleSoundTime;
	
	boolean doubleSound = false;
	
	///////////FOR BOSS//////////////
	boolean zoomInOver;
	/**
	 * Together with zoomInOver, these flags sequence the cut and death scenes: zoom in, wait for
	 * the animation, set up the zoom-out, then zoom out.
	 */
	boolean zoomOutOver;
	boolean cutAnimationOver;
	boolean cutSceneCameraSetOver;
	
	
	
	/**
	 * Milliseconds between the two blood sounds of a double-hurt boss hit.
	 */
	int doubleSoundGap = 125;
	
	/**
	 * When the boss's turn begins while it is frozen, its turn is skipped after a pause of
	 * BossStickLastTime milliseconds.
	 */
	boolean bossStick = false;
	
	long bossStickTime;
	
	final int BossStickLastTime = 500;

	
	
	/**
	 * Supplies the shared sprite batch and shape renderer, and handles screen navigation.
	 */
	AppleShoot game;
	
	/**
	 * camera is moved and zoomed with the world. fixedCamera stays centred at (400,240), so it
	 * unprojects touches and draws full-screen masks at any zoom.
	 */
	OrthographicCamera camera;
	OrthographicCamera fixedCamera;
	SpriteBatch sprite;
	
	ShapeRenderer shapeRender;
	/**
	 * The effect holds one emitter at a time, taken from emitters at particleIndex.
	 */
	ParticleEffect effect;
	Array<ParticleEmitter> emitters;
	int particleIndex;
	ParticleEmitter emitter;
	
	/**
	 * Reused vectors, so touch handling allocates nothing per event.
	 */
	Vector3 touchLocation;
	Vector3 touchLocation2;
	Vector2 dragStartPoint;
	
	/**
	 * Together, these throttle the dragging sound to one play per interval.
	 */
	long dragSoundPlayTime;
	boolean playDragSound;
	
	/**
	 * Camera-centre shift per unit of zoom. The centre is WIDTH/2 + factor * (zoom − 1), so at
	 * zoom 4 it has moved three factors, which is 1600 − Assets.CameraStartX along x.
	 */
	float cameraChangeFactorX;
	float cameraChangeFactorY;
	
	ASStage stage;
	int stageN;
	SceneType sceneType;
	
	/**
	 * Horizontal offset of the shooter, −624 * (zoom − 1). At zoom 1.5 it is −312, putting the
	 * shooter's foot at 60 − 312 = −252.
	 */
	float shooterShift;
	
	Vector2 shooterPosition;
	ShooterFactory shooterFactory; 
	Shooter shooter;
	
	Vector2 monsterPosition;
	MonsterFactory monsterFactory;
	Monster monster;
	Shooter monsterShooter;
	
	/**
	 * Monster position plus its support offset. The target list is anchored here.
	 */
	Vector2 targetPosition;
	TargetList targetList;
	GameUIStage stage_ui;
	PauseMenu stage_pause;
	LevelCompleteMenu stage_complete;
	LevelFailedMenu stage_fail;
	UseReviveDialog reviveDialog;
	
	/**
	 * State of the fixed-step camera animation: the step count, per-step increments and steps
	 * done.
	 */
	int gapN;
	float xGap, yGap, zoomGap;
	int loop;
	float targetZoom;
	
	
	/**
	 * Flight clock passed to updateThrow, scaled by ARROW_SPEED_RATE. presentBossDie reuses it,
	 * unscaled, as the death-scene timer.
	 */
	float gameTime;
	float stateTime;
	
	
	/**
	 * Arrow head on this frame and on the last. Hit tests use the segment between them.
	 */
	Vector2 head;
	
	Vector2 lasthead;
	
	int count;
	
	/**
	 * Per-attempt tallies shown on the complete menu. coinCount is also added to saved gold.
	 */
	int appleCount;
	int pineappleCount;
	int watermelonCount;
	int coinCount;
	
	
	
	int targetHitResult;
	
	/**
	 * Items active for the current shot. resetItems and the arming steps clear them.
	 */
	boolean fullTrackUsed;
	boolean freezeUsed;
	boolean doubleHurtUsed;
	
	/**
	 * True while the dragon fire sound is playing, so it starts only once and can be stopped.
	 */
	boolean dragonFirePlaying;
	
	/**
	 * Builds the cameras, shared renderers and particle effect. The stage constructor finishes the
	 * setup.
	 */
	public GameScreen(AppleShoot game){
		this.game = game;
		
		camera = new OrthographicCamera(WIDTH,HEIGHT);
		
		
		fixedCamera = new OrthographicCamera(WIDTH,HEIGHT);
		fixedCamera.position.set(WIDTH / 2, HEIGHT / 2, 0);
		fixedCamera.update();
		
		
		sprite = game.sprite;
		
		shapeRender = game.shapeRender;
		
		effect = new ParticleEffect();
		// Every emitter is kept in emitters, but only the one at particleIndex is left inside the
		// effect.
		effect.load(Gdx.files.internal("data/particle.p"), Gdx.files.internal("data/"));
		
		emitters = new Array<ParticleEmitter>(effect.getEmitters());
		particleIndex = 0;
		emitter = emitters.get(particleIndex);
		effect.getEmitters().clear();
        effect.getEmitters().add(emitter);
		
		touchLocation = new Vector3(0f,0f,0f);
		touchLocation2 = new Vector3(0f,0f,0f);
		
		dragStartPoint = new Vector2(WIDTH / 2,HEIGHT / 2);
		
		// Computed once. Both camera update paths and Game_Retry use these factors.
		cameraChangeFactorX = (1600f - Assets.CameraStartX) / 3f;
		cameraChangeFactorY = (960f - Assets.CameraStartY) / 3f;
		
	}
	
	
	
	/**
	 * The order matters: initStages must run before initGameScene, and the shooter, monster and
	 * target list must exist before it too, because initFlags, initStageVisible and initData all
	 * touch them.
	 */
	public GameScreen(AppleShoot game, ASStage stage){
		this(game);
		this.stage = stage;
		this.stageN = stage.stageN;
		this.sceneType = stage.sceneType;
		initStages();
		
		// Places the shooter for level 0's zoom, before any camera change.
		shooterShift = -624 * (stage.zooms[0] - 1);
		
		shooterPosition = new Vector2(SHOOTER_FOOTX + shooterShift,FOOTLINE);
		shooterFactory = new ShooterFactory();
		shooter = shooterFactory.createShooter(stage.shooterType, shooterPosition.X, shooterPosition.Y, false, this);
		shooter.setParticle(effect);
		
		monsterPosition = new Vector2(MONSTER_FOOTX,FOOTLINE);
		monsterFactory = new MonsterFactory();
		monster = monsterFactory.createMonster(stage.monsterType, monsterPosition.X, monsterPosition.Y,GameGlobal.gameActivity,this);
		
		if(!SaveData.boold_effect){
			monster.enableBoold();
		}
		
		// The boss duel opponent shares the monster's foot position.
		monsterShooter = shooterFactory.createShooter(stage.monsterShooterType, monsterPosition.X, monsterPosition.Y, true, this);
		
		
		targetPosition = new Vector2(monsterPosition.X + monster.supportX,monsterPosition.Y + monster.supportY );
		targetList = new TargetList(GameGlobal.gameActivity, targetPosition.X, targetPosition.Y,this);
		
		targetList.setWalletBonus(stage.walletGold);
	
		
		// Both duel shooters use the scene's track point.
		switch(stage.sceneType){
		case Indian:
			shooter.trackPoint = Assets.TrackIndian;
			monsterShooter.trackPoint = Assets.TrackIndian;
			break;
		case Viking:
			shooter.trackPoint = Assets.TrackViking;
			monsterShooter.trackPoint = Assets.TrackViking;
			break;
		case Sparta:
			shooter.trackPoint = Assets.TrackSparta;
			monsterShooter.trackPoint = Assets.TrackSparta;
			break;
		}
	
		initGameScene();
	}

	/**
	 * Builds the five overlays on the shared sprite batch. The HUD shows the stage number
	 * one-based.
	 */
	void initStages(){
		
		stage_ui = new GameUIStage(this, WIDTH, HEIGHT, true, sprite);
		stage_pause = new PauseMenu(this,  WIDTH, HEIGHT, true, sprite);
		stage_complete = new LevelCompleteMenu(this,  WIDTH, HEIGHT, true, sprite);
		stage_fail = new LevelFailedMenu(this,  WIDTH, HEIGHT, true, sprite);
		reviveDialog = new UseReviveDialog(this, WIDTH, HEIGHT, true, sprite);
		
		stage_ui.setStage(stage.stageN + 1);
		stage_ui.setDrawItemNum(true);
		
		addStage(stage_ui);
		addStage(stage_complete);
		addStage(stage_fail);
		addStage(stage_pause);
		addStage(reviveDialog);
		
	}
	
	/**
	 * Resets everything and puts the camera on the monster focus at MONSTER_FOCUS_ZOOM, so the
	 * GAME_START zoom-out begins from there.
	 */
	void initGameScene(){
		
		state = GAME_START;
		lastState = GAME_START;
		
		initFlags();

		initStageVisible();
		
		initData();
		
		camera.position.set(monster_Camera_Focus.X,monster_Camera_Focus.Y, 0f);
		camera.zoom = MONSTER_FOCUS_ZOOM;
		camera.update();

	}
	
	/**
	 * freeze starts true, so no input is taken until the start animation has played.
	 */
	void initFlags(){
		launched = false;
		shootOver = false;
		levelPass = false;
		draggingArrow = false;

		firstRunTime = true;
		arrowReady = true;
		updateArrow = true;
		shooterTurn = true;
		monsterShooterDied = true;
		monsterShooterHurtOver = true;
		shooterHurtOver = true;
		animationPlaying = true;
		firstWaitForFightsBack = true;
		freeze = true;
		updatingCamera = false;
		startAnimationOver = false;
		gamePausing = false;
		
		revivingEffect = false;
		
		fullTrackUsed = false;
		freezeUsed = false;
		doubleHurtUsed = false;
		shooter.setFireArrow(false);
		dragonFirePlaying  = false;
		
	}
	
	void initStageVisible(){
		stage_ui.visible = true;
		stage_pause.visible = false;
		stage_complete.visible = false;
		stage_fail.visible = false;
		reviveDialog.visible = false;
	}
	
	
	/**
	 * Per-attempt reset, shared by the constructor and Game_Retry.
	 */
	public void initData(){
		levelNow      = 0;
		appleCount    = 0 ;
		pineappleCount = 0 ;
		watermelonCount = 0 ;
		coinCount       = 0;
		
		resetItems();
		
		shooter.initHp(stage.shooterHp);
		monsterShooter.initHp(stage.bossHp);
		
		// Recomputed because UpdateCameraWorld changed shooterShift during the last attempt.
		shooterShift = -624 * (stage.zooms[0] - 1);
		shooterPosition.set(SHOOTER_FOOTX + shooterShift,FOOTLINE);
		
		monster.resetAll();
		// The bear and soldier stand 30 units further right than the dragon.
		switch(stage.monsterType){
		case Bear:
			monster.idleAnimation.setFrameId(Monster.BEAR_IDLE_START_FRAME);
			monsterPosition.set(MONSTER_FOOTX + 30,FOOTLINE);
			break;
		case Soldier:
			monster.idleAnimation.setFrameId(Monster.SOLDIER_IDLE_START_FRAME);
			monsterPosition.set(MONSTER_FOOTX + 30,FOOTLINE);
			break;
		case Dragon:
			monster.idleAnimation.setFrameId(Monster.DRAGON_IDLE_START_FRAME);
			monsterPosition.set(MONSTER_FOOTX,FOOTLINE);
			break;
		}
		
		
	
		// Must come after monsterPosition is set, because the targets hang off the monster's
		// support point.
		targetPosition.set(monsterPosition.X + monster.supportX,monsterPosition.Y + monster.supportY);
		
		monster.setInitX(monsterPosition.X);
		monster.init(monsterPosition.X, monsterPosition.Y);
		
		shooter.initialize( shooterPosition.X, shooterPosition.Y);
		shooter.resetAll();
		
		
		monsterShooter.initialize( monsterPosition.X, monsterPosition.Y);
		monsterShooter.resetAll();
		
		
		targetList.InitPosition( targetPosition.X, targetPosition.Y);
		
		stage_ui.setLevel(levelNow + 1);
		stage_ui.setTime(stage.normalTime);
		stage_ui.setTotalShot(stage.normalShot);
		stage_ui.resetPower();
		

		// Runs last, because it reads monster.position and writes to stage_ui.
		GenLevel();
		

	}
	
	
	/**
	 * changeToState records the state the fail happened in. Game_Save later reads that as
	 * lastState.
	 */
	public void ShowFailMenu(){
		changeToState(GAME_LEVEL_FAIL);
		gamePausing = true;
		stage_fail.visible = true;
		stage_fail.showOrHideTitles(true);
		GameGlobal.gameActivity.showFullScreenAd();
	
	}
	
	
	/**
	 * Saves coins and unlocks before showing the menu.
	 */
	public void ShowCompletelMenu(){
		
		
		changeToState(GAME_LEVEL_COMPLETE);
		gamePausing = true;
		
		updateSaveData();
		stage_complete.setTargets(appleCount, pineappleCount, watermelonCount, coinCount);

		stage_complete.visible = true;
		stage_complete.showOrHideTitles(true);
		GameGlobal.gameActivity.showFullScreenAd();
	}
	
	
	/**
	 * Unlocks the next stage only when the unlock counter is at or below stageN, so replays do not
	 * advance it. For stageN 2, a counter of 2 becomes 3, while a counter of 5 stays 5.
	 */
	public void  updateSaveData(){
		SaveData.gold.add(coinCount);
		
		
		switch(sceneType){
		case Indian:
			if(SaveData.indian_level_unlock <= stageN)
				SaveData.indian_level_unlock++;
			break;
		case Viking:
			if(SaveData.viking_level_unlock <= stageN)
				SaveData.viking_level_unlock++;
			break;
		case Sparta:
			if(SaveData.sparta_level_unlock <= stageN)
				SaveData.sparta_level_unlock++;
			break;
		}
		
		SaveData.SaveSaveLevelCompleteData();
		
	}

	
	/**
	 * Level 4 (the boss) has no targets. Levels 0–3 build normal targets and level 5 builds the
	 * bonus targets with wallet and chest values. The freeze button is offered only when the
	 * level's monster moves.
	 */
	public void  GenLevel(){
		if(levelNow == 4)
			targetList.list.clear();
		else{
			if(levelNow < 4){
				targetList.GenNormalLevel(stage.targets[levelNow]);
			}
			else if(levelNow == 5){
				targetList.GenBonusLevel(stage.targets[levelNow],stage.walletGold, stage.chestBonus);
			}
				
			
			targetPosition.set(monster.position.X + monster.supportX,monster.position.Y + monster.supportY);
			targetList.InitPosition(targetPosition.X, targetPosition.Y);
			monster.setMovable(stage.movable[levelNow]);
			
			if(stage.movable[levelNow] > 0){
				stage_ui.enableItem(ITEM_FREEZE);
			}
			else {
				stage_ui.disableItem(ITEM_FREEZE);
			}
			
		}
	}
	
	
	
	public void disableItems(){
		stage_ui.disableItem(ITEM_TRACK);
		stage_ui.disableItem(ITEM_FREEZE);
		stage_ui.disableItem(ITEM_DOUBLEHURT);
	}
	

	/**
	 * At level 4, freeze is always offered because it acts on the boss. At level 5, this method
	 * leaves the freeze button as it is.
	 */
	public void enableItems(){
		stage_ui.enableItem(ITEM_TRACK);
		stage_ui.enableItem(ITEM_DOUBLEHURT);
		
		if(levelNow < 4){
			if(stage.movable[levelNow] > 0){
				stage_ui.enableItem(ITEM_FREEZE);
			}
		}
		else if(levelNow == 4){
			stage_ui.enableItem(ITEM_FREEZE);
		}
		
	}
	
	
	
	/**
	 * Runs the init method of the next state before switching, so the init sees the old state.
	 * From bonus shooting, or any unlisted state, next stays 0, which is GAME_START.
	 */
	public void nextState(){
		int next = 0;
		
		switch(state){
		
		case GAME_START:
			next = GAME_NORMAL_SHOOTING;
			initNormalShooting();
			break;
		case GAME_NORMAL_SHOOTING:
			next = WAIT_FOR_FIGHTBACK;
			initWaitForFightBack();
			break;
		case WAIT_FOR_FIGHTBACK:
			next = GAME_BOSS_CUT_SCENE;
			initBossCutScene();
			break;
		case GAME_BOSS_CUT_SCENE:
			next =  GAME_BOSS_SHOOTING;
			initBossShooting();
			break;
		case GAME_BOSS_SHOOTING:
			next = GAME_BOSS_DIE;
			initBossDieScene();
			break;
		case GAME_BOSS_DIE:
			next = GAME_BONUS_SHOOTING;
			
			initBonusShooting();
			break;
		case GAME_BONUS_SHOOTING:
			break;
		}
		
			
		lastState = state;
		state = next;
	}
	
	/**
	 * Only one earlier state is remembered.
	 */
	public void restoreState(){
		state = lastState;
		
	}
	
	/**
	 * Every state change made this way also stops the dragon fire sound.
	 */
	public void changeToState(int state){
	
		lastState = this.state;
		this.state = state;
		checkDragonFireState();
	}
	
	
	

	/**
	 * shootOver is true, so the first normal-shooting frame arms the arrow and counts the first
	 * shot.
	 */
	void initNormalShooting(){
		animationPlaying = false;
		stage_ui.startTimer();
		stage_ui.resetShotZero();
		shooter.resetArrow();
		freeze = false;
		launched = false;
		shootOver = true;
		
		stage_ui.visible = true;
	}
	
	
	/**
	 * freeze blocks input while the monster walks back.
	 */
	void initWaitForFightBack(){
		disableItems();
		stage_ui.pauseTimer();
		freeze = true;
		firstWaitForFightsBack = true;
	}
	


	
	/**
	 * A 20-step zoom onto the monster. presentBossCutScene takes over from here.
	 */
	void initBossCutScene(){
		freeze = true;
		animationPlaying = true;
		shooter.resetArrow();
		
		updateArrow = true;
		zoomInOver = false;
		zoomOutOver = false;
		cutAnimationOver = false;
		cutSceneCameraSetOver = false;
	
		UpdateAnimationCameraToTargetZoom(MONSTER_FOCUS_ZOOM, true, 20);
	
	}
	
	
	/**
	 * The HUD gets −1 for both time and total shots here, where the normal and bonus rounds pass
	 * stage values.
	 */
	void initBossShooting(){
		freeze = false;
		shootOver = true;
		shooterTurn = true;
		animationPlaying = false;
		
		
		
		enableItems();
		
		stage_ui.setTime(-1);
		stage_ui.setTotalShot(-1);
		stage_ui.resetShotZero();
		
		monster.resetAll();
	}
	
	/**
	 * Uses the stage's bonus time. The monster is made stationary if it was movable.
	 */
	void initBonusShooting(){
		launched = false;
		freeze = false;
		monsterShooterHurtOver = true;
		shooterTurn = true;
		shootOver = true;
		shooter.resetArrow();
		monster.resetAll();
		updateArrow = true;
		resetItems();
		
		
		if(monster.movable)
			monster.disableMove();
		
		animationPlaying = false;
		
		stage_ui.setTime(stage.bonusTime);
		stage_ui.startTimer();
		stage_ui.setTotalShot(-1);
		stage_ui.resetShotZero();
	}
	
	/**
	 * stage_ui acts with game_delta, so its timer stops during a pause, while the menus act with
	 * the real delta so they stay animated.
	 */
	public void update(float delta){
		if(animationPlaying)
			stage_ui.visible = false;
		else 
			stage_ui.visible = true;
		
		if(stage_ui.visible)
			stage_ui.act(game_delta);
		if(stage_pause.visible)
			stage_pause.act(delta);
		if(stage_complete.visible)
			stage_complete.act(delta);
		if(stage_fail.visible)
			stage_fail.act(delta);
		if(reviveDialog.visible)
			reviveDialog.act(delta);
		
		
		// Runs before the state dispatch, so a pass flagged last frame is handled before this
		// frame's state logic.
		checkLevelPass();
		
		switch (state) {
		case GAME_START:
			presentGameStart(game_delta);
			break;
		case GAME_NORMAL_SHOOTING:
			presentNormalShooting(game_delta);
			break;
		case WAIT_FOR_FIGHTBACK:
			presentWaitForFightBack(game_delta);
			break;
		case GAME_BOSS_CUT_SCENE:
			presentBossCutScene(game_delta);
			break;
		case GAME_BOSS_SHOOTING:
			presentBossShooting(game_delta);
			break;
		case GAME_BOSS_DIE:
			presentBossDie(game_delta);
			break;
		case GAME_BONUS_SHOOTING:
			presentBonusShooting(game_delta);
			break;
		case GAME_PAUSE:
		case GAME_LEVEL_FAIL:
		case GAME_LEVEL_COMPLETE:
		case GAME_DIALOG:
			pauseGame(game_delta);
			break;
		}

	}
	
	/**
	 * A pass is dropped while normal shooting continues and the monster is dying, since its death
	 * leads to the fail menu instead. Clearing level 3 makes levelNow 4 and calls nextState into
	 * WAIT_FOR_FIGHTBACK. Other levels zoom to their own zoom, and reaching 6 completes the stage.
	 */
	public void checkLevelPass(){
		if(levelPass){
			levelPass = false;
			if(state == GAME_NORMAL_SHOOTING &&  monster.dying){
				
			}
			else{
				levelNow++;
				if(levelNow >= 6){
					ShowCompletelMenu();
				}
				else { 
					stage_ui.setLevel(levelNow + 1);
					GenLevel();
					if(levelNow == 4){
						nextState();
					}
					else {
						UpdateCameraToTargetZoom(stage.zooms[levelNow]);
					}
						
				}
			}
		}

	}
	
	/**
	 * In the boss duel, a miss passes the turn, but if the target is still hurt or dying, arrow
	 * updates stop and the HURT_OVER event passes the turn instead. Elsewhere a miss ends the
	 * shot, unless the monster is dying.
	 */
	public void checkArrowBounds(){
		if (updateArrow) {
			if (arrowOutofBounds()) {
				launched = false;
				
				if(state == GAME_BOSS_SHOOTING){
					if (monsterShooter.hurting ||  monsterShooter.dying) {
						updateArrow = false;
					} 
					else {
						shootOver = true;
						
						changeSide();
					}
				}
				else {
					if(!monster.dying){
						shootOver = true;
						freeze = false;
					}	
				}
				
			} 

			if (arrowReady) {
				shooter.updateArrowTail();
			}

		}
	}
	

	
	public void pauseGame(float delta){
	}
	
	
	
	/**
	 * Clears all per-shot items, including the fire arrow look.
	 */
	public void resetItems(){
		fullTrackUsed = false;
		doubleHurtUsed = false;
		freezeUsed = false;
		shooter.setFireArrow(false);
	}
	
	public void resetTrack(){
		fullTrackUsed = false;
	}
	
	public void resetDouble(){
		doubleHurtUsed = false;
		shooter.setFireArrow(false);
	}
	
	/**
	 * Each item is spent only if its count is above zero and it is not yet used this shot, and the
	 * count is saved at once. Revive hides the dialog and starts the white flash.
	 */
	public void useItem(ItemType type){
		switch(type){
		case DoubleHurt:
			if(SaveData.item_doublehurt_n > 0 && !doubleHurtUsed){
				doubleHurtUsed = true;
				monsterShooter.weak = true;
				shooter.setFireArrow(true);
				// Swaps in the emitter at particleIndex with its particles cleared, as the
				// effect's only emitter.
				emitter = emitters.get(particleIndex);
				emitter.clear();
				effect.getEmitters().clear();
		        effect.getEmitters().add(emitter);
				SaveData.item_doublehurt_n--;
				SaveData.SaveSaveItemUseData();
			}
			break;
		case Freeze:
			if(SaveData.item_freeze_n > 0 && !freezeUsed){
				freezeUsed = true;
				
				SaveData.item_freeze_n--;
				
				// Freeze acts on the walking monster in target rounds and on the boss in the duel.
				// In any other state the item is still spent.
				switch (state) {
				case GAME_NORMAL_SHOOTING:
				case GAME_BONUS_SHOOTING:
					monster.freeze();
					break;
				case GAME_BOSS_SHOOTING:
					monsterShooter.freeze();
					break;
				}
				
				SaveData.SaveSaveItemUseData();
			}
			break;
		case Track:
			if(SaveData.item_track_n > 0 && !fullTrackUsed){
				fullTrackUsed = true;
				SaveData.item_track_n--;
				SaveData.SaveSaveItemUseData();
			}
			break;
		case Revive:
			SaveData.item_revive_n--;
			hideReviveDialog();
			stage_fail.SaveDead();
			SaveData.SaveSaveItemUseData();
			Assets.PlaySound(Var.SOUND_REVIVE);
			initRevivingEffect();
			break;
		
		}
	
	}
	
	      
	public void  initRevivingEffect(){
		revivingAlpha = 0.5f;
		revivingFade = 1;
		revivingEffect = true;
	}
	
	
	
	/**
	 * While power rises during a drag, the dragging sound plays at most once every 400 ms. The
	 * boss version uses 300 ms, applies only to bow shooters and shares the same timer.
	 */
	public void playDragSound(){
		if(arrowReady){
			if(System.currentTimeMillis() - dragSoundPlayTime > 400)
				playDragSound = true;
			
			if(shooter.powerAdding() && playDragSound){
				dragSoundPlayTime = System.currentTimeMillis();
				Assets.PlaySound(Var.SOUND_DRAGGING);
				playDragSound = false;
			}
		}
	}
	
	public void playMonsterDragSound(){
		switch(monsterShooter.type){
		case IndianShooter:
		case VikingShooter:
		case SpartaShooter:
			if(System.currentTimeMillis() - dragSoundPlayTime > 300)
				playDragSound = true;
			
			if(monsterShooter.powerAdding() && playDragSound){
				dragSoundPlayTime = System.currentTimeMillis();
				Assets.PlaySound(Var.SOUND_DRAGGING);
				playDragSound = false;
			}
			break;
		}
	}
	
	
	//////////////////////////////GAME STATES////////////////////////////////
	
	public void presentGameStart(float delta){
		// Three phases. On the first frame the idle animation plays under freeze. After
		// MONSTER_IDLE_OVER, a 20-step zoom-out to the level's zoom begins. When the last step
		// runs, nextState starts normal shooting.
		if(firstRunTime){
			freeze = true;
			firstRunTime = false;
			monster.playIdle();
		}
	
		if(startAnimationOver && !updatingCamera){
			UpdateAnimationCameraToTargetZoom(stage.zooms[levelNow], false, 20);
			startAnimationOver = false;
		}
			
		
		if(updatingCamera){
			if(!UpdateAnimationCameraWorld(delta)){
				nextState();
			}
		}
		
	}
	
	public void presentNormalShooting(float delta){
		
		// UpdateCameraWorld returns true only on the frame a zoom change ends, which turns arrow
		// updates back on after a level change.
		if(updatingCamera)
			if(UpdateCameraWorld(delta))
				updateArrow = true;
		
		monster.update(delta);
		
		// A walking monster drags its targets to its current support x.
		if(monster.walking)
			targetList.update(delta, monster.position.X + monster.supportX);
		else
			targetList.update(delta);
			
		
		if (updateArrow) {
			if (shootOver) {
				shootOver = false;
				arrowReady = true;
				shooter.resetArrow();
				resetTrack();
				resetDouble();
				
				// When addShot reports false, the round fails, except on level 3 when checkEmpty
				// holds.
				if(!stage_ui.addShot()){
					if(levelNow != 3 || !targetList.checkEmpty()){
						ShowFailMenu();
						return;
					}
					else enableItems();
				}
					
				else enableItems();
			
			}
			
			// Tests the segment from the last head to the current head, so a fast arrow cannot
			// skip past a target. The monster is tested only when no target was hit.
			if (launched) {
				gameTime += delta * Var.ARROW_SPEED_RATE ;
				shooter.updateThrow(delta,gameTime);
				head = shooter.GetArrowHead();
				
				lasthead = shooter.GetArrowLastHead();
				
				targetHitResult = targetList.JudgeShot(head.X,head.Y,lasthead.X,lasthead.Y);
				
					 
				if(targetHitResult > 0){
					switch(targetHitResult){
					case TargetList.Apple:
						ShootHit(HIT_APPLE);
						
						break;
					case TargetList.Ananas:
						ShootHit(HIT_PINEAPPLE);	
						
						break;
					case TargetList.Watermelon:
						ShootHit(HIT_WATERMELON);	
						
						break;
					}
				}
				else if(monster.JudgeShot(head.X,head.Y,lasthead.X,lasthead.Y)){
					ShootHit(HIT_MONSTER);
				}
				
				
				
				 // A double-hurt arrow makes a second test, offset upward, against targets only.
				 if(doubleHurtUsed)
				 {
					 targetHitResult = targetList.JudgeShot(head.X, head.Y + fireArrowWidth,lasthead.X, lasthead.Y + fireArrowWidth);
					 
					 if(targetHitResult > 0){
							switch(targetHitResult){
							case TargetList.Apple:
								ShootHit(HIT_APPLE);
								
								break;
							case TargetList.Ananas:
								ShootHit(HIT_PINEAPPLE);	
								
								
								break;
							case TargetList.Watermelon:
								ShootHit(HIT_WATERMELON);	
								
								
								break;
							}
						}
				 }
				
			}
			else {
				// The timeout is checked only while no arrow is in flight, so a shot already fired
				// always finishes.
				if (stage_ui.timeOver()) {
					ShowFailMenu();
					return;
				} 
				else 
					playDragSound();
			}
			
			checkArrowBounds();
		}
		
	}
	
	
	/**
	 * A stationary monster goes straight to the cut scene. A movable one is unfrozen, walks back
	 * and waits until checkToStart reports it is home.
	 */
	public void presentWaitForFightBack(float delta){
		if(monster.movable){
			if(firstWaitForFightsBack){
				monster.backToStart();
				firstWaitForFightsBack = false;
			}
			
			if(monster.freezing){
				monster.unfreeze();
			}
			
			monster.update(delta);
			
			if(monster.checkToStart()){
				nextState();
			}
		}
		else nextState();
			
		
		
	}
	
	/**
	 * Zooms in over 20 steps, then plays the boss's hurt animation. The RIGHT_SHOOTER_HURT_OVER
	 * event sets cutAnimationOver, a 30-step zoom-out to level 4's zoom follows, and when that
	 * ends nextState starts the duel.
	 */
	public void presentBossCutScene(float delta){

		if(!zoomInOver){
			if(!UpdateAnimationCameraWorld(delta)){
				zoomInOver = true;
				monsterShooter.hurting = true;//for animation
			}
		}
		
		
		
		if(cutAnimationOver){
			if(!cutSceneCameraSetOver){
				 UpdateAnimationCameraToTargetZoom(stage.zooms[levelNow], false,30);
				 cutSceneCameraSetOver = true;
			}
			
		}
		
		if(cutSceneCameraSetOver && !zoomOutOver){
			if(!UpdateAnimationCameraWorld(delta)){
				zoomOutOver = true;
				nextState();
				
			}
		}
	
	 }
	
	/**
	 * Turn-based duel. Camera changes are driven by delta, a frozen boss loses its turn, and arrow
	 * updates wait until both hurt animations are over.
	 */
	public void presentBossShooting(float delta) {

		if(updatingCamera){
			UpdateCameraWorld(delta);
		}
		
		if(bossStick){
			
			if(System.currentTimeMillis() - bossStickTime >= BossStickLastTime){
				bossStick = false;
				launched = false;
				shootOver = true;
				monsterShooter.unfreeze();
				changeSide();
			}
				
			return;
			
		}

		if(monsterShooterHurtOver && shooterHurtOver){
			updateArrow = true;
		}
			
		if(doubleSound){
			if(System.currentTimeMillis() - doubleSoundTime >= doubleSoundGap){
				doubleSound = false;
				Assets.PlayShooterBloodSound(monsterShooter.type);
			}
		}
		
		// On the player's turn, arming counts a shot and removes the boss's weak state left by a
		// double hurt. On a frozen boss's turn, it starts the skip timer.
		if(updateArrow){
			if (shootOver) {
				
				shootOver = false;
				arrowReady = true;
				shooter.resetArrow();
				monsterShooter.resetArrow();
				resetItems();
				
				if (shooterTurn) {
					stage_ui.addShot();
					monsterShooter.weak = false;
					enableItems();
				} 
				else {
					if(monsterShooter.freezing){
						bossStickTime = System.currentTimeMillis();
						bossStick = true;
						return;
					}
						
							
				}
				
			}
			
			// The boss aims and releases through autoShoot. Its RIGHT_SHOOTER_ARROW_LAUNCH event
			// calls launchArrow, which resets gameTime at the moment of release.
			if (launched) {
				gameTime += delta * Var.ARROW_SPEED_RATE ;
			
				
				if (shooterTurn) {
					shooter.updateThrow(delta,gameTime);
					head = shooter.GetArrowHead();
					
					lasthead = shooter.GetArrowLastHead();
					
					if(monsterShooter.JudgeShot(head.X,head.Y,lasthead.X,lasthead.Y)){
						ShootHit(HIT_MONSTER_SHOOTER);
						if(doubleHurtUsed){
							doubleSoundTime = System.currentTimeMillis();
							doubleSound = true;
						}
						
					} 
					
				} else {
			
					monsterShooter.autoShoot(delta,gameTime);
					if(!monsterShooter.launched)
						playMonsterDragSound();
					
					if(monsterShooter.type == ShooterType.DragonShooter){
						playDragonFire();
					}
					
					head = monsterShooter.GetArrowHead();
					lasthead = monsterShooter.GetArrowLastHead();
					
					if(shooter.JudgeShot(head.X,head.Y,lasthead.X,lasthead.Y)){
						ShootHit(HIT_SHOOTER);
					} 
				}
				
				
			}
			else {
				playDragSound();
			}
			
			checkArrowBounds();
		}
			
		else{
			// While arrow updates are paused, any dragon fire sound is stopped.
			checkDragonFireState();
		}
	}
	
	/**
	 * The cast relies on the caller's check for DragonShooter. The sound starts once when
	 * fireScale rises above 0.2 and stops when it falls back to 0.2 or less.
	 */
	public void playDragonFire(){
		if(((DragonShooter)monsterShooter).fireScale > 0.2f){
			if(!dragonFirePlaying){
				dragonFirePlaying = true;
				Assets.PlaySound(Var.SOUND_DRAGON_FIRE);
			}
		}
		else {
			dragonFirePlaying = false;
			Assets.StopDragonFire();
		}
	}
	
	public void checkDragonFireState(){
		if(dragonFirePlaying){
			dragonFirePlaying = false;
			Assets.StopDragonFire();
		}
	}
	
	/**
	 * Resets gameTime to serve as the death-scene clock, and zooms in over 10 steps.
	 */
	void initBossDieScene(){
		animationPlaying = true;
		zoomInOver = false;
		zoomOutOver = false;
		cutSceneCameraSetOver = false;
		cutAnimationOver = false;
		updateArrow = false;
		
		freeze = true;
		gameTime = 0;
		
		UpdateAnimationCameraToTargetZoom(MONSTER_FOCUS_ZOOM, true, 10);
	}
	
	public void presentBossDie(float delta) {
		
		if(doubleSound){
			if(System.currentTimeMillis() - doubleSoundTime >= doubleSoundGap){
				doubleSound = false;
				Assets.PlayShooterBloodSound(monsterShooter.type);
			}
		}
		
		// The death scene zooms in, waits for the death animation to end and for 2.5 s from the
		// scene's start, then zooms back out. Then it flags a level pass into the bonus level.
		if(!zoomInOver){
			if(!UpdateAnimationCameraWorld(delta)){
				zoomInOver = true;
			}
		}
		 
		gameTime += delta;
		
		
		// cutAnimationOver comes from RIGHT_SHOOTER_DIE_OVER. If the animation ends at 1.8 s, the
		// zoom-out waits for the first frame past 2.5 s. If it ends at 3 s, the zoom-out starts on
		// the same frame.
		if(cutAnimationOver){
			if(gameTime > MONSTER_SHOOTER_FREZZE_TIME ){
				freeze = false;
				cutAnimationOver = false;
			}
		}
		
		if(!cutSceneCameraSetOver && zoomInOver && !freeze){
			 UpdateAnimationCameraToTargetZoom(stage.zooms[levelNow], false, 30);
			 cutSceneCameraSetOver = true;
		}
		
		// levelPass is consumed on the next update, which raises levelNow to 5, builds the bonus
		// targets and zooms to that level's zoom.
		if(cutSceneCameraSetOver && !zoomOutOver){
			if(!UpdateAnimationCameraWorld(delta)){
				
				monsterShooter.lock = false;
				zoomOutOver = true;
				levelPass = true;
				nextState();
			}
		}
			
		
		
	}
	
	
	
	/**
	 * Has no shot limit, and running out of time completes the stage rather than failing it.
	 */
	public void presentBonusShooting(float delta) {
		if(updatingCamera)
			UpdateCameraWorld(delta);
		
		
		targetList.update(delta);
		monster.update(delta);
		
		if (updateArrow) {
			if (shootOver) {
				shootOver = false;
				arrowReady = true;
				shooter.resetArrow();
				resetItems();
				
				stage_ui.addShot();
				enableItems();
				
				
			}
			if (launched) {
				gameTime += delta * Var.ARROW_SPEED_RATE ;
				shooter.updateThrow(delta,gameTime);
				head = shooter.GetArrowHead();
				
				lasthead = shooter.GetArrowLastHead();
				
				int targetHitResult = targetList.JudgeShot(head.X,head.Y,lasthead.X,lasthead.Y);
				
				if(targetHitResult > 0){
					switch(targetHitResult){
					case TargetList.Coin:
						ShootHit(HIT_COIN);
						
						
						break;
					case TargetList.Wallet:
						ShootHit(HIT_WALLET);	
						
						break;
					case TargetList.TargetChest:
						ShootHit(HIT_CHEST);	
						
						break;
					}
				}
				else if(monster.JudgeShot(head.X,head.Y,lasthead.X,lasthead.Y)){
					ShootHit(HIT_MONSTER);
				}
				
				 if(doubleHurtUsed)
				 {
					 targetHitResult = targetList.JudgeShot(head.X, head.Y + fireArrowWidth,lasthead.X, lasthead.Y + fireArrowWidth);
					 
					 if(targetHitResult > 0){
							switch(targetHitResult){
							case TargetList.Coin:
								ShootHit(HIT_COIN);
								
								
								break;
							case TargetList.Wallet:
								ShootHit(HIT_WALLET);	
								
								break;
							case TargetList.TargetChest:
								ShootHit(HIT_CHEST);
								
								break;
							}
						}
				 }
				
			}
			else {
				if (stage_ui.timeOver()) {
					ShowCompletelMenu();
					return;
				} 
				else 
					playDragSound();
				
			}
		}
		
		checkArrowBounds();
		
	}
	
	

	/**
	 * A coin only counts and plays a sound, and the arrow keeps flying. For other hits without
	 * double hurt, the arrow stops. A target hit with targets left re-arms at once. A character
	 * hit, or an empty list, leaves updateArrow off until an event, or the end of the camera
	 * change, turns it back on. With double hurt the arrow flies on until it leaves the bounds.
	 */
	public void ShootHit(int type) {
		if (type == HIT_COIN) {
			coinCount++;
			Assets.PlaySound(Var.SOUND_SHOOT_COIN);
		} else {

			if (!doubleHurtUsed){
				launched = false;

				if(type != HIT_MONSTER && type != HIT_MONSTER_SHOOTER &&  type != HIT_SHOOTER &&  !targetList.checkEmpty()){
					shootOver = true;
					shooter.resetArrow();
					updateArrow = true;
					freeze = false;
				}
				else {	
					shootOver = true;
					updateArrow = false;	
				}
					
			}

			switch (type) {
			case HIT_MONSTER_SHOOTER:
			
				Assets.PlayShooterBloodSound(monsterShooter.type);
			
				if (!doubleHurtUsed)
					monsterShooterHurtOver = false;

				// A hit that takes the shown boss HP to zero or below locks the boss and moves on
				// to the death scene.
				if(monsterShooter.hp_show <= 0){
					if(monsterShooter.freezing){
						monsterShooter.unfreeze();
					}
					monsterShooter.lock = true;
					nextState();
				}
				break;
			case HIT_SHOOTER:
				Assets.PlayShooterBloodSound(shooter.type);
				shooterHurtOver = false;
				break;
			case HIT_APPLE:
				Assets.PlaySound(Var.SOUND_APPLE_EXPLODING);
				break;
			case HIT_PINEAPPLE:
				Assets.PlaySound(Var.SOUND_APPLE_EXPLODING);
				break;
			case HIT_WATERMELON:
				Assets.PlaySound(Var.SOUND_WATERMELON_EXPLODING);
				break;
			case HIT_WALLET:
				Assets.PlaySound(Var.SOUND_SHOOT_WALLET);
				// The wallet bonus comes from stage.walletGold, set in the constructor.
				coinCount += targetList.walletBonus;
				break;
			case HIT_CHEST:
				Assets.PlaySound(Var.SOUND_SHOOT_CHEST);
				Target chest = targetList.getChest();
				
				// From −1 to −4, the chest gives one track, freeze, double-hurt or revive item. A
				// value of 0 gives nothing.
				if(chest.value > 0){
					coinCount += chest.value;
				}
				else {
					// negative chest values are item rewards
					switch (chest.value) {
					case -1:
						SaveData.item_track_n++;
						break;
					case -2:
						SaveData.item_freeze_n++;
						break;
					case -3:
						SaveData.item_doublehurt_n++;
						break;
					case -4:
						SaveData.item_revive_n++;
						break;
					}
					
				}
				break;

			case HIT_MONSTER:
				Assets.PlayMonsterBloodSound();
				// Hitting the monster drops its targets and ends any freeze.
				targetList.FallToGournd();
				if(monster.freezing){
					monster.unfreeze();
				}
				break;

			}

		}
		
		

	}
	
	
	/**
	 * Handing the turn to the player unblocks input and stops the dragon fire. Handing it to the
	 * boss starts its aim from the horizontal gap and current zoom, with launched set so that
	 * presentBossShooting drives autoShoot.
	 */
	void changeSide() {
		shooterTurn = !shooterTurn;
		updateArrow = true;
		shootOver = true;
		if (shooterTurn){
			freeze = false;
			checkDragonFireState();
		}	
		else {
			monsterShooter.startAutoShoot(shooter.x - monsterShooter.x, camera.zoom);
			launched = true;
		}
			
		
	}

	
	/**
	 * Centres the camera on the arrow and passes the new matrix to both renderers.
	 */
	public void cameraFollowArrow(){
		camera.position.set(shooter.GetArrowX(), shooter.GetArrowY(), 0);
		camera.update();
		sprite.setProjectionMatrix(camera.combined);
		shapeRender.setProjectionMatrix(camera.combined);
	}
	
	
	/**
	 * The player's arrow is out below y 0 or beyond 600 + 200·zoom + 100, which is 900 at zoom 1.
	 * The boss's arrow is out left of the shooter's x − 200·zoom, which is −140 at zoom 1 with the
	 * shooter at 60.
	 */
	public boolean arrowOutofBounds(){
		boolean result = false;
		
		if (shooterTurn) {
			if (shooter.GetArrowY() < 0 || shooter.GetArrowX()  > MONSTER_FOOTX + 200 * camera.zoom + 100)
				result = true;
			
		} else {

			if (monsterShooter.GetArrowY() < 0 || monsterShooter.GetArrowX()  < shooterPosition.X - 200 * camera.zoom )
				result = true;
			
		}
		
		return result;
	}
	
	
	
	/**
	 * Outlines the target bounds and the part rectangles of the shooter and monster.
	 */
	void drawRects(float delta){
		shapeRender.setColor(1f, 1f, 1f, 1f);
		shapeRender.begin(ShapeType.Rectangle);

		for(Target target:targetList.list){
			shapeRender.rect(target.bound.X, target.bound.Y, target.width, target.height);
		}
		
		for (int i = 0; i < shooter.partNum; i++) {
			shapeRender.rect(shooter.partRect[i].X,
					shooter.partRect[i].Y, shooter.partRect[i].Width,
					shooter.partRect[i].Height);
		}

		for (int i = 0; i < monster.partNum; i++) {
			shapeRender.rect(monster.partRect[i].X,
					monster.partRect[i].Y, monster.partRect[i].Width,
					monster.partRect[i].Height);
		}
		
		
		shapeRender.end();
	}
	
	
	
	public void draw(float delta){
		// World layers use the zoomed camera. Backgrounds are drawn from farthest (largest) to
		// nearest.
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		
		
		sprite.setProjectionMatrix(camera.combined);
		shapeRender.setProjectionMatrix(camera.combined);
		
		sprite.begin();
		
		sprite.enableBlending();
		
		sprite.draw(Assets.BgTexture3, -2124f, -364f, 3200, 1920);
		sprite.draw(Assets.BgTexture2, -862, -62, 1600, 960);
		sprite.draw(Assets.BgTexture1, 0, -32, 1024, 512);
		
		
		// Only the side whose turn it is shows a ready arrow.
		if (shooterTurn){
			shooter.draw(delta,sprite, shapeRender, updateArrow, arrowReady);
		}	
		else{
			shooter.draw(delta,sprite, shapeRender, updateArrow, false);
		}
			
		
		
		
		// On level 4, the duel figures replace the monster and targets, except while the monster
		// walks back, including a pause taken at that time.
		if(levelNow == 4 && state != WAIT_FOR_FIGHTBACK && (state != GAME_PAUSE || lastState != WAIT_FOR_FIGHTBACK )){
			if (shooterTurn){
				monsterShooter.draw(delta,sprite, shapeRender, updateArrow, false);
			}	
			else
				monsterShooter.draw(delta,sprite, shapeRender, updateArrow, arrowReady);
		}
		else{
			monster.draw(delta,sprite);
			targetList.draw(delta, sprite);
		}
		
		if(state == GAME_BOSS_SHOOTING){
			drawBooldBar(delta);
			if(shooterTurn)
				shooter.drawIndictorSign(delta,sprite);
			else
				monsterShooter.drawIndictorSign(delta,sprite);
		}
		
		
		// The trajectory appears only while the player drags on their turn. The full track aims at
		// the target height in target rounds and at the boss's top in the duel.
		if (state != GAME_START && arrowReady && draggingArrow && shooterTurn  && !monsterShooter.unfreezing) {
			if(fullTrackUsed){
				switch(state){
				case GAME_NORMAL_SHOOTING:
				case GAME_BONUS_SHOOTING:
					shooter.drawFullTrack(sprite, camera.zoom, monster.position.X,targetList.getMaxHeight());
					break;
				case GAME_BOSS_SHOOTING:
					shooter.drawFullTrack(sprite, camera.zoom,monsterShooter.x, monsterShooter.y + monsterShooter.height);
					break;
				}
			}
			else {
				shooter.drawTrack(sprite, camera.zoom, monster.position.X);
			}
				
		}
			
		sprite.end();
		

		
		// Overlays draw after the batch ends, with a dimming mask beneath each menu. The revive
		// dialog adds a darker layer over the fail menu.
		if(stage_ui.visible)
			stage_ui.draw();
		if(stage_pause.visible){
			drawScreenMask(1);
			stage_pause.draw();
		}
		if(stage_complete.visible){
			drawScreenMask(1);
			stage_complete.draw();
		}
		if(stage_fail.visible){
			if(reviveDialog.visible)
				drawScreenMask(2);
			else 
				drawScreenMask(1);
			stage_fail.draw();
			if(reviveDialog.visible){
				drawScreenMask(2);
				reviveDialog.draw();
			}
		}
		
		// Drawn last, so the white flash covers everything.
		drawReviveEffect(delta);
	}
	
	void drawReviveEffect(float delta){
		if(revivingEffect)
			drawScreenMask(3);
	}
	
	
	
	/**
	 * While the revive flash runs, only layer 3 draws, so menus are not dimmed under it. The fixed
	 * camera makes the mask fill the screen at any zoom.
	 */
	void drawScreenMask(int layers){
		if(!revivingEffect || layers >= 3){
			GLCommon gl = Gdx.graphics.getGLCommon();
			
			gl.glEnable(GL10.GL_BLEND);
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA); 
			
			switch(layers){
			case 1:
				shapeRender.setColor(Var.SCREEN_COVER_COLOR);
				break;
			case 2:
				shapeRender.setColor(0f, 0f, 0f, 0.453f);
				break;
			case 3:
				shapeRender.setColor(1f, 1f, 1f,revivingAlpha);
				break;
			default:
				shapeRender.setColor(Var.SCREEN_COVER_COLOR);
				break;
			}
			
				shapeRender.setProjectionMatrix(fixedCamera.combined);
				shapeRender.begin(ShapeType.FilledRectangle);
				shapeRender.filledRect(0, 0, WIDTH, HEIGHT);
				shapeRender.end();
			
			shapeRender.restoreColor();
			
			gl.glDisable(GL10.GL_BLEND);
		}
	}
	
	
	void drawBooldBar(float delta){
		shooter.drawBooldBar(delta, sprite);
		monsterShooter.drawBooldBar(delta, sprite);
	}
	
	
	/**
	 * Alpha moves by 1 per second. Ending the flash also ends the pause it held.
	 */
	public void updateRevivingEffect(float delta){
		revivingAlpha += revivingFade * delta;
		
		if(revivingAlpha > 1){
			revivingAlpha = 1;
			revivingFade = -1;
		}
		else if(revivingAlpha < 0){
			revivingAlpha = 0;
			gamePausing = false;
			revivingEffect = false;
			revivingFade = 1;
		}	
	}
	
	
	/**
	 * The revive flash uses the real delta, so it runs during the pause. update gets the real
	 * delta for the menus, while draw gets game_delta, so animations stop.
	 */
	@Override
	public void render(float delta) {
		
		if(revivingEffect)
			updateRevivingEffect(delta);
		
		if(gamePausing)
			game_delta = 0;
		else game_delta = delta;
		
		update(delta);
		draw(game_delta);
	}

	@Override
	public void show() {
	}

	@Override
	public void hide() {
		GameGlobal.gameActivity.hideBannerAd();	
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
	 * Claims BACK on press. The action happens on release.
	 */
	@Override
	public boolean keyDown(int keycode) {
		return keycode == Keys.BACK;
	}

	/**
	 * BACK calls the open menu's own back handler, or pauses during play. Keys are ignored during
	 * the revive flash.
	 */
	@Override
	public boolean keyUp(int keycode) {
		if(revivingEffect)
			return true;
		
		if(keycode == Keys.BACK){
			Assets.PlaySound(Var.SOUND_BUTTON_DOWN);
			
			switch(state){
			case GAME_PAUSE:
				stage_pause.backDown();
				break;
			case GAME_LEVEL_FAIL:
				stage_fail.backDown();
				break;
			case GAME_LEVEL_COMPLETE:
				stage_complete.backDown();
				break;
			case GAME_DIALOG:
				cancelReviveDialog();
				break;
			default:
				Game_Pause();
			}
			
			return true;
			
		}
		
		return false;
	}

	@Override
	public boolean keyTyped(char character) {

		return false;
	}


	/**
	 * The order decides who gets a touch: the revive flash, then the open dialogs and menus, then
	 * the pause, HUD buttons, freeze and camera transitions. Only the first finger starts a drag.
	 */
	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		if(revivingEffect)
			return true;
		
		if(reviveDialog.visible){
			return reviveDialog.touchDown(x, y, pointer, button);
		}
		
		if(stage_pause.visible){
			return stage_pause.touchDown(x, y, pointer, button);
		}
		
		if(stage_complete.visible){
			return stage_complete.touchDown(x, y, pointer, button);
		}
		
		if(stage_fail.visible){
			return stage_fail.touchDown(x, y, pointer, button);
		}
		
		if(gamePausing)
			return true;
		
		if(stage_ui.visible){
			if(stage_ui.touchDown(x, y, pointer, button))
				return true;
		}
		
		if(freeze)
			return true;
		
		if(updatingCamera){
			return true;
		}
		
		if(pointer > 0) return true;
		
		fixedCamera.unproject(touchLocation.set(x,y,0));
		
		// In fixedCamera coordinates, with y up, touches in the top 60 units of the 480-high view
		// start no drag.
		if(touchLocation.y < 420){
			draggingArrow = true;
			playDragSound = true;
			dragSoundPlayTime = System.currentTimeMillis();
			dragStartPoint.set(touchLocation.x, touchLocation.y);
			return true;
		}
		
		return true;
		
		
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		if(freeze)
			return true;
		
		if(pointer > 0) return false;
		
		if(gamePausing)
			return true;
		
		// Pulling back from the start point gives positive deltas, which set the shooter's pull,
		// and the HUD shows the resulting power.
		if (draggingArrow)
		{
			if (arrowReady) {
				
				fixedCamera.unproject(touchLocation2.set(x,y,0));
				deltaX = -(touchLocation2.x - dragStartPoint.X);
				deltaY = -(touchLocation2.y - dragStartPoint.Y);
				
				shooter.updateDragShift(deltaX,deltaY);
				stage_ui.setPower(shooter.getPower());
				
			}
			return true;
		}
		
		return true;	
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		if(revivingEffect)
			return true;
		
		if(reviveDialog.visible){
			return reviveDialog.touchUp(x, y, pointer, button);
		}
		
		if(stage_pause.visible){
			return stage_pause.touchUp(x, y, pointer, button);
		}
		
		if(stage_complete.visible){
			return stage_complete.touchUp(x, y, pointer, button);
		}
		
		if(stage_fail.visible){
			return stage_fail.touchUp(x, y, pointer, button);
		}
		
		if(gamePausing)
			return true;
		
		if(stage_ui.visible){
			if(stage_ui.touchUp(x, y, pointer, button))
				return true;
		}	
		 
		if(freeze)
			return true;
		
		if(updatingCamera)
			return true;
		
		if(pointer > 0)
			return true;
		
		 if (draggingArrow)
	        {
	            if(arrowReady)
	            {
	            	
	            	Assets.StopDragging();
	            	// Only a release with HUD power above 1 fires. A tap or a tiny pull just
	            	// resets the arrow.
	            	if(stage_ui.getPower() > 1){
	            		Assets.StopDragging();
	            		launchArrow();
	            	}
	            	else shooter.resetArrow();
	       
	            	draggingArrow = false;
	            	stage_ui.resetPower();
	            }
	            
	          
	        }
		
		return true;
	}
	
	/**
	 * Shared by the player's release and the boss's launch event. It restarts the flight clock,
	 * blocks input during flight and disables items until the next arming.
	 */
	void launchArrow(){
		gameTime = 0;
		launched = true;
		arrowReady = false;
		freeze = true;
		
		if(shooterTurn){
			Assets.StopDragging();
			Assets.PlaySound(Var.SOUND_ARROW_LAUNCH);
		}	
		else{
			switch(monsterShooter.type){
			case IndianShooter:
			case VikingShooter:
			case SpartaShooter:
				Assets.StopDragging();
				Assets.PlaySound(Var.SOUND_ARROW_LAUNCH);
				break;
			}
		}
		
		disableItems();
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
	 * Routes callbacks. A monster death fails the stage, except in the bonus round where it
	 * completes it. A burst fruit counts and passes the level when the list is empty and the
	 * monster is not dying. Bonus bursts check for an empty list. Each hurt-over event passes the
	 * duel turn, and the player's death fails the stage.
	 */
	@Override
	public void notifyEvent(int event) {
		// Every event clears freeze but the boss's death (21), which keeps it until presentBossDie
		// has waited its 2.5 s.
		freeze = false;
		
		switch(event){
		case MONSTER_IDLE_OVER: // start animation over
			if(state == GAME_START)
				 startAnimationOver = true;
			break;
		case MONSTER_DIE_OVER: // out of time
			if(state == GAME_BONUS_SHOOTING)
				ShowCompletelMenu();
			else ShowFailMenu();
			break;
		case APPLE_EXPLODE_OVER: // apple
			appleCount++;
			if(!monster.dying)
				levelPass = targetList.IsEmpty();
			break;
		case PINEAPPLE_EXPLODE_OVER: // pineapple
			pineappleCount++;
			if(!monster.dying)
				levelPass = targetList.IsEmpty();
			break;
		case WATERMELON_EXPLODE_OVER: // watermelon
			watermelonCount++;
			if(!monster.dying)
				levelPass = targetList.IsEmpty();
			break;
		case COIN_EXPLODE_OVER:
		case WALLET_EXPLODE_OVER:
		case CHEST_EXPLODE_OVER:
			levelPass = targetList.IsEmpty();
			break;
		case RIGHT_SHOOTER_HURT_OVER:
			// During the cut scene, the boss's hurt animation only marks the cut animation as
			// finished.
			if(state == GAME_BOSS_CUT_SCENE)
				cutAnimationOver = true;
			else {
				 monsterShooterHurtOver = true;
				shooter.resetArrow();
				
				
				changeSide();
			}
			
			break;
		case RIGHT_SHOOTER_DIE_OVER:
			freeze = true;
			cutAnimationOver = true;
			break;
		case LEFT_SHOOTER_HURT_OVER:
			shooterHurtOver = true;
			monsterShooter.resetArrow();
			changeSide();
			break;
		case LEFT_SHOOTER_DIE_OVER:
			ShowFailMenu();
			break;
			
		case RIGHT_SHOOTER_ARROW_LAUNCH: // shooter ready
			launchArrow();
		}
	}

	
	/**
	 * Sets state directly, so lastState still holds the state in which the fail menu opened, for
	 * Game_Save.
	 */
	public void showReviveDialog(){
		checkReviveItem();
		reviveDialog.visible = true;
		state = GAME_DIALOG;
	}
	
	public void checkReviveItem(){
		reviveDialog.checkReviveItem();
		
	}
	
	public void hideReviveDialog(){
		reviveDialog.visible = false;
	}
	
	public void cancelReviveDialog(){
		hideReviveDialog();
		state = GAME_LEVEL_FAIL;
	}
	
	

	/**
	 * Each button plays a click. Menu buttons only hide their titles here, and their actions
	 * arrive later through notifyMenuEvent.
	 */
	@Override
	public void click(Actor actor, float x, float y) {
			if(actor instanceof ButtonActor){
				Assets.PlaySound(Var.SOUND_BUTTON_DOWN);
				switch(((ButtonActor)actor).unique_id){
				case Var.BUTTON_ITEM_DOUBLEHURT://game_ui - double_hurt
					useItem(ItemType.DoubleHurt);
					break;
				case Var.BUTTON_ITEM_FULLTRACK://game_ui - track
					useItem(ItemType.Track);
					break;
				case Var.BUTTON_ITEM_FREEZE://game_ui - freeze
					useItem(ItemType.Freeze);
					break;
				case Var.BUTTON_GAME_PAUSE://game_ui - pause
					Game_Pause();
					break;
				case Var.BUTTON_GAME_PAUSE_CONTINUE:
				case Var.BUTTON_GAME_PAUSE_RETRY:
				case Var.BUTTON_GAME_PAUSE_LEVELS:
					stage_pause.showOrHideTitles(false);
					break;
				case Var.BUTTON_GAME_FAIL_CONTINUE://lose - revive
					showReviveDialog();
					break;
				case Var.BUTTON_GAME_FAIL_RETRY:
				case Var.BUTTON_GAME_FAIL_LEVELS:
					stage_fail.showOrHideTitles(false);
					break;
				case Var.BUTTON_GAME_SUCCESS_NEXT:
				case Var.BUTTON_GAME_SUCCESS_RETRY:
				case Var.BUTTON_GAME_SUCCESS_LEVELS:
					stage_complete.showOrHideTitles(false);
					break;
				case Var.BUTTON_GAME_FAIL_SHOP://shop
					Game_GoTo_Shop(0);
					break;
				case Var.BUTTON_NO_THANKS://revive_dialog - cancel
					cancelReviveDialog();
					break;
				case Var.BUTTON_BUYIT_REVIVE://revive_dialog - gotoshop
					Game_GoTo_Shop(0);
					break;
				case Var.BUTTON_USEIT_REVIVE://revive_dialog - confirm
					useItem(ItemType.Revive);
					break;
				}
			
			}
		
	}
	
	public void Game_Pause(){
		changeToState(GAME_PAUSE);
		gamePausing = true;
		stage_pause.visible = true;
		stage_pause.showOrHideTitles(true);
		
	}
	
	/**
	 * Returns to the state that changeToState saved before the pause.
	 */
	public void Game_Continue(){
		gamePausing = false;
		stage_pause.visible = false;
		stage_fail.visible = false;
		restoreState();
		
	}
	
	
	/**
	 * Continues after a fail without resetting progress. A normal round restarts its timer, shots
	 * and current targets, and the duel resets the boss and runs initBossShooting again.
	 */
	public void Game_Save(){
		stage_pause.visible = false;
		stage_fail.visible = false;
		resetItems();
		
		
		shooter.resetAll();
		
		freeze = false;
		launched = false;
		updateArrow = true;
		shootOver = true;
		stage_ui.resetPower();
			
		switch(lastState){
		case GAME_NORMAL_SHOOTING:
			
			monster.resetAll();
	
			stage_ui.setTime(stage.normalTime);
			stage_ui.setTotalShot(stage.normalShot);
			
			GenLevel();
			
			stage_ui.startTimer();
			break;
		case GAME_BOSS_SHOOTING:
			monsterShooter.resetAll();
			initBossShooting();
			break;
		}
		
		restoreState();
	}
	
	
	/**
	 * Resets the attempt and jumps the camera straight to level 0's view, skipping the start
	 * animation, then moves from GAME_START into normal shooting.
	 */
	public void Game_Retry(){
		initFlags();
		initStageVisible();
		initData();
		
		camera.zoom = stage.zooms[levelNow];
		camera.position.set(WIDTH / 2 + cameraChangeFactorX * (stage.zooms[levelNow] - 1), HEIGHT / 2 + cameraChangeFactorY * (stage.zooms[levelNow] - 1),0);
		camera.update();
		
		state = GAME_START;

		nextState();
		
	}

	public void Game_Back(){
		game.backToLevelSelectScreen();
	}
	
	public void Game_GoTo_Shop(int type){
		game.gotoShopScreen(type);
	}
	
	/**
	 * Certain stage numbers open a LoadingScreen mode other than NEXT_LEVEL, and stage 17 returns
	 * to scene selection.
	 */
	public void Game_NextLevel(){
		switch(stageN){
		case 1: 
			game.gotoLoadingScreen(LoadingScreen.FALL_GAME, sceneType, 1);
			break;
		case 4: 
			game.gotoLoadingScreen(LoadingScreen.WALL_GAME, sceneType,1);
			break;
		case 7: 
			game.gotoLoadingScreen(LoadingScreen.MOBILE_GAME, sceneType,1);
			break;
		case 10: 
			game.gotoLoadingScreen(LoadingScreen.FALL_GAME, sceneType, 2);
			break;
		case 13: 
			game.gotoLoadingScreen(LoadingScreen.WALL_GAME, sceneType,2);
			break;
		case 16: 
			game.gotoLoadingScreen(LoadingScreen.MOBILE_GAME, sceneType,2);
			break;
		case 17: 
			game.gotoSceneSelectScreen();
			break;
		default: 
			game.gotoLoadingScreen(LoadingScreen.NEXT_LEVEL, sceneType, stageN + 1);
			break;
		
		}
		
	}
	
	
	
	///////////////////EVENTS////////////////////
	@Override
	public void notifyMenuEvent(int event) {
		// Any menu event unpauses, except during the revive flash, which clears the pause itself
		// when it ends.
		if(!revivingEffect)
			gamePausing = false;
		
		switch(event){
		case PAUSE_CONTINUE_DOWN: // continue
			Game_Continue();
			break;
		case FAIL_CONTINUE_DOWN: // save
			Game_Save();
			break;
		case PAUSE_RETRY_DOWN: // retry
		case FAIL_RETRY_DOWN:
		case COMPLETE_RETRY_DOWN:
			Game_Retry();
			break;
		case PAUSE_LEVELS_DOWN: // back
		case FAIL_LEVELS_DOWN:
		case COMPLETE_LEVELS_DOWN:
			Game_Back();
			break;
		case COMPLETE_NEXT_DOWN: // next level
			Game_NextLevel();
			break;
			
		}
	}
	
	
	///////////////////CAMERA///////////////////////
	public void UpdateAnimationCameraToTargetZoom(float targetZoom,boolean zoomIn,int count){
		// Splits the move into count equal per-frame steps. Going from zoom 0.7 to 1.3 in 20 steps
		// gives a zoomGap of 0.03. A zoom-in targets the monster focus, and a zoom-out targets the
		// centre derived from the target zoom.
		float targetX;
		float targetY;
		
		gapN = count;
		
		
		this.targetZoom = targetZoom;
		
		if(zoomIn){
			targetX = monster_Camera_Focus.X;
			targetY = monster_Camera_Focus.Y;
		}
		else {
			targetX = WIDTH / 2 + cameraChangeFactorX * (targetZoom - 1);
			targetY = HEIGHT / 2 + cameraChangeFactorY * (targetZoom - 1);
		}
		
		
		zoomGap = (targetZoom - camera.zoom) / gapN;
		
		xGap = (targetX - camera.position.x) / gapN;
		yGap = (targetY - camera.position.y) / gapN;
		
		loop = 0;
		
		updatingCamera = true;
		
		
	}
	
	/**
	 * Takes one step per call, whatever the delta. It returns true while steps remain and false on
	 * the last step, so callers must stop calling then: loop ends only on equality with gapN.
	 */
	public boolean UpdateAnimationCameraWorld(float delta){
		boolean result = false;
		
		camera.zoom = camera.zoom + zoomGap;
			
		camera.position.x = camera.position.x + xGap;
		camera.position.y = camera.position.y + yGap;
		camera.update();
		
        sprite.setProjectionMatrix(camera.combined);
        shapeRender.setProjectionMatrix(camera.combined);	
				
		loop++;
		
		if(loop == gapN){
			updatingCamera = false;
		}
		else result = true;
		
		return result;
	}
	
	
	/**
	 * Only sets the target here. A requested zoom above 4 becomes 1.0.
	 */
	public void UpdateCameraToTargetZoom(float targetZoom){
	
		if(targetZoom > 4)
		{
			this.targetZoom = 1.0f;
		}
		else this.targetZoom = targetZoom;
		
		
		updatingCamera = true;
	}
	
	
	/**
	 * Moves the zoom by delta each frame, 1 unit per second, so 1.0 to 1.5 takes 0.5 s. It then
	 * clamps at the target, re-derives the centre from the zoom and shifts the shooter to match,
	 * returning true only on the landing frame.
	 */
	public boolean UpdateCameraWorld(float delta){
		
		boolean result = false;
		
		if(camera.zoom < targetZoom){
			camera.zoom = camera.zoom + delta;
			if(camera.zoom >= targetZoom)
			{
				camera.zoom = targetZoom;
				updatingCamera = false;
				result = true;
			}
		}
		else{
			camera.zoom = camera.zoom - delta;
			if(camera.zoom <= targetZoom)
			{
				camera.zoom = targetZoom;
				updatingCamera = false;
				result = true;
			}	
		}
		
		
		camera.position.set(WIDTH / 2 + cameraChangeFactorX * (camera.zoom - 1), HEIGHT / 2 + cameraChangeFactorY * (camera.zoom - 1),0);
		
		shooterShift = -624 * (camera.zoom - 1);
		UpdateWorld(shooterShift);
		
        camera.update();
        sprite.setProjectionMatrix(camera.combined);
        shapeRender.setProjectionMatrix(camera.combined);	
		
        return result;
	}
	
	/**
	 * Moves the shooter's foot to match the current zoom.
	 */
	public void UpdateWorld(float shooterShift){
		shooterPosition.set(SHOOTER_FOOTX + shooterShift,FOOTLINE);
		shooter.initialize( shooterPosition.X, shooterPosition.Y);
	}

	
}
