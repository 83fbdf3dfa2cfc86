/*
 * Runs the interactive tutorial as a GameScreen subclass that steps the player through levels 0 to
 * 5, each with its own prompt, camera zoom, targets and item unlocks, ending in a completion menu.
 * Each frame, update acts the visible stages, calls checkLevelPass and then runs the handler for
 * the current state. draw paints the world under the camera and then the stage overlays. Touch and
 * key input goes first to the pause or complete overlay, then to the UI stage, and only then to
 * arrow dragging. notifyEvent (actor events) and notifyMenuEvent (menu events) set flags such as
 * levelPass and endOfGoodJob, which checkLevelPass reads to advance levelNow.
 */
package com.solrotro.appleshoot.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.solrotro.appleshoot.AppleShoot;
import com.solrotro.appleshoot.assets.Assets;
import com.solrotro.appleshoot.data.SaveData;
import com.solrotro.appleshoot.data.Var;
import com.solrotro.appleshoot.data.stage.ASStage;
import com.solrotro.appleshoot.scene2d.ButtonActor;
import com.solrotro.appleshoot.screens.stage.GameUIStage;
import com.solrotro.appleshoot.screens.stage.TurorialComplete;
import com.solrotro.appleshoot.screens.stage.TutorialPause;
import com.solrotro.appleshoot.screens.stage.TutorialStage;
import com.solrotro.appleshoot.target.TargetList;

public class TutorialScreen extends GameScreen {

	//教学相关stage
	TutorialStage stage_tutorial;
	/**
	 * While either overlay is visible, touchDown and touchUp send events only to that overlay.
	 */
	TutorialPause stage_tutorial_pause;
	TurorialComplete stage_tutorial_complete;
	
	//用来判断Level3中的操作次数
	int Level3Shot;
	
	//记录Level4中的投球次数
	int Level4Shot;
	
	//记录关卡结束的提示是否显示，关卡结束的提示的状态跟别的状态不一样，需要有提示动画控制，所以我们不直接把关卡结束的状态写入state中
	boolean endOfGoodJob;
	
	/**
	 * initTutorialFlags calls stage_tutorial.reset(), so stage_tutorial must already be non-null
	 * when the constructor body runs.
	 */
	public TutorialScreen(AppleShoot game, ASStage stage) {
		super(game, stage);
		
		initTutorialFlags();
	}
	
	/**
	 * Shared by the constructor and Game_Retry: it clears both shot counters and the good-job
	 * flag, rewinds the tutorial prompts and turns the item buttons off.
	 */
	void initTutorialFlags()
	{
		endOfGoodJob = false;
		Level3Shot = 0;
		Level4Shot = 0;
		
		stage_tutorial.reset();
		
		disableItems();
	}

	@Override
	void initStages() {
		stage_ui = new GameUIStage(this, WIDTH, HEIGHT, true, sprite);
		
		stage_tutorial = new TutorialStage(this, WIDTH, HEIGHT, true, sprite);
		stage_tutorial_pause = new TutorialPause(this, WIDTH, HEIGHT, true, sprite);
		stage_tutorial_complete = new TurorialComplete(this, WIDTH, HEIGHT, true, sprite);
		
		// The level indicator and item counts are turned off on the UI stage for this screen.
		stage_ui.disableLevelActor();
		stage_ui.setDrawItemNum(false);
		
		addStage(stage_ui);
		addStage(stage_tutorial);
		
		addStage(stage_tutorial_pause);
		addStage(stage_tutorial_complete);
	}

	@Override
	void initStageVisible() {
		// Only the UI stage starts visible; the tutorial stage is shown by initNormalShooting on
		// the first transition.
		stage_ui.visible = true;
		stage_tutorial.visible = false;
		
		stage_tutorial_pause.visible = false;
		stage_tutorial_complete.visible = false;
	}

	@Override
	public void nextState() {
		// A state with no case here, such as GAME_BONUS_SHOOTING, falls back to GAME_START. For
		// example, calling this from GAME_NORMAL_SHOOTING moves to WAIT_FOR_FIGHTBACK and sets
		// firstWaitForFightsBack, so the monster is sent back only once.
		int nextState = GAME_START;
		
		switch(state)
		{
		case GAME_START:
			nextState = GAME_NORMAL_SHOOTING;
			initNormalShooting();
			break;
			
		case GAME_NORMAL_SHOOTING:
			
			firstWaitForFightsBack = true;
			nextState = WAIT_FOR_FIGHTBACK;
			break;
			
		case GAME_BOSS_CUT_SCENE:
			nextState = GAME_BOSS_SHOOTING;
			initBossShooting();
			stage_tutorial.showFinishIt();
			break;
			
		case GAME_BOSS_SHOOTING:
			nextState = GAME_BOSS_DIE;
			initBossDieScene();
			break;
		case GAME_BOSS_DIE:
			nextState = GAME_BONUS_SHOOTING;
			initBonusShooting();
			break;
		case WAIT_FOR_FIGHTBACK:
			nextState = GAME_BOSS_CUT_SCENE;
			initBossCutScene();
			break;
		}
		
		// lastState is kept so that draw and Game_Save can tell which phase came before a pause or
		// failure.
		lastState = state;
		state = nextState;
	}
	
