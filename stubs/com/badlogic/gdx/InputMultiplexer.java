/* Stand-in for libGDX's InputMultiplexer: passes each event to its processors in
 * order until one returns true. */
package com.badlogic.gdx;

import java.util.ArrayList;

public class InputMultiplexer implements InputProcessor {
	private final ArrayList<InputProcessor> processors = new ArrayList<InputProcessor>(4);

	public void addProcessor (InputProcessor processor) {
		// Null is added here; libGDX's addProcessor throws on null.
		processors.add(processor);
	}

	public void clear () {
		processors.clear();
	}

	public boolean keyTyped (char character) {
		for (int n = 0; n < processors.size(); n++)
			if (processors.get(n).keyTyped(character)) return true;
		return false;
	}

	public boolean keyDown (int keycode) {
		for (int n = 0; n < processors.size(); n++)
			if (processors.get(n).keyDown(keycode)) return true;
		return false;
	}

	public boolean keyUp (int keycode) {
		for (int n = 0; n < processors.size(); n++)
			if (processors.get(n).keyUp(keycode)) return true;
		return false;
	}

	public boolean touchDown (int x, int y, int pointer, int button) {
		for (int n = 0; n < processors.size(); n++)
			if (processors.get(n).touchDown(x, y, pointer, button)) return true;
		return false;
	}

	public boolean touchUp (int x, int y, int pointer, int button) {
		for (int n = 0; n < processors.size(); n++)
			if (processors.get(n).touchUp(x, y, pointer, button)) return true;
		return false;
	}

	public boolean touchDragged (int x, int y, int pointer) {
		for (int n = 0; n < processors.size(); n++)
			if (processors.get(n).touchDragged(x, y, pointer)) return true;
		return false;
	}
}
