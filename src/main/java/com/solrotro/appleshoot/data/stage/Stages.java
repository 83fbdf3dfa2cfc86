/*
 * Builds the stage table for one scene type: an 18-slot array in which some slots hold a fresh
 * ASStage and the others stay null. The constructor first creates the stages, then calls one of
 * three builder methods chosen by the scene type. Each builder tags every non-null stage with that
 * scene's scene, monster and shooter types, then adds waves to twelve fixed slots (0, 1, 3, 4, 6,
 * 7, 9, 10, 12, 13, 15, 16) by index. Those hard-coded indices work only while none of them is one
 * of the slots the constructor leaves null.
 */
package com.solrotro.appleshoot.data.stage;

import com.solrotro.appleshoot.assets.Assets;
import com.solrotro.appleshoot.data.Var;
import com.solrotro.appleshoot.monster.Monster;

/**
 * Holds the stages for a single scene type, so a second scene type needs a second instance.
 */
public class Stages {
	/**
	 * Indexed by stage number, with null entries where the constructor skipped a slot; a caller
	 * reading an entry has to check for null before using it.
	 */
	public ASStage[] stages;
	/**
	 * Sizes the array and bounds every loop here, so raising it adds empty slots that the builders
	 * never fill, while lowering it below 17 makes the hard-coded stages[15] and stages[16] calls
	 * throw ArrayIndexOutOfBoundsException.
	 */
	public static final int stageNum = 18;
	/**
	 * Allocation has to finish before the builder runs, because each builder writes straight into
	 * stages[i] without creating anything.
	 */
	public Stages(Assets.SceneType type){
		stages = new ASStage[stageNum];
		for(int i =0; i < stageNum; i++){
			// every third slot is left empty
			switch(i)
			{
			// The six Var level constants all fall through to the same break, so their indices
			// stay null; if one of them equals a slot a builder fills, that builder throws
			// NullPointerException.
			case Var.FRUITS_FALL_LEVEL:
			case Var.FRUITS_WALL_LEVEL:
			case Var.FRUITS_MOBILE_LEVEL:
			case Var.FRUITS_FALL_LEVEL2:
			case Var.FRUITS_WALL_LEVEL2:
			case Var.FRUITS_MOBILE_LEVEL2:
				break;
			default:
				// The stage receives its own array index as its constructor argument.
				stages[i] = new ASStage(i);
				break;
			}// end switch
			
		}//end for

		// There is no default branch, so any enum value not handled here leaves the stages created
		// but untyped and without waves; a null type throws NullPointerException when Java
		// switches on an enum.
		switch(type){
		case Indian:
			createIndian();
			break;
		case Viking:
			createViking();
			break;
		case Sparta:
			createSparta();
			break;
		}
		
	}//end init
	
