/*
 * Loads animations once per path and shares them through a reference-counted cache, then draws
 * their frames with a SpriteBatch. load builds an instance on first use, which parses the script
 * into the inherited tables and starts pixmap loading, and then retains it. Every load must be
 * balanced by one unload, and the last unload evicts the entry and releases the textures. draw and
 * drawNumber walk the module entries of one frame, resolve each module's region and texture, set
 * the batch colour and pass the quad to drawQuad, so they need the textures array that
 * onTexturesUploaded fills.
 */
package com.garrilio.lib.animation;

import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.ObjectMap;
import com.garrilio.lib.font.Component;
import com.garrilio.lib.script.ScriptReader;
import com.garrilio.lib.util.AssetUtils;
import com.garrilio.lib.util.DataReader;

import java.io.File;

public final class Animation extends AnimationBase {
	/**
	 * Keyed by the exact path string passed to load, and guarded by its own monitor, which retain
	 * and unload also lock.
	 */
	private static final ObjectMap<String, Animation> cache = new ObjectMap<String, Animation>();
	public Component effectHandler;
	/**
	 * Number of outstanding load calls; a new instance starts at zero and load raises it to one.
	 */
	private short refCount;

	private Animation(String path) {
		super(path);
		// Paths containing a separator are read with asset mode 12 and bare names with mode 1;
		// loadPixmaps makes the same split for textures.
		byte loc = 1;
		if (path.lastIndexOf(File.separator) >= 0) {
			loc = 12;
		}

		try {
			// Fills the inherited tables, including textureNames, which loadPixmaps below needs. A
			// read error is only logged, so the instance is still built and cached.
			ScriptReader.readAnimation(new DataReader(AssetUtils.getAssetHandle(path, loc).read()), this);
		} catch (Exception e) {
			e.printStackTrace();
			Gdx.app.log("Animation", "Animation " + path + " is reading error");
		}

		this.loadPixmaps();
	}

	/**
	 * Returns null for a null or empty path. Construction runs inside the lock, so two threads
	 * loading the same path get one shared instance, each with its own retain.
	 */
	public static final Animation load(String path) {
		if (path != null && path.length() != 0) {
			synchronized (cache) {
				Animation result;
				if (cache.containsKey(path)) {
					result = cache.get(path).retain();
				} else {
					result = new Animation(path);
					cache.put(path, result);
					result = result.retain();
				}

				return result;
			}
		} else {
			return null;
		}
	}

	/**
	 * The count is changed under the cache's lock, as unload does, so retains from several
	 * threads are not lost.
	 */
	public final Animation retain() {
		synchronized (cache) {
			++this.refCount;
		}
		return this;
	}

	/**
	 * Draws one frame of an action at (x, y). Module offsets are measured downward from y, so a
	 * module with offsetY 10 and height 32 has its bottom edge at y - 42. Each entry's keyIndex
	 * selects per-key colour, rotation and scale. A module with an effect id asks effectHandler to
	 * create that effect at (x, y) on every call, so setEffectHandler must come first for such
	 * animations.
	 */
	public final void draw(SpriteBatch batch, int action, int frame, float x, float y, float originX, float originY, float zoomX, float zoomY, float rotation, int color) {
		int frameId = this.getFrameId(action, frame);

		for (int i = 0; i < moduleNumbers[frameId]; ++i) {
			int index = moduleStarts[frameId] + i;
			int moduleId = modules[index].moduleId;
			int offsetX = modules[index].offsetX;
			int offsetY = modules[index].offsetY;
			byte transform = modules[index].transform;
			short effectId = modules[index].effectId;
			short key = modules[index].keyIndex;
			// sign-extend the 16-bit values
			if ((32768 & offsetX) != 0) {
				// For example 0xFFF6 (65526) becomes 0xFFFFFFF6, that is -10.
				offsetX |= 0xffff0000;
			}

			if ((32768 & offsetY) != 0) {
				offsetY |= 0xffff0000;
			}

			if ((32768 & moduleId) != 0) {
				moduleId |= 0xffff0000;
			}

			if (moduleId < 0) {
				throw new RuntimeException("animation moduleID is less than 0");
			}

			if (effectId != -1) {
				this.effectHandler.createEffect(x, y, effectId);
			}

			int tint;
			// -1 marks a key with no colour of its own, so the caller's color is used; opaque
			// white cannot be set per key because it is also -1.
			if (colors[key] == -1) {
				tint = color;
			} else {
				tint = colors[key];
			}

			float keyRotation = rotations[key];
			// tint is ARGB, so 0x80FF0000 gives red 1, green 0, blue 0 and alpha about 0.5.
			// drawQuad packs the batch colour into each vertex, so it must be set before the call.
			batch.setColor(((16711680 & tint) >> 16) / 255.0F, ((65280 & tint) >> 8) / 255.0F, (tint & 255) / 255.0F, ((tint & -16777216) >>> 24) / 255.0F);
			// The first module whose region or texture index is out of range ends the frame, and
			// later modules are not drawn.
			if (moduleId <= regions.length - 1 && regions[moduleId].textureIndex <= textures.length - 1) {
				// without rotation the pivot is the centre of the module
				if (rotation == 0.0F) {
					// For a module at offsetX 4 with width 20 drawn at x 100 this gives originX
					// 114.
					originX = (float) offsetX + x + (float) (regions[moduleId].width >> 1);
					originY = y - (float) offsetY - (float) regions[moduleId].height + (float) (regions[moduleId].height >> 1);
				}

				// Per-key scale multiplies the caller's zoom, and a non-zero key rotation replaces
				// the caller's rotation with its negation.
				drawQuad(batch, textures[regions[moduleId].textureIndex], x + (float) offsetX, y - (float) offsetY - (float) regions[moduleId].height, originX, originY, regions[moduleId].x, regions[moduleId].y, regions[moduleId].width, regions[moduleId].height, transform, zoomX * scaleX[key], zoomY * scaleY[key], keyRotation == 0.0F ? rotation : -keyRotation);
			} else {
				break;
			}
		}

	}