	@Override
	void initNormalShooting()
	{
		// shootOver starts true so that the first presentNormalShooting pass with updateArrow set
		// readies an arrow and counts a shot.
		animationPlaying = false;
		stage_ui.startTimer();
		stage_ui.resetShotZero();
		shooter.resetArrow();
		freeze = false;
		launched = false;
		shootOver = true;
		
		stage_ui.visible = true;
		stage_tutorial.visible = true;
		stage_tutorial.show_welcome();
	}

	@Override
	public void update(float delta) {
		// The UI stage is hidden while an animation plays, which also stops it from acting and
		// drawing.
		if(animationPlaying)
			stage_ui.visible = false;
		else
			stage_ui.visible = true;
		
		if(stage_ui.visible)
		{
			// While a tutorial prompt blocks input, the UI stage is acted with zero delta, so its
			// actions do not advance.
			if(stage_tutorial.touchAble())
				stage_ui.act(game_delta);
			else
				stage_ui.act(0);
		}
		
		if(stage_tutorial.visible)
		{
			stage_tutorial.act(game_delta);
		}
		
		if(stage_tutorial_pause.visible)
		{
			// The overlays use the raw delta rather than game_delta, so they keep animating
			// whatever game_delta is.
			stage_tutorial_pause.act(delta);
		}
		
		if(stage_tutorial_complete.visible)
		{
			stage_tutorial_complete.act(delta);
		}
		
		// This runs before the state dispatch, so a level change made here takes effect in the
		// same frame.
		checkLevelPass();
		
		switch(state)
		{
			case GAME_START:			//游戏开始
				presentGameStart(game_delta);
				break;
			case GAME_NORMAL_SHOOTING:  //普通关卡中
				presentNormalShooting(game_delta);
				break;
			case GAME_BOSS_CUT_SCENE:	//BOSS前的场景动画
				presentBossCutScene(game_delta);
				break;
			case GAME_BOSS_SHOOTING:	//BOSS中
				presentBossShooting(game_delta);
				break;
			case GAME_BOSS_DIE:  //BOSS死亡动画
				presentBossDie(game_delta);
				break;
			case GAME_BONUS_SHOOTING:		//奖励关卡
				presentBonusShooting(game_delta);
				break;
			// Every menu-like state goes to pauseGame instead of updating the world.
			case GAME_PAUSE:
			case GAME_LEVEL_FAIL:
			case GAME_LEVEL_COMPLETE:
			case GAME_DIALOG:
				pauseGame(game_delta);
				break;
			case WAIT_FOR_FIGHTBACK:	//等待玩家反击动画
				presentWaitForFightBack(game_delta);
				break;
		}
	}

	@Override
	public void presentWaitForFightBack(float delta)
	{
		// The first frame of the wait sends the monster back to its start once; the flag is set by
		// nextState.
		if(firstWaitForFightsBack)
		{
			monster.backToStart();
			firstWaitForFightsBack = false;
		}
		
		// A freeze left over from the normal level is lifted here so the monster can move during
		// the wait.
		if(monster.freezing)
			monster.unfreeze();
		monster.update(delta);
		monster.checkToStart();
	}
	