	/**
	 * Tags every stage first and adds waves second, so the null check in the first loop protects
	 * only the tagging and not the indexed calls that follow.
	 */
	void createIndian(){
		for(int i =0; i < stageNum; i++){
			// Without this check the tagging loop would throw on the first slot the constructor
			// left null.
			if (stages[i] != null){
				stages[i].sceneType = Assets.SceneType.Indian;
				stages[i].monsterType = Monster.MonsterType.Bear;
				stages[i].shooterType = Assets.ShooterType.IndianShooter;
			}
		}
		// Each stage block follows the same shape: one five-argument addNormal, then three
		// three-argument addNormal calls, then addBoss and addBonus, which both repeat the last
		// float. In stage 0 the floats run 1.0, 1.1, 1.2 and 1.3, and the boss and bonus both use
		// 1.3.
		stages[0].addNormal(1.0f, 0, "3", -1, -1);
		stages[0].addNormal(1.1f, 0, "2");
		stages[0].addNormal(1.2f, 0, "1");
		stages[0].addNormal(1.3f, 0, "13");
		// Every Indian boss passes 0 as its third argument, while Sparta passes 2 and Viking
		// passes 4, so this argument is the one place where the scenes' boss calls differ apart
		// from the numbers.
		stages[0].addBoss(1.3f, 0, 0, 40, 80);
		stages[0].addBonus(1.3f, 0, "6666", 3, 8, 60);
		
		stages[1].addNormal(1.1f, 0, "2", -1, -1);
		stages[1].addNormal(1.2f, 0, "23");
		stages[1].addNormal(1.3f, 0, "13");
		stages[1].addNormal(1.4f, 0, "12");
		stages[1].addBoss(1.4f, 0, 0, 45, 80);
		stages[1].addBonus(1.4f, 0, "6677", 5, 10, 50);
		
		stages[3].addNormal(1.2f, 0, "23", 60, -1);
		stages[3].addNormal(1.3f, 0, "13");
		stages[3].addNormal(1.4f, 0, "12");
		stages[3].addNormal(1.5f, 0, "12");
		stages[3].addBoss(1.5f, 0, 0, 50, 80);
		stages[3].addBonus(1.5f, 0, "6677", 8, 12, 40);
		
		stages[4].addNormal(1.3f, 0, "13", 50, -1);
		stages[4].addNormal(1.4f, 0, "12");
		stages[4].addNormal(1.5f, 0, "11");
		stages[4].addNormal(1.6f, 0, "22");
		stages[4].addBoss(1.6f, 0, 0, 55, 80);
		stages[4].addBonus(1.6f, 0, "778", 10, -1, 30);
		
		stages[6].addNormal(1.5f, 0, "23", -1, 12);
		stages[6].addNormal(1.6f, 0, "31");
		stages[6].addNormal(1.7f, 0, "12");
		stages[6].addNormal(1.8f, 0, "121");
		stages[6].addBoss(1.8f, 0, 0, 65, 90);
		stages[6].addBonus(1.8f, 0, "78", 10, -2, 20);
		
		stages[7].addNormal(1.6f, 0, "122", -1, 12);
		stages[7].addNormal(1.7f, 0, "13");
		stages[7].addNormal(1.8f, 0, "22");
		stages[7].addNormal(1.9f, 0, "12");
		stages[7].addBoss(1.9f, 0, 0, 70, 90);
		stages[7].addBonus(1.9f, 0, "778", 10, 15, 20);
		
		stages[9].addNormal(1.7f, 0, "132", -1, 12);
		stages[9].addNormal(1.8f, 0, "23");
		stages[9].addNormal(1.9f, 0, "12");
		// This is the first Indian stage to pass a nonzero second argument (160). From here the
		// value grows with the stage, reaching 640 by stage 16.
		stages[9].addNormal(2.0f, 160, "11");
		stages[9].addBoss(2.0f, 0, 0, 75, 90);
		stages[9].addBonus(2.0f, 0, "778", 10, -3, 20);
		
		stages[10].addNormal(1.8f, 0, "123", -1, 14);
		stages[10].addNormal(1.9f, 0, "12");
		stages[10].addNormal(2.0f, 160, "122");
		stages[10].addNormal(2.1f, 160, "121");
		stages[10].addBoss(2.1f, 0, 0, 80, 90);
		stages[10].addBonus(2.1f, 0, "78", 10, 15, 20);	
		
		// The opening float drops from 1.8 in stage 10 to 1.75 here, so the values do not rise
		// strictly from one stage to the next.
		stages[12].addNormal(1.75f, 0, "11", 80, -1);
		stages[12].addNormal(1.85f, 0, "312");
		stages[12].addNormal(1.95f, 240, "122");
		stages[12].addNormal(2.05f, 240, "122");
		stages[12].addBoss(2.05f, 0, 0, 90, 100);
		stages[12].addBonus(2.05f, 0, "6778", 10, 15, 20);
		
		stages[13].addNormal(2.15f, 0, "113", 60, -1);
		stages[13].addNormal(2.25f, 0, "122");
		stages[13].addNormal(2.35f, 400, "112");
		stages[13].addNormal(2.45f, 400, "11");
		stages[13].addBoss(2.45f, 0, 0, 95, 100);
		stages[13].addBonus(2.45f, 0, "778", 10, -1, 20);
		
		stages[15].addNormal(2.2f, 400, "123", 60, -1);
		stages[15].addNormal(2.3f, 400, "122");
		stages[15].addNormal(2.4f, 400, "131");
		stages[15].addNormal(2.5f, 400, "121");
		stages[15].addBoss(2.5f, 0, 0, 100, 100);
		stages[15].addBonus(2.5f, 0, "6778", 10, -2, 20);
		
		stages[16].addNormal(2.25f, 0, "1221", 60, -1);
		stages[16].addNormal(2.35f, 0, "211");
		stages[16].addNormal(2.45f, 640, "111");
		stages[16].addNormal(2.55f, 640, "11");
		stages[16].addBoss(2.55f, 0, 0, 105, 100);
		stages[16].addBonus(2.55f, 0, "778", 10, -3, 20);
	}//end of createIndian() 
	