	/**
	 * Draws text as glyphs from one action: each digit picks the frame whose index is its value,
	 * so '7' uses frame 7. The pen starts at x + spacing and each drawn module moves it by its
	 * width plus spacing, so a one-module glyph 12 wide with spacing 2 advances 14. Origin, zoom
	 * and rotation are passed through unchanged and no effects are created.
	 */
	public final void drawNumber(SpriteBatch batch, String text, int action, float x, float y, float originX, float originY, float zoomX, float zoomY, float rotation, int color, float spacing) {
		if (action < actionCount && action >= 0) {
			byte[] chars = text.getBytes();
			float penX = x + spacing;
			// Width used for a space until a glyph has been drawn; afterwards it holds the width
			// of the last drawn module.
			float advance = 10.0F;

			for (byte pos = 0; pos < chars.length; ++pos) {
				// a space advances by the last glyph width, digits select the frame by their value
				if (chars[pos] == ' ') {
					penX += advance;
				} else {
					int frameId = this.getFrameId(action, chars[pos] - '0');
					// All modules of one glyph start at penX; nextX sums their widths so the next
					// glyph starts after all of them.
					float nextX = penX;

					for (byte i = 0; i < moduleNumbers[frameId]; ++i) {
						int index = moduleStarts[frameId] + i;
						int moduleId = modules[index].moduleId;
						int offsetX = modules[index].offsetX;
						int offsetY = modules[index].offsetY;
						byte transform = modules[index].transform;
						short key = modules[index].keyIndex;
						if ((32768 & offsetX) != 0) {
							offsetX |= 0xffff0000;
						}

						if ((32768 & offsetY) != 0) {
							offsetY |= 0xffff0000;
						}

						if ((32768 & moduleId) != 0) {
							moduleId |= 0xffff0000;
						}

						int tint;
						if (colors[key] == -1) {
							tint = color;
						} else {
							tint = colors[key];
						}

						batch.setColor(((16711680 & tint) >> 16) / 255.0F, ((65280 & tint) >> 8) / 255.0F, (tint & 255) / 255.0F, ((tint & -16777216) >>> 24) / 255.0F);

						try {
							drawQuad(batch, textures[regions[moduleId].textureIndex], penX + (float) offsetX, y - (float) offsetY - (float) regions[moduleId].height, originX, originY, regions[moduleId].x, regions[moduleId].y, regions[moduleId].width, regions[moduleId].height, transform, zoomX, zoomY, rotation);
							advance = (float) regions[moduleId].width;
							nextX += advance + spacing;
						} catch (Exception e) {
							Log.e("tag", "_textures is null !!!!");
						}
					}

					penX = nextX;
				}
			}

		} else {
			Gdx.app.log("drawNumber", "ActionID is Error! " + action);
		}
	}

	public final void setEffectHandler(Component effectHandler) {
		this.effectHandler = effectHandler;
	}

	@Override
	public final void unload() {
		System.out.println("dispose " + path + " " + refCount);
		// The count is checked and the entry evicted under the lock that load holds, so a load
		// cannot retain an instance that is being released.
		synchronized (cache) {
			// Only the call that brings the count to zero removes the cache entry and releases the
			// textures through TextureSet.unload; earlier calls just drop one reference.
			--this.refCount;
			if (this.refCount == 0) {
				cache.remove(path);
				super.unload();
			}
		}

	}

	@Override
	public final void onReady() {
	}
}
