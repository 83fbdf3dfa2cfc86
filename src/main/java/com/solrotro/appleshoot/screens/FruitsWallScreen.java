/*
 * Runs a timed fruit-shooting duel in which the player's archer and a computer-controlled archer
 * shoot at the same three columns of targets. The constructor builds both shooters, the target
 * columns and a zoomed camera from the level data, then initGameScene resets the round. Each
 * frame, update lets the visible stages act and then advances the state held in state: start,
 * ready, normal shooting, result, good job and bonus shooting, moving on through nextState when
 * timers end or menu events arrive. Touch handlers turn a drag into a launch,
 * presentNormalShooting tests the player's arrow against the columns and presentComputerShooting
 * does the same for the computer. Both arrows share the head and lasthead fields, so the two
 * present methods must not run at the same time.
 */
package com.solrotro.appleshoot.screens;

import com.badlogic.gdx.Gdx;
import com.solrotro.appleshoot.AppleShoot;
import com.solrotro.appleshoot.GameGlobal;
import com.solrotro.appleshoot.assets.Assets;
import com.solrotro.appleshoot.data.SaveData;
import com.solrotro.appleshoot.data.Var;
import com.solrotro.appleshoot.data.stage.ASWallStage;
import com.solrotro.appleshoot.graphics.Vector2;
import com.solrotro.appleshoot.screens.stage.DirectionStage;
import com.solrotro.appleshoot.screens.stage.GameUIStage;
import com.solrotro.appleshoot.screens.stage.LevelCompleteMenu;
import com.solrotro.appleshoot.screens.stage.LevelFailedMenu;
import com.solrotro.appleshoot.screens.stage.PauseMenu;
import com.solrotro.appleshoot.screens.stage.UseReviveDialog;
import com.solrotro.appleshoot.shooter.ShooterFactory;
import com.solrotro.appleshoot.target.TargetList;
import com.solrotro.appleshoot.target.TargetWallList;

public class FruitsWallScreen extends GameScreen {
	ASWallStage wall_stage;
	DirectionStage stage_direction;
	/**
	 * X of the first target column, placed between the two shooters by the level's offset. It also
	 * bounds the aim preview drawn in draw.
	 */
	float TargetsLeftLine;
	/**
	 * Three columns of targets, built once in the constructor and refilled by GenLevel. Index 1 is
	 * the column the computer aims at, so at least three entries are required.
	 */
	TargetWallList[] targetLists;
	/**
	 * Horizontal spacing between columns. With TargetsLeftLine at 500, the columns stand at 500,
	 * 585 and 670.
	 */
	static final int TargetsRowGap = 85;
	/**
	 * Seconds since the freeze item took effect. It is only counted while freezeTimerEnable is
	 * set.
	 */
	float freezeTimer;
	boolean freezeTimerEnable;
	/**
	 * Flight clock for the computer's arrow, kept apart from gameTime so the two arrows advance
	 * independently.
	 */
	float gameTime2;
	/**
	 * Set when the computer needs a new shot, which presentComputerShooting then aims and fires.
	 */
	boolean shootOver2;
	
