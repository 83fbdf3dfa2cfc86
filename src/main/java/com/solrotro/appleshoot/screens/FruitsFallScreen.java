/*
 * Runs one level in which fruits fall toward a dead line above the monster while the player drags
 * and releases to shoot arrows at them. The constructor builds the level data, overlay stages,
 * shooter, monster and falling target list, sets the camera from the level zoom, then calls
 * initGameScene. Each frame, update advances the stages and dispatches on state: the start
 * animation first, then timed normal shooting, a good-job pause, then bonus shooting. Touch
 * handlers send input to whichever overlay is visible, otherwise to arrow dragging. The shared
 * flags freeze, launched, shootOver and updateArrow link input, the per-frame arrow logic and hit
 * handling.
 */
package com.solrotro.appleshoot.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.solrotro.appleshoot.AppleShoot;
import com.solrotro.appleshoot.GameGlobal;
import com.solrotro.appleshoot.assets.Assets;
import com.solrotro.appleshoot.data.SaveData;
import com.solrotro.appleshoot.data.Var;
import com.solrotro.appleshoot.data.stage.ASFallStage;
import com.solrotro.appleshoot.graphics.Vector2;
import com.solrotro.appleshoot.monster.MonsterFactory;
import com.solrotro.appleshoot.screens.stage.DirectionStage;
import com.solrotro.appleshoot.screens.stage.GameUIStage;
import com.solrotro.appleshoot.screens.stage.LevelCompleteMenu;
import com.solrotro.appleshoot.screens.stage.LevelFailedMenu;
import com.solrotro.appleshoot.screens.stage.PauseMenu;
import com.solrotro.appleshoot.screens.stage.UseReviveDialog;
import com.solrotro.appleshoot.shooter.ShooterFactory;
import com.solrotro.appleshoot.target.Target;
import com.solrotro.appleshoot.target.TargetFallList;
import com.solrotro.appleshoot.target.TargetList;

public class FruitsFallScreen extends GameScreen{

	/**
	 * Height of the fail line: presentNormalShooting fails the level once
	 * targetList.getMaxHeight() reaches it, and draw centres the line image on this y.
	 */
	static final float deadLineH = 560.0f;
	
	/**
	 * Seconds since the Freeze item started; it only advances while freezeTimerEnable is set and
	 * is compared against fall_stage.freezeTime.
	 */
	float freezeTimer;      //操作冰冻计时
	boolean freezeTimerEnable;
	
	/**
	 * Its touchAble() also gates the UI clock in update and whether touches can drag the arrow.
	 */
	DirectionStage stage_direction;    //开始动画
	
	ASFallStage fall_stage;

