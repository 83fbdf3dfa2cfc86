/*
 * Holds the game's textures, atlases, sounds and menu music in static fields and loads them in two
 * phases through a libGDX AssetManager. The "Loading..." methods only queue files on the manager.
 * The matching "Load..." methods fetch the finished assets with get and store them, or regions cut
 * from them, in the fields. Each Load call must therefore come after its Loading call and after
 * the manager has finished its queue, since AssetManager.get throws for an asset that is not
 * loaded yet. Playback helpers check the shared Mute flag before playing, and ChangeMute saves
 * that flag through SaveData.
 */
package com.solrotro.appleshoot.assets;

import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.solrotro.appleshoot.AppleShoot;
import com.solrotro.appleshoot.data.SaveData;
import com.solrotro.appleshoot.data.Var;
import com.solrotro.appleshoot.monster.Monster;
import com.solrotro.appleshoot.screens.MainMenuScreen;

/**
 * All members are static, so game and manager must be assigned before any loader or ChangeMute
 * runs, as these methods dereference them.
 */
public class Assets {
    public static InputMultiplexer inputMultiplexer;

    /**
     * LoadingShooter and LoadShooter map each constant to its own hurt/die atlas.
     * PlayShooterBloodSound groups Indian, Viking, Sparta and Soldier as human-voiced and Bear and
     * Dragon as monster-voiced.
     */
    public enum ShooterType{
        IndianShooter,
        VikingShooter,
        SpartaShooter,
        BearShooter,
        SoldierShooter,
        DragonShooter
    }
    public static ShooterType lastLeftShooter;
    public static ShooterType lastRightShooter;

    /**
     * Indian, Viking and Sparta each have three background files. Tutorial queues none, and
     * LoadScene leaves the background fields unchanged for it.
     */
    public enum SceneType{
        Indian,
        Viking,
        Sparta,
        Tutorial
    }
    public static SceneType lastScene;

    public static Monster.MonsterType lastMonster;

    public enum TargetType{
        Apple,
        Ananas,
        Watermelon,
        Coin,
        Wallet,
        Chest
    }

    public enum  ItemType{
        DoubleHurt, Freeze,Track,Revive
    }

    /**
     * Repeats ItemType's four names in the same order, then adds three purchasable characters, so
     * ordinals 0 to 3 line up with ItemType.
     */
    public enum  ShopItemType{
        DoubleHurt, Freeze,Track,Revive,Bear,Soldier,Dragon
    }

    public static AppleShoot game;

    /**
     * Every playback helper here checks this flag before starting a sound. ChangeMute flips it and
     * persists it.
     */
    public static boolean Mute;

    /**
     * Owns the queued and loaded assets; every Get and Load helper below goes through it by file
     * path.
     */
    public static AssetManager manager;

    public static TextureRegion Main_Background;
    public static TextureRegion Vs_Background;

    public static TextureRegion Shadow_Shooter;
    public static TextureRegion Shadow_Monster;
    public static TextureRegion Shadow_Dragon;
    public static TextureRegion Back_Button_Texture;

    public static Music MainBGM;

    public static TextureRegion ContinueButton;
    public static TextureRegion LevelsButton;
    public static TextureRegion NextButton;
    public static TextureRegion RetryButton;
    public static TextureRegion PauseButton;
    public static TextureRegion MenuButton;
    public static TextureRegion SurrenderButton;

    public static TextureRegion LevelComplete;
    public static TextureRegion LevelChar;
    public static TextureRegion LevelFailed;
    public static TextureRegion CompleteLight;
    public static TextureRegion CompleteCounterBar;

    public static TextureRegion FlashIcon;
    public static TextureRegion VsTimer;
    public static TextureRegion CoinIcon;

    public static TextureRegion TrackSparta;
    public static TextureRegion TrackIndian;
    public static TextureRegion TrackViking;

    public static TextureRegion AppleIcon;
    public static TextureRegion PineappleIcon;
    public static TextureRegion WatermelonIcon;

    public static TextureRegion ItemFreeze;
    public static TextureRegion ItemTrack;
    public static TextureRegion ItemDoubleHurt;

    public static TextureRegion TimeCounter;
    public static TextureRegion ShotCounter;
    public static TextureRegion ItemBlackFrame;

    public static TextureRegion IndictorSign;
    public static TextureRegion IndictorYou;
    public static TextureRegion IndictorOpp;

