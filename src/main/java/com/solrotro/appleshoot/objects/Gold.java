/*
 * Keeps a gold balance; cost deducts the amount and returns true only when the balance covers it,
 * otherwise nothing changes.
 */
package com.solrotro.appleshoot.objects;

public class Gold {
	int gold = 0;
	
	public Gold() {
	}
	
	public void setGold(int gold) {
		this.gold = gold;
	}
	
	public int getGold() {
		return this.gold;
	}
	
	public void add(int gold) {
		this.gold += gold;
	}
	
	public boolean cost(int gold) {
		if (this.gold < gold) {
			return false;
		}
		this.gold -= gold;
		return true;
	}
}
