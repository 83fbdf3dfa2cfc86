/*
 * Builds and drives the scene2d stage for picking shooters before an online versus match: the
 * local player's pick shows on the left, the opponent's on the right, and a scene preview sits
 * below. Clicks on buttons registered through addButton are handled here first and then always
 * passed to the owning OnlineSelectScreen, which also receives completion of the final hide
 * animation. Layout runs once per resized cycle through placeButtons, which ends in reset;
 * showOrHideTitles(false) clears that flag so the next resize lays out and resets again. While
 * searching for an opponent, initAutoMatch and then per-frame updateAutoMatch cycle the right-hand
 * preview.
 */
package com.solrotro.appleshoot.screens.versus;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.OnActionCompleted;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Delay;
import com.badlogic.gdx.scenes.scene2d.actions.MoveTo;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleTo;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.solrotro.appleshoot.assets.Assets;
import com.solrotro.appleshoot.data.SaveData;
import com.solrotro.appleshoot.data.Var;
import com.solrotro.appleshoot.scene2d.ButtonActor;
import com.solrotro.appleshoot.scene2d.CenterImageActor;
import com.solrotro.appleshoot.scene2d.ImageActor;
import com.solrotro.appleshoot.scene2d.ShootButtonActor;
import com.solrotro.appleshoot.scene2d.VsShooterSelectActor;
import com.solrotro.appleshoot.scene2d.VsTitleActor;
import com.solrotro.appleshoot.screens.MainMenuScreen;

public class OnlineSelectStage extends Stage implements ClickListener, OnActionCompleted
{
  TextureAtlas texture;
  final float SelectFadeInTime = 0.7f;
  final float SelectFadeOutTime = 0.7f;
  final float VanishTime = 0.15f;
  final int offset = 20;

  
  OnlineSelectScreen vsselect_screen;
  ImageActor left_shooter;
  ImageActor right_shooter;
  ShootButtonActor back_button; 
  ShootButtonActor ready_button;
  VsTitleActor title_left;
  VsTitleActor title_right;
  CenterImageActor shooter_select_text;
  CenterImageActor scene_select_text;
  CenterImageActor indian_scene;
  CenterImageActor sparta_scene;
  CenterImageActor viking_scene;
  CenterImageActor question_mark;
  VsShooterSelectActor indian_shooter;
  VsShooterSelectActor sparta_shooter;
  VsShooterSelectActor viking_shooter;
  VsShooterSelectActor bear_shooter;
  VsShooterSelectActor soldier_shooter;
  VsShooterSelectActor dragon_shooter;
  
  /**
   * Last value passed to showOrHideTitles, so repeated calls with the same value start no new
   * animations.
   */
  boolean show = false;
  /**
   * Written only by setShooter for the left side, so it always matches the left portrait.
   */
  public Assets.ShooterType myShooter;
  public Assets.ShooterType oppShooter;
  public Assets.SceneType selected_scene;
  
  Action leftTitleAction;
  Action rightTitleAction;
  /**
   * The back button's hide animation; its completion listener is this stage, which hands it to the
   * screen through completed.
   */
  public Action finishAction;
  
  // play match
  
  final float matchSwitchGap = 0.25f;
  /**
   * Seconds since initAutoMatch or since the last wrap in updateAutoMatch; picks the current
   * preview step.
   */
  float matchTimer;
 
