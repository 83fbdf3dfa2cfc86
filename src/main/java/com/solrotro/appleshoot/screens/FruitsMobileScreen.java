/*
 * Runs one level of the fruit-shooting game in which the player's shooter fires arrows at a list
 * of moving targets, while targets that reach the shooter hurt it. The constructor reads an
 * ASMobileStage for zoom, timers, bonuses and target layout, then builds the shooter, monster,
 * target list, overlay stages and camera. Each frame, update steps the stages and dispatches on a
 * state that nextState moves from start to ready, normal shooting, good job and bonus shooting;
 * menu and animation events drive those moves. Touch handlers aim and launch the arrow, and
 * ShootHit and notifyEvent change counters and flags. The shared flags freeze, launched,
 * shootOver, updateArrow and arrowReady keep input and each shot's cycle in order.
 */
package com.solrotro.appleshoot.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.solrotro.appleshoot.AppleShoot;
import com.solrotro.appleshoot.GameGlobal;
import com.solrotro.appleshoot.assets.Assets;
import com.solrotro.appleshoot.data.SaveData;
import com.solrotro.appleshoot.data.Var;
import com.solrotro.appleshoot.data.stage.ASMobileStage;
import com.solrotro.appleshoot.graphics.Vector2;
import com.solrotro.appleshoot.screens.stage.DirectionStage;
import com.solrotro.appleshoot.screens.stage.GameUIStage;
import com.solrotro.appleshoot.screens.stage.LevelCompleteMenu;
import com.solrotro.appleshoot.screens.stage.LevelFailedMenu;
import com.solrotro.appleshoot.screens.stage.PauseMenu;
import com.solrotro.appleshoot.screens.stage.UseReviveDialog;
import com.solrotro.appleshoot.shooter.ShooterFactory;
import com.solrotro.appleshoot.target.Target;
import com.solrotro.appleshoot.target.TargetList;
import com.solrotro.appleshoot.target.TargetMobileList;

public class FruitsMobileScreen extends GameScreen
{	
    /**
     * Level settings such as zoom, timers, damage, bonuses and the target string; read throughout
     * the class and never replaced after construction.
     */
    ASMobileStage mobile_stage;
    DirectionStage stage_direction;
    /**
     * Time accumulated since the freeze item was used; compared with mobile_stage.freezeTime in
     * presentNormalShooting, and set back to zero by both startFreeze and endFreeze.
     */
    float freezeTimer;
    boolean freezeTimerEnable;
    /**
     * Thrown target that reached the shooter on this frame, or null; overwritten on every normal
     * and bonus shooting frame.
     */
    Target hitResult;
    
	public FruitsMobileScreen(AppleShoot game,Assets.SceneType sceneType,int lv_index) 
	{
		super(game);	
    	mobile_stage = new ASMobileStage(sceneType,lv_index);
    	stageN = mobile_stage.stageN;
        this.sceneType = sceneType;
        initStages();        
        // Zoom above 1 moves the shooter left by 624 units per zoom step, so zoom 1.5 gives a
        // shift of -312, while zoom 1 leaves it at SHOOTER_FOOTX.
        shooterShift = -624*(mobile_stage.zoom-1.f);
        shooterPosition = new Vector2(SHOOTER_FOOTX + shooterShift,FOOTLINE);
        shooterFactory = new ShooterFactory();    
        shooter = shooterFactory.createShooter(mobile_stage.shooterType, shooterPosition.X, shooterPosition.Y,false,this);
        shooter.setParticle(effect);
        shooter.initialize(shooterPosition.X,shooterPosition.Y);
        
        monsterPosition = new Vector2(MONSTER_FOOTX,FOOTLINE);
        monsterShooter = shooterFactory.createShooter(mobile_stage.monsterShooterType, monsterPosition.X,monsterPosition.Y,true,this);
        monsterShooter.showArrow=false;
        monsterShooter.initialize(monsterPosition.X,monsterPosition.Y);
        
        targetPosition = new Vector2(MONSTER_FOOTX,FOOTLINE+mobile_stage.handHeight+150);
        targetList = new TargetMobileList(GameGlobal.gameActivity,targetPosition.X,targetPosition.Y,this); 
        targetList.setWalletBonus(mobile_stage.walletBonus);
        targetList.setChestBonus(mobile_stage.chestBonus);
        // The casts below need targetList to be the TargetMobileList just created. The hit area
        // handed to it is the shooter's horizontal centre, spanning from its foot to its top.
        targetList.InitPosition(targetPosition.X,targetPosition.Y);
        ((TargetMobileList)targetList).setThrowGap(mobile_stage.throwGap);  
        ((TargetMobileList)targetList).setSpeedRate(mobile_stage.speedRate);      
        ((TargetMobileList)targetList).setShooterHitPosition(shooter.x+shooter.width/2, shooter.y, shooter.y+shooter.height);
        
        // At zoom 1 the camera sits at (400, 240). Each unit of zoom above 1 moves it by a third
        // of the gap between the start position and (1600, 960).
        cameraChangeFactorX = (1600-Assets.CameraStartX)/3;
        cameraChangeFactorY = (960-Assets.CameraStartY)/3;
        camera.position.set(400+cameraChangeFactorX*(mobile_stage.zoom-1), 240+cameraChangeFactorY*(mobile_stage.zoom-1), 0);
        camera.zoom = mobile_stage.zoom;        
        camera.update();
        
        // Only these three scenes set a trajectory track point; any other scene keeps the one the
        // shooter factory gave.
        switch(mobile_stage.sceneType){
        case Indian:shooter.trackPoint = Assets.TrackIndian;break;
        case Viking:shooter.trackPoint = Assets.TrackViking;break;
        case Sparta:shooter.trackPoint = Assets.TrackSparta;break;
		default:break;
        }
        
        // Must come after the shooter and target list exist, because initData resets both and
        // generates the first targets.
        initGameScene();
	}
	
