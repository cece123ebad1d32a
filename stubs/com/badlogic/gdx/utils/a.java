/* Stand-in for libGDX's Array (obfuscated utils.a): an ordered list. The size is kept in the fields
 * b, size and count alike. The iterator works by index, so it never throws
 * ConcurrentModificationException. */
package com.badlogic.gdx.utils;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.NoSuchElementException;

public class a<T> implements Iterable<T> {
	private T[] items;
	public int b, size, count;

	@SuppressWarnings("unchecked")
	public a (int capacity) {
		items = (T[])new Object[capacity];
	}

	private void setSize (int n) {
		b = size = count = n;
	}

	/** add */
	public void a (T value) {
		if (b == items.length) items = Arrays.copyOf(items, Math.max(8, (int)(b * 1.75f)));
		items[b] = value;
		setSize(b + 1);
	}

	public void add (T value) {
		a(value);
	}

	/** get */
	public T a (int index) {
		if (index >= b) throw new IndexOutOfBoundsException(String.valueOf(index));
		return items[index];
	}

	public T get (int index) {
		return a(index);
	}

	/** removeValue(value, identity): removes the first match, by == or by equals. */
	public boolean a (T value, boolean identity) {
		for (int i = 0; i < b; i++) {
			if (identity ? items[i] == value : value == null ? items[i] == null : value.equals(items[i])) {
				System.arraycopy(items, i + 1, items, i, b - i - 1);
				items[b - 1] = null;
				setSize(b - 1);
				return true;
			}
		}
		return false;
	}

	/** sort (stable) */
	public void a (Comparator<? super T> comparator) {
		Arrays.sort(items, 0, b, comparator);
	}

	/** first */
	public T c () {
		if (b == 0) throw new IllegalStateException("Array is empty.");
		return items[0];
	}

	/** shrink: trims the backing array to the size. */
	public void e () {
		if (items.length != b) items = Arrays.copyOf(items, b);
	}

	/** clear */
	public void d () {
		Arrays.fill(items, 0, b, null);
		setSize(0);
	}

	public Iterator<T> iterator () {
		return new Iterator<T>() {
			int index;

			public boolean hasNext () {
				return index < b;
			}

			public T next () {
				if (index >= b) throw new NoSuchElementException(String.valueOf(index));
				return items[index++];
			}
		};
	}
}
