/*
 * Holds the versus-mode state as static fields shared between the network client, which writes
 * them from MINA threads, and the game code that reads them. Also converts between the protocol's
 * shooter and scene numbers and the asset enums. Unknown numbers or enum values fall back to the
 * Indian shooter or scene, so any input maps to a valid choice.
 */
package com.solrotro.appleshoot.screens.versus;

import com.solrotro.appleshoot.assets.Assets;

public class VersusGlobal {
	/**
	 * Saved through SaveData after the first successful login if no ID was saved.
	 */
	public static String playerID;
	
	/**
	 * Operation, load, leave and retry packets from any other ID are ignored.
	 */
	public static String oppID;
	
	/**
	 * Taken from the match packet's round field: LEFT_SIDE 0 or RIGHT_SIDE 1.
	 */
	public static int myside = VersusVar.LEFT_SIDE;
	
	public static int vsScene = VersusVar.INDIAN_SCENE;
	
	public static int oppShooter = VersusVar.INDIAN_SHOOTER;
	
	/**
	 * Holds a VersusVar wait code or result code. The client advances it only from the matching
	 * WAIT_FOR_ value.
	 */
	public static int state;
	
	public static boolean oppLeft = false;
	
	public static boolean alive = false;
	
	public static boolean oppRetry = false;
	
	/**
	 * Example: 3 gives BearShooter, while 9 or -1 gives IndianShooter.
	 */
	public static Assets.ShooterType getShooterType(int num) {
		Assets.ShooterType type;
		switch ( num )
		{
		default:
			type = Assets.ShooterType.IndianShooter;
			break;
			
		case VersusVar.INDIAN_SHOOTER:
			type = Assets.ShooterType.IndianShooter;
			break;
			
		case VersusVar.SPARTA_SHOOTER:
			type = Assets.ShooterType.SpartaShooter;
			break;
			
		case VersusVar.VIKING_SHOOTER:
			type = Assets.ShooterType.VikingShooter;
			break;
			
		case VersusVar.BEAR_SHOOTER:
			type = Assets.ShooterType.BearShooter;
			break;
			
		case VersusVar.SOLDIER_SHOOTER:
			type = Assets.ShooterType.SoldierShooter;
			break;
			
		case VersusVar.DRAGON_SHOOTER:
			type = Assets.ShooterType.DragonShooter;
			break;
		}
		return type;
	}
	
	/**
	 * The inverse of getShooterType, so getShooterType(getShooterNum(t)) returns t for all six
	 * types. A null type throws NullPointerException at the switch.
	 */
	public static int getShooterNum(Assets.ShooterType type) {
		int shooterNum;
		switch ( type )
		{
		default:
			shooterNum = VersusVar.INDIAN_SHOOTER;
			break;

		case IndianShooter:
			shooterNum = VersusVar.INDIAN_SHOOTER;
			break;

		case SpartaShooter:
			shooterNum = VersusVar.SPARTA_SHOOTER;
			break;

		case VikingShooter:
			shooterNum = VersusVar.VIKING_SHOOTER;
			break;
			
		case BearShooter:
			shooterNum = VersusVar.BEAR_SHOOTER;
			break;
			
		case SoldierShooter:
			shooterNum = VersusVar.SOLDIER_SHOOTER;
			break;
			
		case DragonShooter:
			shooterNum = VersusVar.DRAGON_SHOOTER;
			break;
		}
		return shooterNum;
	}
	
	/**
	 * 0, 1 and 2 give Indian, Sparta and Viking; any other number gives Indian.
	 */
	public static Assets.SceneType getSceneType(int num) {
		Assets.SceneType type;
		
		switch(num) {
		default:
			type = Assets.SceneType.Indian;
			break;
			
		case VersusVar.INDIAN_SCENE:
			type = Assets.SceneType.Indian;
			break;
			
		case VersusVar.SPARTA_SCENE:
			type = Assets.SceneType.Sparta;
			break;
			
		case VersusVar.VIKING_SCENE:
			type = Assets.SceneType.Viking;
			break;
		}
		return type;
	}
}
