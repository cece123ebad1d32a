/* Stand-in for libGDX's GL10/GLCommon (obfuscated graphics.g): the GL calls the game makes. */
package com.badlogic.gdx.graphics;

public interface g {
	public void glClearColor (float red, float green, float blue, float alpha);

	public void glClear (int mask);

	public int glGetError ();

	public void glEnable (int cap);

	public void glBlendFunc (int sfactor, int dfactor);
}
