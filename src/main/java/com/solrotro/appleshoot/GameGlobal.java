/*
 * Static state shared by the activity and the game: focus and loading flags, the activity and its
 * handler, the shared font, a purchase flag and stage sets. createStages builds one Stages per
 * scene type plus tutorial data, and these fields stay null until it runs.
 */
package com.solrotro.appleshoot;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.solrotro.appleshoot.assets.Assets;
import com.solrotro.appleshoot.data.stage.Stages;
import com.solrotro.appleshoot.data.stage.TutorialData;

public class GameGlobal {
	
	public static boolean hasFocus;
	public static boolean showLoading;
	public static AppleShootActivity gameActivity = null;
	public static BitmapFont font;
	
	public static AppleShootActivity.MyHandler handler = null;
	
	public static boolean buyCoinsSuccess = false;
	
	public static Stages indianStages;
	public static Stages spartaStages;
	public static Stages vikingStages;
	public static TutorialData tutorialData;

	public static void createStages(){
		indianStages = new Stages(Assets.SceneType.Indian);
		spartaStages = new Stages(Assets.SceneType.Sparta);
		vikingStages = new Stages(Assets.SceneType.Viking);
		tutorialData = new TutorialData();
	}
}
