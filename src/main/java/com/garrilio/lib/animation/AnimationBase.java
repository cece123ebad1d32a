/*
 * Holds the tables a parsed animation is made of and answers frame lookups and bounding boxes from
 * them. An action's frames are rows of six ints in frameData starting at actionStarts[action];
 * column 5 of a row is a frame id and column 4 its duration. A frame id selects moduleNumbers[id]
 * entries in modules starting at moduleStarts[id], and each entry places a region from regions or,
 * when its id is negative, a group of entries in frames located through frameStarts and
 * frameCounts. Bounds are computed in module coordinates, without any drawing position.
 */
package com.garrilio.lib.animation;

class AnimationBase extends TextureSet {
	public static short[] scratchA = new short[4];
	public static short[] scratchB = new short[4];
	public short moduleCount;
	public byte[] moduleData;
	public short keyCount;
	/**
	 * Per-key tables indexed by a module entry's keyIndex; draw reads them for rotation, scale and
	 * colour.
	 */
	public short[] rotations;
	public float[] scaleX;
	public float[] scaleY;
	public int[] colors;
	public int totalFrames;
	/**
	 * Entry count and first index into frames for each frame group, read by computeBounds.
	 */
	public byte[] frameCounts;
	public short[] frameStarts;
	public short actionTotal;
	public Frame[] frames;
	/**
	 * Indexed by non-negative module id; each entry locates the module inside one of textures.
	 */
	public RegionInfo[] regions;
	public short moduleTotal;
	public byte[] keyTypes;
	/**
	 * Entry count and first index in modules for each frame id.
	 */
	public byte[] moduleNumbers;
	public short[] moduleStarts;
	public short moduleEntryTotal;
	public Frame[] modules;
	public short actionCount;
	public byte[] effectTypes;
	public byte[] actionFrameCounts;
	public short[] actionStarts;
	public short sequenceCount;
	/**
	 * Six ints per action frame, read by getFrameId and getFrameDuration.
	 */
	public int[] frameData;
	public short xOffsetCount;
	public short yOffsetCount;
	public short[] xOffsets;
	public short[] yOffsets;
	public final byte[] mirrorMap = new byte[]{4, 6, 5, 7, 0, 2, 6, 7};

	AnimationBase(String path) {
		this.path = path;
	}

	/**
	 * Box of frame group frame with each entry's offset added to (x, y). The extremes start at
	 * plus or minus 65535 so the first entry sets all four edges; a group with no entries returns
	 * all zeros because the edges are copied only inside the loop.
	 */
	private Rect2 computeBounds(int frame, int x, int y) {
		Rect2 bounds = new Rect2();
		int left = 65535;
		int top = 65535;
		int right = -65535;
		int bottom = -65535;

		for (int i = 0; i < frameCounts[frame]; ++i) {
			int index = frameStarts[frame] + i;
			short moduleId = this.frames[index].moduleId;
			int offsetX = this.frames[index].offsetX;
			int offsetY = this.frames[index].offsetY;
			if ((32768 & offsetX) != 0) {
				offsetX = (short) (offsetX | 0xffff0000);
			}

			if ((32768 & offsetY) != 0) {
				offsetY = (short) (offsetY | 0xffff0000);
			}

			offsetX += 0;
			int moduleLeft = offsetX + x;
			offsetY += 0;
			int moduleTop = offsetY + y;
			short width = regions[moduleId].width;
			short height = regions[moduleId].height;
			if (left > moduleLeft) {
				left = moduleLeft;
			}

			if (top > moduleTop) {
				top = moduleTop;
			}

			if (right < moduleLeft + width) {
				right = moduleLeft + width;
			}

			if (bottom < moduleTop + height) {
				bottom = moduleTop + height;
			}

			bounds.left = (short) left;
			bounds.top = (short) top;
			bounds.right = (short) right;
			bounds.bottom = (short) bottom;
		}

		return bounds;
	}

	public final int getFrameDuration(int action, int frame) {
		// Example: actionStarts[2] = 10 and frame 3 give row 13, so the duration is frameData[82].
		return this.frameData[(this.actionStarts[action] + frame) * 6 + 4];
	}