	/**
	 * Leaves the state at GAME_START so the next update runs presentGameStart; Game_Retry also
	 * reuses it to restart the level.
	 */
	void initGameScene() 
	{
		initFlags();
    	initStageVisible();
    	initData();	
    	state = GAME_START;
    	lastState=GAME_START;
	}

	/**
	 * The UI stage is given stageN+1, so the zero-based stage index is shown counting from 1.
	 */
	void initStages(){
        stage_ui = new GameUIStage(this,WIDTH,HEIGHT,true,sprite);
        stage_direction = new DirectionStage(this,WIDTH,HEIGHT,true,sprite);
		stage_pause = new PauseMenu(this,WIDTH,HEIGHT,true,sprite);
		stage_complete = new LevelCompleteMenu(this,WIDTH,HEIGHT,true,sprite);
		stage_fail = new LevelFailedMenu(this,WIDTH,HEIGHT,true,sprite);
		reviveDialog = new UseReviveDialog(this,WIDTH,HEIGHT,true,sprite);
		stage_ui.setStage(mobile_stage.stageN+1);
		stage_ui.setDrawItemNum(true);
		stage_ui.setShowShotActor(false);
		addStage(stage_ui);
		addStage(stage_direction);
		addStage(stage_complete);
		addStage(stage_fail);
		addStage(stage_pause);		
		addStage(reviveDialog);
	}
	/**
	 * freeze starts true, so aiming touches are ignored until initNormalShooting clears it; the
	 * per-shot item flags start unused.
	 */
	void initFlags()
	{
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
        freeze = true;
        updatingCamera = false;
        startAnimationOver = false;
        gamePausing = false;
        revivingEffect = false;
        freezeTimerEnable = false;
        fullTrackUsed = false;
        freezeUsed = false;
        doubleHurtUsed = false;
	}
	void initStageVisible()
	{
		stage_ui.visible = true;
		stage_pause.visible = false;
		stage_complete.visible = false;
		stage_fail.visible = false;
		reviveDialog.visible = false;
	}
	/**
	 * Restarts from sub-level 0: counters and item state are cleared, both shooters get 100 hp,
	 * the UI shows sub-level 1 with the stage's normal time, and the first targets are generated.
	 */
	public void initData()
	{
        levelNow = 0;
        appleCount = 0;
        pineappleCount = 0;
        watermelonCount = 0;
        coinCount = 0;
        resetItems();
        disableItems();
        endFreeze();
        shooter.initHp(100);
        monsterShooter.initHp(100);
        shooter.resetAll();
        monsterShooter.resetAll();
        
        stage_ui.setLevel(levelNow+1);
        stage_ui.setTime(mobile_stage.normalTime);
        stage_ui.setTotalShot(-1);
        stage_ui.resetPower();
        
        GenLevel();
	}
    /**
     * Each character of mobile_stage.targets describes one sub-level, indexed by levelNow. The
     * string needs a character for every index levelNow reaches, or charAt throws
     * StringIndexOutOfBoundsException.
     */
    public void GenLevel() 
    {
        ((TargetMobileList)targetList).GenNormalLevel(mobile_stage.targets.charAt(levelNow));        
    }
	/**
	 * Called at the start of every shot; launchArrow disables the item buttons again while the
	 * arrow flies.
	 */
	public void enableItems()
	{
        stage_ui.enableItem(ITEM_TRACK);
        stage_ui.enableItem(ITEM_FREEZE);
        stage_ui.enableItem(ITEM_DOUBLEHURT);
	}
    /**
     * Advances start, then ready, then normal shooting, then good job, then bonus shooting,
     * running the setup of the state entered. Any other state, bonus shooting included, falls back
     * to GAME_START.
     */
    public void nextState()
    {
    	int newState=GAME_START;
    	switch(state){    	
    	case GAME_START:
    		newState = GAME_SHOW_READY;
    		stage_direction.showStartAnimation();
    		break;
    	case GAME_SHOW_READY:
    		newState = GAME_NORMAL_SHOOTING;
    		initNormalShooting();
    		break;
    	case GAME_GOODJOB:
    		newState = GAME_BONUS_SHOOTING;
    		initBonusShooting();
    		break;
    	case GAME_NORMAL_SHOOTING:
    		newState = GAME_GOODJOB;
    		break;
		default:     
			break;
    	}
        
    	lastState = state;
        state = newState;
    }
    /**
     * Sets the state without the setup nextState performs; Game_Save uses it to resume shooting.
     */
    public void changeToState(int state)
    {
    	lastState = this.state;
    	this.state = state;
    }
    /**
     * Sets shootOver so that the next presentNormalShooting frame begins a fresh shot, and ends
     * any leftover freeze.
     */
    void initNormalShooting()
    {
    	animationPlaying = false;
        stage_ui.startTimer();
        stage_ui.resetShotZero();
        shooter.resetArrow();
        freeze = false;
        launched = false;      
        shootOver = true;   
        endFreeze();
    }
    /**
     * The bonus round reuses the shooting loop. It regenerates targets for the current levelNow,
     * which is the bonus index, and restarts the timer with bonusTime.
     */
    void initBonusShooting()
    {
    	freeze = false;
        shootOver = true;         
        updateArrow = true;     
        shooter.resetArrow();  
        resetItems();
        GenLevel();
        animationPlaying = false;
     
        stage_ui.setTime(mobile_stage.bonusTime);
        stage_ui.startTimer();
        stage_ui.setTotalShot(-1);
        stage_ui.resetShotZero();
    }
    /**
     * Menu stages animate with the delta passed in, while gameplay uses game_delta. checkLevelPass
     * runs before the dispatch, so a clear from the last frame is handled before this frame's
     * shooting.
     */
    public void update(float delta)
    {
        if(stage_ui.visible)
        {
        	// While the direction stage does not accept touches, the UI stage is stepped with zero
        	// time, holding it still.
        	if(stage_direction.touchAble()) 
        		stage_ui.act(game_delta);
        	else
        		stage_ui.act(0);
        }
        if(stage_direction.visible)
        	stage_direction.act(game_delta);
        if(stage_pause.visible)stage_pause.act(delta);
        if(stage_complete.visible)stage_complete.act(delta);
        if(stage_fail.visible)stage_fail.act(delta);
        if(reviveDialog.visible)reviveDialog.act(delta);
        checkLevelPass();
        switch(state)
        {        
        case GAME_SHOW_READY:
        	presentReady(game_delta);
        	break;
        case GAME_START:        
        	presentGameStart(game_delta);
            break;
        case GAME_NORMAL_SHOOTING:
        case GAME_BONUS_SHOOTING:
        	presentNormalShooting(game_delta);
            break;        
        // The good-job banner, menus and dialogs all run pauseGame instead of the shooting logic.
        case GAME_GOODJOB:
        case GAME_PAUSE:
        case GAME_LEVEL_FAIL:
        case GAME_LEVEL_COMPLETE:
        case GAME_DIALOG:
        	pauseGame(game_delta);
        	break;
        }
    }
    
    
    /**
     * Like the start state, it reinitialises the target list's timer on every frame before
     * updating. presentNormalShooting does not, so the timer stays at its initial value for as
     * long as this state lasts.
     */
    public void presentReady(float delta)
    {
        ((TargetMobileList)targetList).initTimer();
        targetList.update(delta);
        monsterShooter.waveArm(delta);   
    }

