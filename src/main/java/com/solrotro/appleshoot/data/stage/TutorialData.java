/*
 * Builds a single standalone Indian-scene tutorial stage, outside the Stages table, with four
 * normal waves, one boss and one bonus.
 */
package com.solrotro.appleshoot.data.stage;

import com.solrotro.appleshoot.assets.Assets;
import com.solrotro.appleshoot.monster.Monster;

public class TutorialData {
	public ASStage tutorialStage;
	public TutorialData(){
		// Uses index 0 and sets its types by hand, because no Stages builder touches this object.
		tutorialStage = new ASStage(0);
		
		tutorialStage.sceneType = Assets.SceneType.Indian;
		tutorialStage.monsterType = Monster.MonsterType.Bear;
		tutorialStage.shooterType = Assets.ShooterType.IndianShooter;
		
		tutorialStage.addNormal(1.0f, 0, "3", -1, 20);
		tutorialStage.addNormal(1.2f, 0, "2");
		tutorialStage.addNormal(1.4f, 200, "1");
		tutorialStage.addNormal(1.6f, 200, "111");
		
		tutorialStage.addBoss(1.6f, 0, 0, 50, 100);
		
		tutorialStage.addBonus(1.6f, 0, "67", 3, 5, 60);
	}
}