	/**
	 * Follows the same two-phase pattern and the same twelve slot indices as createIndian, with
	 * Sparta's types and numbers.
	 */
	void createSparta(){
		for(int i =0; i < stageNum; i++){
			if (stages[i] != null){
				stages[i].sceneType = Assets.SceneType.Sparta;
				stages[i].monsterType = Monster.MonsterType.Soldier;
				stages[i].shooterType = Assets.ShooterType.SpartaShooter;
			}
		}
		// Unlike the Indian stage 0, this opening call passes -1 for the fourth argument and 8 for
		// the fifth.
		stages[0].addNormal(1.0f, 0, "13", -1, 8);
		stages[0].addNormal(1.1f, 0, "12");
		stages[0].addNormal(1.2f, 0, "2");
		stages[0].addNormal(1.3f, 0, "1");
		stages[0].addBoss(1.3f, 0, 2, 50, 80);
		stages[0].addBonus(1.3f, 0, "6677", 5, 10, 20);
		
		stages[1].addNormal(1.4f, 0, "22", -1, 12);
		stages[1].addNormal(1.5f, 0, "21");
		stages[1].addNormal(1.6f, 0, "11");
		stages[1].addNormal(1.7f, 0, "1");
		stages[1].addBoss(1.7f, 0, 2, 55, 80);
		stages[1].addBonus(1.7f, 0, "778", 5, -1, 20);
		
		stages[3].addNormal(1.6f, 0, "23", -1, 12);
		stages[3].addNormal(1.7f, 0, "123");
		stages[3].addNormal(1.8f, 0, "22");
		stages[3].addNormal(1.9f, 0, "12");
		stages[3].addBoss(1.9f, 0, 2, 60, 80);
		stages[3].addBonus(1.9f, 0, "778", 3, 9, 20);
		
		stages[4].addNormal(1.8f, 0, "123", -1, 15);
		stages[4].addNormal(1.9f, 0, "122");
		stages[4].addNormal(2.0f, 0, "112");
		stages[4].addNormal(2.1f, 160, "11");
		stages[4].addBoss(2.1f, 0, 2, 65, 80);
		stages[4].addBonus(2.1f, 0, "78", 10, -2, 20);
		
		stages[6].addNormal(2.1f, 0, "12", -1, 15);
		stages[6].addNormal(2.2f, 0, "121");
		stages[6].addNormal(2.3f, 0, "1122");
		stages[6].addNormal(2.4f, 320, "112");
		stages[6].addBoss(2.4f, 0, 2, 75, 90);
		stages[6].addBonus(2.4f, 0, "6778", 10, -3, 20);
		
		stages[7].addNormal(2.2f, 0, "123", 50, -1);
		stages[7].addNormal(2.3f, 0, "1122");
		stages[7].addNormal(2.3f, 0, "111");
		stages[7].addNormal(2.4f, 320, "11");
		stages[7].addBoss(2.4f, 0, 2, 80, 90);
		stages[7].addBonus(2.4f, 0, "78", 10, 15, 20);
		
		stages[9].addNormal(2.2f, 0, "122", -1, 15);
		stages[9].addNormal(2.3f, 0, "112");
		stages[9].addNormal(2.4f, 160, "221");
		stages[9].addNormal(2.5f, 160, "111");
		stages[9].addBoss(2.5f, 0, 2, 85, 90);
		stages[9].addBonus(2.5f, 0, "778", 8, -4, 20);
		
		// This stage opens with a nonzero second argument, 160, which each of its normal waves
		// keeps.
		stages[10].addNormal(2.3f, 160, "1", 50, 12);
		stages[10].addNormal(2.4f, 160, "11");
		stages[10].addNormal(2.5f, 160, "212");
		stages[10].addNormal(2.6f, 160, "111");
		stages[10].addBoss(2.6f, 0, 2, 90, 90);
		stages[10].addBonus(2.6f, 0, "778", 8, 15, 20);
		
		stages[12].addNormal(2.6f, 0, "111", 60, 15);
		stages[12].addNormal(2.7f, 0, "1122");
		stages[12].addNormal(2.8f, 480, "112");
		stages[12].addNormal(2.9f, 480, "11");
		stages[12].addBoss(2.9f, 0, 2, 100, 100);
		stages[12].addBonus(2.9f, 0, "6778", 10, 20, 20);
		
		stages[13].addNormal(2.7f, 480, "13", 50, 14);
		stages[13].addNormal(2.8f, 480, "111");
		stages[13].addNormal(2.9f, 480, "2112");
		stages[13].addNormal(3.0f, 480, "12");
		stages[13].addBoss(3.0f, 0, 2, 105, 100);
		stages[13].addBonus(3.0f, 0, "778", 8, -1, 20);
		
		stages[15].addNormal(2.6f, 0, "123", 50, 14);
		stages[15].addNormal(2.7f, 0, "122");
		stages[15].addNormal(2.8f, 640, "211");
		stages[15].addNormal(2.9f, 640, "111");
		stages[15].addBoss(2.9f, 0, 2, 110, 100);
		stages[15].addBonus(2.9f, 0, "778", 10, -2, 20);
		
		stages[16].addNormal(2.7f, 640, "212", -1, 14);
		stages[16].addNormal(2.8f, 640, "2211");
		stages[16].addNormal(2.9f, 640, "111");
		stages[16].addNormal(3.0f, 640, "11");
		stages[16].addBoss(3.0f, 0, 2, 115, 100);
		stages[16].addBonus(3.0f, 0, "6778", 10, -3, 20);
	}//end of createSparta()
	
