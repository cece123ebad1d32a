/* Stand-in for libGDX's GLCommon: the GL calls the game makes. */
package com.badlogic.gdx.graphics;

public interface GLCommon {
	public void glClearColor (float red, float green, float blue, float alpha);

	public void glClear (int mask);

	public int glGetError ();

	public void glEnable (int cap);

	public void glBlendFunc (int sfactor, int dfactor);
}