  public OnlineSelectStage(OnlineSelectScreen vsselect_screen, float viewportX, float viewportY, boolean stretch,
      SpriteBatch batch)
  {
    super(viewportX, viewportY, stretch, batch);
    this.vsselect_screen = vsselect_screen;
    
    // setup
    texture = Assets.UI_Texture;
    
    // image actor
    left_shooter = new ImageActor();
    right_shooter = new ImageActor();
    // Negative x scale mirrors the right portrait so it faces the left one.
    right_shooter.scaleX = -1.0f;
    back_button = new ShootButtonActor(texture.findRegion("back"));
    ready_button = new ShootButtonActor(texture.findRegion("netready"));
    title_left = new VsTitleActor(VersusVar.TitleType.You);
    title_right = new VsTitleActor(VersusVar.TitleType.Opponent);
    shooter_select_text = new CenterImageActor(texture.findRegion("shooter"));
    scene_select_text = new CenterImageActor(texture.findRegion("scene"));
    indian_scene = new CenterImageActor(texture.findRegion("ynormal"));
    sparta_scene = new CenterImageActor(texture.findRegion("snormal"));
    viking_scene = new CenterImageActor(texture.findRegion("wnormal"));
    question_mark = new CenterImageActor(texture.findRegion("question"));
    indian_shooter = new VsShooterSelectActor(Assets.ShooterType.IndianShooter, false);
    // Indian is passed false and so always starts unlocked; the others start locked according to
    // their SaveData flags.
    sparta_shooter = new VsShooterSelectActor(Assets.ShooterType.SpartaShooter,
        SaveData.sparta_scene_lock);
    viking_shooter = new VsShooterSelectActor(Assets.ShooterType.VikingShooter,
        SaveData.viking_scene_lock);
    bear_shooter = new VsShooterSelectActor(Assets.ShooterType.BearShooter,
        SaveData.bear_shooter_lock);
    soldier_shooter = new VsShooterSelectActor(Assets.ShooterType.SoldierShooter,
        SaveData.soldier_shooter_lock);
    dragon_shooter = new VsShooterSelectActor(Assets.ShooterType.DragonShooter,
        SaveData.dragon_shooter_lock);
    
    // Actors draw in the order added, so the buttons added below are drawn over these images.
    addActor(left_shooter);
    addActor(right_shooter);
    addActor(title_left);
    addActor(title_right);
    addActor(shooter_select_text);
    addActor(scene_select_text);
    addActor(indian_scene);
    addActor(sparta_scene);
    addActor(viking_scene);
    addActor(question_mark);
    
    // The id stored here is what click switches on to tell the buttons apart.
    addButton(back_button, Var.BUTTON_VS_BACK);
    addButton(ready_button, Var.BUTTON_VS_PLAY);
    addButton(indian_shooter, Var.BUTTON_VS_INDIAN_SHOOTER);
    addButton(sparta_shooter, Var.BUTTON_VS_SPARTA_SHOOTER);
    addButton(viking_shooter, Var.BUTTON_VS_VIKING_SHOOTER);
    addButton(bear_shooter, Var.BUTTON_VS_BEAR_SHOOTER);
    addButton(soldier_shooter, Var.BUTTON_VS_SOLDIER_SHOOTER);
    addButton(dragon_shooter, Var.BUTTON_VS_DRAGON_SHOOTER);
  }
  
  /**
   * Restores the left portrait from the saved last-used shooter, hides the opponent side and shows
   * the question mark with the Viking preview as default.
   */
  public void setStartState()
  {
    setShooter(0, VersusGlobal.getShooterType(SaveData.vs_last_used_shooter));
    hideRight();
    question_mark.visible = true;
    showScene(Assets.SceneType.Viking);
  }
  
  /**
   * Same as setStartState but leaves the player's current left-hand pick untouched.
   */
  public void cancelReady()
  {
    hideRight();
    question_mark.visible = true;
    showScene(Assets.SceneType.Viking);
  }
  
  /**
   * Keeps exactly one of the three scene previews visible; any type without its own case falls
   * back to Viking.
   */
  void showScene(Assets.SceneType type)
  {
    switch(type)
    {
    case Indian:
      indian_scene.visible = true;
      sparta_scene.visible = false;
      viking_scene.visible = false;
      break;
    case Viking:
      indian_scene.visible = false;
      sparta_scene.visible = false;
      viking_scene.visible = true;
      break;
    case Sparta:
      indian_scene.visible = false;
      sparta_scene.visible = true;
      viking_scene.visible = false;
      break;
    default:
      indian_scene.visible = false;
      sparta_scene.visible = false;
      viking_scene.visible = true;
      break;
    }
  }
  
