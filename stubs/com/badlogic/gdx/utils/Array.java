/* Stand-in for libGDX's Array: an ordered list. The iterator works by index, so it never throws
 * ConcurrentModificationException. */
package com.badlogic.gdx.utils;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.NoSuchElementException;

public class Array<T> implements Iterable<T> {
	private T[] items;
	public int size;

	public Array () {
		this(16);
	}

	@SuppressWarnings("unchecked")
	public Array (int capacity) {
		items = (T[])new Object[capacity];
	}

	public void add (T value) {
		if (size == items.length) items = Arrays.copyOf(items, Math.max(8, (int)(size * 1.75f)));
		items[size] = value;
		size++;
	}

	public T get (int index) {
		if (index >= size) throw new IndexOutOfBoundsException(String.valueOf(index));
		return items[index];
	}

	/** Removes the first match, by == or by equals. */
	public boolean removeValue (T value, boolean identity) {
		for (int i = 0; i < size; i++) {
			if (identity ? items[i] == value : value == null ? items[i] == null : value.equals(items[i])) {
				System.arraycopy(items, i + 1, items, i, size - i - 1);
				items[size - 1] = null;
				size--;
				return true;
			}
		}
		return false;
	}

	/** Stable. */
	public void sort (Comparator<? super T> comparator) {
		Arrays.sort(items, 0, size, comparator);
	}

	public T first () {
		if (size == 0) throw new IllegalStateException("Array is empty.");
		return items[0];
	}

	/** Trims the backing array to the size. */
	public void shrink () {
		if (items.length != size) items = Arrays.copyOf(items, size);
	}

	public void clear () {
		Arrays.fill(items, 0, size, null);
		size = 0;
	}

	/**
	 * The returned iterator does not override remove, so calling it throws
	 * UnsupportedOperationException in this stub, whereas libGDX's Array iterator removes the last
	 * returned item.
	 */
	public Iterator<T> iterator () {
		return new Iterator<T>() {
			int index;

			public boolean hasNext () {
				return index < size;
			}

			public T next () {
				if (index >= size) throw new NoSuchElementException(String.valueOf(index));
				return items[index++];
			}
		};
	}
}
