/* Stand-in for libGDX's InputMultiplexer (obfuscated h): passes each event to its processors in
 * order until one returns true. */
package com.badlogic.gdx;

import java.util.ArrayList;

public class h implements i {
	private final ArrayList<i> processors = new ArrayList<i>(4);

	/** addProcessor */
	public void a (i processor) {
		processors.add(processor);
	}

	/** clear */
	public void a () {
		processors.clear();
	}

	public boolean a (char character) {
		for (int n = 0; n < processors.size(); n++)
			if (processors.get(n).a(character)) return true;
		return false;
	}

	public boolean a (int keycode) {
		for (int n = 0; n < processors.size(); n++)
			if (processors.get(n).a(keycode)) return true;
		return false;
	}

	public boolean b (int keycode) {
		for (int n = 0; n < processors.size(); n++)
			if (processors.get(n).b(keycode)) return true;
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