    public static TextureRegion HpChar;
    public static TextureRegion HpLeftBar;
    public static TextureRegion HpRightBar;
    public static TextureRegion HpBlackBar;

    public static TextureRegion PowerBlackBar;
    public static TextureRegion PowerColorBar;
    public static TextureRegion PowerGrid;

    public static TextureRegion YouWinText;
    public static TextureRegion YouLoseText;
    public static TextureRegion WinTimesText;
    public static TextureRegion LoseTimesText;
    public static TextureRegion BonusTime;
    public static TextureRegion Main_Coin_Texture;

    public static TextureRegion Shop_Revive_Item;
    public static TextureRegion Shop_DoubleHurt_Item;
    public static TextureRegion Shop_Freeze_Item;
    public static TextureRegion Shop_Track_Item;


    public static TextureRegion FallDirection1;
    public static TextureRegion FallDirection2;
    public static TextureRegion WallDirection1;
    public static TextureRegion MobileDirection1;

    /**
     * Filled by LoadBoolds from the file queued in LoadingStart.
     */
    public static Texture BooldExplodeTexture;

    /**
     * Layers of the most recently loaded scene. LoadScene overwrites all six fields on each
     * non-tutorial call, so only one scene's backgrounds are referenced at a time.
     */
    public static Texture Bg1;
    public static Texture Bg2;
    public static Texture Bg3;
    public static TextureRegion BgTexture1;
    public static TextureRegion BgTexture2;
    public static TextureRegion BgTexture3;

    /**
     * Atlas for the left-side shooter, set when LoadShooter is called with leftShooter true.
     */
    public static TextureAtlas ShooterHurtDeathTexture;
    /**
     * Atlas for the right-side shooter, set when LoadShooter is called with leftShooter false. It
     * can be the same atlas object as the left one when both sides use the same type.
     */
    public static TextureAtlas MonsterShooterHurtDeathTexture;
    /**
     * Holds the death sheet of the last monster type passed to LoadMonster, and is overwritten on
     * the next call.
     */
    public static Texture MonsterDeathTexture;

    public static TextureRegion AppleTexture;
    public static TextureRegion AnanasTexture;
    public static TextureRegion WatermelonTexture;
    public static TextureRegion CoinTexture;
    public static TextureRegion WalletTexture;
    public static TextureRegion ChestTexture;

    public static TextureRegion BearTexture;
    public static TextureRegion SoldierTexture;
    public static TextureRegion DragonTexture;

    public static float CameraStartX = 2524;
    public static float CameraStartY = 604;

    public static TextureAtlas Tutorial_Texture;
    public static TextureAtlas TargetsTexture;
    public static TextureAtlas UI_Texture;

    /**
     * Set by LoadTargets to the page of the target atlas that backs the apple1 region.
     */
    public static Texture TargetsExplosionTexture;
    public static Texture NumbersTexture;

    /**
     * Built directly rather than through the manager, so it can be used before any queued asset
     * has finished. This field, not the manager, holds it.
     */
    public static TextureAtlas LoadingTexture;

    /**
     * Returns the manager's loaded instance. The path must match the string passed to LoadTexture
     * exactly, or get fails.
     */
    public static Texture GetTexture(final String file){
        return manager.get(file, Texture.class);
    }

    public static TextureAtlas GetTextureAtlas(final String packfile){
        return manager.get(packfile, TextureAtlas.class);
    }

    /**
     * Only queues the file. It becomes readable through GetTexture once manager.update reports
     * completion or finishLoading returns.
     */
    public static void LoadTexture(final String file){
        manager.load(file,Texture.class);
    }

    public static void LoadTextureAtlas(final String packfile){
        manager.load(packfile,TextureAtlas.class);
    }


    /**
     * Queues a sound the same way LoadTexture queues a texture. GetSound only works after loading
     * completes.
     */
    public static void LoadingSound(final String fileName){
        manager.load(fileName,Sound.class);
    }

    public static void LoadingMusic(final String fileName){
        manager.load(fileName,Music.class);
    }

    public static Sound GetSound(final String fileName){
        return manager.get(fileName,Sound.class);
    }

    public static Music GetMusic(final String fileName){
        return manager.get(fileName,Music.class);
    }

