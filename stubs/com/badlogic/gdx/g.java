/* Stand-in for libGDX's InputAdapter (obfuscated g): an InputProcessor that handles nothing. */
package com.badlogic.gdx;

public class g implements i {
	public boolean a (char character) {
		return false;
	}

	public boolean a (int keycode) {
		return false;
	}

	public boolean b (int keycode) {
		return false;
	}

	public boolean touchDown (int x, int y, int pointer, int button) {
		return false;
	}

	public boolean touchUp (int x, int y, int pointer, int button) {
		return false;
	}

	public boolean touchDragged (int x, int y, int pointer) {
		return false;
	}
}