	@Override
	public void presentNormalShooting(float delta)
	{
		//CameraToWorld过程中不能扔箭
		if(updatingCamera)
		{
			// Arrow updates resume only after UpdateCameraWorld reports that the camera move has
			// finished.
			if(UpdateCameraWorld(delta))
			{
				updateArrow = true;
			}
		}
		
		monster.update(delta);
		// A walking monster passes its support x to the targets, so they are updated relative to
		// the carrier.
		if(monster.walking)
		{
			targetList.update(delta, monster.position.X + monster.supportX);
		}
		else
		{
			targetList.update(delta);
		}
		
		if(updateArrow)
		{
			//第一步，初始化弓箭
			if(shootOver)
			{
				// This block runs once per shot, when shootOver is set. On level 3 the count
				// includes the first arrow, so a value of 2 means the second arrow is being
				// readied and the shot-limit prompt appears.
				if(levelNow == 3)
				{
					Level3Shot++;
					if(Level3Shot == 2)
						stage_tutorial.showMindShotLimit();
				}
				
				shootOver = false;
				arrowReady = true;
				shooter.resetArrow();
				resetTrack();
				resetDouble();
				
				//如果次数用光，而且当前关卡没有提前过关，则需要重新更新关卡
				if(!stage_ui.addShot())
				{
					// With no shot left, every level except 3 fails. Level 3 goes on only if the
					// targets are already empty, so its last hit can still pass through levelPass.
					if(levelNow != 3 || !targetList.checkEmpty())
					{
						ShowFailMenu();
						return;
					}
				}
				enableItems();
			}
			
			//第二步，投掷弓箭，
			if(launched && updateArrow)
			{
				// gameTime is scaled by ARROW_SPEED_RATE, and the flight position is derived from
				// it.
				gameTime += Var.ARROW_SPEED_RATE * delta;
				shooter.updateThrow(delta, gameTime);
				head = shooter.GetArrowHead();
				lasthead = shooter.GetArrowLastHead();
				// Passing the current and previous head tests the whole segment flown this frame.
				// A positive result is a fruit id, and the monster is checked only when no fruit
				// was hit.
				targetHitResult = targetList.JudgeShot(head.X, head.Y, lasthead.X ,lasthead.Y);
				if(targetHitResult > 0)
				{
					switch(targetHitResult)
					{
					case TargetList.Apple: ShootHit(HIT_APPLE); break;
					case TargetList.Ananas: ShootHit(HIT_PINEAPPLE); break;
					case TargetList.Watermelon: ShootHit(HIT_WATERMELON); break;
					}
				}
				else
				{
					if(monster.JudgeShot(head.X, head.Y, lasthead.X ,lasthead.Y))
					{
						ShootHit(HIT_MONSTER);
						stage_tutorial.hitMonster();
					}
				}
				
				// A fire arrow also tests a second line fireArrowWidth higher, so it can hit one
				// more fruit; the monster is not tested on that line.
				if(doubleHurtUsed)
				{
					targetHitResult = targetList.JudgeShot(head.X, head.Y + fireArrowWidth, lasthead.X ,lasthead.Y + fireArrowWidth);
					if(targetHitResult > 0)
					{
						switch(targetHitResult)
						{
						case TargetList.Apple: ShootHit(HIT_APPLE); break;
						case TargetList.Ananas: ShootHit(HIT_PINEAPPLE); break;
						case TargetList.Watermelon: ShootHit(HIT_WATERMELON); break;
						}
					}
				}
			}
			//或者拖动
			else
			{
				// The time limit applies only before launch: running out while dragging fails the
				// level.
				if(stage_ui.timeOver())
				{
					ShowFailMenu();
					return;
				}
				playDragSound();
			}
			
			//不管是保持拖动和投掷，碰到边界都结束
			checkArrowBounds();
		}
	}
	
	@Override
	public void presentBossShooting(float delta)
	{
		// Unlike normal shooting, the camera update here does not hold back the arrow.
		if(updatingCamera)
		{
			UpdateCameraWorld(delta);
		}
		
		// A frozen boss forfeits its turn. After 500 ms of the stuck pose, the shot is closed and
		// changeSide hands the turn back.
		if(bossStick)
		{
			if((System.currentTimeMillis() - bossStickTime) >= 500)
			{
				//播遍了卡死动画
				bossStick = false;
				launched = false;
				shootOver = true;
				
				monsterShooter.unfreeze();
				changeSide();
			}
		}
		else
		{
			// The next arrow waits until both hurt animations have reported their end through
			// notifyEvent.
			if(monsterShooterHurtOver && shooterHurtOver)
			{
				updateArrow = true;
			}
			
			// Double hurt plays a second blood sound doubleSoundGap ms after the hit.
			if(doubleSound && (System.currentTimeMillis() - doubleSoundTime >= doubleSoundGap))
			{
				doubleSound = false;
				Assets.PlayShooterBloodSound(monsterShooter.type);
			}
			
			if(updateArrow)
			{
				if(shootOver)
				{
					shootOver = false;
					arrowReady = true;
					shooter.resetArrow();
					monsterShooter.resetArrow();
					resetItems();
					
					// Level4Shot counts only the player's turns. Turn 2 shows the frost prompt and
					// turn 3 the fire-arrow prompt, matching the thresholds in enableItems.
					if(shooterTurn)
					{
						Level4Shot++;
						if(Level4Shot == 2)
							stage_tutorial.showUseFrost();
						else if(Level4Shot == 3)
							stage_tutorial.showUseFireArrow();
						stage_ui.addShot();
						monsterShooter.weak = false;
						enableItems();
					}
					else
					{
						// Returning here skips the flight update, so the boss never fires during
						// the 500 ms stuck delay.
						if(monsterShooter.freezing)
						{
							bossStickTime = System.currentTimeMillis();
							bossStick = true;
							return;
						}
					}
				}
				
				if(launched && updateArrow)
				{
					gameTime += Var.ARROW_SPEED_RATE * delta;
					if(shooterTurn)
					{
						shooter.updateThrow(delta, gameTime);
						head = shooter.GetArrowHead();
						lasthead = shooter.GetArrowLastHead();
						
						if(monsterShooter.JudgeShot(head.X, head.Y, lasthead.X ,lasthead.Y))
						{
							ShootHit(HIT_MONSTER_SHOOTER);
							
							if(doubleHurtUsed)
							{
								doubleSoundTime = System.currentTimeMillis();
								doubleSound = true;
							}
						}
					}
					else
					{
						// The boss aims by itself; its launch comes in through the
						// RIGHT_SHOOTER_ARROW_LAUNCH event in notifyEvent.
						monsterShooter.autoShoot(delta, gameTime);
						head = monsterShooter.GetArrowHead();
						lasthead = monsterShooter.GetArrowLastHead();
						
						if(shooter.JudgeShot(head.X, head.Y, lasthead.X ,lasthead.Y))
						{
							ShootHit(HIT_SHOOTER);
						}
					}
				}
				else
				{
					playDragSound();
				}
				checkArrowBounds();
			}
		}
	}
	
