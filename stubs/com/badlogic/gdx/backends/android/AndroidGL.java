/* Stand-in for libGDX's Android GL wrapper: does nothing and reports no errors. */
package com.badlogic.gdx.backends.android;

import com.badlogic.gdx.graphics.GLCommon;

final class AndroidGL implements GLCommon {
	public void glClearColor (float red, float green, float blue, float alpha) {
	}

	public void glClear (int mask) {
	}

	public int glGetError () {
		return 0;
	}

	public void glEnable (int cap) {
	}

	public void glBlendFunc (int sfactor, int dfactor) {
	}
}
