package com.garrilio.lib.animation;

/**
 * One record of an animation file: a frame entry or a module that draws one region.
 */
public final class Frame {
	/** Flip/rotation code, 0..7 into ROTATION_ANGLES. */
	public byte transform;
	/** Region drawn by this module. */
	public short moduleId;
	/**
	 * Stored as shorts, so offsets and sizes must stay within -32768..32767.
	 */
	public short offsetX;
	public short offsetY;
	public short width;
	public short height;
	/** Particle effect created where the module draws; -1 for none. */
	public short effectId;
	/** Index into the key colours, rotations and scales. */
	public short keyIndex;
}
