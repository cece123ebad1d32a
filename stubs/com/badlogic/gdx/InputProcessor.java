/* Stand-in for libGDX's InputProcessor: key and touch events. */
package com.badlogic.gdx;

public interface InputProcessor {
	public boolean keyTyped (char character);

	public boolean keyDown (int keycode);

	public boolean keyUp (int keycode);

	public boolean touchDown (int x, int y, int pointer, int button);

	public boolean touchUp (int x, int y, int pointer, int button);

	public boolean touchDragged (int x, int y, int pointer);
}
