/*
 * Shows one of three online-match notices over a paper background: opponent left, waiting for the
 * opponent on a retry, or a connection error. setState picks which picture and button are visible,
 * and the constructor starts in OPP_LEFT. Clicks are all handed to the parent Scene, which can
 * tell the notices apart through isOppLeft and isNetError. Layout runs once per resized flag on a
 * fixed 800x480 viewport.
 */
package com.solrotro.appleshoot.screens.versus;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.solrotro.appleshoot.assets.Assets;
import com.solrotro.appleshoot.data.Var;
import com.solrotro.appleshoot.scene2d.ButtonActor;
import com.solrotro.appleshoot.scene2d.CenterImageActor;
import com.solrotro.appleshoot.scene2d.ImageActor;
import com.solrotro.appleshoot.scene2d.ShootButtonActor;
import com.solrotro.appleshoot.screens.Scene;

public class OnlineVsDialog extends Stage implements ClickListener
{
  TextureAtlas texture;
  
  boolean show = false;
  /**
   * Values accepted by setState; any other int is stored but leaves visibility as it was.
   */
  public static final int OPP_LEFT = 0;
  public static final int GAME_RETRY = 1;
  public static final int NET_ERROR = 2;
  
  int state;
  
  /**
   * Shared y coordinates in the 800x480 layout for the buttons and the message pictures.
   */
  static final int BUTTON_YPOSITION = 160;
  static final int TEXT_YPOSITION = 252;
  
  CenterImageActor background_actor;
  ImageActor pic_oppleft;
  ImageActor pic_retry;
  ImageActor pic_neterror;
  ShootButtonActor ok_button, cancel_button;
  
  float pointTimer;
  float pointGap = 0.6f;
  
  Scene parent_screen;
 
  public OnlineVsDialog(Scene parent_screen, float viewportX, float viewportY, boolean stretch,
      SpriteBatch batch)
  {
    super(viewportX, viewportY, stretch, batch);
    this.parent_screen = parent_screen;
    
    // setup
    texture = Assets.UI_Texture;
    
    // image actor
    background_actor = new CenterImageActor(texture.findRegion("paper"));
    pic_oppleft = new ImageActor(texture.findRegion("oppleft"));
    pic_retry = new ImageActor(texture.findRegion("waitforopp"));
    pic_neterror = new ImageActor(texture.findRegion("connectionerror"));
    ok_button = new ShootButtonActor(texture.findRegion("netok"));
    cancel_button = new ShootButtonActor(texture.findRegion("netcancel"));
    
    addActor(background_actor);
    addActor(pic_oppleft);
    addActor(pic_retry);
    addActor(pic_neterror);
    
    addButton(ok_button, Var.BUTTON_VS_OPP_LEFT);
    addButton(cancel_button, Var.BUTTON_VS_RETRY_CANCEL);
    
    setState(OPP_LEFT);
  }
  
  private void addButton(ButtonActor actor, int button_id)
  {
    actor.setOnClickListener(this);
    actor.unique_id = button_id;
    addActor(actor);
  }
  
  /**
   * Opponent-left and net-error show OK, retry shows Cancel; exactly one picture and one button
   * are visible in each of the three cases.
   */
  public void setState(int state)
  {
    this.state = state;
    switch(state)
    {
    case OPP_LEFT:
      pic_oppleft.visible = true;
      pic_retry.visible = false;
      pic_neterror.visible = false;
      ok_button.visible = true;
      cancel_button.visible = false;
      break;
    case GAME_RETRY:
      pic_oppleft.visible = false;
      pic_retry.visible = true;
      pic_neterror.visible = false;
      ok_button.visible = false;
      cancel_button.visible = true;
      break;
    case NET_ERROR:
      pic_oppleft.visible = false;
      pic_retry.visible = false;
      pic_neterror.visible = true;
      ok_button.visible = true;
      cancel_button.visible = false;
      break;
    }
  }
  
  public boolean isOppLeft()
  {
    return state == OPP_LEFT;
  }
  
  public boolean isNetError()
  {
    return state == NET_ERROR;
  }

  @Override
  public void resize(int width, int height)
  {
    // The resized flag limits layout to the first call; the incoming width and height are ignored
    // in favor of 800x480.
    if(resized == false)
    {
      resized = true;
      // setup viewport size
      setViewport(800.0f, 480.0f, true);
      camera.update();

      // setup layout positions
      placeButtons(this.width, this.height);
    }
  }
  
  private void placeButtons(float width, float height)
  {
    background_actor.setPosition(400.0f, 240.0f);
    pic_oppleft.setPosition(239.0f, TEXT_YPOSITION);
    // The retry picture sits 15 units above the other messages.
    pic_retry.setPosition(239.0f, TEXT_YPOSITION + 15.0f);
    pic_neterror.setPosition(248.0f, TEXT_YPOSITION);
    // OK and Cancel share one spot, which works because setState never shows both.
    ok_button.setPosition(325.0f, BUTTON_YPOSITION);
    cancel_button.setPosition(325.0f, BUTTON_YPOSITION);
  }
  
  /**
   * Only records the flag; no animation is started here.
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
  }
  
  public void clearActions(Actor ...actor)
  {
    for(int i = 0; i < actor.length; ++i)
    {
      actor[i].clearActions();
    }
  }
  
  /**
   * Passes every click on to the parent without checking which button it came from.
   */
  @Override
  public void click(Actor actor, float x, float y)
  {
    parent_screen.click(actor, x, y);
  }
}