	public FruitsWallScreen(AppleShoot game, Assets.SceneType type, int lv_index) {
		super(game);
		wall_stage = new ASWallStage(type, lv_index);		
		stageN = wall_stage.stageN;		
		sceneType = type;
		initStages();

		// The shooter moves left as the zoom grows, so a wider view keeps the same layout. At zoom
		// 1.5 the shift is -624 * 0.5 = -312.
		shooterShift = -624 * (wall_stage.zoom - 1.0f);
		shooterPosition = new Vector2(SHOOTER_FOOTX + shooterShift, FOOTLINE);		
		shooterFactory = new ShooterFactory();
		shooter = shooterFactory.createShooter(wall_stage.shooterType,
				shooterPosition.X, shooterPosition.Y, false, this);
		shooter.setParticle(effect);

		shooter.initialize(shooterPosition.X, shooterPosition.Y);
		
		monsterPosition = new Vector2(MONSTER_FOOTX, FOOTLINE);
		monsterShooter = shooterFactory.createShooter(
				wall_stage.monsterShooterType, monsterPosition.X,
				monsterPosition.Y, true, this);
		monsterShooter.showArrow = false;
		monsterShooter.initialize(monsterPosition.X, monsterPosition.Y);
		
		
		// Linear interpolation between the two shooters. If the shooter is at 100, the monster at
		// 900 and the offset is 0.25, the first column is at 100 + 800 * 0.25 = 300.
		TargetsLeftLine = shooterPosition.X +(monsterPosition.X - shooterPosition.X) * wall_stage.offset;
		
		targetPosition = new Vector2(TargetsLeftLine, FOOTLINE);
		targetLists = new TargetWallList[3];
		for(int i=0;i<3;i++){
			targetLists[i] = new TargetWallList(GameGlobal.gameActivity, 
					targetPosition.X + TargetsRowGap * i, targetPosition.Y,this);
			// Every column gets the same wallet and chest bonus. ShootHit can therefore read the
			// wallet bonus from column 0 and the chest bonus from column 2.
			targetLists[i].setWalletBonus(wall_stage.walletBonus);
			targetLists[i].setChestBonus(wall_stage.chestBonus);
			targetLists[i].setFruitsGap(wall_stage.normalGapTime);
			targetLists[i].setListIndex(i);
		}			
		
		// The camera moves a third of the way from its start toward the 1600x960 scene for each
		// unit of zoom above 1. At zoom 1 it sits at (400, 240).
		cameraChangeFactorX = (1600.0f - Assets.CameraStartX) / 3.0f;
		cameraChangeFactorY = (960.0f - Assets.CameraStartY) / 3.0f;			
		camera.position.set(400.0f + cameraChangeFactorX * (wall_stage.zoom - 1.0f),
				240.0f + cameraChangeFactorY * (wall_stage.zoom - 1.0f), 0);
		camera.zoom= wall_stage.zoom;
		camera.update();
		
		switch(wall_stage.sceneType) {
		case Indian:
			shooter.trackPoint=Assets.TrackIndian;
			break;
			
		case Viking:
			shooter.trackPoint=Assets.TrackViking;
			break;
			
		case Sparta:
			shooter.trackPoint=Assets.TrackSparta;
			break;

		default:		
			break;
		}

		// This must come after the shooters and columns exist, because initData resets both
		// shooters and calls GenLevel on every column.
		initGameScene();
	}

	/**
	 * Resets flags, overlay visibility and round data, then puts both state and lastState at
	 * GAME_START. Constructor and retry both use it.
	 */
	@Override
	void initGameScene() {
		initFlags();
		initStageVisible();
		initData();
		
		state = GAME_START;
		lastState = GAME_START;
	}
	
	@Override
	void initStages() {
		// The order of the addStage calls below fixes the stage registration order. stage_ui
		// receives the level as stageN + 1 because stageN is zero-based.
		stage_ui = new GameUIStage(this, WIDTH, HEIGHT, true, sprite);
		stage_direction = new DirectionStage(this, WIDTH, HEIGHT, true, sprite);
		stage_pause = new PauseMenu(this, WIDTH, HEIGHT, true, sprite);
		stage_complete = new LevelCompleteMenu(this, WIDTH, HEIGHT, true, sprite);
		stage_fail = new LevelFailedMenu(this, WIDTH, HEIGHT, true, sprite);
		reviveDialog = new UseReviveDialog(this, WIDTH, HEIGHT, true, sprite);
		
		stage_ui.setStage(wall_stage.stageN + 1);
		stage_ui.setDrawItemNum(true);
		stage_ui.setShowShotActor(false);
		
		addStage(stage_ui);
		addStage(stage_direction);
		addStage(stage_complete);
		addStage(stage_fail);
		addStage(stage_pause);
		addStage(reviveDialog);
	}
	
	
	@Override
	void initFlags() {
		launched = false;
		shootOver = false;
		levelPass = false;
		draggingArrow = false;
		// shootOver2 starts true so the computer prepares a shot on the first shooting frame.
		shootOver2=true;
		
		firstRunTime=true;
		arrowReady= true;
		updateArrow= true;
		animationPlaying= true;
		// freeze starts true so touches are ignored until initNormalShooting clears it.
		freeze= true;
		updatingCamera= false;
		startAnimationOver= false;
		gamePausing= false;
		revivingEffect = false;
				
		fullTrackUsed = false;
		freezeUsed = false;
		doubleHurtUsed = false;
		freezeTimerEnable = false;
	}
	
	@Override
	void initStageVisible() {
		stage_ui.visible = true;
		stage_pause.visible = false;
		stage_complete.visible = false;
		stage_fail.visible = false;
		reviveDialog.visible = false;
	}
	