	//使用道具
		@Override
		public void useItem(Assets.ItemType type)
		{
			// Each used flag blocks a second use of its item until it is cleared elsewhere.
			switch (type) {
				case DoubleHurt:
					if(!doubleHurtUsed)
					{
						// Besides weakening the boss, double hurt switches the shooter to fire
						// arrows and replaces the effect's emitters with the single emitter at
						// particleIndex.
						doubleHurtUsed = true;
						//主要是将怪物变成虚弱状态
						monsterShooter.weak = true;
	
						shooter.setFireArrow(true);
						emitter = emitters.get(particleIndex);
						emitter.clear();
						
						effect.getEmitters().clear();
						effect.getEmitters().add(emitter);
					}
					break;
				case Freeze:
					if(!freezeUsed)
					{
						freezeUsed = true;
						
						// In any other state the freeze item is used up with no effect.
						switch (state) {
							case GAME_NORMAL_SHOOTING:
							case GAME_BONUS_SHOOTING:
								monster.freeze();
								break;
							case GAME_BOSS_SHOOTING:
								monsterShooter.freeze();
								break;
						}
					}
					break;
				case Track:
					// Track only sets the flag; draw reads it to choose the full trajectory over
					// the short one.
					if(!fullTrackUsed)
					{
						fullTrackUsed = true;
					}
					break;
			}
		}

	@Override
	public void draw(float delta) {
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		
		sprite.setProjectionMatrix(camera.combined);
		shapeRender.setProjectionMatrix(camera.combined);
		
		// Layers are drawn back to front: the three backgrounds, then the shooter, the monster or
		// boss, the trajectory and the finger, all inside one batch.
		sprite.begin();
		sprite.enableBlending();
		//绘制背景
		sprite.draw(Assets.BgTexture3, -2124.0f, -364.0f, 3200.0f, 1920.0f);
		sprite.draw(Assets.BgTexture2, -862, -62, 1600, 960);
		sprite.draw(Assets.BgTexture1, 0, -32, 1024, 512);
		
		// Only the side whose turn it is shows its ready arrow.
		if(shooterTurn)
			shooter.draw(delta, sprite, shapeRender, updateArrow, arrowReady);
		else
			shooter.draw(delta, sprite, shapeRender, updateArrow, false);
		
		// On level 4 the boss replaces the monster and fruit, except during the fight-back wait or
		// a pause taken from it. For example, state GAME_PAUSE with lastState WAIT_FOR_FIGHTBACK
		// still draws the monster.
		if(levelNow != 4 || state == WAIT_FOR_FIGHTBACK || (state == GAME_PAUSE && lastState == WAIT_FOR_FIGHTBACK))
		{
			monster.draw(delta, sprite);
			
			targetList.draw(delta, sprite);
		}
		else
		{
			if(shooterTurn)
				monsterShooter.draw(delta, sprite, shapeRender, updateArrow, false);
			else
				monsterShooter.draw(delta, sprite, shapeRender, updateArrow, arrowReady);
		}
			
		if(state == GAME_BOSS_SHOOTING)
		{
			//绘制血槽
			drawBooldBar(delta);
			
			if(shooterTurn)
				shooter.drawIndictorSign(delta, sprite);
			else
				monsterShooter.drawIndictorSign(delta, sprite);
		}
		
		// The trajectory appears only while the player drags a ready arrow on their own turn.
		if(state != GAME_START  && arrowReady && draggingArrow && shooterTurn && !monsterShooter.unfreezing)
		{
			// The full track ends at the monster's x and the tallest target, or at the boss's top
			// edge.
			if(fullTrackUsed)
			{
				switch (state) {
				case GAME_NORMAL_SHOOTING:
				case GAME_BONUS_SHOOTING:
					shooter.drawFullTrack(sprite, camera.zoom, monster.position.X, targetList.getMaxHeight());
					break;
				case GAME_BOSS_SHOOTING:
					shooter.drawFullTrack(sprite, camera.zoom, monsterShooter.x, monsterShooter.y + monsterShooter.height);
					break;
				}
			}
			else
				shooter.drawTrack(sprite, camera.zoom, monster.position.X);
		}
		
		// The finger pointer is drawn inside the world batch, so it uses the world camera.
		if(stage_tutorial.fingerVisible())
			stage_tutorial.drawFingerPoint();
		
		sprite.end();
		
		// Stages are drawn after sprite.end; each overlay first gets a screen mask that dims what
		// lies beneath.
		if(stage_ui.visible)
			stage_ui.draw();
		
		if(stage_tutorial.visible)
			stage_tutorial.draw();
		
		if(stage_tutorial_pause.visible)
		{
			drawScreenMask(1);
			stage_tutorial_pause.draw();
		}
		
		if(stage_tutorial_complete.visible)
		{
			drawScreenMask(1); 
			stage_tutorial_complete.draw();
		}
	}
	
