/*
 * Horizontal carousel stage for choosing one of four scenes, with a selection indicator, a coin
 * display and a buy button for locked scenes. The tutorial, indian, sparta and viking cards sit on
 * consecutive entries of LINES starting at currentLine, so whichever card rests on
 * LINES[SELECT_LINE] is the selected one. The screen drives it: drag shifts all cards together,
 * adsorb snaps them to a slot, and showOrHideTitles drops them in from above the view or lifts
 * them out. Each animation end goes through completed, which recomputes selectedType, may show the
 * buy button and forwards the event to the screen.
 */
package com.solrotro.appleshoot.screens.stage;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.OnActionCompleted;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.FadeIn;
import com.badlogic.gdx.scenes.scene2d.actions.FadeOut;
import com.badlogic.gdx.scenes.scene2d.actions.MoveTo;
import com.badlogic.gdx.scenes.scene2d.actions.Sequence;
import com.solrotro.appleshoot.assets.Assets;
import com.solrotro.appleshoot.data.SaveData;
import com.solrotro.appleshoot.data.Var;
import com.solrotro.appleshoot.scene2d.ButtonActor;
import com.solrotro.appleshoot.scene2d.CircleActor;
import com.solrotro.appleshoot.scene2d.CoinShowActor;
import com.solrotro.appleshoot.scene2d.SceneSelectActor;
import com.solrotro.appleshoot.scene2d.ShootButtonActor;
import com.solrotro.appleshoot.screens.MainMenuScreen;
import com.solrotro.appleshoot.screens.SceneSelectScreen;

public class SceneSelectStage extends Stage implements OnActionCompleted{
	SceneSelectScreen scene_select_screen;
	
	public  SceneSelectActor tutorial_scene;
	public  SceneSelectActor indian_scene;
	public  SceneSelectActor sparta_scene;
	public  SceneSelectActor viking_scene;
	
	CoinShowActor coinshow_actor;
	
	boolean show = false;
	
	public Action startAction;
	public Action finishAction;
	
	CircleActor circle_actor;
	public Assets.SceneType selectedType;
	
	/**
	 * Card slots lie 400 units apart. Because the viking card uses LINES[currentLine + 3],
	 * currentLine must stay within 0..3. LINES[3] = 217 is the selection slot.
	 */
	public final static int[] LINES = {-983,-583,-183,217,617,1017,1417};
	public final static int SCENE_NUM = 4;
	/**
	 * currentLine equals SELECT_LINE minus the scene index. For example, Sparta (index 2) is
	 * selected at currentLine 1, which puts the sparta card on LINES[1 + 2].
	 */
	public final static int SELECT_LINE = SCENE_NUM -1;
	/**
	 * Slack, in units, that drag allows past the outermost slots.
	 */
	public final static int DRAG_MAX = 50;
	
	
	/**
	 * Drag distance summed since the last adsorb; its sign sets direction.
	 */
	float disSum;
	/**
	 * Multiplies SceneSelectActor.SELECT_REGION to give the half-width of the zone around each
	 * slot that snaps straight to that slot.
	 */
	final static float factor = 5f;
	
	int currentLine;
	
	ShootButtonActor buy_button;
	
	Action adsorbAction;
	
	/**
	 * 1 after a net rightward or zero drag and -1 after a net leftward one; adsorb uses it in the
	 * gaps between snap zones.
	 */
	int direction;
	

	public SceneSelectStage (SceneSelectScreen scene_select_screen, float width, float height, boolean stretch, SpriteBatch batch)
	{
		super (width, height, stretch, batch);
		
		this.scene_select_screen = scene_select_screen;
		
		tutorial_scene = new SceneSelectActor(Assets.SceneType.Tutorial);
		indian_scene = new SceneSelectActor(Assets.SceneType.Indian);
		sparta_scene = new SceneSelectActor(Assets.SceneType.Sparta);
		viking_scene = new SceneSelectActor(Assets.SceneType.Viking);
		
		circle_actor = new CircleActor();
		coinshow_actor = new CoinShowActor();
		
		buy_button = new ShootButtonActor(Assets.UI_Texture.findRegion("buybig"));
		buy_button.visible = false;
		
		addButton(tutorial_scene, Var.BUTTON_TUTORIAL_SCENE);
		addButton(indian_scene, Var.BUTTON_INDIAN_SCENE);
		addButton(sparta_scene, Var.BUTTON_SPARTA_SCENE);
		addButton(viking_scene, Var.BUTTON_VIKING_SCENE);
		
		addButton(buy_button, Var.BUTTON_SCENE_SELECT_BUY);
		
		addActor(circle_actor);
		
		addActor(coinshow_actor);
		
		disSum = 0f;
			
		setFirstPlay();
		
		direction = 1;
		
	}
	