    /**
     * Consumes the levelPass flag set by notifyEvent or Game_Save. With levels 5 and bonusLevel 4:
     * clearing sub-levels 0 to 3 generates the next one each time. Reaching 4 shows the good-job
     * banner and enters GAME_GOODJOB. Clearing the bonus targets makes levelNow 5, which opens the
     * complete menu.
     */
    public void checkLevelPass()
    {
        if(levelPass)
        {
        	levelPass = false;
            levelNow+=1;
            if(levelNow >= mobile_stage.levels) 
            	ShowCompletelMenu();            
            else if(levelNow== mobile_stage.bonusLevel)
            {
                showGoodJob();          
                nextState();
            }
            else
            {
               // For an ordinary sub-level, the next targets appear and the shot flags are reset,
               // so a new shot starts on the next shooting frame.
               GenLevel();    
               shootOver = true;         
               shooter.resetArrow();  
               updateArrow = true;  
               freeze=false;
            }
        }
    }
  	
    public void showGoodJob()
    {
    	stage_direction.showGoodJob();
    }

    /**
     * An arrow leaving the field ends the shot like a miss, and the next shooting frame starts a
     * new one.
     */
    public void checkArrowBounds()
    {
        if(arrowOutofBounds())
        {
            launched = false;
            shootOver = true;
            freeze = false;
            shooter.resetArrow();
            updateArrow=true;
        }
    }

