package com.solrotro.appleshoot.screens.stage;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.solrotro.appleshoot.assets.Assets;
import com.solrotro.appleshoot.data.Var;
import com.solrotro.appleshoot.scene2d.ButtonActor;
import com.solrotro.appleshoot.scene2d.GameLevelActor;
import com.solrotro.appleshoot.scene2d.ItemActor;
import com.solrotro.appleshoot.scene2d.PowerActor;
import com.solrotro.appleshoot.scene2d.ShootButtonActor;
import com.solrotro.appleshoot.scene2d.ShotActor;
import com.solrotro.appleshoot.scene2d.TimerActor;
import com.solrotro.appleshoot.screens.Scene;

/**
 * In-game HUD: the stage-level label, the three item buttons, pause, the power bar, the timer and
 * the shot counter. Only the buttons take touches, so a touch anywhere else is the screen's.
 * Items are numbered as the screens number them: 0 Track, 1 Freeze, 2 DoubleHurt.
 */
public class GameUIStage extends Stage {
	
	Scene game_screen;
	
	GameLevelActor levelActor;
	ItemActor items[];
	ShootButtonActor pauseActor;
	PowerActor powerActor;
	TimerActor timerActor;
	ShotActor shotActor;
	
	public GameUIStage(Scene game_screen, float width, float height, boolean stretch, SpriteBatch spriteBatch) {
		super(width, height, stretch, spriteBatch);
		this.game_screen = game_screen;
		
		levelActor = new GameLevelActor();
		items = new ItemActor[] { new ItemActor(Assets.ItemType.Track), new ItemActor(Assets.ItemType.Freeze),
				new ItemActor(Assets.ItemType.DoubleHurt) };
		pauseActor = new ShootButtonActor(Assets.PauseButton);
		powerActor = new PowerActor();
		timerActor = new TimerActor();
		shotActor = new ShotActor();
		
		// Actors draw in the order added, so the buttons, added last, are drawn over the bars.
		addActor(levelActor);
		addActor(powerActor);
		addActor(timerActor);
		addActor(shotActor);
		// Ids follow the order of items, so index i here is the same i that enableItem and
		// disableItem take.
		addButton(items[0], Var.BUTTON_ITEM_FULLTRACK);
		addButton(items[1], Var.BUTTON_ITEM_FREEZE);
		addButton(items[2], Var.BUTTON_ITEM_DOUBLEHURT);
		addButton(pauseActor, Var.BUTTON_GAME_PAUSE);
	}
	
	void addButton(ButtonActor button, int id) {
		button.unique_id = id;
		button.setOnClickListener(game_screen);
		addActor(button);
	}
	
	private void placeButtons(float width, float height) {
		// Every y hangs from the top; height is 480 after resize, so the level label sits at y
		// 445.
		levelActor.setPosition(20, height - 35);
		// Item buttons 85 apart from x 32: 32, 117 and 202, all at y 350.
		for (int i = 0; i < items.length; i++)
			items[i].setPosition(32 + 85 * i, height - 130);
		pauseActor.setPosition(366, height - 71);
		powerActor.setPosition(140, height - 50);
		timerActor.setPosition(600, height - 65);
		shotActor.setPosition(600, height - 129);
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
	
	public void setStage(int stage) {
		levelActor.setStage(stage);
	}
	
	public void setLevel(int level) {
		levelActor.setLevel(level);
	}
	
	public void disableLevelActor() {
		// Only hides the label; setStage and setLevel still update it.
		levelActor.visible = false;
	}
	
	public void setDrawItemNum(boolean drawNum) {
		for (int i = 0; i < items.length; i++)
			items[i].setDrawNum(drawNum);
	}
	
	public void enableItem(int i) {
		// i is 0 to 2; any other index throws ArrayIndexOutOfBoundsException.
		items[i].enable();
	}
	
	public void disableItem(int i) {
		items[i].disable();
	}
	
	public void setShowShotActor(boolean show) {
		shotActor.visible = show;
	}
	
	/**
	 * A negative time is unlimited.
	 */
	public void setTime(int time) {
		timerActor.setTime(time);
	}
	
	public void startTimer() {
		timerActor.startTimer();
	}
	
	public void pauseTimer() {
		timerActor.pauseTimer();
	}
	
	public boolean timeOver() {
		return timerActor.timeOver();
	}
	
	/**
	 * A negative total is unlimited.
	 */
	public void setTotalShot(int shot) {
		shotActor.setTotalShot(shot);
	}
	
	public void resetShotZero() {
		shotActor.resetShotZero();
	}
	
	/**
	 * Counts a new arrow; false once the shots are used up.
	 */
	public boolean addShot() {
		return shotActor.addShot();
	}
	
	/**
	 * power is the pull, 0 to 1; a new pull stops the bar draining.
	 */
	public void setPower(float power) {
		powerActor.reseting = false;
		powerActor.setPower(power);
	}
	
	/**
	 * The pull in percent.
	 */
	public int getPower() {
		return powerActor.getPower();
	}
	
	/**
	 * Drains the bar back to zero.
	 */
	public void resetPower() {
		powerActor.reseting = true;
	}
}
