/* Stand-in for the engine (the old libGDX this game is written on): only what the game calls. */
package com.badlogic.gdx.utils;

/**
 * A linked list walked with iter(), next() and remove(). It may be changed while it is walked:
 * clear() ends the walk, and remove() only takes out the element last returned if it is still in
 * the list.
 */
public class PooledLinkedList<T> {
	private static class Item<T> {
		T value;
		Item<T> prev, next;
		boolean removed;
	}

	private Item<T> head, tail, iterNext, current;

	public void add(T value) {
		// A new item each time; libGDX's PooledLinkedList reuses freed items from a pool.
		Item<T> item = new Item<T>();
		item.value = value;
		item.prev = tail;
		if (tail != null)
			tail.next = item;
		else
			head = item;
		tail = item;
	}

	public void iter() {
		iterNext = head;
		current = null;
	}

	/** The next element, or null at the end. */
	public T next() {
		current = iterNext;
		if (current == null)
			return null;
		iterNext = current.next;
		return current.value;
	}

	public void remove() {
		if (current == null || current.removed)
			return;
		current.removed = true;
		if (current.prev != null)
			current.prev.next = current.next;
		else
			head = current.next;
		if (current.next != null)
			current.next.prev = current.prev;
		else
			tail = current.prev;
		current = null;
	}

	public void clear() {
		for (Item<T> item = head; item != null; item = item.next)
			item.removed = true;
		head = tail = iterNext = current = null;
	}
}