	/**
	 * Follows the same structure as the other builders with Viking's types. Its floats start
	 * higher and reach 3.6 by stage 16.
	 */
	void createViking(){
		for(int i =0; i < stageNum; i++){
			if (stages[i] != null){
				stages[i].sceneType = Assets.SceneType.Viking;
				stages[i].monsterType = Monster.MonsterType.Dragon;
				stages[i].shooterType = Assets.ShooterType.VikingShooter;
			}
		}
		// The floats step by 0.2 here (1.0, 1.2, 1.4, 1.6) instead of the 0.1 step used by most
		// other stages.
		stages[0].addNormal(1.0f, 0, "22", 60, 10);
		stages[0].addNormal(1.2f, 0, "12");
		stages[0].addNormal(1.4f, 0, "11");
		stages[0].addNormal(1.6f, 0, "1");
		stages[0].addBoss(1.6f, 0, 4, 60, 80);
		stages[0].addBonus(1.6f, 0, "677", 3, 8, 20);
		
		stages[1].addNormal(1.8f, 0, "312", 50, 10);
		stages[1].addNormal(2.0f, 0, "12");
		stages[1].addNormal(2.15f, 0, "2");
		stages[1].addNormal(2.3f, 160, "1");
		stages[1].addBoss(2.3f, 0, 4, 65, 80);
		stages[1].addBonus(2.3f, 0, "677", 5, 10, 20);
		
		stages[3].addNormal(2.2f, 0, "122", 90, 14);
		stages[3].addNormal(2.3f, 0, "112");
		stages[3].addNormal(2.4f, 160, "111");
		stages[3].addNormal(2.5f, 160, "11");
		stages[3].addBoss(2.5f, 0, 4, 70, 80);
		stages[3].addBonus(2.5f, 0, "78", 10, -1, 20);
		
		stages[4].addNormal(2.3f, 0, "122", 60, 12);
		stages[4].addNormal(2.4f, 0, "122");
		stages[4].addNormal(2.5f, 0, "11");
		stages[4].addNormal(2.6f, 0, "1");
		stages[4].addBoss(2.6f, 0, 4, 75, 80);
		stages[4].addBonus(2.6f, 0, "778", 8, 12, 20);
		
		stages[6].addNormal(2.6f, 0, "1222", 90, 15);
		stages[6].addNormal(2.7f, 0, "122");
		stages[6].addNormal(2.8f, 0, "21");
		stages[6].addNormal(2.9f, 320, "111");;
		stages[6].addBoss(2.9f, 0, 4, 85, 90);
		stages[6].addBonus(2.9f, 0, "778", 8, 12, 20);
		
		stages[7].addNormal(2.7f, 320, "113", 80, 16);
		stages[7].addNormal(2.8f, 320, "112");
		stages[7].addNormal(2.9f, 320, "111");
		stages[7].addNormal(3.0f, 320, "1123");
		stages[7].addBoss(3.0f, 0, 4, 90, 90);
		stages[7].addBonus(3.0f, 0, "778", 10, -3, 20);
		
		stages[9].addNormal(2.7f, 0, "123", 70, -1);
		stages[9].addNormal(2.8f, 0, "122");
		stages[9].addNormal(2.9f, 480, "11");
		stages[9].addNormal(3.0f, 480, "1");
		stages[9].addBoss(3.0f, 0, 4, 95, 90);
		stages[9].addBonus(3.0f, 0, "778", 10, 15, 20);
		
		stages[10].addNormal(2.8f, 0, "122", 60, -1);
		stages[10].addNormal(2.9f, 0, "121");
		stages[10].addNormal(3.0f, 480, "111");
		stages[10].addNormal(3.1f, 480, "11");
		stages[10].addBoss(3.1f, 0, 4, 100, 90);
		stages[10].addBonus(3.1f, 0, "778", 10, -4, 20);
		
		stages[12].addNormal(3.0f, 0, "211", 60, 12);
		stages[12].addNormal(3.1f, 0, "111");
		stages[12].addNormal(3.2f, 640, "11");
		stages[12].addNormal(3.3f, 640, "1");
		stages[12].addBoss(3.3f, 0, 4, 110, 100);
		stages[12].addBonus(3.3f, 0, "778", 10, 20, 20);
		
		stages[13].addNormal(3.1f, 640, "1", 60, 11);
		stages[13].addNormal(3.2f, 640, "21");
		stages[13].addNormal(3.3f, 640, "13");
		stages[13].addNormal(3.4f, 640, "321");
		stages[13].addBoss(3.4f, 0, 4, 115, 100);
		stages[13].addBonus(3.4f, 0, "778", 10, -1, 20);
		
		stages[15].addNormal(3.2f, 0, "212", 60, 12);
		stages[15].addNormal(3.3f, 0, "2211");
		// The second argument reaches 800 here, the largest value in any builder.
		stages[15].addNormal(3.4f, 800, "11");
		stages[15].addNormal(3.5f, 800, "1");
		stages[15].addBoss(3.5f, 0, 4, 120, 100);
		stages[15].addBonus(3.5f, 0, "778", 10, -2, 20);
		
		stages[16].addNormal(3.4f, 0, "1", 90, 12);
		stages[16].addNormal(3.4f, 0, "321");
		stages[16].addNormal(3.5f, 800, "11");
		stages[16].addNormal(3.6f, 800, "2211");
		stages[16].addBoss(3.6f, 0, 4, 125, 100);
		stages[16].addBonus(3.6f, 0, "778", 10, -3, 20);
	}//end of createViking()
}