  /**
   * Zeroing the timer makes the cycle start at its first step; the right title slides to height -
   * 97, the same y the left title uses when shown.
   */
  public void initAutoMatch()
  {
    matchTimer = 0.0f;
    question_mark.visible = false;
    title_right.action(MoveTo.$(title_right.x, height - 97.0f, 0.2f));
    setShooter(1, Assets.ShooterType.IndianShooter);
  }
  
  /**
   * Each 0.25 s band shows one step of six, pairing a scene with a shooter. Example: matchTimer
   * 0.6 is in [0.5, 0.75), so the Viking scene and VikingShooter show. From 1.5 s the timer is
   * zeroed.
   */
  public void updateAutoMatch(float delta)
  {
    matchTimer += delta;
    if(matchTimer < matchSwitchGap)
    {
      showScene(Assets.SceneType.Indian);
      setShooter(1, Assets.ShooterType.IndianShooter);
    }
    else if(matchTimer < matchSwitchGap * 2)
    {
      showScene(Assets.SceneType.Sparta);
      setShooter(1, Assets.ShooterType.SpartaShooter);
    }
    else if(matchTimer < matchSwitchGap * 3)
    {
      showScene(Assets.SceneType.Viking);
      setShooter(1, Assets.ShooterType.VikingShooter);
    }
    else if(matchTimer < matchSwitchGap * 4)
    {
      showScene(Assets.SceneType.Indian);
      setShooter(1, Assets.ShooterType.BearShooter);
    }
    else if(matchTimer < matchSwitchGap * 5)
    {
      showScene(Assets.SceneType.Sparta);
      setShooter(1, Assets.ShooterType.SoldierShooter);
    }
    else if(matchTimer < matchSwitchGap * 6)
    {
      showScene(Assets.SceneType.Viking);
      setShooter(1, Assets.ShooterType.DragonShooter);
    }
    else
    {
      // Any overshoot is dropped and nothing is redrawn this frame, so the next call restarts at
      // the Indian step.
      matchTimer = 0.0f;
    }
  }
  
  /**
   * Sends the right title to the same off-screen spot above the top edge that placeButtons gives
   * it.
   */
  public void hideRight()
  {
    title_right.action(MoveTo.$(624.0f, height + 10.0f, 0.2f));
    right_shooter.visible = false;
  }
  
  private void addButton(ButtonActor actor, int button_id)
  {
    actor.setOnClickListener(this);
    actor.unique_id = button_id;
    addActor(actor);
  }

  /**
   * The resized flag makes layout run only once until showOrHideTitles(false) clears it. The
   * viewport is fixed to the main menu size whatever width and height arrive, and positions come
   * from the stage's own width and height.
   */
  @Override
  public void resize(int width, int height)
  {
    if(resized == false)
    {
      resized = true;
      // setup viewport size
      setViewport(MainMenuScreen.WIDTH, MainMenuScreen.HEIGHT, true);
      camera.update();

      // setup layout positions
      placeButtons(this.width, this.height);
    }
  }
  
  /**
   * Titles start at height + 10, above the visible area, and slide in later; most y values are
   * offsets from the top. reset runs last because it reads title_right.x, which must already be
   * placed.
   */
  private void placeButtons(float width, float height)
  {
    title_left.setPosition(35.0f, height + 10.0f);
    left_shooter.setPosition(13.0f, height - 304.0f);
    title_right.setPosition(624.0f, height + 10.0f);
    right_shooter.setPosition(785.0f, height - 304.0f);
    back_button.setPosition(9, height - 472.0f);
    back_button.initCenterScale();
    ready_button.setPosition(635, height - 462.0f);
    ready_button.initCenterScale();
    shooter_select_text.setPosition(400.0f, 440.0f);
    scene_select_text.setPosition(400.0f, 171.0f);
    indian_shooter.setPosition(239.0f, 310.0f);
    sparta_shooter.setPosition(351.0f, 310.0f);
    viking_shooter.setPosition(463.0f, 310.0f);
    bear_shooter.setPosition(239.0f, 198.0f);
    soldier_shooter.setPosition(351.0f, 198.0f);
    dragon_shooter.setPosition(463.0f, 198.0f);
    indian_scene.setPosition(396.0f, 100.0f);
    sparta_scene.setPosition(396.0f, 100.0f);
    viking_scene.setPosition(396.0f, 100.0f);
    question_mark.setPosition(400.0f, 90.0f);
    reset();
  }
  