	public void setFirstPlay(){
		
		circle_actor.setIndex(SaveData.scene_index);
		
		switch(SaveData.scene_index){
		case 0:
			currentLine = 3;
			selectedType = Assets.SceneType.Tutorial;
			break;
		case 1:
			currentLine = 2;
			selectedType = Assets.SceneType.Indian;
			break;
		case 2:
			currentLine = 1;
			selectedType = Assets.SceneType.Sparta;
			break;
		case 3:
			currentLine = 0;
			selectedType = Assets.SceneType.Viking;
			break;
		default:
			currentLine = 3;
			selectedType = Assets.SceneType.Tutorial;
			break;
		}
		
	}
	
	
	private void addButton (ButtonActor actor, int button_id) 
	{
		// Card and buy-button clicks go straight to the screen, not to this stage.
		actor.setOnClickListener(scene_select_screen);
		actor.unique_id = button_id;
		addActor(actor);
	}
	
	public void hideBuyButton(){
		buy_button.visible = false;
	}
	
	@Override
	public void resize (int width, int height) {
		if (resized == false) {		
			resized = true;	
			setViewport(MainMenuScreen.WIDTH, MainMenuScreen.HEIGHT, true);
			this.camera.update();
			placeButtons (this.width, this.height);
		}
	}
	
	public void drag(float dis){
		// Ignored while the buy button is pressed. The bounds test checks positions before this
		// step is added, so the cards can move up to one step past the DRAG_MAX slack.
		if(!buy_button.is_touching){
			buy_button.visible = false;
			disSum += dis;
			if((tutorial_scene.x > LINES[0]-DRAG_MAX && viking_scene.x < LINES[6]+DRAG_MAX)){
				tutorial_scene.x += dis;
				indian_scene.x += dis;
				sparta_scene.x += dis;
				viking_scene.x += dis;
			}
			
			if(disSum < 0){
				direction = -1;
			}else{
				direction = 1;
			}
		}
		
	}
	
	
	public void adsorb(){
		disSum = 0f;
		
		//Line0中心
		if(tutorial_scene.x < LINES[0]+SceneSelectActor.SELECT_REGION*factor){
			adsorbTo(0);
		//Line0与Line1之间
		}else if(tutorial_scene.x < LINES[1]-SceneSelectActor.SELECT_REGION*factor){
			if(direction > 0)
				adsorbTo(1);
			else
				adsorbTo(0);
		//Line1中心
		}else if(tutorial_scene.x <= LINES[1]+SceneSelectActor.SELECT_REGION*factor){
			adsorbTo(1);
		//Line1与Line2之间
		}else if(tutorial_scene.x < LINES[2]-SceneSelectActor.SELECT_REGION*factor){
			if(direction > 0)
				adsorbTo(2);
			else
				adsorbTo(1);
		//Line2中心
		
		}else if(tutorial_scene.x <= LINES[2]+SceneSelectActor.SELECT_REGION*factor){
			adsorbTo(2);
				//Line2与Line3之间
		}else if(tutorial_scene.x < LINES[3]-SceneSelectActor.SELECT_REGION*factor){
			if(direction > 0)
				adsorbTo(3);
			else
				adsorbTo(2);
			
		//Line3中心
		}else{
			adsorbTo(3);
		}
	}
	
	public void adsorbToCurrentLine(){

		adsorbTo(currentLine);
	}
	
	public void adsorbTo(int target){
		
		// The indicator moves to scene index SELECT_LINE - target. Only the indian card's 0.2 s
		// slide reports completion, so completed runs once per snap.
		currentLine = target;
		circle_actor.setIndex(SELECT_LINE-target);
		
		tutorial_scene.action(MoveTo.$(LINES[target], tutorial_scene.y, 0.2f));
		
		adsorbAction = MoveTo.$(LINES[target+1], indian_scene.y, 0.2f);
		adsorbAction.setCompletionListener(this);
		indian_scene.action(adsorbAction);
		
		sparta_scene.action(MoveTo.$(LINES[target+2], sparta_scene.y, 0.2f));
		viking_scene.action(MoveTo.$(LINES[target+3], viking_scene.y, 0.2f));
		
	}
	