	TextureRegion deadLine;
	
	
	/**
	 * The order matters: fall_stage must exist before initStages reads stageN, and shooter,
	 * monster and targetList must exist before initGameScene calls methods on them.
	 */
	public FruitsFallScreen(AppleShoot game , Assets.SceneType type , int lv_index){  //构造函数
		
		super(game);                                 //调用父类的构造函数
		
		fall_stage = new ASFallStage(type , lv_index);           // 创建 ASFallStage 对象 fall_stage, 传入场景名称 type和 关卡索引值
		
		stageN = fall_stage.stageN;            //获取关卡的 关卡号
		sceneType = type;
		
		initStages();               //创建舞台
		
		// Moves the shooter left as the view widens: zoom 1 gives 0, and zoom 1.5 gives -624 * 0.5
		// = -312.
		shooterShift = -624 * (fall_stage.zoom-1);
		shooterPosition = new Vector2(SHOOTER_FOOTX + shooterShift , FOOTLINE);           //射手位置
		shooterFactory = new ShooterFactory();
		shooter = shooterFactory.createShooter(fall_stage.shooterType, shooterPosition.X, shooterPosition.Y,false,this);  //创建射手
		
		shooter.setParticle(effect);
		shooter.initialize(shooterPosition.X,shooterPosition.Y);   //初始化射手位置
		
		monsterPosition = new Vector2(MONSTER_FOOTX,FOOTLINE);   //怪物位置
		monsterFactory = new MonsterFactory();
		monster = monsterFactory.createMonster(fall_stage.monsterType, monsterPosition.X, monsterPosition.Y,GameGlobal.gameActivity,this); //创建怪物
		monster.enableBoold();
		monster.setInitX(monsterPosition.X);
		monster.initSpLevel();
		
		// Fruits are spawned from the monster's support point, so this must come after the monster
		// is placed.
		targetPosition = new Vector2(monster.position.X + monster.supportX,monster.position.Y + monster.supportY);   //目标位置
		targetList = new TargetFallList(GameGlobal.gameActivity,targetPosition.X,targetPosition.Y,this);
		targetList.setWalletBonus(fall_stage.walletBonus);
		targetList.setChestBonus(fall_stage.chestBonus);
		
		((TargetFallList)targetList).setFruitsGap(fall_stage.normalGapTime);
		
		// At zoom 1 the camera stays at (400, 240); each unit of zoom above 1 moves it a third of
		// the way from the start position toward 1600 by 960.
		cameraChangeFactorX = (1600 - Assets.CameraStartX)/3.0f; 
		cameraChangeFactorY = (960 - Assets.CameraStartY)/3.0f; 

		camera.position.set(400 + cameraChangeFactorX*(fall_stage.zoom-1), 240 + cameraChangeFactorY*(fall_stage.zoom-1), 0);  //相机位置				
		camera.zoom = fall_stage.zoom;      //相机缩放
		
		camera.update();
		
		// Scenes not listed keep the shooter's own trackPoint.
		switch(fall_stage.sceneType){
		case Indian:
			shooter.trackPoint = Assets.TrackIndian;
			break;
		case Viking:
			shooter.trackPoint = Assets.TrackViking;
			break;
		case Sparta:
			shooter.trackPoint = Assets.TrackSparta;
			break;
		default:
			break;
		}
		
		deadLine = Assets.UI_Texture.findRegion("deadline");    //死亡线
		
		initGameScene();
	}

	@Override
	void initGameScene() {         //在构造函数和重新开始时调用

		initFlags();              // 初始化各个flag, 这些flag的变化将控制游戏走向
		
		initStageVisible();       //游戏开始时初始化 各个stage的 visible

		initData();		          //游戏开始时和游戏重新开始时调用 

		state = GAME_START;
		lastState = GAME_START;


	}
	@Override
	void initStages() {   //在构造函数中调用,只调用一次,创建舞台
		
		stage_ui = new GameUIStage(this ,WIDTH, HEIGHT, true, sprite);
		stage_direction = new DirectionStage(this , WIDTH,HEIGHT,true,sprite);      //开始动画
		stage_pause = new PauseMenu(this ,WIDTH, HEIGHT, true, sprite);
		stage_complete = new LevelCompleteMenu(this ,WIDTH,HEIGHT,true,sprite);
		stage_fail = new LevelFailedMenu(this ,WIDTH,HEIGHT,true,sprite);
		reviveDialog = new UseReviveDialog(this ,WIDTH,HEIGHT,true,sprite);
		
		// The UI shows a 1-based stage number, so stageN 0 is displayed as 1.
		stage_ui.setStage(fall_stage.stageN+1);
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
		firstRunTime = true;
		arrowReady = true;
		updateArrow = true;            //是否刷新 shooter
		animationPlaying = true;
		freeze  = true;
		updatingCamera = false;
		startAnimationOver = false;
		gamePausing = false;
		
		revivingEffect = false;
		
		freezeTimerEnable = false;
		fullTrackUsed = false;
		freezeUsed = false;
		doubleHurtUsed = false;
		
		shooter.setFireArrow(false);
		targetList.unfreeze();
		((TargetFallList) targetList).addFruit = true;    //允许继续添加水果
	}

	@Override
	void initStageVisible() {              //初始化各舞台的可见性
		
		stage_ui.visible = true;
		stage_pause.visible = false;
		stage_complete.visible = false;
		stage_fail.visible  = false;
		reviveDialog.visible = false;
	}