    public static Sound AppleShootSound;
    public static Sound WaterMelonShootSound;
    public static Sound ArrowLaunchSound;
    public static Sound HumanBodyDownSound;
    public static Sound ButtonDown;
    public static Sound ButtonPopOut;
    public static Sound DraggingSound;
    public static Sound DragonFireSound;
    public static Sound FreezeSound;
    public static Sound UnfreezeSound;
    public static Sound ReviveSound;
    public static Sound CompleteMenuSound;
    public static Sound FailMenuSound;
    public static Sound ShootMonsterSound;
    public static Sound CoinSound;
    public static Sound WalletSound;
    public static Sound ChestSound;
    public static Sound VsMonsterSound;
    public static Sound VsHumanSound;
    public static Sound MobileHumanSound;

    public static Sound DragonBodyDownSound;

    public static Sound TimerSound;

    /**
     * Queues the menu music and 22 sounds. LoadASSound fetches every one of these paths, so the
     * two lists must stay in step, or get fails for a path that was never queued.
     */
    public static void LoadingASSound(){
        LoadingMusic("sound/menu_bgm.ogg");
        LoadingSound("sound/arrow_launch.ogg");
        LoadingSound("sound/body_toground1.ogg");//player body down
        LoadingSound("sound/body_toground2.ogg");//dragon body down
        LoadingSound("sound/button_down.ogg");
        LoadingSound("sound/button_popout.ogg");
        LoadingSound("sound/dragging.ogg");
        LoadingSound("sound/dragon_fire.ogg");
        LoadingSound("sound/freeze.ogg");
        LoadingSound("sound/unfreeze.ogg");
        LoadingSound("sound/fruits_exploding1.ogg");
        LoadingSound("sound/fruits_exploding2.ogg");
        LoadingSound("sound/level_complete.ogg");
        LoadingSound("sound/level_fail.ogg");
        LoadingSound("sound/shoot_chest.ogg");
        LoadingSound("sound/shoot_coin.ogg");
        LoadingSound("sound/shoot_wallet.ogg");
        LoadingSound("sound/shoot_monster.ogg");
        LoadingSound("sound/timer.ogg");
        LoadingSound("sound/revive.ogg");
        LoadingSound("sound/vs_human.ogg");
        LoadingSound("sound/vs_monster.ogg");
        LoadingSound("sound/mobile_human.ogg");
    }

    public static void Loadloading(){
        // The atlas is read synchronously, so the loading screen background exists before the
        // manager has loaded anything. "backgroud" is the region name as spelled in the atlas.
        LoadingTexture = new TextureAtlas("loading");
        Main_Background = LoadingTexture.findRegion("backgroud");
    }

    /**
     * First phase for shared assets. The caller must let the manager finish before calling
     * LoadStart, which fetches exactly these files.
     */
    public static void LoadingStart(){
        LoadTexture("blood_explosion.png");
        LoadTexture("font_numbers.png");
        LoadTextureAtlas("target_explosion");
        LoadTextureAtlas("shootui");

        LoadingASSound();
    }

    /**
     * Second phase, matching LoadingStart. Each helper reads from the manager, so calling this
     * before the queue completes fails on the first get.
     */
    public static void LoadStart(){
        LoadTargets();
        LoadBoolds();
        LoadFontNumber();
        LoadUI();
        LoadASSound();
    }

    public static void LoadASSound(){
        MainBGM = GetMusic("sound/menu_bgm.ogg");
        // Looping is set once here. Playback itself only starts through playMusic.
        MainBGM.setLooping(true);
        ButtonDown = GetSound("sound/button_down.ogg");
        ButtonPopOut = GetSound("sound/button_popout.ogg");
        FreezeSound = GetSound("sound/freeze.ogg");
        UnfreezeSound = GetSound("sound/unfreeze.ogg");
        TimerSound = GetSound("sound/timer.ogg");
        ReviveSound = GetSound("sound/revive.ogg");

        DraggingSound = GetSound("sound/dragging.ogg");
        ArrowLaunchSound = GetSound("sound/arrow_launch.ogg");
        CoinSound = GetSound("sound/shoot_coin.ogg");
        WalletSound = GetSound("sound/shoot_wallet.ogg");
        ChestSound = GetSound("sound/shoot_chest.ogg");
        AppleShootSound = GetSound("sound/fruits_exploding1.ogg");
        WaterMelonShootSound = GetSound("sound/fruits_exploding2.ogg");
        ShootMonsterSound = GetSound("sound/shoot_monster.ogg");
        VsMonsterSound = GetSound("sound/vs_monster.ogg");
        VsHumanSound = GetSound("sound/vs_human.ogg");
        MobileHumanSound = GetSound("sound/mobile_human.ogg");
        HumanBodyDownSound = GetSound("sound/body_toground1.ogg");
        DragonBodyDownSound = GetSound("sound/body_toground2.ogg");
        FailMenuSound = GetSound("sound/level_fail.ogg");
        CompleteMenuSound = GetSound("sound/level_complete.ogg");
        DragonFireSound = GetSound("sound/dragon_fire.ogg");
    }

