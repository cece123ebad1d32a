/* Stand-in for libGDX's Input.TextInputListener (obfuscated f): receives the entered text. */
package com.badlogic.gdx;

public interface f {
	/** input */
	public void a (String text);
}