	@Override
	public boolean keyUp(int keycode) {
		
		// Only BACK is handled. Inside pause or complete the overlay handles it; anywhere else it
		// opens the pause menu.
		boolean handled = false;
		
		// 返回键的功能
		if (keycode == Keys.BACK) {
			Assets.PlaySound(Var.SOUND_BUTTON_DOWN);
			switch(state)
			{
			case GAME_PAUSE:
				stage_tutorial_pause.backDown(); 
				break;
			case GAME_LEVEL_COMPLETE:
				stage_tutorial_complete.backDown();
				break;
			default:
				Game_Pause();
				break;
			}
			handled = true;
		}
		return handled;
	}
	
	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		// The checks run in priority order: overlays, pause, UI buttons, freeze or camera move,
		// then the tutorial and drag. true means the touch was consumed.
		boolean handled = true;
		
		if(stage_tutorial_pause.visible)
		{
			handled = stage_tutorial_pause.touchDown(x, y, pointer, button);
		}
		else if(stage_tutorial_complete.visible)
		{
			handled = stage_tutorial_complete.touchDown(x, y, pointer, button);
		}
		else if(gamePausing)
		{
			handled = true;
		}
		else if(stage_ui.visible && stage_ui.touchDown(x, y, pointer, button))
		{
			handled = true;
		}
		else if(freeze || updatingCamera)
		{
			handled = true;
		}
		else if(stage_tutorial.touchAble())
		{
			// handleTouch runs before the pointer check, so any finger advances the prompt.
			stage_tutorial.handleTouch();
			//多只手指没用, 要有一些保护
			if (pointer > 0)
			{
				handled = false;
			}
			else
			{
				// The touch is unprojected with fixedCamera, so the y < 420 drag area stays fixed
				// whatever the world zoom.
				fixedCamera.unproject(touchLocation.set(x, y, 0));
				
				if(touchLocation.y < 420)
				{
					draggingArrow = true;
					playDragSound = true;
					dragSoundPlayTime = System.currentTimeMillis();
					
					dragStartPoint.set(touchLocation.x, touchLocation.y);
				}
				
				// false is returned even when a drag starts, so later input processors can still
				// see the touch.
				handled = false;
			}
		}
		else
		{
			handled = false;
		}
		return handled;
	}
	
	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		boolean handled = true;
		
		if(stage_tutorial_pause.visible)
		{
			handled = stage_tutorial_pause.touchUp(x, y, pointer, button);
		}
		else if(stage_tutorial_complete.visible)
		{
			handled = stage_tutorial_complete.touchUp(x, y, pointer, button);
		}
		else if(gamePausing)
		{
			handled = true;
		}
		else if(stage_ui.visible && stage_ui.touchUp(x, y, pointer, button))
		{
			handled = true;
		}
		else if(freeze || updatingCamera)
		{
			handled = true;
		}
		else if(stage_tutorial.touchAble())
		{
			if (pointer > 0)
			{
				handled = false;
				return handled;
			}
			
			// A release launches only when the UI power is above 1; at 1 or below the arrow is
			// just reset, and the power display is cleared either way.
			if(draggingArrow && arrowReady)
			{
				Assets.StopDragging();

				if(stage_ui.getPower() > 1)
				{
					Assets.StopDragging();
					launchArrow();
				}
				else
				{
					shooter.resetArrow();
				}
				draggingArrow = false;
				
				//重设力量显示
				stage_ui.resetPower();
			}

			handled = false;
		}
		else
		{
			handled = false;
		}
		
		return handled;
	}
	
	@Override
	public boolean touchDragged (int x, int y, int pointer) 
	{
		boolean handled = true;
		
		// Unlike touchDown, this does not check the overlays; only freeze, extra fingers and
		// gamePausing stop a drag.
		if(freeze)
		{
			handled = true;
		}
		else
		{
			//多只手指没用, 要有一些保护
			if (pointer > 0)
			{
				handled = false;
			}
			else
			{
				if(gamePausing)
				{
					handled = true;
				}
				else if(draggingArrow && arrowReady)
				{	
					fixedCamera.unproject(touchLocation2.set(x, y, 0));
					
					//计算新位置跟初始位置的差值
					deltaX = -(touchLocation2.x - dragStartPoint.X);
					// Both deltas are negated, so the pull opposes the finger. For example, moving
					// from x 200 to x 150 gives deltaX 50.
					deltaY = -(touchLocation2.y - dragStartPoint.Y);
					shooter.updateDragShift(deltaX, deltaY);
					
					stage_ui.setPower(shooter.getPower());
				}
			}
		}
		return handled;
	}

	@Override
	public void notifyEvent(int event) 
	{
		// Every event clears freeze; only RIGHT_SHOOTER_DIE_OVER sets it again.
		freeze = false;
		switch(event)
		{
			// A fruit explosion always counts the fruit, but it sets levelPass only while the
			// monster is not dying.
			case APPLE_EXPLODE_OVER:appleCount++;if(!monster.dying) levelPass = targetList.IsEmpty(); break;
			case PINEAPPLE_EXPLODE_OVER:pineappleCount++;if(!monster.dying) levelPass = targetList.IsEmpty(); break;
			case WATERMELON_EXPLODE_OVER:stage_tutorial.hideFloatWord();watermelonCount++;if(!monster.dying) levelPass = targetList.IsEmpty();  break;
	
			case COIN_EXPLODE_OVER:case WALLET_EXPLODE_OVER:case CHEST_EXPLODE_OVER:
				levelPass = targetList.IsEmpty();
				break;
			case LEFT_SHOOTER_HURT_OVER:shooterHurtOver = true;changeSide(); break;
			case RIGHT_SHOOTER_HURT_OVER:
				
				// During the boss cut scene this event marks the end of the cut animation, not a
				// hurt.
				if(state == GAME_BOSS_CUT_SCENE)
				{
					cutAnimationOver = true;
				}
				else
				{
					monsterShooterHurtOver = true;changeSide(); 
				}
				break;
			case RIGHT_SHOOTER_DIE_OVER:freeze = true;cutAnimationOver = true; break;
			
			case MONSTER_DIE_OVER://时间到了
				// The monster dying ends the bonus level with the completion menu; on any other
				// level it is a failure.
				if(state == GAME_BONUS_SHOOTING)
				{
					ShowCompletelMenu();
				}
				else
				{
					ShowFailMenu();
				}
				break;
			case RIGHT_SHOOTER_ARROW_LAUNCH: launchArrow(); break;
			case LEFT_SHOOTER_DIE_OVER: ShowFailMenu(); break;
			case MONSTER_IDLE_OVER://开场动画结束
				if(state == GAME_START)
					startAnimationOver = true; 
				break;
		}
	}
	
	@Override
	public void click(Actor actor, float x, float y)
	{
		// The pause and complete buttons only hide the overlay titles here; their actions arrive
		// later through notifyMenuEvent.
		if(actor instanceof ButtonActor)
		{
			Assets.PlaySound(Var.SOUND_BUTTON_DOWN);
			switch(((ButtonActor) actor).unique_id)
			{
				case Var.BUTTON_ITEM_DOUBLEHURT: useItem(Assets.ItemType.DoubleHurt); break;
				case Var.BUTTON_ITEM_FULLTRACK: useItem(Assets.ItemType.Track); break;
				case Var.BUTTON_ITEM_FREEZE: useItem(Assets.ItemType.Freeze); break;
				case Var.BUTTON_GAME_PAUSE: Game_Pause(); break;
				case Var.BUTTON_GAME_PAUSE_CONTINUE:
				case Var.BUTTON_GAME_PAUSE_LEVELS:
					stage_tutorial_pause.showOrHideTitles(false);
					break;
				case Var.BUTTON_GAME_SUCCESS_RETRY:
				case Var.BUTTON_GAME_SUCCESS_LEVELS:
					stage_tutorial_complete.showOrHideTitles(false);
					break;
			}
		}
	}
	
	@Override
	public void checkLevelPass()
	{
		// Passing takes two calls: levelPass shows the good-job prompt and parks the screen in
		// WAIT_FOR_GOODJOB, and the GOODJOB_OVER menu event sets endOfGoodJob, which advances the
		// level.
		if(levelPass)
		{
			// On the bonus level a pass does not enter state 20; it sets endOfGoodJob directly, so
			// the next block moves levelNow to 6 and shows the completion menu in this same call,
			// and the pass is cleared so that the next frame does not show the good-job prompt.
			if(levelNow == 5)
			{
				endOfGoodJob = true;
				levelPass = false;
			}
			else
			{
				stage_tutorial.showGoodJob();
				levelPass = false;
				state = WAIT_FOR_GOODJOB;
				endOfGoodJob = false;
			}
		}
		
		if(endOfGoodJob)
		{
			endOfGoodJob = false;
			// If the monster is dying, this returns with endOfGoodJob already cleared, so levelNow
			// stays as it is.
			if(state == GAME_NORMAL_SHOOTING)
			{
				if(monster.dying)
					return;
			}
			
			// For example, levelNow 2 becomes 3: the three-apples prompt shows, the camera zooms
			// to stage.zooms[3] and the targets are rebuilt.
			++levelNow;
			switch(levelNow)
			{
			case 1:
				state = GAME_NORMAL_SHOOTING;
				stage_tutorial.showLittleFar();
				UpdateCameraToTargetZoom(stage.zooms[levelNow]);
				GenLevel();
				break;
			case 2:
				state = GAME_NORMAL_SHOOTING;
				stage_tutorial.showBearMoving();
				UpdateCameraToTargetZoom(stage.zooms[levelNow]);
				GenLevel();
				break;
			case 3:
				state = GAME_NORMAL_SHOOTING;
				stage_tutorial.showThreeApples();
				UpdateCameraToTargetZoom(stage.zooms[levelNow]);
				GenLevel();
				break;
			// state is set to GAME_NORMAL_SHOOTING first, so nextState maps it to
			// WAIT_FOR_FIGHTBACK and the boss sequence begins.
			case 4:
				state = GAME_NORMAL_SHOOTING;
				stage_tutorial.showFightsBack ();
				nextState();
				break;
			case 5:
				//生成目标逻辑
				state = GAME_BONUS_SHOOTING;
				stage_tutorial.showGetBonus ();
				UpdateCameraToTargetZoom(stage.zooms[levelNow]);
				GenLevel();
				break;
			case 6: ShowCompletelMenu(); break;
			}
		}
	}
	
	@Override
	public void GenLevel()
	{
		// The fruit levels build their targets from stage.targets[levelNow] and anchor them at the
		// monster's support point. Level 4 empties the list for the boss, and level 5 adds wallet
		// and chest values.
		switch(levelNow){
		case 0: targetList.GenNormalLevel(stage.targets[levelNow]);targetPosition.set(monster.position.X + monster.supportX, monster.position.Y + monster.supportY);targetList.InitPosition(targetPosition.X, targetPosition.Y);monster.setMovable(stage.movable[levelNow]);
		case 1:	targetList.GenNormalLevel(stage.targets[levelNow]);targetPosition.set(monster.position.X + monster.supportX, monster.position.Y + monster.supportY);targetList.InitPosition(targetPosition.X, targetPosition.Y);monster.setMovable(stage.movable[levelNow]);break;
		case 2: targetList.GenNormalLevel(stage.targets[levelNow]);targetPosition.set(monster.position.X + monster.supportX, monster.position.Y + monster.supportY);targetList.InitPosition(targetPosition.X, targetPosition.Y);monster.setMovable(stage.movable[levelNow]);break;
		case 3: targetList.GenNormalLevel(stage.targets[levelNow]);targetPosition.set(monster.position.X + monster.supportX, monster.position.Y + monster.supportY);targetList.InitPosition(targetPosition.X, targetPosition.Y);monster.setMovable(stage.movable[levelNow]); break;
		case 4: targetList.list.clear();  break;
		case 5: 
			targetList.GenBonusLevel(stage.targets[levelNow], stage.walletGold, stage.chestBonus);
			targetPosition.set(monster.position.X + monster.supportX, monster.position.Y + monster.supportY);targetList.InitPosition(targetPosition.X, targetPosition.Y);monster.setMovable(stage.movable[levelNow]); break;
		}
	}
	
	@Override
	public void enableItems()
	{
		// Items unlock one per level. For example, level 2 offers track and freeze, level 4
		// releases freeze and double hurt only from the turns counted in Level4Shot, and level 5
		// turns freeze off again.
		if(stage_tutorial.touchAble())
		{
			switch(levelNow)
			{
			case 0:
				stage_ui.disableItem(ITEM_TRACK);
				stage_ui.disableItem(ITEM_FREEZE);
				stage_ui.disableItem(ITEM_DOUBLEHURT);
				break;
			case 1:
				stage_ui.enableItem(ITEM_TRACK);
				stage_ui.disableItem(ITEM_FREEZE);
				stage_ui.disableItem(ITEM_DOUBLEHURT);
				break;
			case 2:
				stage_ui.enableItem(ITEM_TRACK);
				stage_ui.enableItem(ITEM_FREEZE);
				stage_ui.disableItem(ITEM_DOUBLEHURT);
				break;
			case 3:
				stage_ui.enableItem(ITEM_TRACK);
				stage_ui.enableItem(ITEM_FREEZE);
				stage_ui.enableItem(ITEM_DOUBLEHURT);
				break;
			case 4:
				stage_ui.enableItem(ITEM_TRACK);
				if(Level4Shot < 2)
					stage_ui.disableItem(ITEM_FREEZE);
				else
					stage_ui.enableItem(ITEM_FREEZE);
				if(Level4Shot < 3)
					stage_ui.disableItem(ITEM_DOUBLEHURT);
				else
					stage_ui.enableItem(ITEM_DOUBLEHURT);
				break;
			case 5:
				stage_ui.enableItem(ITEM_TRACK);
				stage_ui.disableItem(ITEM_FREEZE);
				stage_ui.enableItem(ITEM_DOUBLEHURT);
				break;
				
			}
		}
	}
	
	@Override
	public void ShowFailMenu()
	{
		// The try-again prompt ends with TRYAGAIN_OVER, which reaches Game_Save.
		changeToState(GAME_LEVEL_FAIL);
		stage_tutorial.showTryAgain();
	}
	
	@Override
	public void ShowCompletelMenu()
	{
		//显示过关对话框
		changeToState(GAME_LEVEL_COMPLETE);
		// gamePausing makes touchDown and touchUp ignore the world while the menu is up.
		gamePausing = true;
		
		//更新存档数据
		updateSaveData();
		
		stage_tutorial_complete.setTargets(appleCount, pineappleCount, watermelonCount, coinCount);
		
		stage_tutorial_complete.visible = true;
		stage_tutorial_complete.showOrHideTitles(true);
	}
	
	@Override
	public void updateSaveData()
	{
		// Only the coins are saved; the fruit counts are just shown.
		SaveData.gold.add(coinCount);
		SaveData.SaveSaveGoldData();
	}
	
	@Override
	public void Game_Pause()
	{
		changeToState(GAME_PAUSE);
		gamePausing = true;
		stage_tutorial_pause.visible = true;
		stage_tutorial_pause.showOrHideTitles(true);
	}
	
	@Override
	public void Game_Continue()
	{
		gamePausing = false;
		stage_tutorial_pause.visible = false;
		restoreState();
	}
	
	@Override
	public void Game_Save()
	{
		// Rebuilds the phase recorded in lastState after a failure, then restores the earlier
		// state. The normal branch resets time, shots and Level3Shot and regenerates targets; the
		// boss branch resets the boss and Level4Shot.
		gamePausing = false;
		resetItems();
		shooter.resetAll();
		launched = false;
		updateArrow = true;
		shootOver = true;
		
		switch (lastState)
		{
			case GAME_NORMAL_SHOOTING:
				monster.resetAll();
				stage_ui.setTime(stage.normalTime);
				stage_ui.setTotalShot(stage.normalShot);
				Level3Shot = 0;
				GenLevel();
				break;
			case GAME_BOSS_SHOOTING:
				monsterShooter.resetAll();
				initBossShooting();
				Level4Shot = 0;
				break;
		}
		
		restoreState();
	}
	
	@Override
	public void Game_Retry()
	{
		// initTutorialFlags runs after initGameScene so the tutorial counters and prompts start
		// over too.
		initGameScene();
		initTutorialFlags();
	}
	
	@Override
	public void Game_Back()
	{
		game.gotoSceneSelectScreen();
	}
	
	@Override
	public void notifyMenuEvent(int event)
	{
		// gamePausing is cleared before dispatch, so every menu event resumes input handling.
		gamePausing = false;
		
		switch(event)
		{
			case PAUSE_CONTINUE_DOWN:Game_Continue();break;
			case PAUSE_LEVELS_DOWN:
			case COMPLETE_LEVELS_DOWN:Game_Back();break;
			case COMPLETE_RETRY_DOWN:Game_Retry();break;
			// checkLevelPass picks this flag up on the next update and moves to the next level.
			case GOODJOB_OVER: endOfGoodJob = true; break;
			case TRYAGAIN_OVER:Game_Save();break;
		}
	}
}
