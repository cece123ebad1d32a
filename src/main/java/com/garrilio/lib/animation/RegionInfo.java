/*
 * Pixel rectangle of one module inside the texture at textureIndex.
 */
package com.garrilio.lib.animation;

public final class RegionInfo {
	public int textureIndex;
	public short x;
	public short y;
	public short width;
	public short height;
}