	@Override
	public void initData() {
		levelNow = 0;
		appleCount = 0;
		pineappleCount = 0;
		watermelonCount = 0;
		coinCount = 0;
		
		resetItems();
		disableItems();
		endFreeze();
		
		shooter.initHp(100);
		shooter.resetAll();
		monster.resetAll();
		
		stage_ui.setLevel(levelNow+1);
		stage_ui.setTime(fall_stage.normalTime);
		stage_ui.setTotalShot(-1);
		stage_ui.resetPower();
		
		GenLevel();
		
	}
	
	@Override
	public void GenLevel(){
		
		((TargetFallList)targetList).GenNormalLevel();
		
	}
	@Override
	public void enableItems(){
		
		stage_ui.enableItem(ITEM_TRACK);
		stage_ui.enableItem(ITEM_FREEZE);
		stage_ui.enableItem(ITEM_DOUBLEHURT);
		
	}

	@Override
	public void nextState() {
		
		int result = 0;
		
		switch(state){
		case GAME_START:
			result = 24;
			stage_direction.showStartAnimation();     //显示开始动画
			break;
		case GAME_NORMAL_SHOOTING:
			result = 22;
			break;
		case GAME_GOODJOB:
			result = 5;
			initBonusShooting();
			break;
		case GAME_SHOW_READY:
			result = 1;
			initNormalShooting();
			break;
		default:
			break;
		}
		lastState = state;
		this.state = result;
	}

	@Override
	public void changeToState(int state) {
		// Unlike nextState, this jumps to any state with no side effects beyond updating
		// lastState.
		lastState = this.state;
		this.state = state;
		
	}

	@Override
	void initNormalShooting() {
		stage_ui.startTimer();
		stage_ui.resetShotZero();
		freezeTimerEnable = false;
		enableItems();
		shooter.resetArrow();
		freeze = false;
		launched = false;
		shootOver = true;
	}

	@Override
	void initBonusShooting() {
		freeze = false;
		// An arrow already in flight when the timer ends keeps flying; only an idle arrow is
		// reset.
		if (!launched) {
			shooter.resetArrow();
			
			draggingArrow = false;
			shootOver = true;
		}	
		stage_ui.setTime(-1); 
		stage_ui.startTimer();
		((TargetFallList)targetList).chengeToBonus();
	}

	@Override
	public void update(float delta) {
		
		// The UI clock only runs while the direction stage is touchable, so the level timer does
		// not count down during start or good-job animations.
		if(stage_ui.visible){
			if (stage_direction.touchAble()){
				stage_ui.act(game_delta);			
			}else{
				stage_ui.act(0f);
			}
		}
		if(stage_direction.visible) 
			stage_direction.act(game_delta);
		// Menus tick with the raw delta, so they still animate while game_delta is not driving the
		// game.
		if(stage_pause.visible)
			stage_pause.act(delta);
		if(stage_complete.visible)
			stage_complete.act(delta);
		if(stage_fail.visible)
			stage_fail.act(delta);
		if(reviveDialog.visible)
			reviveDialog.act(delta);
		
		checkLevelPass();
		
		switch(state){              // 通过状态 来判断游戏要执行的动作
		case GAME_START:
			presentGameStart(game_delta);
			break;
		
		case GAME_NORMAL_SHOOTING:
		case GAME_BONUS_SHOOTING:
			presentNormalShooting(game_delta);
			break;

		case GAME_PAUSE:
		case GAME_LEVEL_FAIL:
		case GAME_LEVEL_COMPLETE:
		case GAME_DIALOG:
		case GAME_GOODJOB:
			pauseGame(game_delta);
			break;
		
		case GAME_SHOW_READY:
			presentReady(game_delta);
			break;
		default:
			break;
		}
	}

	/**
	 * Does nothing, so GAME_SHOW_READY only waits for SHOW_READY_OVER to call nextState.
	 */
	public void presentReady(float delta){};
	
	@Override
	public void checkLevelPass() {
		
		// Only clears the flag; this mode decides pass or fail from the timer, shot count and dead
		// line instead.
		if(levelPass){
			levelPass = false;
		}

		
	}

	@Override
	public void checkArrowBounds() {
		
		// An arrow that leaves the field counts as a finished shot, and shootOver makes the next
		// frame reload and count the next shot.
		if (arrowOutofBounds()) {
			launched = false;
			shootOver = true;
			
			freeze = false;
			shooter.resetArrow();
			updateArrow = true;
		}
	}

