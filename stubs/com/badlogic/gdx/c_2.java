/* Stand-in for libGDX's Gdx under its obfuscated name: a = app, d = input. */
package com.badlogic.gdx;

public class c_2 {
	public static Application a;
	public static Input d;
}