    /**
     * DoubleHurt, Freeze and Track each need a positive SaveData count and a clear used flag; the
     * count is then decremented and saved at once. Track only sets fullTrackUsed, which draw reads
     * to show the full trajectory.
     */
    public void useItem(Assets.ItemType type)
    {
        switch(type)
        {
        case DoubleHurt:
            if(SaveData.item_doublehurt_n>0&& !doubleHurtUsed)
            {
            	doubleHurtUsed=true;
            	shooter.setFireArrow(true);
                // The fire arrow's particle effect is replaced by the emitter at particleIndex,
                // cleared first so it starts from nothing.
                emitter = emitters.get(particleIndex);
                emitter.clear();
                effect.getEmitters().clear();
                effect.getEmitters().add(emitter);
            	
                SaveData.item_doublehurt_n--;
                SaveData.SaveSaveItemUseData();
            }
            break;
        case Freeze:
        	if(SaveData.item_freeze_n>0&& !freezeUsed)
        	{ 
        		freezeUsed=true;
        		SaveData.item_freeze_n--;
        		startFreeze();
        		SaveData.SaveSaveItemUseData();
            }
        	break;
        case Track:
        	if(SaveData.item_track_n>0&& !fullTrackUsed)
        	{
        		fullTrackUsed=true;
        		SaveData.item_track_n--;
        		SaveData.SaveSaveItemUseData();
        	}
            break;
        // Picked from the revive dialog after a failure. It hides the dialog, records the death on
        // the fail menu and starts the reviving effect, during which touchDown and touchUp ignore
        // input.
        case Revive:
        	SaveData.item_revive_n--;
        	hideReviveDialog();
        	stage_fail.SaveDead();
        	SaveData.SaveSaveItemUseData();
        	Assets.PlaySound(Var.SOUND_REVIVE);
        	initRevivingEffect();
        	break;
        default:break;
        }
    }
    
    /**
     * Example: with freezeTime 3 and a delta of 1/60 per frame, presentNormalShooting ends the
     * freeze after 180 frames.
     */
    void startFreeze(){    	
    	monsterShooter.freeze();
    	targetList.freeze();
    	freezeTimer = 0;
    	freezeTimerEnable = true;
    }
    
    /**
     * Also clears freezeUsed, so the freeze item can be used again once the effect ends; the
     * monster is only unfrozen if it is actually freezing.
     */
    void endFreeze(){
    	if(monsterShooter.freezing)
    		monsterShooter.unfreeze();
    	targetList.unfreeze();
    	freezeTimer = 0;
    	freezeTimerEnable = false;    	
    	freezeUsed = false;
    }
    
