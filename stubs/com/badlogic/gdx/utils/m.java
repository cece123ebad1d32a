/* Stand-in for libGDX's ObjectMap under its obfuscated name m (see ObjectMap). */
package com.badlogic.gdx.utils;

import java.util.Set;

public class m<K, V> extends ObjectMap<K, V> {
	public m () {
	}

	public m (int initialCapacity) {
		super(initialCapacity);
	}

	/** keys */
	public Set<K> d () {
		return keys();
	}
}