  /**
   * Showing slides the left title down and scales both buttons to full size; the right title comes
   * down only through initAutoMatch. Hiding moves titles off-screen and shrinks the buttons,
   * delayed 0.5 s when the screen is waiting to play.
   */
  public void showOrHideTitles(boolean show)
  {
    if(this.show == show)
    {
      return; // nothing special
    }
    else
    {
      this.show = show;
    }
    // Dropping pending actions first keeps an unfinished show or hide animation from running
    // alongside the new one.
    clearActions(back_button, title_left, title_right, ready_button);
    if(show)
    {
      title_left.action(MoveTo.$(35.0f, height - 97.0f, 0.2f));
      back_button.action(ScaleTo.$(1.0f, 1.0f, 0.2f));
      ready_button.action(ScaleTo.$(1.0f, 1.0f, 0.2f));
    }
    else
    {
      float waitTime;
      if(vsselect_screen.checkWaitForPlay())
      {
        waitTime = 0.5f;
        Logg.dg("wait for play, wait ...");
      }
      else
      {
        waitTime = 0.0f;
        Logg.dg("not wait for play.");
      }
      title_left.action(Delay.$(MoveTo.$(35.0f, height + 10.0f, 0.2f), waitTime));
      title_right.action(Delay.$(MoveTo.$(624.0f, height + 10.0f, 0.2f), waitTime));
      ready_button.action(Delay.$(ScaleTo.$(0.0f, 0.0f, 0.2f), waitTime));
      finishAction = ScaleTo.$(0.0f, 0.0f, 0.2f);
      finishAction.setCompletionListener(this);
      // The back button's shrink carries the completion listener, so the screen hears completed
      // once this last hide finishes.
      back_button.action(Delay.$(finishAction, waitTime));
      // Forces the next resize to lay out again, which ends in reset and restores the start state.
      resized = false;
    }
  }
  
  /**
   * Stops every running action on each actor passed in.
   */
  public void clearActions(Actor ...actor)
  {
    for(int i = 0; i < actor.length; ++i)
    {
      actor[i].clearActions();
    }
  }

  /**
   * In this stage only finishAction registers this listener, so this fires when the hide sequence
   * ends.
   */
  @Override
  public void completed(Action action)
  {
    vsselect_screen.completed(action);
  }
  
  /**
   * Lock flags are read again from SaveData so unlocks made since construction show up. The right
   * title is then sent back above the top edge over 0.15 s.
   */
  public void reset()
  {
    setStartState();
    sparta_shooter.setLocked(SaveData.sparta_scene_lock);
    viking_shooter.setLocked(SaveData.viking_scene_lock);
    bear_shooter.setLocked(SaveData.bear_shooter_lock);
    soldier_shooter.setLocked(SaveData.soldier_shooter_lock);
    dragon_shooter.setLocked(SaveData.dragon_shooter_lock);
    activeShooterSelectButton();
    clearActions(title_right);
    title_right.action(MoveTo.$(title_right.x, height + 10.0f, 0.15f));
  }
  