	@Override
	public void initData() {
		levelNow = 0;
		
		appleCount = 0;
		pineappleCount = 0;
		watermelonCount = 0;
		coinCount = 0;
		gameTime=0;
		gameTime2=0;
		
		resetItems();
		disableItems();
		// Besides unfreezing the computer, this clears freezeUsed, so the freeze item is available
		// again at each reset.
		endFreeze();
		shooter.initHp(100);
		monsterShooter.initHp(100);
		
		shooter.resetAll();
		monsterShooter.resetAll();
		
		shooter.initTargetsShoot();
		monsterShooter.initTargetsShoot();

		stage_ui.setLevel(levelNow + 1);
		stage_ui.setTime(wall_stage.normalTime);
		stage_ui.setTotalShot(-1);
		stage_ui.resetPower();	
		
		GenLevel();
	}
	
	@Override
	public void GenLevel() {
		for(int i=0;i<3;i++){
			targetLists[i].GenNormalLevel();
		}
	}
	
	@Override
	public void enableItems() {
		stage_ui.enableItem(ITEM_TRACK);
		stage_ui.enableItem(ITEM_FREEZE);
		stage_ui.enableItem(ITEM_DOUBLEHURT);
	}
	
	// States: 0 start, 24 ready, 1 normal shooting, 23 result, 22 good job, 5 bonus shooting
	@Override
	public void nextState() {
		// Any state not listed below, bonus shooting included, keeps newState at GAME_START.
		// lastState always records the state being left.
		int newState = GAME_START;
		switch (state) {
		case GAME_START:
			newState = GAME_SHOW_READY;
			for(int i=0; i < 3; i++) {
				// New fruit generation stays off through the ready animation and is switched back
				// on in initNormalShooting.
				targetLists[i].addFruit = false;
			}
			stage_direction.showStartAnimation();
			break;

		case GAME_NORMAL_SHOOTING:
			newState = GAME_SHOW_RESULT; 
			break;
			
		case GAME_SHOW_READY:
			newState = GAME_NORMAL_SHOOTING;
			initNormalShooting();
			break;
			
		case GAME_GOODJOB:
			newState = GAME_BONUS_SHOOTING;
			initBonusShooting();
			break;
			
		case GAME_SHOW_RESULT:
			newState = GAME_GOODJOB;
			showGoodJob();
			break;
		}
		lastState = state;
		state = newState;
	}
	
	@Override
	public void changeToState(int state) {
		// Jumps straight to a state and skips the per-state setup that nextState performs.
		lastState = this.state;
		this.state = state;
	}

	/**
	 * Shooting starts with shootOver set, so the first presentNormalShooting frame readies an
	 * arrow and counts it through addShot.
	 */
	@Override
	void initNormalShooting(){
		animationPlaying= false;
		freezeTimerEnable=false;
		for(int i=0; i < 3; i++) {
			targetLists[i].addFruit = true;			
		}
		stage_ui.startTimer();
		stage_ui.resetShotZero();
		shooter.resetArrow();
		freeze=false;	
		launched= false;		
		shootOver=true;
	}

	@Override
	void initBonusShooting()
	{
		freeze=false;
		stage_ui.setTime(wall_stage.bonusTime);
		stage_ui.startTimer();
		// Each column switches to its bonus layout. The timer is restarted with the shorter bonus
		// time first.
		for(int i=0; i < 3; i++)
			targetLists[i].chengeToBonus();
	}

	/**
	 * Overlay stages act before the game state is processed. Pause, complete, fail and revive
	 * stages use the raw delta, so they keep animating while game_delta drives gameplay.
	 */
	@Override
	public void update(float delta) {
		if (stage_ui.visible) {
			if (stage_direction.touchAble()) {
				stage_ui.act(game_delta);
			} else {
				// While the direction stage blocks touch, the UI stage is stepped with zero time.
				// Its timer therefore does not count down during the start, result and good-job
				// displays.
				stage_ui.act(0);
			}
		}

		if (stage_direction.visible) {
			stage_direction.act(game_delta);
		}

		if (stage_pause.visible) {
			stage_pause.act(delta);
		}

		if (stage_complete.visible) {
			stage_complete.act(delta);
		}

		if (stage_fail.visible) {
			stage_fail.act(delta);
		}
		
		if (reviveDialog.visible) {
			reviveDialog.act(delta);
		}

		checkLevelPass();

		switch (state) {
		case GAME_START:
			presentGameStart(game_delta);
			break;

		case GAME_SHOW_READY:
			presentReady(game_delta);
			break;			

		case GAME_NORMAL_SHOOTING:
		case GAME_BONUS_SHOOTING:
			presentNormalShooting(game_delta);
			presentComputerShooting(game_delta);
			break;	

		case GAME_PAUSE:
		case GAME_LEVEL_FAIL:		
		case GAME_LEVEL_COMPLETE:
		case GAME_DIALOG:
		case GAME_GOODJOB:
		case 133:
			pauseGame(game_delta);
			break;
		default:
			break;
		}
	}