	public void updateCoinShowerPostion(){
		coinshow_actor.updatePosition();
	}
	
	
	private void placeButtons (float width, float height) {
		// Cards start at height+10, above the visible area, ready to be dropped in by
		// showOrHideTitles. The indicator starts fully transparent so it can fade in.
		tutorial_scene.setPosition(LINES[currentLine], height+10);
		indian_scene.setPosition(LINES[currentLine+1], height+10);
		sparta_scene.setPosition(LINES[currentLine+2], height+10);
		viking_scene.setPosition(LINES[currentLine+3], height+10);
		
		buy_button.setPosition(323,height-366);
		
		circle_actor.setPosition(400,height-386);
		circle_actor.color.a = 0f;
		
		coinshow_actor.setPosition(Var.COINSHOWER_X,height-55);
		coinshow_actor.updatePosition();
		
	}
	
	public void showOrHideTitles (boolean show) {
		if (this.show != show) {
			this.show = show;
			
			clearActions(tutorial_scene,indian_scene,sparta_scene,viking_scene,circle_actor);
			if (show == true) {
				
				// Each card drops to height-358 in 0.25 s, then bounces 20 up and back in two 0.05
				// s steps. Only the indian card's sequence reports completion, after 0.35 s.
				tutorial_scene.action(Sequence.$(MoveTo.$(LINES[currentLine], height - 358, 0.25f),
						MoveTo.$(LINES[currentLine], height - 338, 0.05f),
						MoveTo.$(LINES[currentLine], height - 358, 0.05f)));
				
				startAction = Sequence.$(MoveTo.$(LINES[currentLine+1], height - 358, 0.25f),
							MoveTo.$(LINES[currentLine+1], height - 338, 0.05f),
							MoveTo.$(LINES[currentLine+1], height - 358, 0.05f));
				startAction.setCompletionListener(this);
				indian_scene.action(startAction);
				
				sparta_scene.action(Sequence.$(MoveTo.$(LINES[currentLine+2], height - 358, 0.25f),
						MoveTo.$(LINES[currentLine+2], height - 338, 0.05f),
						MoveTo.$(LINES[currentLine+2], height - 358, 0.05f)));
				
				viking_scene.action(Sequence.$(MoveTo.$(LINES[currentLine+3], height - 358, 0.25f),
						MoveTo.$(LINES[currentLine+3], height - 338, 0.05f),
						MoveTo.$(LINES[currentLine+3], height - 358, 0.05f)));
				
				circle_actor.action(FadeIn.$(0.25f));
				
			} else {
				hideBuyButton();
				// Cards rise back above the view in 0.2 s; the indicator's fade-out is the action
				// that reports completion.
				tutorial_scene.action(MoveTo.$(LINES[currentLine], height+10, 0.2f));
				indian_scene.action(MoveTo.$(LINES[currentLine+1], height+10, 0.2f));
				sparta_scene.action(MoveTo.$(LINES[currentLine+2], height+10, 0.2f));
				viking_scene.action(MoveTo.$(LINES[currentLine+3], height+10, 0.2f));
				
				finishAction = FadeOut.$(0.2f);
				finishAction.setCompletionListener(this);
				circle_actor.action(finishAction);	
				
				// Lets the next resize lay the cards out again before they are shown once more.
				resized = false;
			}
		}
	}
	
	public void clearActions (Actor... actor) {
		for ( int i = 0; i < actor.length; i++ ) {
			actor[i].clearActions();
		}
	}
	
	@Override
	public void completed(Action action) {
		// Reverses setFirstPlay's mapping; a currentLine outside 0..3 would keep the previous
		// selectedType.
		switch(currentLine){
			case 0:
				selectedType = Assets.SceneType.Viking;
				break;
			case 1:
				selectedType = Assets.SceneType.Sparta;
				break;
			case 2:
				selectedType = Assets.SceneType.Indian;
				break;
			case 3:
				selectedType = Assets.SceneType.Tutorial;
				break;
		}
		
		// The buy button appears only for a locked Sparta or Viking, and only while that card is
		// below height-330. A card resting at height-358 passes this test, while one at height+10
		// does not.
		if(selectedType.equals(Assets.SceneType.Sparta) && sparta_scene.locked){
			if(sparta_scene.y < height-330)
				buy_button.visible = true;
		}else if(selectedType.equals(Assets.SceneType.Viking) && viking_scene.locked){
			if(viking_scene.y < height-330)
				buy_button.visible = true;
			
		}
		
		// Forwards every completion, whether from show, hide or snap, to the screen.
		scene_select_screen.completed(action);
		
	}

}