    /**
     * Only on the first frame: the Indian scene with indian_level_unlock at most 8 shows the
     * mobile direction screen, whose DIRECTION_OVER event later calls nextState. Every other case
     * moves on to the ready state at once. freeze stays set, so no aiming happens meanwhile.
     */
    public void presentGameStart(float delta)
    {    	
        if(firstRunTime)
        {
            freeze = true;
            firstRunTime = false;
            if((sceneType==Assets.SceneType.Indian)&&
            		(SaveData.indian_level_unlock<=8))
            {
            	stage_direction.showDirection(Assets.MobileDirection1);            
            }         
            else{
                nextState();
            }
        }
        ((TargetMobileList)targetList).initTimer();
        targetList.update(delta);
        monsterShooter.waveArm(delta);
    }
    /**
     * Ticks the freeze timer, checks thrown targets against the shooter's right edge, and
     * otherwise drives the arrow's shot cycle.
     */
    public void presentNormalShooting(float delta)
    {
		targetList.update(delta);
        monsterShooter.waveArm(delta); 
        if(freezeTimerEnable){
        	freezeTimer+=delta;
        	if(freezeTimer>=mobile_stage.freezeTime)
        		endFreeze();
        }
        // A fruit thrown back that hits the shooter costs fruitDamage; ShootHit(HIT_SHOOTER) then ends the
        // shot.
        hitResult = ((TargetMobileList) targetList).JudgeThrowHit(shooter.x + shooter.width);
        // The fruit's own ShootHit plays its sound and adds any coins. HIT_SHOOTER then clears
        // arrowReady and updateArrow and sets freeze, so nothing moves on until
        // LEFT_SHOOTER_HURT_OVER in notifyEvent resets the arrow.
        if(hitResult!=null)
        {
            shooter.FruitHit(mobile_stage.fruitDamage,hitResult.getCenterY());
            switch(hitResult.type)
            {
            case Apple:ShootHit(HIT_APPLE);break;
            case Ananas:ShootHit(HIT_PINEAPPLE); break;
            case Watermelon: ShootHit(HIT_WATERMELON);break;
            case Coin:ShootHit(HIT_COIN); break;
            case Wallet: ShootHit(HIT_WALLET);break;
            case Chest:ShootHit(HIT_CHEST);break;
            default:break;
            }
            ShootHit(HIT_SHOOTER);
        }
        else
        {
	        // updateArrow false means the shot is waiting on an explosion or hurt animation;
	        // notifyEvent or checkLevelPass sets it back.
	        if(updateArrow)
	        {
	            // Start of a new shot: the arrow, track and double-hurt state are reset, then the
	            // shot is counted. When addShot refuses, the fail menu ends the level.
	            if(shootOver)
	            {
	                shootOver = false;
	                arrowReady = true;
	                shooter.resetArrow();
	                resetTrack();
	                resetDouble();
	                if(!stage_ui.addShot())
	                {
	                    ShowFailMenu();
	                    return;
	                }
	                else
	                {
	                	enableItems();
	                }                
	            }               
	            
	            // gameTime is the arrow's flight clock, zeroed by launchArrow. The hit test
	            // receives both the previous and the current arrow head, covering the segment
	            // flown this frame.
	            if(launched){
	        	gameTime+=Var.ARROW_SPEED_RATE*delta;
	            shooter.updateThrow(delta,gameTime);            
	            head = shooter.GetArrowHead();
	            lasthead = shooter.GetArrowLastHead();         
	            targetHitResult= targetList.JudgeShot(head.X, head.Y, lasthead.X, lasthead.Y);            
		            if(targetHitResult>0)
		            {
		                switch(targetHitResult)
		                {
			                case TargetList.Apple:ShootHit(HIT_APPLE); break;
			                case TargetList.Ananas:ShootHit(HIT_PINEAPPLE); break;
			                case TargetList.Watermelon:ShootHit(HIT_WATERMELON); break;
			                case TargetList.Coin:ShootHit(HIT_COIN);break;
			                case TargetList.Wallet:ShootHit(HIT_WALLET);break;
			                case TargetList.TargetChest:ShootHit(HIT_CHEST);break;
	                    default:break;
		                }
		            }
	                // the second arrow of the double shot flies 25 units higher
	                if(doubleHurtUsed)
		            {
	            		// The second arrow is tested on its own, so one frame can record two hits.
	            		// With doubleHurtUsed set, ShootHit leaves launched on, so the arrows keep
	            		// flying after a hit.
	            		targetHitResult = targetList.JudgeShot(head.X, head.Y + fireArrowWidth, lasthead.X, lasthead.Y + fireArrowWidth);
	            		if(targetHitResult>0)
			            {
			                switch(targetHitResult)
			                {
				                case TargetList.Apple:ShootHit(HIT_APPLE); break;
				                case TargetList.Ananas:ShootHit(HIT_PINEAPPLE); break;
				                case TargetList.Watermelon:ShootHit(HIT_WATERMELON); break;
				                case TargetList.Coin:ShootHit(HIT_COIN);break;
				                case TargetList.Wallet:ShootHit(HIT_WALLET);break;
				                case TargetList.TargetChest:ShootHit(HIT_CHEST);break;
		                    default:break;
			                }
			            }
	            	}
	            }else{
	                // Before launch the level fails once the UI timer runs out; otherwise the drag
	                // sound is handled.
	                if(stage_ui.timeOver())
	                {
	                    ShowFailMenu();
	                    return;
	                }
	                else
	                	playDragSound();
	            }
	            // Also runs on frames where the arrow waits to be launched.
	            checkArrowBounds();
	        }
        }        
    }

