/*
 * Maps a MonsterType to a new Bear, Dragon or Soldier at (x, y). None of the enum's three values
 * leaves the result null, but a null type throws NullPointerException at the first equals call.
 */
package com.solrotro.appleshoot.monster;

import android.content.Context;

import com.solrotro.appleshoot.objects.ASEventListener;

public class MonsterFactory {


	public Monster createMonster(Monster.MonsterType type, float x, float y,Context context, ASEventListener listener) {
		Monster monster = null;
		if (type.equals(Monster.MonsterType.Bear)) {
			monster = new Bear(x, y,context, listener);
		}
		else if(type.equals(Monster.MonsterType.Dragon)){
			monster = new Dragon(x, y,context, listener);
		}
		else if(type.equals(Monster.MonsterType.Soldier)){
			monster = new Soldier(x, y,context, listener);
		}
		return monster;
	}

}
