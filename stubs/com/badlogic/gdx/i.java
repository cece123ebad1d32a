/* Stand-in for libGDX's InputProcessor (obfuscated i): key and touch events. */
package com.badlogic.gdx;

public interface i {
	/** keyTyped */
	public boolean a (char character);

	/** keyDown */
	public boolean a (int keycode);

	/** keyUp */
	public boolean b (int keycode);

	public boolean touchDown (int x, int y, int pointer, int button);

	public boolean touchUp (int x, int y, int pointer, int button);

	public boolean touchDragged (int x, int y, int pointer);
}