	/**
	 * The targets keep animating during the ready display. Fruit adding was switched off in
	 * nextState.
	 */
	public void presentReady(float delta) {
		for (int i = 0; i < 3; i++) {
			targetLists[i].update(delta);
		}		
	}

	@Override
	public void checkLevelPass() {
		// levelPass is only cleared here. This mode ends rounds by timer and result instead.
		if(levelPass) {
			levelPass=false;
		}
	}
	
	@Override
	public void checkArrowBounds() {
		if(arrowOutofBounds()){
			launched=false;
			shootOver= true;
			freeze = false;			
			shooter.resetArrow();
			updateArrow=true;
		}
	}
	
	/**
	 * The computer shoots leftward, so its arrow is finished once it drops below y 0 or passes 200
	 * * zoom to the left of the player. At zoom 1.5 that is 300 units left of the player's foot.
	 */
	public void checkArrowBounds2() {
		if(monsterShooter.GetArrowY() < 0 || 
				monsterShooter.GetArrowX() < shooterPosition.X - camera.zoom * 200) { // new arrow for next shoot
			shootOver2=true;
			monsterShooter.resetArrow();
		}
	}
	
	/**
	 * Each item can be used once until its Used flag is cleared. The count is saved immediately
	 * after it is spent.
	 */
	@Override
	public void useItem(Assets.ItemType type) {
		switch(type) {
		case DoubleHurt: 
			if (SaveData.item_doublehurt_n > 0 && !doubleHurtUsed) {
				
				doubleHurtUsed = true;
				shooter.setFireArrow(true);
				// For double hurt, the particle effect is left with only the emitter at
				// particleIndex.
				emitter = emitters.get(particleIndex);
				emitter.clear();
				effect.getEmitters().clear();
				effect.getEmitters().add(emitter);
				
				
				SaveData.item_doublehurt_n --;
				SaveData.SaveSaveItemUseData();	
						
			}
			break;
		case Freeze: 
			
			if (SaveData.item_freeze_n > 0 && !freezeUsed) {
				freezeUsed = true;	
				SaveData.item_freeze_n --;
				startFreeze();
				SaveData.SaveSaveItemUseData();	
				
			}
			break;
		case Track: 
			
			if (SaveData.item_track_n > 0 && !fullTrackUsed) {
				// The track item only sets fullTrackUsed. draw then shows the full trajectory
				// instead of the short preview while the arrow is being aimed.
				fullTrackUsed = true;
				SaveData.item_track_n --;
				SaveData.SaveSaveItemUseData();	
				
			}
			break;
		case Revive:
			// Revive decrements its count without a check, unlike the other items.
			SaveData.item_revive_n --;		
			hideReviveDialog();
			stage_fail.SaveDead();
			SaveData.SaveSaveItemUseData();	
			Assets.PlaySound(Var.SOUND_REVIVE);
			initRevivingEffect();
			break;	
		}
	}
	
	/**
	 * Starts counting toward wall_stage.freezeTime. presentComputerShooting calls endFreeze when
	 * that time is reached.
	 */
	void startFreeze() {
		monsterShooter.freeze();
		freezeTimer = 0;
		freezeTimerEnable = true;
	}
	
	void endFreeze() {
		if (monsterShooter.freezing) {
			monsterShooter.unfreeze();
		}
		
		freezeTimer = 0;
		freezeTimerEnable = false;
		freezeUsed = false;
	}
	
	@Override
	public void presentGameStart(float delta) {
		// firstRunTime makes this body run only once per round. After that the start state waits
		// for DIRECTION_OVER.
		if(firstRunTime)
		{
			freeze=true;
			firstRunTime=false;
			// The direction screen appears only in the Indian scene while indian_level_unlock is 5
			// or less. Otherwise the game goes straight to the ready state.
			if(sceneType == Assets.SceneType.Indian && 
					SaveData.indian_level_unlock <= 5) {
				stage_direction.showDirection(Assets.WallDirection1);
			} else {
				nextState();
			}
		}
	}