	@Override
	public void useItem(Assets.ItemType type) {
		switch(type){
		case DoubleHurt:
			if(SaveData.item_doublehurt_n > 0 && !doubleHurtUsed){
				doubleHurtUsed = true;   //双倍伤害
				shooter.setFireArrow(true);
				// Swaps the particle effect to the single emitter at particleIndex for the fire
				// arrow.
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
				freezeUsed = true;                  //冰冻操作
				SaveData.item_freeze_n--;
				startFreeze();
				SaveData.SaveSaveItemUseData();
			}
			break;
		case Track:
			if(SaveData.item_track_n > 0 && !fullTrackUsed){
				fullTrackUsed = true;              //追踪操作
				SaveData.item_track_n--;
				SaveData.SaveSaveItemUseData();
			}
			break;
		case Revive:
			SaveData.item_revive_n --;
			hideReviveDialog();
			stage_fail.SaveDead();
			SaveData.SaveSaveItemUseData();
			Assets.PlaySound(Var.SOUND_REVIVE);
			initRevivingEffect();
			break;
		default:
			break;
		}
	}
	
	/**
	 * presentNormalShooting ends this freeze after fall_stage.freezeTime seconds.
	 */
	void startFreeze(){
		monster.freeze();
		targetList.freeze();
		freezeTimer = 0.0f;
		freezeTimerEnable = true;
		
	}
	/**
	 * Can be called with no freeze running, as initData and Game_Save do. Clearing freezeUsed lets
	 * the Freeze item be used again, as long as its count is above zero.
	 */
	void endFreeze(){
		if(monster.freezing) monster.unfreeze();
		targetList.unfreeze();
		freezeTimer = 0.0f;
		freezeTimerEnable = false;
		freezeUsed = false;
	}
	
	@Override
	public void presentGameStart(float delta) {
	
		// firstRunTime makes this run once per scene start. Early Indian levels show the two
		// instruction images, and their DIRECTION_OVER menu event later calls nextState; other
		// levels advance at once.
		if(firstRunTime){
			freeze = true;
			firstRunTime = false;
			if(sceneType == Assets.SceneType.Indian && SaveData.indian_level_unlock <= 2){
				stage_direction.showDirection(Assets.FallDirection1, Assets.FallDirection2);             //显示操作说明
			}else{
				nextState();
			}
		}
	}
	
	public void handleFail(){
		stage_ui.pauseTimer();
		// Ends any running freeze first, so its timer cannot unfreeze the targets after they are
		// frozen again below.
		if(freezeTimerEnable) endFreeze();
		
		targetList.freeze();
		targetList.FallToGournd();
		monster.spDie();
		Assets.PlayMonsterBloodSound();
	}
	