    /**
     * Toggles the flag, then applies it: muting pauses the music. Unmuting resumes it only while
     * the current screen is the main menu, so unmuting during a level does not start menu music.
     * For example, false becomes true, the music pauses, and true is saved.
     */
    public static void ChangeMute(){
        Mute = !Mute;
        if(Mute){
            playMusic(false);
        }
        else{
            if(game.current_screen instanceof  MainMenuScreen)
                playMusic(true);
        }

        // Saved after the toggle, so the stored value is the new state.
        SaveData.SaveMute();
    }

    /**
     * play true starts the music only when not muted and not already playing, so repeated calls do
     * not restart it. play false pauses rather than stops, so the next play resumes from the same
     * position. The null check lets this run before LoadASSound has assigned MainBGM.
     */
    public static void playMusic(boolean play) {
        if(MainBGM != null) {
            if (play) {
                if (!Mute && !MainBGM.isPlaying()) {
                    MainBGM.play();
                }
            } else {
                if (MainBGM.isPlaying()) {
                    MainBGM.pause();
                }
            }
        }
    }

    /**
     * Unlike playMusic(false), stop rewinds libGDX Music, so the next play starts from the
     * beginning.
     */
    public static void stopMusic(){
        if( MainBGM != null)
            MainBGM.stop();
    }

    // play the sound of shoot monster successfully
    public static void PlayMonsterBloodSound(){
        // ShootMonsterSound is only assigned in LoadASSound, so that must have run first.
        if(!Mute) {
            ShootMonsterSound.play();
        }
    }

    public static void PlayShooterBloodSound(final ShooterType type){
        if(!Mute) {
            // The switch covers all six shooter types, so each type plays exactly one of the two
            // sounds.
            switch (type) {
                case IndianShooter:
                case VikingShooter:
                case SpartaShooter:
                case SoldierShooter:
                    VsHumanSound.play();
                    break;
                case BearShooter:
                case DragonShooter:
                    VsMonsterSound.play();
                    break;
            }
        }
    }

    // 基础音效
    public static void PlaySound(final int sound_index){
        if(!Mute) {
            switch (sound_index) {
                case Var.SOUND_DRAGGING:
                    DraggingSound.play();
                    break;
                case Var.SOUND_BUTTON_DOWN:
                    ButtonDown.play();
                    break;
                case Var.SOUND_BUTTON_POPOUT:
                    ButtonPopOut.play();
                    break;
                case Var.SOUND_FREEZE:
                    FreezeSound.play();
                    break;
                case Var.SOUND_UNFREEZE:
                    UnfreezeSound.play();
                    break;
                case Var.SOUND_REVIVE:
                    ReviveSound.play();
                    break;
                case Var.SOUND_ARROW_LAUNCH:
                    ArrowLaunchSound.play();
                    break;
                case Var.SOUND_DRAGON_FIRE:
                    // Dragon fire uses loop instead of play, so it repeats until StopDragonFire is
                    // called.
                    DragonFireSound.loop();
                    break;
                case Var.SOUND_APPLE_EXPLODING:
                    AppleShootSound.play();
                    break;
                case Var.SOUND_WATERMELON_EXPLODING:
                    WaterMelonShootSound.play();
                    break;
                case Var.SOUND_HUMAN_BODYDOWN:
                    HumanBodyDownSound.play();
                    break;
                case Var.SOUND_DRAGON_BODYDOWN:
                    DragonBodyDownSound.play();
                    break;
                case Var.SOUND_FAIL_MENU:
                    FailMenuSound.play();
                    break;
                case Var.SOUND_COMPLETE_MENU:
                    CompleteMenuSound.play();
                    break;
                case Var.SOUND_SHOOT_COIN:
                    CoinSound.play();
                    break;
                case Var.SOUND_SHOOT_WALLET:
                    WalletSound.play();
                    break;
                case Var.SOUND_SHOOT_CHEST:
                    ChestSound.play();
                    break;
                case Var.SOUND_TIMER:
                    TimerSound.play();
                    break;
                case Var.SOUND_MOBILE_HUMAN_HURT:
                    MobileHumanSound.play();
                    break;
            }
        }
    }
    /**
     * Stops every playing instance of the dragging sound. It does not check Mute, so it also works
     * after muting mid-drag.
     */
    public static void StopDragging(){
        DraggingSound.stop();
    }

