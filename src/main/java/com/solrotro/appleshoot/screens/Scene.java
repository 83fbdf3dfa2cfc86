/*
 * Base screen that keeps an ordered list of stages and forwards frame updates, drawing, resizing
 * and touches to them. Updates and drawing walk the list in insertion order and skip invisible
 * stages, so later stages are drawn on top. Touches walk it in reverse, so the topmost visible
 * stage that accepts a touch ends the search. Key, drag, scroll and click handlers return false or
 * do nothing here, and subclasses override the ones they need.
 */
package com.solrotro.appleshoot.screens;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.solrotro.appleshoot.objects.ASEventListener;

import java.util.ArrayList;

public class Scene implements Screen,InputProcessor,ClickListener,ASEventListener
{
		/**
		 * Paired with stage_list_size, which addStage and clearStages keep equal to the list size.
		 * update, draw, resize and addActor loop on that counter, while the touch handlers use
		 * stage_list.size().
		 */
		protected ArrayList<Stage> stage_list = new ArrayList<Stage>();
		/**
		 * One shared field serves as the loop variable for every loop, so after a call it just
		 * holds the last stage visited.
		 */
		protected Stage stage_iterator;
		protected int stage_list_size;
		/**
		 * Set to the stage that accepted a touchDown, and set back to null when a touchUp is
		 * accepted.
		 */
		private Stage _touchFocusStage = null;
		
		public void addStage(Stage stage)
		{
			stage_list_size++;
			stage_list.add(stage);			
		}
		
		public boolean addActor(int stage_index,Actor actor)
		{
			// Rejects indexes outside 0..stage_list_size-1 with false. For example, index 1 fails
			// when only one stage was added.
			if(stage_index >= stage_list_size || stage_index < 0){
				return false;
			}
			
			stage_list.get(stage_index).addActor(actor);
			
			return true;
		}
		
		public void clearStages()
		{
			stage_list_size = 0;
			stage_list.clear();
		}
		
		/**
		 * Stages only act while visible, so a hidden dialog's actions pause until it is shown.
		 */
		public void update(float delta) 
		{			
			for(int i=0;i<stage_list_size;i++)
			{
				stage_iterator = stage_list.get(i);		
				if(stage_iterator.visible)
					stage_iterator.act(delta);
			}
		}
		
		
		@Override public void render(float delta) {			
		}		
		
		
		@Override public void dispose() {
			
		}

		/**
		 * Every stage is resized, including invisible ones.
		 */
		@Override public void resize(int width, int height) {
			for(int i=0;i<stage_list_size;i++)
			{
				stage_iterator = stage_list.get(i);				
				stage_iterator.resize(width,height);				
			}
		}

		@Override
		public void show() {
			
			
		}

		@Override
		public void hide() {
			
		}

		@Override
		public void pause() {
			
		}

		@Override
		public void resume() {
			
		}
		
		//键盘
		@Override
		public boolean keyDown(int keycode) {
			return false;
		}
		                   
		@Override
		public boolean keyUp(int keycode) {
			return false;
		}
		
		@Override
		public boolean keyTyped(char character) {
			return false;
		}

		//触摸
		@Override
		public boolean touchDown(int x, int y, int pointer, int button) {			
			boolean return_value = false;
			// Walks from the last added stage down. With [main, dialog] both visible, the dialog
			// gets the touch first, and if it returns true the main stage is never asked.
			for(int i=stage_list.size()-1;i>=0;i--)
			{
				stage_iterator = stage_list.get(i);
				if(stage_iterator != null && stage_iterator.visible)
					if(stage_iterator.touchDown(x, y, pointer, button))
					{
						return_value = true;
						_touchFocusStage = stage_iterator;
						break;
					}
			}
			return return_value;
		}
	
		@Override
		public boolean touchUp(int x, int y, int pointer, int button) {
			boolean return_value = false;
			// Uses the same top-down order as touchDown, so the stage that is topmost when the
			// finger lifts receives the touch up.
			for(int i=stage_list.size()-1;i>=0;i--)
			{
				stage_iterator = stage_list.get(i);
				if(stage_iterator != null && stage_iterator.visible)
					if(stage_iterator.touchUp(x, y, pointer, button))
					{
						return_value = true;
						_touchFocusStage = null;
						break;
					}
			}
			return return_value;
		}
		
		@Override
		public boolean touchDragged(int x, int y, int pointer) {
			return false;
		}

		@Override
		public boolean touchMoved(int x, int y) {
			return false;
		}
		@Override
		public boolean scrolled(int amount) {
			return false;
		}
		
		public void draw(float delta)  
		{
			// Insertion order sets the layering: the first added stage is drawn first, at the
			// bottom.
			for(int i=0;i<stage_list_size;i++)
			{
				stage_iterator = stage_list.get(i);
				if(stage_iterator.visible)
					stage_iterator.draw();
			}
		}
		
		@Override
		public void click (Actor actor, float x, float y) 
		{					
				
		}

		@Override
		public void notifyEvent(int event) {
			
		}

		@Override
		public void notifyMenuEvent(int event) {
			
		}

	}
