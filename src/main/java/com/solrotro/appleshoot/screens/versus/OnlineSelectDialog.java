/*
 * Builds an overlay stage for network waiting: a centred paper background, a status picture, three
 * dot images and cancel, retry and back buttons. initConnecting, initAutoMatch and
 * initConnectionError each swap the picture and choose which buttons and dots show; update is then
 * called with elapsed time to animate the dots. Clicks on the buttons go back to the parent scene,
 * which tells them apart by the unique_id given in addButton.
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

public class OnlineSelectDialog extends Stage implements ClickListener {
    static final int TEXT_YPOSITION = 252;
    static final int BUTTON_YPOSITION = 160;
    Scene parent_screen;

    CenterImageActor background_actor;
    ImageActor pic_actor;
    ImageActor[] dot_actors;
    ShootButtonActor cancel_button;
    ShootButtonActor retry_button;
    ShootButtonActor back_button;
    TextureAtlas texture;
    float pointTimer;
    float pointGap = 0.6f;
    boolean show=false;

    /**
     * Actors are added in this order, so the paper is drawn first and the picture, dots and
     * buttons on top of it.
     */
    public OnlineSelectDialog(Scene parent, float width, float height, boolean stretch, SpriteBatch sb) {
	super(width, height, stretch, sb);
	parent_screen = parent;
	texture = Assets.UI_Texture;
	background_actor = new CenterImageActor(texture.findRegion("paper"));
        pic_actor = new ImageActor(texture.findRegion("connecting"));
        
        dot_actors = new ImageActor[3];
        for (int i=0; i<dot_actors.length; i++) {
            dot_actors[i] = new ImageActor(texture.findRegion("netdot"));
        }
        cancel_button = new ShootButtonActor(texture.findRegion("netcancel"));
        retry_button = new ShootButtonActor(texture.findRegion("netretry"));
        back_button = new ShootButtonActor(texture.findRegion("netback"));
        
        addActor(background_actor);
        addActor(pic_actor);
        for (int i=0; i<dot_actors.length; i++) {
            addActor(dot_actors[i]);
        }
        addButton(cancel_button, Var.BUTTON_NET_CANCEL);
        addButton(retry_button, Var.BUTTON_NET_RETRY);
        addButton(back_button, Var.BUTTON_NET_BACK);        
    }
    
    public void initConnecting() {
        // Waiting layout: only cancel shows and the dot cycle restarts from a single dot.
        cancel_button.visible = true;
        retry_button.visible = false;
        back_button.visible = false;
        
        pic_actor.setTexture(texture.findRegion("connecting"));
        pic_actor.setPosition(280, TEXT_YPOSITION);
        
        dot_actors[0].visible = true;
        dot_actors[1].visible = false;
        dot_actors[2].visible = false;
        
        pointTimer = 0;
    }
    
    public void initAutoMatch() {
        cancel_button.visible = true;
        retry_button.visible = false;
        back_button.visible = false;
        
        // Same layout as initConnecting with the auto-match picture, placed at x 222 instead of
        // 280.
        pic_actor.setTexture(texture.findRegion("automatch"));
        pic_actor.setPosition(222, TEXT_YPOSITION);
        
        dot_actors[0].visible = true;
        dot_actors[1].visible = false;
        dot_actors[2].visible = false;
        
        pointTimer = 0;
    }
    
    /**
     * Cycles every 3 * pointGap = 1.8 s: dot 1 shows after 0.6 s, dot 2 after 1.2 s, and past 1.8
     * s the timer resets to 0. Dot 0 is not touched here, so it keeps the visibility the last init
     * gave it.
     */
    public void update(float interval) {
        pointTimer += interval;
        if (pointTimer > pointGap*3) {
            pointTimer = 0;
        }
        if (pointTimer > pointGap) dot_actors[1].visible = true;
        else dot_actors[1].visible = false;
        if (pointTimer > 2*pointGap) dot_actors[2].visible = true;
        else dot_actors[2].visible = false;
    }
    
    public void initConnectionError() {
        // Error layout: retry and back replace cancel and every dot hides; pointTimer is left as
        // it was.
        cancel_button.visible = false;
        retry_button.visible = true;
        back_button.visible = true;
        
        pic_actor.setTexture(texture.findRegion("connectionerror"));
        pic_actor.setPosition(248, TEXT_YPOSITION);
        
        dot_actors[0].visible = false;
        dot_actors[1].visible = false;
        dot_actors[2].visible = false;
    }
    
    private void addButton(ButtonActor actor, int id) {
        actor.setOnClickListener(this);
        actor.unique_id = id;
        addActor(actor);
    }
    
    @Override
    public void resize(int width, int height) {
        // Only the first resize lays out: the stage keeps a fixed 800x480 viewport with stretching
        // on, so every position below is in that space.
        if (!this.resized) {
            this.resized = true;
            setViewport(800f, 480f, true);
            camera.update();
            placeButtons(this.width, this.height);
        }
    }
    private void placeButtons(float width, float height) {
        // The paper is placed at the centre (400, 240); the three dots sit 18 units apart starting
        // at x 482.
        background_actor.setPosition(400, 240);
        
        pic_actor.setPosition(280, TEXT_YPOSITION);
        
        dot_actors[0].setPosition(482, TEXT_YPOSITION);
        dot_actors[1].setPosition(500, TEXT_YPOSITION);
        dot_actors[2].setPosition(518, TEXT_YPOSITION);
        
        retry_button.setPosition(220, BUTTON_YPOSITION);
        back_button.setPosition(430, BUTTON_YPOSITION);
        
        cancel_button.setPosition(325, BUTTON_YPOSITION);
    }
    
    public void showOrHideTitles(boolean show) {
    	if (this.show != show) {
            this.show = show;
    	}
    }
    
    /**
     * Clears the pending actions of each actor passed; a call with no actors does nothing.
     */
    public void clearActions(Actor... actor) {
        int n = actor.length;
        for (int i = 0; i < n; i++) {
            actor[i].clearActions();
        }
    }

    /**
     * Forwards every click unchanged, so the parent decides by the button's unique_id.
     */
    @Override
    public void click(Actor actor, float x, float y) {
        parent_screen.click(actor, x, y);
    }

}