    /**
     * Ends the loop started by PlaySound(Var.SOUND_DRAGON_FIRE).
     */
    public static void StopDragonFire(){
        DragonFireSound.stop();
    }

    public static void LoadFontNumber(){
        NumbersTexture = GetTexture("font_numbers.png");
        // Linear filtering for both minification and magnification smooths the digits when they
        // are drawn at a scale other than 1.
        NumbersTexture.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
    }

    public static void LoadUI(){
        // The atlas must be fetched before the two helpers run, because both read regions from
        // UI_Texture.
        UI_Texture = GetTextureAtlas("shootui");
        LoadGameUI();
        LoadMainMenu();
    }

    public static void LoadMainMenu(){
        Main_Coin_Texture = UI_Texture.findRegion("smallcoin");
        Back_Button_Texture = UI_Texture.findRegion("back");
        Vs_Background = UI_Texture.findRegion("vsbackground");
        // The shop icons use the same numbering as the in-game item regions in LoadGameUI: 1 is
        // Freeze, 2 is Track, 3 is DoubleHurt, and t4 is Revive.
        Shop_Track_Item= UI_Texture.findRegion("t2");
        Shop_Freeze_Item= UI_Texture.findRegion("t1");
        Shop_DoubleHurt_Item= UI_Texture.findRegion("t3");
        Shop_Revive_Item= UI_Texture.findRegion("t4");
    }

    /**
     * TextureAtlas.findRegion returns null for a name missing from the atlas, so a misspelled
     * region name leaves its field null instead of failing here.
     */
    public static void LoadGameUI(){
        LevelComplete = UI_Texture.findRegion("levelcp");
        LevelFailed = UI_Texture.findRegion("levelfa");
        LevelChar = UI_Texture.findRegion("level");
        CompleteLight = UI_Texture.findRegion("light");

        CompleteCounterBar = UI_Texture.findRegion("counterbar");

        ItemDoubleHurt = UI_Texture.findRegion("it3");
        ItemFreeze = UI_Texture.findRegion("it1");
        ItemTrack= UI_Texture.findRegion("it2");

        HpChar = UI_Texture.findRegion("hp");
        HpLeftBar = UI_Texture.findRegion("hpleft");
        HpRightBar = UI_Texture.findRegion("hpright");
        HpBlackBar = UI_Texture.findRegion("hpback1");
        PowerBlackBar = UI_Texture.findRegion("nback1");
        PowerColorBar = UI_Texture.findRegion("nback2");
        PowerGrid = UI_Texture.findRegion("nback3");

        FlashIcon = UI_Texture.findRegion("flash");

        IndictorSign = UI_Texture.findRegion("indictorsign");
        IndictorYou = UI_Texture.findRegion("diryou");
        IndictorOpp = UI_Texture.findRegion("diropp");

        ContinueButton = UI_Texture.findRegion("continue");
        LevelsButton = UI_Texture.findRegion("levels");
        NextButton = UI_Texture.findRegion("next");
        RetryButton = UI_Texture.findRegion("retry");
        PauseButton = UI_Texture.findRegion("stop");
        MenuButton = UI_Texture.findRegion("menu");
        SurrenderButton = UI_Texture.findRegion("surrender");

        TimeCounter = UI_Texture.findRegion("time");
        ShotCounter = UI_Texture.findRegion("shot");
        ItemBlackFrame = UI_Texture.findRegion("itemback");

        AppleIcon = UI_Texture.findRegion("apple");
        CoinIcon = UI_Texture.findRegion("coin");

        PineappleIcon = UI_Texture.findRegion("Pineapple");
        WatermelonIcon = UI_Texture.findRegion("Watermelon");

        TrackIndian = UI_Texture.findRegion("trackindia");
        TrackSparta = UI_Texture.findRegion("tracksparta");
        TrackViking = UI_Texture.findRegion("trackviking");

        VsTimer = UI_Texture.findRegion("vstimer");
        YouWinText = UI_Texture.findRegion("youwin");
        YouLoseText = UI_Texture.findRegion("youlose");
        WinTimesText = UI_Texture.findRegion("wintimes");
        LoseTimesText = UI_Texture.findRegion("losetimes");
        BonusTime = UI_Texture.findRegion("bonustime");
        FallDirection1 = UI_Texture.findRegion("beforedeadline");
        FallDirection2 = UI_Texture.findRegion("hold");
        WallDirection1 = UI_Texture.findRegion("compete");
        MobileDirection1 = UI_Texture.findRegion("smashyou");
    }