	/**
	 * Box of frame 0 of the action. An action outside 0 to actionCount - 1 raises an Exception
	 * that rethrow lets escape without a throws clause.
	 */
	public Rect2 getActionBounds(int action, boolean flag) {
		try {
			if (action < actionCount && action >= 0) {
				Rect2 bounds = new Rect2();
				int top = 65535;
				int right = -65535;
				int bottom = -65535;
				int frameId = this.getFrameId(action, 0);
				int left = 65535;

				for (int i = 0; i < moduleNumbers[frameId]; ++i) {
					int index = moduleStarts[frameId] + i;
					int moduleId = this.modules[index].moduleId;
					short rawX = this.modules[index].offsetX;
					short rawY = this.modules[index].offsetY;
					int offsetX;
					if ((32768 & rawX) != 0) {
						offsetX = rawX | 0xffff0000;
					} else {
						offsetX = rawX;
					}

					int offsetY;
					if ((32768 & rawY) != 0) {
						offsetY = rawY | 0xffff0000;
					} else {
						offsetY = rawY;
					}

					if ((32768 & moduleId) != 0) {
						moduleId |= 0xffff0000;
					}

					// a negative id refers to a frame group
					if (moduleId < 0) {
						// Id -n means group n - 1, so -3 measures group 2 placed at this entry's
						// offset.
						Rect2 sub = this.computeBounds(Math.abs(moduleId) - 1, offsetX, offsetY);
						if (left > sub.left) {
							left = sub.left;
						}

						if (top > sub.top) {
							top = sub.top;
						}

						if (right < sub.right) {
							right = sub.right;
						}

						if (bottom < sub.bottom) {
							bottom = sub.bottom;
						}
					} else {
						short width = regions[moduleId].width;
						short height = regions[moduleId].height;
						int moduleLeft = offsetX + 0;
						int moduleTop = offsetY + 0;
						if (left > moduleLeft) {
							left = moduleLeft;
						}

						if (top > moduleTop) {
							top = moduleTop;
						}

						if (right < moduleLeft + width) {
							right = moduleLeft + width;
						}

						if (bottom < moduleTop + height) {
							bottom = moduleTop + height;
						}
					}
				}

				// With no entries the edges stay at plus or minus 65535, and the short casts turn
				// them into left -1, top -1, right 1 and bottom 1.
				bounds.left = (short) left;
				bounds.top = (short) top;
				bounds.right = (short) right;
				bounds.bottom = (short) bottom;
				return bounds;
			} else {
				throw new Exception("actionID is Error");
			}
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * Same computation as the first overload, for the given frame instead of frame 0.
	 */
	public Rect2 getActionBounds(int action, int frame, boolean flag) {
		try {
			if (action < actionCount && action >= 0) {
				Rect2 bounds = new Rect2();
				int top = 65535;
				int right = -65535;
				int bottom = -65535;
				int frameId = this.getFrameId(action, frame);
				int left = 65535;

				for (int i = 0; i < moduleNumbers[frameId]; ++i) {
					int index = moduleStarts[frameId] + i;
					int moduleId = this.modules[index].moduleId;
					short rawX = this.modules[index].offsetX;
					short rawY = this.modules[index].offsetY;
					int offsetX;
					if ((32768 & rawX) != 0) {
						offsetX = rawX | 0xffff0000;
					} else {
						offsetX = rawX;
					}

					int offsetY;
					if ((32768 & rawY) != 0) {
						offsetY = rawY | 0xffff0000;
					} else {
						offsetY = rawY;
					}

					if ((32768 & moduleId) != 0) {
						moduleId |= 0xffff0000;
					}

					// a negative id refers to a frame group
					if (moduleId < 0) {
						Rect2 sub = this.computeBounds(Math.abs(moduleId) - 1, offsetX, offsetY);
						if (left > sub.left) {
							left = sub.left;
						}

						if (top > sub.top) {
							top = sub.top;
						}

						if (right < sub.right) {
							right = sub.right;
						}

						if (bottom < sub.bottom) {
							bottom = sub.bottom;
						}
					} else {
						short width = regions[moduleId].width;
						short height = regions[moduleId].height;
						int moduleLeft = offsetX + 0;
						int moduleTop = offsetY + 0;
						if (left > moduleLeft) {
							left = moduleLeft;
						}

						if (top > moduleTop) {
							top = moduleTop;
						}

						if (right < moduleLeft + width) {
							right = moduleLeft + width;
						}

						if (bottom < moduleTop + height) {
							bottom = moduleTop + height;
						}
					}
				}

				bounds.left = (short) left;
				bounds.top = (short) top;
				bounds.right = (short) right;
				bounds.bottom = (short) bottom;
				return bounds;
			} else {
				throw new Exception("actionID is Error");
			}
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	protected final int getFrameId(int action, int frame) {
		// Column 5 of the row; with the example above the frame id is frameData[83].
		return this.frameData[(this.actionStarts[action] + frame) * 6 + 5];
	}

	public void onReady() {
	}

	// throws a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// T is inferred as an unchecked type at the call site and the cast is erased at run time,
		// so the original throwable propagates unchanged and the caller's throw statement is never
		// reached.
		throw (T) thrown;
	}
}