    /**
     * A coin never ends the shot. Any other hit without double hurt stops the arrow. If the list
     * is now empty or the monster was hit, updateArrow stays false until the explosion event lets
     * checkLevelPass advance. Otherwise the arrow is reset for another shot at the remaining
     * targets.
     */
    public void ShootHit(int type)
    {
        if(type==HIT_COIN)
        {
        	coinCount++;
        	Assets.PlaySound(Var.SOUND_SHOOT_COIN);
        }
        else
        {
        	if(!doubleHurtUsed){
        		launched = false;
        		if((targetList.checkEmpty())||(type==HIT_MONSTER))
        		{
        			shootOver = true;            
	            	updateArrow = false;        
        		}
        		else{
	                shootOver = true;         
	                shooter.resetArrow();  
	                updateArrow = true;      
	                freeze=false;
        		}
        	}
        	switch(type)
        	{        
        	case HIT_APPLE:Assets.PlaySound(Var.SOUND_APPLE_EXPLODING); break;
        	case HIT_PINEAPPLE:Assets.PlaySound(Var.SOUND_APPLE_EXPLODING); break;
        	case HIT_WATERMELON: Assets.PlaySound(Var.SOUND_WATERMELON_EXPLODING);break;      
        	case HIT_WALLET: 
        		Assets.PlaySound(Var.SOUND_SHOOT_WALLET);
        		coinCount+=targetList.walletBonus;
        		break;
        	case HIT_CHEST:
        	{
        		Assets.PlaySound(Var.SOUND_SHOOT_CHEST);
        		// A bonus of 0 or below -4 awards nothing.
        		int bonus = ((TargetMobileList)targetList).getChestBonus();
        		if(bonus>0)
        			coinCount+=bonus;
        		else{
	        		// non-positive bonus values stand for items
	        		switch(bonus)
	        		{
	        		case -1:SaveData.item_track_n++;break;
	        		case -2:SaveData.item_freeze_n++; break;
	        		case -3:SaveData.item_doublehurt_n++;break;
	        		case -4:SaveData.item_revive_n++;break;
	        		default:break;
	        		}
        		}
        		break;
        	}
        	// freeze blocks aiming in all three touch handlers until notifyEvent clears it.
        	case HIT_SHOOTER:
        		Assets.PlaySound(Var.SOUND_MOBILE_HUMAN_HURT);
        		shootOver = true;  
        		updateArrow = false;      
        		arrowReady = false;         
		        draggingArrow = false; 
        		freeze = true;
		        break;        
        	}
        }        
    }

    /**
     * Example: at zoom 1.5 the arrow is out once its x passes MONSTER_FOOTX + 400, or once it
     * drops below y 0; the right limit grows with zoom.
     */
    public boolean arrowOutofBounds()
    {
        boolean result = false;

        if((shooter.GetArrowY()<0) ||
        (shooter.GetArrowX()) > (MONSTER_FOOTX + camera.zoom * 200 + 100))
        {
            result = true;
        }
        return result;
    }

    /**
     * Draws in world coordinates: three background layers from farthest to nearest, both shooters,
     * the targets, the health bar, then the aiming trajectory. The overlay stages follow after
     * sprite.end, each with its screen mask.
     */
    public void draw (float delta)
	{	
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);       
		sprite.setProjectionMatrix(camera.combined);
		shapeRender.setProjectionMatrix(camera.combined);   
		sprite.begin();
		sprite.enableBlending();
		sprite.draw(Assets.BgTexture3,-2124,-364,3200,1920);
		sprite.draw(Assets.BgTexture2,-862,-62,1600,960);     
		sprite.draw(Assets.BgTexture1,0,-32,1024,512);  
		monsterShooter.draw(delta,sprite,shapeRender,updateArrow,false);
		shooter.draw(delta,sprite,shapeRender,updateArrow,arrowReady);
        targetList.draw(delta,sprite);
		drawBooldBar(delta);
        // The trajectory shows only while a ready arrow is being dragged outside GAME_START. With
        // the Track item, the full path is drawn instead, and only in the two shooting states.
        if(state!=GAME_START)
        if(arrowReady&&draggingArrow){
        	if(fullTrackUsed){
            	switch(state)
            	{
            	case GAME_NORMAL_SHOOTING:
            	case GAME_BONUS_SHOOTING:shooter.drawFullTrack(sprite,camera.zoom,MONSTER_FOOTX,targetList.initY+150);break;
            	default:
            		break;
            	}
        	}
        	else{
        		shooter.drawTrack(sprite, camera.zoom, MONSTER_FOOTX);
        	}
        }
		sprite.end();        
		