  /**
   * Only ever enables buttons; a locked button keeps its current touchable value, for example
   * false after banShooterSelectButton.
   */
  public void activeShooterSelectButton()
  {
    if(indian_shooter.locked() == false)
    {
      indian_shooter.touchable = true;
    }
    if(sparta_shooter.locked() == false)
    {
      sparta_shooter.touchable = true;
    }
    if(viking_shooter.locked() == false)
    {
      viking_shooter.touchable = true;
    }
    if(bear_shooter.locked() == false)
    {
      bear_shooter.touchable = true;
    }
    if(soldier_shooter.locked() == false)
    {
      soldier_shooter.touchable = true;
    }
    if(dragon_shooter.locked() == false)
    {
      dragon_shooter.touchable = true;
    }
  }
  
  /**
   * Disables all six shooter buttons whatever their lock state; activeShooterSelectButton turns
   * the unlocked ones back on.
   */
  public void banShooterSelectButton()
  {
    indian_shooter.touchable = false;
    sparta_shooter.touchable = false;
    viking_shooter.touchable = false;
    bear_shooter.touchable = false;
    soldier_shooter.touchable = false;
    dragon_shooter.touchable = false;
  }
  
  /**
   * size 0 updates the left portrait and myShooter; any other value updates only the right
   * portrait. An unmatched type keeps the previous texture but still makes the portrait visible.
   */
  public void setShooter(int size, Assets.ShooterType type)
  {
    if(size == 0)
    {
      switch(type)
      {
      case IndianShooter:
        left_shooter.setTexture(texture.findRegion("h3"));
        break;
      case VikingShooter:
        left_shooter.setTexture(texture.findRegion("h1"));
        break;
      case SpartaShooter:
        left_shooter.setTexture(texture.findRegion("h2"));
        break;
      case BearShooter:
        left_shooter.setTexture(texture.findRegion("h5"));
        break;
      case SoldierShooter:
        left_shooter.setTexture(texture.findRegion("h4"));
        break;
      case DragonShooter:
        left_shooter.setTexture(texture.findRegion("h6"));
        break;
      default:
        break;
      }
      left_shooter.visible = true;
      myShooter = type;
    }
    else
    {
      switch(type)
      {
      case IndianShooter:
        right_shooter.setTexture(texture.findRegion("h3"));
        break;
      case VikingShooter:
        right_shooter.setTexture(texture.findRegion("h1"));
        break;
      case SpartaShooter:
        right_shooter.setTexture(texture.findRegion("h2"));
        break;
      case BearShooter:
        right_shooter.setTexture(texture.findRegion("h5"));
        break;
      case SoldierShooter:
        right_shooter.setTexture(texture.findRegion("h4"));
        break;
      case DragonShooter:
        right_shooter.setTexture(texture.findRegion("h6"));
        break;
      default:
        break;
      }
      right_shooter.visible = true;
    }
  }
  
  /**
   * Shooter buttons change the local pick before the event goes on. Back and play run
   * resetAllButtonActors. Every click, including ones from other actors, is then forwarded to the
   * screen.
   */
  @Override
  public void click(Actor actor, float x, float y)
  {
    if(actor instanceof ButtonActor)
    {
      switch(((ButtonActor)actor).unique_id)
      {
      case Var.BUTTON_VS_BACK:
      case Var.BUTTON_VS_PLAY:
        resetAllButtonActors();
        break;
      case Var.BUTTON_VS_INDIAN_SHOOTER:
        setShooter(0, Assets.ShooterType.IndianShooter);
        break;
      case Var.BUTTON_VS_SPARTA_SHOOTER:
        setShooter(0, Assets.ShooterType.SpartaShooter);
        break;
      case Var.BUTTON_VS_VIKING_SHOOTER:
        setShooter(0, Assets.ShooterType.VikingShooter);
        break;
      case Var.BUTTON_VS_BEAR_SHOOTER:
        setShooter(0, Assets.ShooterType.BearShooter);
        break;
      case Var.BUTTON_VS_SOLDIER_SHOOTER:
        setShooter(0, Assets.ShooterType.SoldierShooter);
        break;
      case Var.BUTTON_VS_DRAGON_SHOOTER:
        setShooter(0, Assets.ShooterType.DragonShooter);
        break;
      }
    }
    vsselect_screen.click(actor, x, y);
  }
}