	@Override
	public void presentNormalShooting(float delta) {
		for (int i = 0; i < 3; i++) {
			targetLists[i].update(delta);
		}
		
		// Time running out ends the normal round with the result screen, or ends the bonus round
		// with the complete menu.
		if (stage_ui.timeOver()) {
			switch(state) {
			case GAME_NORMAL_SHOOTING:
				showResult();
				break;
			case GAME_BONUS_SHOOTING:
				ShowCompletelMenu();
				break;
			}
		}
		if(updateArrow){
			if(shootOver){
				shootOver= false;
				arrowReady= true;	
				shooter.resetArrow();
				
				resetTrack();
				resetDouble();
						
				// addShot returning false means no shot is left for the new arrow, which ends the
				// level as failed.
				if (!stage_ui.addShot()) {
					ShowFailMenu();
					return;
				}
				
				enableItems();
			}
			if(launched){
				// The arrow's flight clock runs ARROW_SPEED_RATE times faster than real time.
				gameTime += Var.ARROW_SPEED_RATE * delta;
				shooter.updateThrow(delta, gameTime);
				head=shooter.GetArrowHead();
				lasthead=shooter.GetArrowLastHead();
			
				for(int i=0; i < 3; i++) {
					// Each column tests the segment from the previous head position to the current
					// one, so a fast arrow cannot skip past a target between frames.
					targetHitResult = targetLists[i].JudgeShot(head.X, head.Y, lasthead.X, lasthead.Y);
					if (targetHitResult > 0) {
						switch (targetHitResult) {
						case TargetList.Apple:
							ShootHit(HIT_APPLE);
							break;
						case TargetList.Ananas:
							ShootHit(HIT_PINEAPPLE);
							break;
						case TargetList.Watermelon:
							ShootHit(HIT_WATERMELON);
							break;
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
								
					// 穿透箭处理
					if (doubleHurtUsed) {
						// The same segment is tested again, shifted up by fireArrowWidth, so the
						// wider arrow can hit a second row.
						targetHitResult = targetLists[i].JudgeShot(head.X, head.Y + fireArrowWidth, lasthead.X, lasthead.Y + fireArrowWidth);
						if (targetHitResult > 0) {
							switch (targetHitResult) {
							case TargetList.Apple:
								ShootHit(HIT_APPLE);
								break;
							case TargetList.Ananas:
								ShootHit(HIT_PINEAPPLE);
								break;
							case TargetList.Watermelon:
								ShootHit(HIT_WATERMELON);
								break;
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
			}else{
				// The arrow is not in flight yet, so the drag sound is updated while the player
				// aims.
				playDragSound();
			}
			checkArrowBounds();		
		}
	}
	
	public void presentComputerShooting(float delta)
	{	
		if(shootOver2) {
			// The computer is given the horizontal distance to the middle column and the zoom to
			// compute its shot.
			monsterShooter.startAutoShoot(targetLists[1].initX - monsterShooter.x,
					wall_stage.zoom);
			gameTime2=0;
			shootOver2=false;
			monsterShooter.resetArrow();
		}
		
		if(freezeTimerEnable) {
			freezeTimer += delta;
			// The freeze timer runs even while the computer is frozen. When it reaches freezeTime,
			// endFreeze lets the computer shoot again.
			if(freezeTimer >= wall_stage.freezeTime) {
				endFreeze();
			}
		}
		
		if (!monsterShooter.freezing) {
			// autoShoot runs on each unfrozen frame and fires when the computer decides to. That
			// launch arrives here as RIGHT_SHOOTER_ARROW_LAUNCH and resets gameTime2 through
			// launchArrow2.
			monsterShooter.autoShoot(delta,gameTime2);
			if(monsterShooter.launched)
			{
				gameTime2 += Var.ARROW_SPEED_RATE * delta;
				head=monsterShooter.GetArrowHead();
				lasthead=monsterShooter.GetArrowLastHead();
				
				for(int i=0; i < 3; i++) {
					// Unlike the player's loop, the first hit here ends the computer's shot.
					// ShootHit2 sets shootOver2, but the remaining columns are still tested in the
					// same frame.
					targetHitResult = targetLists[i].JudgeShot2(head.X, head.Y, lasthead.X, lasthead.Y);
					if (targetHitResult > 0) {
						switch (targetHitResult) {
						case TargetList.Apple:
							ShootHit2(HIT_APPLE);
							break;
						case TargetList.Ananas:
							ShootHit2(HIT_PINEAPPLE);
							break;
						case TargetList.Watermelon:
							ShootHit2(HIT_WATERMELON);
							break;
						case TargetList.Coin:
							ShootHit2(HIT_COIN);
							break;
						case TargetList.Wallet:
							ShootHit2(HIT_WALLET);
							break;
						case TargetList.TargetChest:
							ShootHit2(HIT_CHEST);
							break;
						}						
					}
				}
			}
			checkArrowBounds2();
		}
	}
	
	public void showGoodJob() {
		stage_direction.showGoodJob();
	}
	
	/**
	 * nextState moves from normal shooting to the result state before the result animation starts.
	 * SHOW_RESULT_OVER later decides between good job and failure.
	 */
	public void showResult() {
		nextState();
		stage_direction.showResult(getLeftWin());
	}
	
	/**
	 * A tie counts as a player win. With 5 targets each, this returns true.
	 */
	public boolean getLeftWin() {
		return shooter.targets_shoot >= monsterShooter.targets_shoot;
	}
	
	@Override
	public void ShootHit(int type) {
		// With double hurt the arrow keeps flying after a hit, which lets it pierce several
		// targets. Otherwise the shot ends and a new arrow is requested.
		if (!doubleHurtUsed) {
			launched=false;
			if(type == HIT_MONSTER) {
				shootOver=true;	
				updateArrow=false;
			} else {
				shootOver=true;	
				shooter.resetArrow();
				updateArrow=true;
				freeze = false;
			}		
		}		
		
		switch(type) {
		case HIT_APPLE:
			appleCount++;
			shooter.addTargetsShoot();
			Assets.PlaySound(Var.SOUND_APPLE_EXPLODING);
			break;
		case HIT_PINEAPPLE:
			pineappleCount++;
			shooter.addTargetsShoot();
			Assets.PlaySound(Var.SOUND_APPLE_EXPLODING);
			break;
		case HIT_WATERMELON:
			watermelonCount++;
			shooter.addTargetsShoot();
			Assets.PlaySound(Var.SOUND_WATERMELON_EXPLODING);
			break;
		case HIT_WALLET:
			Assets.PlaySound(Var.SOUND_SHOOT_WALLET);
			// Wallet and chest hits add coins but do not add to targets_shoot, so they do not
			// affect who wins.
			coinCount += targetLists[0].walletBonus;
			break;
		case HIT_CHEST:
			Assets.PlaySound(Var.SOUND_SHOOT_CHEST);
			if(targetLists[2].chestBonus > 0) {
				coinCount += targetLists[2].chestBonus;
			} else {
				// negative chest bonus grants an item
				switch(targetLists[2].chestBonus) {
				// The codes map to items as follows: -1 track, -2 freeze, -3 double hurt, -4
				// revive. The counts are not saved here.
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
		}	
	}
	
	/**
	 * The computer's hits only raise its target count and play a sound. Coins and items go to the
	 * player alone.
	 */
	public void ShootHit2(int type) {
		shootOver2 = true;	
		monsterShooter.resetArrow();
		switch(type) {
		case HIT_APPLE:
			monsterShooter.addTargetsShoot();
			Assets.PlaySound(Var.SOUND_APPLE_EXPLODING);
			break;
		case HIT_PINEAPPLE:
			monsterShooter.addTargetsShoot();
			Assets.PlaySound(Var.SOUND_APPLE_EXPLODING);
			break;
		case HIT_WATERMELON:
			monsterShooter.addTargetsShoot();
			Assets.PlaySound(Var.SOUND_WATERMELON_EXPLODING);
			break;
		case HIT_WALLET:
			Assets.PlaySound(Var.SOUND_SHOOT_WALLET);
			break;
		case HIT_CHEST:
			Assets.PlaySound(Var.SOUND_SHOOT_CHEST);			
			break;
		}	
	}
	
	@Override
	public boolean arrowOutofBounds() {
		boolean result = false;
		// The player's arrow is out when it falls below y 0 or flies 200 * zoom + 100 past the
		// monster's foot. At zoom 1 that is 300 units past it.
		if(shooter.GetArrowY() < 0 || shooter.GetArrowX() > 
				MONSTER_FOOTX + 200 * camera.zoom + 100) {
			result = true;
		}
		return result;
	}

	@Override
	public void draw(float delta) {
		Gdx.gl.glClear(16384); // GL_COLOR_BUFFER_BIT
		sprite.setProjectionMatrix(camera.combined);
		shapeRender.setProjectionMatrix(camera.combined);
		
		sprite.begin();
		sprite.enableBlending();
		
		// The background is drawn in layers from farthest to nearest, so later textures cover
		// earlier ones.
		sprite.draw(Assets.BgTexture3, -2124, -364, 3200, 1920);		
		sprite.draw(Assets.BgTexture2, -862, -62, 1600, 960);			
		sprite.draw(Assets.BgTexture1, 0, -32, 1024, 512);
		
		monsterShooter.draw(delta, sprite, shapeRender,updateArrow, !monsterShooter.launched);
		shooter.draw(delta, sprite, shapeRender,updateArrow,  arrowReady);
		
		// During normal shooting both counts are shown. On the result and good-job screens the
		// winner's count is drawn in its winning style.
		if (state == GAME_NORMAL_SHOOTING) {
			monsterShooter.drawTargetsShootCount(delta, sprite);
			shooter.drawTargetsShootCount(delta, sprite);
		} else if (state == GAME_GOODJOB || state == GAME_SHOW_RESULT) {
			if (getLeftWin()) {
				monsterShooter.drawTargetsShootCount(delta, sprite);
				shooter.drawTargetsShootWin(delta, sprite);
			} else {
				monsterShooter.drawTargetsShootWin(delta, sprite);
				shooter.drawTargetsShootCount(delta, sprite);
			}
		}

		for(int i=0; i < 3; i++) {
			targetLists[i].draw(delta, sprite);			
		}

		if(state != GAME_START)
		{
			// The aim preview appears only while a ready arrow is being dragged. The full
			// trajectory is limited to the shooting states.
			if(arrowReady && draggingArrow)
			{
				if (fullTrackUsed) {
					switch(state) {
					case GAME_NORMAL_SHOOTING:
					case GAME_BONUS_SHOOTING:
						shooter.drawFullTrack(sprite, camera.zoom, MONSTER_FOOTX, FOOTLINE);
						break;			
					}				
				} else {
					shooter.drawTrack(sprite, camera.zoom, TargetsLeftLine);
				}
			}
		}

		// The batch is closed before the stages draw, because each stage draws on its own.
		sprite.end();

		if (stage_ui.visible) {
			stage_ui.draw();
		}

		if (stage_direction.visible) {
			stage_direction.draw();
		}

		if (stage_pause.visible) {
			drawScreenMask(1);
			stage_pause.draw();
		}

		if (stage_complete.visible) {
			drawScreenMask(1);
			stage_complete.draw();
		}

		if (stage_fail.visible) {
			// When the revive dialog is on top of the fail menu, both get a heavier mask.
			if (reviveDialog.visible) {
				drawScreenMask(2);
			} else {
				drawScreenMask(1);
			}
			
			stage_fail.draw();
			
			if (reviveDialog.visible) {
				drawScreenMask(2);			
				reviveDialog.draw();
			}
		}
		
		drawReviveEffect(delta);
	}
	
	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		boolean result = true;

		if(revivingEffect) {
			return true;
		}
		
		if (reviveDialog.visible) {
			return reviveDialog.touchDown(x, y, pointer, button);
		}
		
		if (stage_pause.visible) {
			result = stage_pause.touchDown(x, y, pointer, button);
		
		} else if (stage_complete.visible) {
			result = stage_complete.touchDown(x, y, pointer, button);
			
		} else if (stage_fail.visible) {
			result = stage_fail.touchDown(x, y, pointer, button);
			
		} else if (gamePausing) {
			
			
		} else {

			if (stage_ui.visible && stage_ui.touchDown(x, y, pointer, button))
				return true;
		
			if (freeze)
				return true;
				
			if (updatingCamera)
				return true;
			
			// Only the first pointer can aim. Extra fingers are passed on unhandled.
			if (pointer > 0)
				return false;

			if (stage_direction.touchAble()) {
				fixedCamera.unproject(touchLocation.set(x, y, 0));
				
				// A drag can start only below y 420 in fixed-camera coordinates, which leaves the
				// strip above free for UI touches.
				if (touchLocation.y < 420.0f)
				{
					draggingArrow = true;
					playDragSound = true;
					dragSoundPlayTime = System.currentTimeMillis();
					dragStartPoint.set(touchLocation.x, touchLocation.y);
				}
			}
			result = false;
		}

		return result;
		
	}
	
	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		boolean result = true;

		if(revivingEffect) return true;
		
		if (reviveDialog.visible) {
			return reviveDialog.touchUp(x, y, pointer, button);
		}
		
		if (stage_pause.visible) {
			result = stage_pause.touchUp(x, y, pointer, button);
			
		} else if (stage_complete.visible) {
			result = stage_complete.touchUp(x, y, pointer, button);
			
		} else if (stage_fail.visible) {
			result = stage_fail.touchUp(x, y, pointer, button);
			
		} else if (gamePausing) {
			
			
		} else {

			if (stage_ui.visible && stage_ui.touchUp(x, y, pointer, button))
				return true;
		
			if (freeze)
				return true;
				
			if (updatingCamera)
				return true;
			
			if (pointer > 0)
				return false;		
			
			if (stage_direction.touchAble()) {
				if(draggingArrow && arrowReady){
					Assets.StopDragging();
				
					// A release with power of 1 or less is treated as a cancel. The arrow returns
					// to rest instead of launching.
					if(stage_ui.getPower() > 1) {
						Assets.StopDragging();
						launchArrow();
					}else{
						shooter.resetArrow();
					}
					draggingArrow=false;
					stage_ui.resetPower();
				}
			}
			result = false;
		}
		
		return result;
		
	}
	
	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		boolean result = true;

		if (freeze)
			return true;
		
		if(pointer > 0)
			return false;			
		
		if (gamePausing)
			return true;
		
		if (stage_direction.touchAble()) {	
			if(draggingArrow && arrowReady)
			{
				fixedCamera.unproject(touchLocation2.set(x, y, 0));
				// The drag offsets are inverted so that pulling back aims forward. A drag from
				// (300, 200) to (250, 180) gives a deltaX of 50 and a deltaY of 20.
				deltaX=-(touchLocation2.x - dragStartPoint.X);
				deltaY=-(touchLocation2.y - dragStartPoint.Y);
				
				shooter.updateDragShift(deltaX, deltaY);
				stage_ui.setPower(shooter.getPower());
			}
		}

		return result;
		
	}
	
	/**
	 * Setting freeze blocks all touch until the arrow hits or leaves the screen. Items are
	 * disabled until the next arrow is ready.
	 */
	@Override
	void launchArrow() {
		gameTime = 0;
		launched= true;
		arrowReady= false;
		freeze = true;	
		Assets.StopDragging();
		Assets.PlaySound(Var.SOUND_ARROW_LAUNCH);
		disableItems();
	}
	
	/**
	 * Called through notifyEvent when the computer releases its arrow. It restarts the computer's
	 * flight clock.
	 */
	void launchArrow2() {
		gameTime2 = 0;
		Assets.PlaySound(Var.SOUND_ARROW_LAUNCH);
	}
		
	/**
	 * Continues after a failure with a full normal-time timer. An arrow still in flight is left to
	 * finish, while a resting one is reset so a new shot is readied.
	 */
	@Override
	public void Game_Save() {
		stage_pause.visible = false;
		stage_fail.visible = false;
		freeze = false;
		
		updateArrow = true;
		if (!launched) {
			shooter.resetAll();
			shootOver = true;
			draggingArrow = false;
		}
		
		stage_ui.setTime(wall_stage.normalTime);
		stage_ui.startTimer();
		stage_ui.resetPower();	
		// next state
		changeToState(GAME_NORMAL_SHOOTING);
	}

	@Override
	public void Game_Retry() {
		// initGameScene sets GAME_START and nextState moves straight to the ready display. The
		// direction check in presentGameStart is therefore skipped on retry.
		initGameScene();
		nextState();
	}
	
	@Override
	public void notifyEvent(int event) {
		switch(event) {
		case RIGHT_SHOOTER_ARROW_LAUNCH:
			launchArrow2();
			break;
		}
	}	
	
	@Override
	public void notifyMenuEvent(int event) {
		// Any menu event ends the pause unless the revive effect is playing.
		if(!revivingEffect) gamePausing = false;
		switch (event) {
		case PAUSE_CONTINUE_DOWN:
			Game_Continue();
			break;
		case PAUSE_RETRY_DOWN:
		case FAIL_RETRY_DOWN:
		case COMPLETE_RETRY_DOWN:
			Game_Retry();
			break;
		case PAUSE_LEVELS_DOWN:
		case FAIL_LEVELS_DOWN:
		case COMPLETE_LEVELS_DOWN:
			Game_Back();
			break;
		case FAIL_CONTINUE_DOWN:
			Game_Save();
			break;
		case COMPLETE_NEXT_DOWN:
			Game_NextLevel();
			break;
		case GOODJOB_OVER:
		// The end of the direction, ready and good-job displays each advance the state machine by
		// one step.
		case DIRECTION_OVER:
		case SHOW_READY_OVER:
			nextState();
			break;
		case SHOW_RESULT_OVER:
			if (getLeftWin()) {
				nextState();
			} else {
				ShowFailMenu();
			}
			
			break;
		}	
	}
}
