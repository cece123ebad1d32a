/* Stand-in for libGDX's Gdx: static holders of the services, filled by the backend. */
package com.badlogic.gdx;

public class Gdx {
	public static Application app;
	public static Files files;
	public static Audio audio;
	public static Input input;
	public static Graphics graphics;
	public static com.badlogic.gdx.graphics.GLCommon gl;
}