    public static void LoadBoolds(){
        BooldExplodeTexture = GetTexture("blood_explosion.png");
    }

    /**
     * Queues the three background layers of a scene for LoadScene. Tutorial queues nothing.
     */
    public static void LoadingScene(final SceneType type){
        switch (type){
            case Indian:
                LoadTexture("india1.png");
                LoadTexture("india2.png");
                LoadTexture("india3.png");
                break;
            case Viking:
                LoadTexture("viking1.png");
                LoadTexture("viking2.png");
                LoadTexture("viking3.png");
                break;
            case Sparta:
                LoadTexture("sparta1.png");
                LoadTexture("sparta2.png");
                LoadTexture("sparta3.png");
                break;
            case Tutorial:
                break;
        }
    }

    /**
     * Cuts each layer from its texture's top-left corner: layer 1 is 1024 by 512 pixels, layers 2
     * and 3 are 800 by 480. Tutorial matches no branch, so the previous scene's fields stay as
     * they were.
     */
    public static void LoadScene(final SceneType type){
        if(type.equals(SceneType.Indian)){
            Bg1 = GetTexture("india1.png");
            Bg2 = GetTexture("india2.png");
            Bg3 = GetTexture("india3.png");
            BgTexture1 =new TextureRegion(Bg1,0, 0, 1024, 512);
            BgTexture2 =new TextureRegion(Bg2,0, 0, 800, 480);
            BgTexture3 =new TextureRegion(Bg3,0, 0, 800, 480);
        }
        else if(type.equals(SceneType.Viking)){
            Bg1 = GetTexture("viking1.png");
            Bg2 = GetTexture("viking2.png");
            Bg3 = GetTexture("viking3.png");
            BgTexture1 =new TextureRegion(Bg1,0, 0, 1024, 512);
            BgTexture2 =new TextureRegion(Bg2,0, 0, 800, 480);
            BgTexture3 =new TextureRegion(Bg3,0, 0, 800, 480);
        }
        else if(type.equals(SceneType.Sparta)){
            Bg1 = GetTexture("sparta1.png");
            Bg2 = GetTexture("sparta2.png");
            Bg3 = GetTexture("sparta3.png");
            BgTexture1 =new TextureRegion(Bg1,0, 0, 1024, 512);
            BgTexture2 =new TextureRegion(Bg2,0, 0, 800, 480);
            BgTexture3 =new TextureRegion(Bg3,0, 0, 800, 480);
        }
    }


    /**
     * Queues the hurt/die atlas for one shooter type. Both sides of a match call this, possibly
     * with the same type.
     */
    public static void LoadingShooter(final ShooterType type){
        switch (type){
            case IndianShooter:
                LoadTextureAtlas("indianshooter_hurt_die");
                break;
            case VikingShooter:
                LoadTextureAtlas("vikingshooter_hurt_die");
                break;
            case SpartaShooter:
                LoadTextureAtlas("spartashooter_hurt_die");
                break;
            case BearShooter:
                LoadTextureAtlas("bear_hurt_die");
                break;
            case SoldierShooter:
                LoadTextureAtlas("soldier_hurt_die");
                break;
            case DragonShooter:
                LoadTextureAtlas("dragon_hurt_die");
                break;
        }
    }

