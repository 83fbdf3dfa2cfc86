/* Stand-in for the engine (the old libGDX this game is written on): only what the game calls. */
package com.badlogic.gdx.utils;

import java.util.ArrayList;

public class Array<T> {
	private final ArrayList<T> items = new ArrayList<T>();

	public Array() {
	}

	public Array(Array<? extends T> array) {
		items.addAll(array.items);
	}

	public T get(int index) {
		return items.get(index);
	}

	public void add(T value) {
		items.add(value);
	}

	public void clear() {
		items.clear();
	}

	public int size() {
		return items.size();
	}
}
