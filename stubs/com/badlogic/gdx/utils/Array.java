/* Stand-in for libGDX's Array under its real name: the list of utils.a. */
package com.badlogic.gdx.utils;

public class Array<T> extends a<T> {
	public Array () {
		super(16);
	}
}