    /**
     * Only the target field depends on leftShooter. For example, IndianShooter on both sides makes
     * both fields reference the "indianshooter_hurt_die" atlas.
     */
    public static void LoadShooter(final ShooterType type, boolean leftShooter){
        if(leftShooter) {
            switch (type) {
                case IndianShooter:
                    ShooterHurtDeathTexture = GetTextureAtlas("indianshooter_hurt_die");
                    break;
                case VikingShooter:
                    ShooterHurtDeathTexture = GetTextureAtlas("vikingshooter_hurt_die");
                    break;
                case SpartaShooter:
                    ShooterHurtDeathTexture = GetTextureAtlas("spartashooter_hurt_die");
                    break;
                case BearShooter:
                    ShooterHurtDeathTexture = GetTextureAtlas("bear_hurt_die");
                    break;
                case SoldierShooter:
                    ShooterHurtDeathTexture = GetTextureAtlas("soldier_hurt_die");
                    break;
                case DragonShooter:
                    ShooterHurtDeathTexture = GetTextureAtlas("dragon_hurt_die");
                    break;
            }
        }
        else{
            switch (type) {
                case IndianShooter:
                    MonsterShooterHurtDeathTexture = GetTextureAtlas("indianshooter_hurt_die");
                    break;
                case VikingShooter:
                    MonsterShooterHurtDeathTexture = GetTextureAtlas("vikingshooter_hurt_die");
                    break;
                case SpartaShooter:
                    MonsterShooterHurtDeathTexture = GetTextureAtlas("spartashooter_hurt_die");
                    break;
                case BearShooter:
                    MonsterShooterHurtDeathTexture = GetTextureAtlas("bear_hurt_die");
                    break;
                case SoldierShooter:
                    MonsterShooterHurtDeathTexture = GetTextureAtlas("soldier_hurt_die");
                    break;
                case DragonShooter:
                    MonsterShooterHurtDeathTexture = GetTextureAtlas("dragon_hurt_die");
                    break;
            }
        }
    }


    /**
     * Soldier, Bear and Dragon each queue one death sheet. Any other MonsterType value queues
     * nothing, and LoadMonster then also sets nothing.
     */
    public static void LoadingMonster(final Monster.MonsterType type){
        switch (type){
            case Soldier:
                LoadTexture("soldier_death.png");
                break;
            case Bear:
                LoadTexture("bear_death.png");
                break;
            case Dragon:
                LoadTexture("dragon_death.png");
                break;
        }
    }


    /**
     * MonsterDeathTexture is overwritten on each call, but each type keeps its own region field. A
     * region cut for an earlier type therefore still refers to that type's sheet.
     */
    public static void LoadMonster(final Monster.MonsterType type){
        if(type.equals(Monster.MonsterType.Bear)){
            MonsterDeathTexture = GetTexture("bear_death.png");
            // Fixed rectangle at x 2, y 857, 95 pixels wide and 164 high within the bear sheet.
            BearTexture = new TextureRegion(MonsterDeathTexture,2,857,95,164);
        }
        else if(type.equals(Monster.MonsterType.Soldier)){
            MonsterDeathTexture = GetTexture("soldier_death.png");
            SoldierTexture = new TextureRegion(MonsterDeathTexture,2,2,95,200);
        }
        else if(type.equals(Monster.MonsterType.Dragon)){
            MonsterDeathTexture = GetTexture("dragon_death.png");
            DragonTexture = new TextureRegion(MonsterDeathTexture,2,230,154,158);
        }
    }

    /**
     * Reads fruit, money and shadow regions from the target atlas queued in LoadingStart.
     */
    public static void LoadTargets(){
        TargetsTexture = GetTextureAtlas("target_explosion");
        AppleTexture = TargetsTexture.findRegion("apple1");
        AnanasTexture = TargetsTexture.findRegion("ananas1");
        WatermelonTexture = TargetsTexture.findRegion("watermelon1");
        CoinTexture = TargetsTexture.findRegion("coin1");
        WalletTexture = TargetsTexture.findRegion("wallet");
        ChestTexture = TargetsTexture.findRegion("baoxiang1");

        Shadow_Shooter = TargetsTexture.findRegion("shadowshooter");
        Shadow_Monster = TargetsTexture.findRegion("shadowmonster");
        Shadow_Dragon = TargetsTexture.findRegion("shadowdragon");

        // Takes the backing texture of apple1, so this field follows whichever atlas page holds
        // that region.
        TargetsExplosionTexture = AppleTexture.getTexture();
    }

    /**
     * Queues the tutorial atlas. LoadTutorial can fetch it only after the manager finishes.
     */
    public static void LoadingTutorial(){
        LoadTextureAtlas("tutorial");
    }

    public static void LoadTutorial(){
        Tutorial_Texture = GetTextureAtlas("tutorial");
    }
}