	@Override
	public void presentNormalShooting(float delta) {
		targetList.update(delta);
		if(monster.dying) return;
		if(stage_ui.timeOver()){
			showGoodJob();
			nextState();
		}
		
		// Reaching the dead line skips the monster, freeze timer and arrow logic for the whole
		// frame.
		if(targetList.getMaxHeight()>= deadLineH){
			handleFail();
		}else{
		
			monster.update(delta);
		
			if(freezeTimerEnable){
				freezeTimer += delta;
				if(freezeTimer >= fall_stage.freezeTime) 
					endFreeze();
			}
			
			if (updateArrow) {
				// shootOver is consumed once per shot. It reloads the arrow, and when addShot
				// reports no shots left the fail menu opens and the frame ends.
				if (shootOver) {
					shootOver = false;      // 值为 true 时射箭结束
					arrowReady = true;
					shooter.resetArrow();
					
					resetTrack();         // 重置轨迹追踪
					resetDouble();
					if(!stage_ui.addShot()){
						ShowFailMenu();
						return;
					}else{
						enableItems();
					}

				}
	
				// 射击中的画面刷新
				if (launched) {
					// gameTime restarts at 0 in launchArrow, so the arrow path is timed from its
					// launch, scaled by ARROW_SPEED_RATE.
					gameTime += Var.ARROW_SPEED_RATE * delta;
					shooter.updateThrow(delta, gameTime); //追踪箭头移动 
					
					head = shooter.GetArrowHead();          
					lasthead = shooter.GetArrowLastHead();
					// A positive result is the kind of target hit; zero or less falls through to
					// the monster check.
					targetHitResult = targetList.JudgeShot(head.X, head.Y, lasthead.X, lasthead.Y);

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
						default:
							break;
						}
					}else if(monster.JudgeShotSp(head.X,head.Y,lasthead.X,lasthead.Y)){
						ShootHit(HIT_MONSTER);
					}
					
					if(doubleHurtUsed){               //双倍伤害：对偏移后的第二支箭再判定一次
						// The second arrow is tested only against targets, never against the
						// monster.
						targetHitResult = targetList.JudgeShot(head.X, head.Y + fireArrowWidth, lasthead.X, lasthead.Y + fireArrowWidth);
						if(targetHitResult>0){
							switch(targetHitResult){
							case TargetList.Apple:ShootHit(HIT_APPLE);break;
							case TargetList.Ananas:ShootHit(HIT_PINEAPPLE);break;
							case TargetList.Watermelon:ShootHit(HIT_WATERMELON);break;
							case TargetList.Coin:ShootHit(HIT_COIN);break;
							case TargetList.Wallet:ShootHit(HIT_WALLET);break;
							case TargetList.TargetChest:ShootHit(HIT_CHEST);break;
							default:break;
							}
						}
					}
				} else {
					playDragSound();
				}

				checkArrowBounds();
			}			
		}

	}

	public void showGoodJob(){
		stage_direction.showGoodJob();
	}
	@Override
	public void ShootHit(int type){
		if(type==HIT_COIN){
			coinCount++;
			Assets.PlaySound(Var.SOUND_SHOOT_COIN);
		}else{
			if(!doubleHurtUsed){
				launched = false;

				if (type != HIT_MONSTER) {

					shootOver = true;
					shooter.resetArrow();
					updateArrow = true;
					freeze = false;
				} else {
					shootOver = true;
					updateArrow = false;
				}
			}
			switch (type) {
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
				// A wallet adds the level's walletBonus, set from fall_stage in the constructor.
				coinCount += targetList.walletBonus;
				break;	
			case HIT_CHEST:
				Assets.PlaySound(Var.SOUND_SHOOT_CHEST);
				Target chestTarget = targetList.getChest();
				// Positive values are coins and -1 to -4 are item types; a value of 0 or any other
				// negative adds nothing.
				if(chestTarget.value>0){                                   //箭碰到了宝箱，正值为金币
					coinCount += chestTarget.value;                    
				}else{
					switch(chestTarget.value){                              //负值为道具
					case -4:
						SaveData.item_revive_n ++;
						break;
					case -3:
						SaveData.item_doublehurt_n ++;
						break;
					case -2:
						SaveData.item_freeze_n ++;
						break;
					case -1:
						SaveData.item_track_n ++;
						break;
					}
				}
				break;
			case HIT_MONSTER:
				monster.resetIdle();
				
				Assets.PlayMonsterBloodSound();                                                 // 怪物掉血效果
				((TargetFallList)targetList).addPunishFruits(); 

				break;
			}
		}
	}
	
	
	@Override
	public boolean arrowOutofBounds() {

		boolean result = false;
		// The right edge grows with zoom: at zoom 1 the limit is MONSTER_FOOTX + 300, and at zoom
		// 1.5 it is MONSTER_FOOTX + 400.
		if (shooter.GetArrowY() < 0
				|| (shooter.GetArrowX() > (MONSTER_FOOTX + camera.zoom * 200 + 100))) {

			result = true;
		}
		return result;
	}

	@Override
	public void draw(float delta) {

		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		sprite.setProjectionMatrix(camera.combined);
		shapeRender.setProjectionMatrix(camera.combined);

		sprite.begin();
		sprite.enableBlending();
		// The background layers are drawn far to near, in world coordinates under the zoomed
		// camera.
		sprite.draw(Assets.BgTexture3, -2124, -364, 3200, 1920);  //绘制背景
		sprite.draw(Assets.BgTexture2, -862, -62, 1600, 960);
		sprite.draw(Assets.BgTexture1, 0, -32, 1024, 512);

		shooter.draw(delta, sprite, shapeRender, updateArrow, arrowReady);   //绘制射手及箭
		monster.draw(delta, sprite);
		targetList.draw(delta, sprite);
		// The line is centred horizontally on the monster's support x and vertically on deadLineH.
		sprite.draw(deadLine, monsterPosition.X+monster.supportX-deadLine.getRegionWidth()/2,deadLineH-deadLine.getRegionHeight()/2);

		// The trajectory shows only while an arrow is being dragged and is ready; the full track
		// also needs a shooting state.
		if (state != GAME_START && arrowReady && draggingArrow) {  //拖动时绘制轨迹
			if (fullTrackUsed) {
				switch (state) {
				case GAME_NORMAL_SHOOTING:
				case GAME_BONUS_SHOOTING:
					shooter.drawFullTrack(sprite, camera.zoom, MONSTER_FOOTX, targetList.getMaxHeight());
					break;
				}
			} else
				shooter.drawTrack(sprite, camera.zoom, MONSTER_FOOTX); //绘制轨迹
		}

		sprite.end();
		
		// Overlays use their own stages after the world batch ends. With the revive dialog open,
		// the fail menu and the dialog each get a level-2 mask.
		if(stage_ui.visible) stage_ui.draw();
		if(stage_direction.visible) stage_direction.draw();
		if(stage_pause.visible){
			drawScreenMask(1);
			stage_pause.draw();
		}
		if(stage_complete.visible){
			drawScreenMask(1);
			stage_complete.draw();
		}
		if(stage_fail.visible){
			if(reviveDialog.visible){
				drawScreenMask(2);
			}else{
				drawScreenMask(1);
			}
			stage_fail.draw();
			
			if(reviveDialog.visible){
				drawScreenMask(2);
				reviveDialog.draw();
			}
		}
		// Drawn last, so the revive effect sits above every overlay.
		drawReviveEffect(delta);
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		boolean result = true;
		
		if(revivingEffect) return result;

		
		if(reviveDialog.visible){
			result = reviveDialog.touchDown(x, y, pointer, button);
		}else if(stage_pause.visible){
			result = stage_pause.touchDown(x, y, pointer, button);		
		}else if(stage_complete.visible){
			result = stage_complete.touchDown(x, y, pointer, button);
		}else if(stage_fail.visible){
			result = stage_fail.touchDown(x, y, pointer, button);
		}else{
			if(gamePausing) return result;
			// 处理我们感兴趣的特定区域
			if (stage_ui.visible && stage_ui.touchDown(x, y, pointer, button)) {
				return result;
			}
	
			if (freeze || updatingCamera)
				return result;
			
			if (pointer > 0) {
				result = false;
				return result; // 不处理2点触控
			}

			if (stage_direction.touchAble()) {
				fixedCamera.unproject(touchLocation.set(x, y, 0));
				// 只在屏幕下部开始拖动箭
				if (touchLocation.y < 420) {
					draggingArrow = true;

					playDragSound = true;              // 拖动开始播放拖拽效果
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
		
		if(revivingEffect) return result;
		
		if(reviveDialog.visible){
			result = reviveDialog.touchUp(x , y, pointer, button);
		}else if(stage_pause.visible){
			result = stage_pause.touchUp(x, y, pointer, button);								
		}else if(stage_complete.visible){
			result = stage_complete.touchUp(x, y, pointer, button);
		}else if(stage_fail.visible){
			result = stage_fail.touchUp(x, y, pointer, button);
		}else{
			if(gamePausing) return result;
			// 处理我们感兴趣的特定区域
			if(stage_ui.visible && stage_ui.touchUp(x, y, pointer, button)){
				return result;
			}
			
			if (freeze || updatingCamera)
				return result;
			
			if(pointer > 0){
				return result;     //不处理2点触控
			}

			if (stage_direction.touchAble()) {			
				if (draggingArrow && arrowReady) {
					Assets.StopDragging();          // 停止拖拽效果
					
					// A release with power of 1 or less puts the arrow back without firing; the
					// power meter resets either way.
					if (stage_ui.getPower() > 1) {
						Assets.StopDragging();
						launchArrow();  
								
					} else {                     //拉力不足时不发射
						shooter.resetArrow();    
					}
					draggingArrow = false;
					stage_ui.resetPower();
				}
			}
		}
		
		return result;
	}

	@Override
	public boolean touchDragged(int x , int y, int pointer) {
		boolean result = true;
		if(freeze) return result;
		
		if(pointer > 0){
			result = false;
			return result;     //不处理2点触控
		}
	
		if(gamePausing) return result;
		if (stage_direction.touchAble()) {
			if(draggingArrow && arrowReady){
				fixedCamera.unproject(touchLocation2.set(x, y, 0));

				
				// The offsets are negated, so pulling down and to the left gives positive deltas
				// for the shooter's power calculation.
				deltaX = -(touchLocation2.x - dragStartPoint.X);  //相对拖动起点的偏移
				deltaY = -(touchLocation2.y - dragStartPoint.Y);
				
				shooter.updateDragShift(deltaX, deltaY);  
				stage_ui.setPower(shooter.getPower());
			}
			
		}
		
		return result;
	}

	@Override
	void launchArrow() { //在touchUp()中调用
		
		gameTime = 0.0f;
		launched = true;
		arrowReady = false;
		freeze = true;
		
		Assets.StopDragging();
		Assets.PlaySound(Var.SOUND_ARROW_LAUNCH);
		disableItems();
	}

	@Override
	public void Game_Save() {
		stage_pause.visible = false;
		stage_fail.visible = false;
		
		resetItems();
		endFreeze();
		
		shooter.resetAll();
		monster.resetAll();
		
		freeze = false;
		launched = false;
		updateArrow = true;
		shootOver = true;

		stage_ui.startTimer();
		stage_ui.resetPower();
		
		GenLevel();
		
		changeToState(GAME_NORMAL_SHOOTING);
		
	}

	@Override
	public void Game_Retry() {
		// initGameScene returns to GAME_START, and nextState then runs the start-animation branch
		// at once.
		initGameScene();
		nextState();
		
	}

	@Override
	public void notifyEvent(int event) {
		// Every event clears freeze, including the fruit-explosion counters.
		freeze = false;

		switch(event){
		// A monster death in bonus shooting completes the level; in any other state it fails the
		// level.
		case MONSTER_DIE_OVER:if(state == GAME_BONUS_SHOOTING){ShowCompletelMenu();}else{ShowFailMenu();};break;
		case MONSTER_IDLE_OVER:if(state==GAME_START) startAnimationOver = true;break;
		
		// Ends the pause that a monster hit started in ShootHit, reloading the arrow and
		// re-enabling fruit spawning.
		case MONSTER_HURT_OVER: shooter.resetArrow(); updateArrow=true;
										 freeze = false;
										 ((TargetFallList)targetList).addFruit = true;   // 允许继续添加水果
										 break;
		
		case APPLE_EXPLODE_OVER: appleCount++;break;
		case PINEAPPLE_EXPLODE_OVER: pineappleCount++;break;
		case WATERMELON_EXPLODE_OVER: watermelonCount++;break;

		default:break;
		
		}
	}

	@Override
	public void notifyMenuEvent(int event) {         //菜单事件
		
		// Pausing stays set while the revive effect plays.
		if(!revivingEffect) gamePausing = false;
		
		switch(event){
		case PAUSE_CONTINUE_DOWN: Game_Continue();break;
		case PAUSE_RETRY_DOWN:    
		case FAIL_RETRY_DOWN:
		case COMPLETE_RETRY_DOWN: Game_Retry();break;
		case PAUSE_LEVELS_DOWN:
		case FAIL_LEVELS_DOWN:
		case COMPLETE_LEVELS_DOWN: Game_Back();break;
		case FAIL_CONTINUE_DOWN: Game_Save();break;
		case COMPLETE_NEXT_DOWN:  Game_NextLevel();break;
		case GOODJOB_OVER:
		case DIRECTION_OVER:
		case SHOW_READY_OVER: nextState(); break;
		default: break;
		}
	}

}
