/*
 * Builds one scene's title, its level buttons and a back button, and shows or hides them with
 * scale animations. The scene type picks the title region and the SaveData unlock field that the
 * lock state comes from. Every button sends clicks to the level select screen, which also receives
 * the completion of the hide animation.
 */
package com.solrotro.appleshoot.screens.stage;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Delay;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleTo;
import com.badlogic.gdx.scenes.scene2d.actions.Sequence;
import com.solrotro.appleshoot.assets.Assets;
import com.solrotro.appleshoot.data.SaveData;
import com.solrotro.appleshoot.data.Var;
import com.solrotro.appleshoot.data.stage.Stages;
import com.solrotro.appleshoot.scene2d.ButtonActor;
import com.solrotro.appleshoot.scene2d.ImageActor;
import com.solrotro.appleshoot.scene2d.LevelSelectActor;
import com.solrotro.appleshoot.scene2d.ShootButtonActor;
import com.solrotro.appleshoot.screens.LevelSelectScreen;

/**
 * The level buttons of one scene, 6 to a row, and the back button. Level i (0-based) can be
 * played once the scene's unlock has reached it; the locks are read again on every show.
 */
public class LevelSelectStage extends Stage
{
	LevelSelectScreen select_screen;
	Assets.SceneType type;
	
	ImageActor title;
	LevelSelectActor levelButtons[];
	ShootButtonActor backButton;
	
	boolean show = false;
	
	public LevelSelectStage (Assets.SceneType type, LevelSelectScreen select_screen, float width, float height, boolean stretch, SpriteBatch batch)
	{
		super (width, height, stretch, batch);
		
		this.type = type;
		this.select_screen = select_screen;
		
		// Sparta and Viking get their own title; any other scene type falls back to the indian
		// title.
		switch (type) {
		case Sparta:
			title = new ImageActor(Assets.UI_Texture.findRegion("sparta1"));
			break;
		case Viking:
			title = new ImageActor(Assets.UI_Texture.findRegion("viking1"));
			break;
		default:
			title = new ImageActor(Assets.UI_Texture.findRegion("indian1"));
			break;
		}
		title.initCenterScaleOutTexture();
		addActor(title);
		
		// One button per stage in Stages.stageNum; button i is built with i + 1 and gets id
		// BUTTON_LEVEL_INDEX_START + i, so the ids run consecutively from that start.
		levelButtons = new LevelSelectActor[Stages.stageNum];
		for (int i = 0; i < levelButtons.length; i++) {
			levelButtons[i] = new LevelSelectActor(i + 1);
			addButton(levelButtons[i], Var.BUTTON_LEVEL_INDEX_START + i);
		}
		
		backButton = new ShootButtonActor(Assets.Back_Button_Texture);
		addButton(backButton, Var.BUTTON_LEVEL_SELECT_BACK);
	}
	
	private void addButton (ButtonActor actor, int button_id) 
	{
		actor.initCenterScale();
		actor.setOnClickListener(select_screen);
		actor.unique_id = button_id;
		addActor(actor);
	}
	
	private void placeButtons (float width, float height) 
	{
		// The title is centered on x 400 by its width.
		title.setPosition(400 - title.width / 2, height - 90);
		for (int i = 0; i < levelButtons.length; i++) {
			// Six per row, 115 apart from x 70, each row 105 lower; index 7 lands in column 1 of
			// row 1, at (185, height - 310).
			levelButtons[i].setPosition(70 + (i % 6) * 115, height - 205 - (i / 6) * 105);
		}
		backButton.setPosition(15, height - 75);
	}
	
	@Override
	public void resize (int width, int height) {
		// The layout is placed only on the first resize, in fixed 800x480 virtual units.
		if (resized == false) {		
			resized = true;	
			setViewport(800f, 480f, true);
			this.camera.update();
			placeButtons (this.width, this.height);
		}
	}
	
	/**
	 * The highest playable level index of this scene.
	 */
	private int levelUnlock() {
		switch (type) {
		case Sparta:
			return SaveData.sparta_level_unlock;
		case Viking:
			return SaveData.viking_level_unlock;
		default:
			return SaveData.indian_level_unlock;
		}
	}
	
	/**
	 * Only the back button's shrink tells the screen that the titles are gone.
	 */
	public void showOrHideTitles(boolean show) {
		if (this.show != show) {
			this.show = show;
			clearActions(title, backButton);
			clearActions(levelButtons);
			if (show == true) {
				// The unlock value is the highest playable index, so a level is locked only when
				// its index is past it; with unlock 2, indexes 0 to 2 are open and 3 and up are
				// locked.
				int unlock = levelUnlock();
				for (int i = 0; i < levelButtons.length; i++) {
					levelButtons[i].setLocked(i > unlock);
					// Each button's pop-in starts 0.02 s after the one before it, so button 10
					// starts at 0.2 s.
					levelButtons[i].action(Delay.$(Sequence.$(ScaleTo.$(1.2f, 1.2f, 0.15f), ScaleTo.$(1f, 1f, 0.05f)), 0.02f * i));
				}
				title.action(ScaleTo.$(1f, 1f, 0.15f));
				backButton.action(ScaleTo.$(1f, 1f, 0.15f));
			} else {
				for (int i = 0; i < levelButtons.length; i++) {
					levelButtons[i].action(ScaleTo.$(0f, 0f, 0.15f));
				}
				title.action(ScaleTo.$(0f, 0f, 0.15f));
				// Every part shrinks over 0.15 s together, so the end of the back button's action
				// stands for all of them.
				Action finishAction = ScaleTo.$(0f, 0f, 0.15f);
				finishAction.setCompletionListener(select_screen);
				backButton.action(finishAction);
			}
		}
	}
	
	public void clearActions (Actor... actor)
	{
		for ( int i = 0; i < actor.length; i++ )
		{
			actor[i].clearActions();
		}
	}
}
