/* Stand-in for libGDX's ObjectMap: a map that keeps insertion order. */
package com.badlogic.gdx.utils;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Set;

public class ObjectMap<K, V> {
	final LinkedHashMap<K, V> map;

	public ObjectMap () {
		map = new LinkedHashMap<K, V>();
	}

	public ObjectMap (int initialCapacity) {
		map = new LinkedHashMap<K, V>(initialCapacity);
	}

	public V put (K key, V value) {
		// A null key is stored here; libGDX's ObjectMap throws IllegalArgumentException.
		return map.put(key, value);
	}

	public void putAll (ObjectMap<? extends K, ? extends V> other) {
		map.putAll(other.map);
	}

	/** null when the key is absent */
	public V get (K key) {
		return map.get(key);
	}

	/** Returns the old value or null. */
	public V remove (K key) {
		return map.remove(key);
	}

	public boolean containsKey (K key) {
		return map.containsKey(key);
	}

	public void clear () {
		map.clear();
	}

	public Set<K> keys () {
		return map.keySet();
	}

	public Collection<V> values () {
		return map.values();
	}
}
