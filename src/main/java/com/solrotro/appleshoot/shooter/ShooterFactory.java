/*
 * Maps a shooter type to a new concrete shooter built with the given position, facing and
 * listener. Types not tested here give null, and a null type throws, because equals is called on
 * it.
 */
package com.solrotro.appleshoot.shooter;

import com.solrotro.appleshoot.assets.Assets;
import com.solrotro.appleshoot.objects.ASEventListener;

public class ShooterFactory {
	public Shooter createShooter(Assets.ShooterType shooterType, float x, float y, boolean flipX, 
			ASEventListener parent) {
		Shooter newShooter = null;
		
		if (shooterType.equals(Assets.ShooterType.IndianShooter)) {
			newShooter = new IndiaShooter(x, y, flipX, parent);
		} else if (shooterType.equals(Assets.ShooterType.SpartaShooter)) {
			newShooter = new SpartaShooter(x, y, flipX, parent);
		} else if (shooterType.equals(Assets.ShooterType.VikingShooter)) {
			newShooter = new VikingShooter(x, y, flipX, parent);
		} else if (shooterType.equals(Assets.ShooterType.BearShooter)) {
			newShooter = new BearShooter(x, y, flipX, parent);
		} else if (shooterType.equals(Assets.ShooterType.SoldierShooter)) {
			newShooter = new SoldierShooter(x, y, flipX, parent);
		} else if (shooterType.equals(Assets.ShooterType.DragonShooter)) {
			newShooter = new DragonShooter(x, y, flipX, parent);
		}
		
		// Callers must allow for a null result.
		return newShooter;
	}
}
