/*
 * Draws the in-match versus HUD: a pause button, left and right power meters, a turn timer and the
 * ready and shoot start texts. The pause button's clicks go straight to the owning scene. The
 * scene drives the rest through setters for power values, timer side and timer visibility. It also
 * calls showStartAnimation, whose end is reported back to the scene through completed as
 * VS_START_ANIMATION_OVER.
 */
package com.solrotro.appleshoot.screens.stage;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.OnActionCompleted;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Delay;
import com.badlogic.gdx.scenes.scene2d.actions.FadeOut;
import com.badlogic.gdx.scenes.scene2d.actions.Parallel;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleTo;
import com.badlogic.gdx.scenes.scene2d.actions.Sequence;
import com.solrotro.appleshoot.assets.Assets;
import com.solrotro.appleshoot.data.Var;
import com.solrotro.appleshoot.objects.ASEventListener;
import com.solrotro.appleshoot.scene2d.ButtonActor;
import com.solrotro.appleshoot.scene2d.CenterImageActor;
import com.solrotro.appleshoot.scene2d.PowerActor;
import com.solrotro.appleshoot.scene2d.ShootButtonActor;
import com.solrotro.appleshoot.scene2d.VsTimerActor;
import com.solrotro.appleshoot.screens.Scene;
import com.solrotro.appleshoot.screens.versus.VersusVar;

public class VersusUIStage extends Stage implements OnActionCompleted {
	
	CenterImageActor readyActor, shootActor;
	ShootButtonActor pauseActor;
	PowerActor leftPower, rightPower;
	VsTimerActor vsTimer;
	
	Scene versusScreen;
	Action startAction;
	
	public VersusUIStage(Scene screen, float width, float height, boolean stretch, SpriteBatch spriteBatch) {
		super(width, height, stretch, spriteBatch);
		// The scene must be stored before addButton runs below, because addButton registers it as
		// the pause button's click listener.
		versusScreen = screen;
		
		pauseActor = new ShootButtonActor(Assets.PauseButton);
		readyActor = new CenterImageActor(Assets.UI_Texture.findRegion("vsready"));
		shootActor = new CenterImageActor(Assets.UI_Texture.findRegion("vsshoot"));
		leftPower = new PowerActor();
		rightPower = new PowerActor();
		vsTimer = new VsTimerActor();
		
		// Starting hidden with empty meters means the HUD shows no timer or power until the scene
		// asks.
		hideTimer();
		setLeftPower(0);
		setRightPower(0);
		
		addButton(pauseActor, Var.BUTTON_VS_GAME_PAUSE);
		addActor(leftPower);
		addActor(rightPower);
		addActor(readyActor);
		addActor(shootActor);
		addActor(vsTimer);
	}
	
	void addButton(ButtonActor button, int id) {
		button.unique_id = id;
		button.setOnClickListener(versusScreen);
		addActor(button);
	}
	
	/**
	 * Any side other than LEFT_SIDE places the timer on the right, at x = 656.
	 */
	public void setTimerSide(int side) {
		if (side == VersusVar.LEFT_SIDE)
			vsTimer.setPosition(15, 345);
		else 
			vsTimer.setPosition(656, 345);
	}
	
	/**
	 * Each show restarts the countdown from 15, while hideTimer resets it to 15 and pauses it.
	 */
	public void showTimer() {
		vsTimer.visible = true;
		vsTimer.setTime(15);
		vsTimer.startTimer();
	}
	
	public void hideTimer() {
		vsTimer.visible = false;
		vsTimer.setTime(15);
		vsTimer.pauseTimer();
	}
	
	public boolean timeOver() {
		// A hidden timer never reports time over, even if its count has run out.
		if (vsTimer.visible)
			return vsTimer.timeOver();
		else return false;
	}
	
	public void setLeftPower(float power) {
		leftPower.setPower(power);
	}

	public void setRightPower(float power) {
		rightPower.setPower(power);
	}
	
	public void resetLeftPower() {
		// Only raises the meter's reseting flag; the meter acts on it itself.
		leftPower.reseting = true;
	}

	public void resetRightPower() {
		rightPower.reseting = true;
	}
	
	@Override
	public void addActor(Actor actor) {
		// Adds straight to the root group, passing over Stage's own addActor.
		root.addActor(actor);
	}
	
	public void showStartAnimation() {
		hideTimer();
		readyActor.clearActions();
		shootActor.clearActions();
		readyActor.initCenterScaleOutTexture();
		shootActor.initCenterScaleOutTexture();
		
		// Ready pops in over 0.2 s, holds for 0.2 s, then grows to 1.5 while fading over 0.6 s,
		// ending at 1.0 s.
		readyActor.action(Sequence.$(ScaleTo.$(1, 1, 0.2f), Delay.$(Parallel.$(ScaleTo.$(1.5f, 1.5f, 0.6f), FadeOut.$(0.6f)), 0.2f)));
		startAction = Parallel.$(ScaleTo.$(1.5f, 1.5f, 0.6f), FadeOut.$(0.6f));
		startAction.setCompletionListener(this);
		// Shoot waits 0.8 s, so it appears while ready is still fading, then runs the same steps.
		// startAction ends at 0.8 + 0.2 + 0.2 + 0.6 = 1.8 s and carries the only listener.
		shootActor.action(Delay.$(Sequence.$(ScaleTo.$(1, 1, 0.2f), Delay.$(startAction, 0.2f)), 0.8f));
	}
	
	private void placeButtons(float width, float height) {
		readyActor.setPosition(400, 240);
		shootActor.setPosition(400, 240);
		// With the 800x480 viewport, this puts the pause button at x = 366, y = 409.
		pauseActor.setPosition(354 + 12, height - 71);
		leftPower.setPosition(40, height - 64);
		rightPower.setPosition(480, height - 64);
	}
	
	@Override
	public void resize(int width, int height) {
		if (!resized) {
			resized = true;
			setViewport(800, 480, true);
			camera.update();
			
			placeButtons(this.width, this.height);
		}
	}

	@Override
	public void completed(Action action) {
		// Only an action on the shoot text ends the start sequence.
		if (action.getTarget() == shootActor)
			versusScreen.notifyMenuEvent(ASEventListener.VS_START_ANIMATION_OVER);
	}
}