		if(stage_ui.visible)stage_ui.draw();
		if(stage_direction.visible)stage_direction.draw();
		if(stage_pause.visible)
		{
			drawScreenMask(1);
			stage_pause.draw();
		}
		if(stage_complete.visible)
		{
			drawScreenMask(1);
			stage_complete.draw();
		}
		// With the revive dialog open, the fail menu gets mask 2 and the dialog a second mask 2
		// above it.
		if(stage_fail.visible) 
		{
			if(reviveDialog.visible)
				drawScreenMask(2);
			else
				drawScreenMask(1);
			stage_fail.draw();
			if(reviveDialog.visible)
			{
				drawScreenMask(2);
				reviveDialog.draw();
			}
		}
		// Drawn last, over every stage.
		drawReviveEffect(delta);
	}
    
    void drawBooldBar(float delta){
    	shooter.drawBooldBar(delta, sprite);
    }

    /**
     * Outlines a circle of radius 150 around targetPosition in world coordinates, then restores
     * the renderer colour.
     */
    void drawCircle(float delta)
    {
        shapeRender.setProjectionMatrix(camera.combined);
        shapeRender.begin(ShapeRenderer.ShapeType.Circle);
        shapeRender.circle(targetPosition.X,targetPosition.Y,150);
        shapeRender.end();
        shapeRender.restoreColor();
    }

    /**
     * Touches go to the topmost open layer first: the revive dialog, then the pause, complete and
     * fail menus, then the UI stage. A first-pointer touch begins aiming only when none of these
     * takes it and the game is not frozen, pausing or moving the camera. During the revive effect,
     * every touch is swallowed and true is returned.
     */
    public boolean touchDown(int x, int y, int pointer, int button)
    { 
    	boolean result = true;
    	if(!revivingEffect){
    		if(reviveDialog.visible)
	    	{
    			result = reviveDialog.touchDown(x, y, pointer, button);
	    	}
	    	else
	    	{
	    		if(stage_pause.visible)
	    		{
	    			result = stage_pause.touchDown(x, y, pointer, button); 
	    		}
	    		else if(stage_complete.visible)
	    		{
	    			result = stage_complete.touchDown(x, y, pointer, button); 	
	    		}
	    		else if(stage_fail.visible)
	    		{
	    			result = stage_fail.touchDown(x, y, pointer, button); 
	    		}
	    		else{
	    			if(!gamePausing)
	    			{
			            if ((!stage_ui.visible )||
			            		 !stage_ui.touchDown(x, y, pointer, button))
			            {
			            	if(!freeze && !updatingCamera)
			            	{
			            		// Second and later fingers never start aiming.
			            		if(pointer>0)
			    	    		{
			            			result = false;
			    	    		}
			    	    		else
			    	    		{
			    	    			if(stage_direction.touchAble())
					                {
					                    fixedCamera.unproject(touchLocation.set(x, y, 0));
					                    // Aiming starts only below y 420 in fixed-camera
					                    // coordinates, the same space touchDragged measures the
					                    // pull in.
					                    if(touchLocation.y<420)
					                    {
					                        draggingArrow = true;
					                        playDragSound = true;
					                        dragSoundPlayTime = System.currentTimeMillis();
					                        dragStartPoint.set(touchLocation.x,touchLocation.y);
					                    }
					                }
			    	    			result = false;
			    	    		}
			            	}			
			            }

	    			}
	    		}
	    	}
    	}        
        return result;
    }
	
    /**
     * Uses the same layer order as touchDown. Releasing a ready, dragged arrow fires it when the
     * UI power is above 1, and a weaker pull just resets the arrow. Either way, dragging and power
     * are cleared.
     */
    public boolean touchUp(int x, int y, int pointer, int button)
	{ 
    	boolean result = true;
    	if(!revivingEffect){
	    	if(reviveDialog.visible)
	    	{
	    		result = reviveDialog.touchUp(x, y, pointer, button);
	    	}
	    	else
	    	{
	    		if(stage_pause.visible)
	    		{
	    			result = stage_pause.touchUp(x, y, pointer, button); 
	    		}
	    		else if(stage_complete.visible)
	    		{
	    			result = stage_complete.touchUp(x, y, pointer, button); 
	    		} 
	    		else if(stage_fail.visible)
	    		{
	    			result = stage_fail.touchUp(x, y, pointer, button); 
	    		}
	    		else{
	    			if(!gamePausing)
	    			{
			    		if ((!stage_ui.visible )||
			       				 !stage_ui.touchUp(x, y, pointer, button))
			    		{
			    			if(!freeze && !updatingCamera)
			    			{
					    		if(pointer<=0)
					    		{
					    			if(stage_direction.touchAble() && draggingArrow&&arrowReady) 
					    			{
										Assets.StopDragging();
									    if(stage_ui.getPower()>1)
									    {
									    	Assets.StopDragging();
										    launchArrow();
									    }
									    else
									        shooter.resetArrow();	            
									    draggingArrow=false;
									    stage_ui.resetPower();	
									}
					    		}
			    			}
			    		}
	    			}
	    		}
	    	}
    	}
        return result;
    }

    /**
     * Only freeze, the pointer and gamePausing are checked here, not the menus. The pull is start
     * minus current point: start (300, 200) and current (250, 180) give deltaX 50 and deltaY 20.
     * The shooter turns this into power, mirrored on the UI bar.
     */
    public boolean touchDragged(int x, int y, int pointer)
    {
    	boolean result = true;
    	if(!freeze)
    	{
    		if(pointer>0)
    		{
    			result = false;
    		}
    		else
    		{
    			if(!gamePausing)
    			{
	    	        if(stage_direction.touchAble()&&draggingArrow&&arrowReady)
	    	        { 
	    	        	fixedCamera.unproject(touchLocation2.set(x, y, 0));
	    	        	deltaX= -(touchLocation2.x-dragStartPoint.X);
	    	        	deltaY= -(touchLocation2.y-dragStartPoint.Y);                       
	    	        	shooter.updateDragShift(deltaX, deltaY);  
	    	        	stage_ui.setPower(shooter.getPower());
	    	        } 
    			}
    		}
    	}
    	return result;
    }
    /**
     * freeze stops new drags until the shot resolves, and items stay disabled until the next shot
     * calls enableItems.
     */
    void launchArrow()
    {      
        gameTime=0;   
        launched = true;
        arrowReady = false;  
        freeze = true;
        Assets.StopDragging();
        Assets.PlaySound(Var.SOUND_ARROW_LAUNCH);
        disableItems();
    }	

    /**
     * Runs on FAIL_CONTINUE_DOWN. It restores both shooters, the items and the normal time, then
     * resumes GAME_NORMAL_SHOOTING through changeToState. If the targets were already gone,
     * levelPass makes the next update advance.
     */
    public void Game_Save()
    {
        stage_pause.visible=false;
        stage_fail.visible=false;          
        resetItems();
        endFreeze();
        shooter.resetAll();
        monsterShooter.resetAll();
        freeze = false;
        launched = false;      
        updateArrow = true;
        shootOver = true;       
        stage_ui.setTime(mobile_stage.normalTime);
        stage_ui.setTotalShot(-1);    
        stage_ui.resetPower();    
        if(targetList.checkEmpty())
        {
            levelPass = true;
        }
        changeToState(GAME_NORMAL_SHOOTING);
    }
    
    /**
     * initGameScene returns to GAME_START, and nextState then goes straight to GAME_SHOW_READY
     * with the start animation, so presentGameStart's direction check is skipped on a retry.
     */
    public void Game_Retry()
    { 
    	initGameScene();
        nextState();
    }

    /**
     * Every animation event clears freeze. An explosion records a clear only when the list is
     * empty and the shooter is not dying.
     */
    public void notifyEvent(int event){	 
    	freeze = false;
        switch(event){
        case APPLE_EXPLODE_OVER:
            appleCount++;   
            if(!shooter.dying)
            	levelPass = targetList.IsEmpty();
            break;
        case PINEAPPLE_EXPLODE_OVER:
            pineappleCount++;        
            if(!shooter.dying)
            	levelPass = targetList.IsEmpty();
            break;
        case WATERMELON_EXPLODE_OVER:
            watermelonCount++;   
            if(!shooter.dying)
            	levelPass = targetList.IsEmpty();
            break;
        case COIN_EXPLODE_OVER:
        case WALLET_EXPLODE_OVER:
        case CHEST_EXPLODE_OVER:
        	if(!shooter.dying)
        		levelPass = targetList.IsEmpty();
        	break;
        case LEFT_SHOOTER_HURT_OVER:
        	shooter.resetArrow();     
        	shootOver = true;
        	freeze = false;
        	updateArrow = true;        
            break;
        // Death during normal shooting fails the level, while death in the bonus round still
        // completes it.
        case LEFT_SHOOTER_DIE_OVER:
        	switch(state)
        	{
        	case GAME_NORMAL_SHOOTING:ShowFailMenu();break;
        	case GAME_BONUS_SHOOTING:ShowCompletelMenu();break;
        	default:break;        	
        	}
        	break;
    	default:break;
        }
    }
    /**
     * Pausing is cleared first unless the revive effect is running; then each button or
     * overlay-end event goes to its handler.
     */
    public void notifyMenuEvent(int event){        
    	if(!revivingEffect)
    		gamePausing = false;
    	switch(event){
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
        case FAIL_CONTINUE_DOWN:Game_Save();break;
        case COMPLETE_NEXT_DOWN:Game_NextLevel();break;  
        case GOODJOB_OVER:
        case DIRECTION_OVER:
        case SHOW_READY_OVER:
    		nextState();
        	break;
        default:break;
        }
    }
}
