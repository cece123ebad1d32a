package com.garrilio.lib.font;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.garrilio.lib.HlgeConfig;
import com.garrilio.lib.animation.Animation;
import com.garrilio.lib.util.AssetUtils;

/**
 * Plays one action of an Animation on its parent component, advancing frames on each draw call
 * rather than by wall-clock time.
 */
public final class AnimatedTexture extends Node {
	/** The animation. */
	public Animation animation;
	/** The frame duration. */
	private int frameDuration;
	/** The index of action. */
	private short index;
	/** The current frame in the action. */
	private short frame;
	// attributes
	/** The play flags, 1 by default. */
	private byte flags;
	/** The count of repeat. */
	private short repeatCount;
	/** The running speed. */
	private float speed;
	/** Is play reverse. */
	private boolean reverse;
	/** The tick of frame running */
	private short frameTicks;
	/**
	 * An empty or null file leaves animation null, so every method that touches it, except dispose,
	 * must not run until perform type 1 loads one.
	 */
	public AnimatedTexture(String file, int actionIndex) {
		if(file != null && file.length() != 0) {
			animation = Animation.load(file);
			// A configured speed of 0 falls back to 1 so the frame duration is never divided by
			// zero.
			setSpeed(HlgeConfig.CONF_SPEED == 0 ? 1 : HlgeConfig.CONF_SPEED);
		}
		// Flag 1 means loop forever; 2 counts repeats, 4 sets a start frame, 8 stops at a target
		// frame.
		flags = 1;
		index = (short) actionIndex;
	}
	/**
	 * Perform.
	 *
	 * @param type the type
	 * @param args the args
	 */
	@Override
	public final void perform(byte type, Object... args) {
		switch(type) {
		case 1: // set values animation-index-type(-cycle)
			// Argument order is file, action index, play flags and an optional cycle count, so the
			// cycle is read only when four or more arguments are present.
			// The old animation is released after the new load, so a reload of the same path keeps
			// the cached instance.
			Animation old = animation;
			animation = Animation.load(String.valueOf(args[0]));
			if(old != null) old.unload();
			animation.setEffectHandler(parent);
			setIndex(Short.parseShort(args[1].toString()));
			if(args.length > 3) {
				setFlags(Byte.parseByte(args[2].toString()), Short.parseShort(args[3].toString()));
			} else setFlags(Byte.parseByte(args[2].toString()));
			parent.releaseEffect();
			break;
		case 2: // setters animation-- index
			setIndex(Short.parseShort(args[0].toString()));
			break;
		case 3: // setters animation-- type,(cycle)
			if(args.length > 1) setFlags(Byte.parseByte(args[0].toString()), Short.parseShort(args[1].toString()));
			else setFlags(Byte.parseByte(args[0].toString()));
			break;
		case 4:
			setSpeed(Float.parseFloat(args[0].toString()));
			break;
		case 5:
			reverse = Boolean.parseBoolean(args[0].toString());
			break;
		case 6: // set values index-type(-cycle)
			setIndex(Short.parseShort(args[0].toString()));
			if(args.length > 2) setFlags(Byte.parseByte(args[1].toString()), Short.parseShort(args[2].toString()));
			else setFlags(Byte.parseByte(args[1].toString()));
			parent.releaseEffect();
			break;
		}
	}
	/**
	 * Sets the running speed.
	 *
	 * @param speed the new speed
	 */
	private void setSpeed(float speed) {
		this.speed = speed;
		updateFrameDuration();
	}
	/**
	 * Update frame duration.
	 */
	private void updateFrameDuration() {
		// A speed of zero or less yields the largest int, so frameTicks never reaches it and the
		// frame holds still. With a base of 6 and speed 2 the duration is 3 ticks.
		frameDuration = speed <= 0 ? Integer.MAX_VALUE : (int) (animation.getFrameDuration(index, frame) / speed);
	}
	/**
	 * Gets the action index.
	 *
	 * @return the index of action
	 */
	public final short getIndex() {
		return index;
	}
	/**
	 * Sets the action index.
	 *
	 * @param index the new action index
	 */
	public final void setIndex(short index) {
		this.index = index;
		// Switching action restarts from frame 0 so an old frame index never points past the new
		// action's frame count.
		frame = frameTicks = 0;
		updateFrameDuration();
		parent.releaseEffect();
	}
	/**
	 * Sets the flags.
	 *
	 * @param flags the play type
	 * @param cycles the repeat count or the start frame
	 */
	public final void setFlags(byte flags, short... cycles) {
		this.flags = flags;
		switch(flags) {
		case 2:
			// With no count, flag 2 plays the action once.
			repeatCount = cycles.length > 0 ? cycles[0] : 1;
			break;
		case 4:
			// Flag 4 only moves the starting frame; it does not turn on ticking by itself in
			// draw.
			frame = cycles.length > 0 ? cycles[0] : 0;
			break;
		case 8:
			// For flag 8 repeatCount holds the frame to stop at, not a repeat count.
			repeatCount = cycles.length > 0 ? cycles[0] : 0;
			break;
		}
	}
	/**
	 * Draws the node at the given position.
	 *
	 * @param batcher the batcher
	 * @param positionX the position x
	 * @param positionY the position y
	 */
	@Override
	public final void draw(SpriteBatch batcher, float positionX, float positionY) {
		// This is set on every draw because the parent may change after the animation is loaded.
		animation.setEffectHandler(parent); // always to set the effect handler
		if(!animation.loaded) { System.out.println("eh, animation is not complete " + animation.path); return; }
		// An index outside the loaded actions draws nothing and does not advance the frame.
		if(index < 0 || index >= animation.actionCount) return;
		super.draw(batcher, positionX, positionY);
		positionY = AssetUtils.flipY(positionY, parent.height);
		animation.draw(batcher, index, frame, (parent.width >> 1) + positionX, (parent.height >> 1) + positionY, positionX + parent.originX,
			positionY + parent.height - parent.originY, parent.scaleX, parent.scaleY, parent.rotation, parent.colorArgb);
		// Only flags 1, 2 and 8 advance frames; with flag 4 alone the frame stays fixed.
		if((flags & 1) != 0 || (flags & 2) != 0 || (flags & 8) != 0) { // each cycle
			if(++frameTicks >= frameDuration) {
				frameTicks = 0;
				if(reverse) {
					// Reverse play wraps when the frame passes 0, so frame 0 is shown before the
					// wrap.
					if(--frame < 0) { // each action once
						if((parent.attrFlags & 2) != 0) ListenerRegistry.dispatch(parent, 2);
						if((flags & 2) != 0) {
							// When the last repeat ends, the frame is stepped back to a valid one
							// and flag 2 is cleared, which stops further ticking unless flag 1 or
							// 8 is also set.
							if(--repeatCount <= 0) {
								++frame;
								flags = (byte) (flags & ~2);
								return;
							}
						}
						// The frame count of an action is taken from actionFrameCounts, so the last frame
						// is that count minus one.
						frame = (short) (animation.actionFrameCounts[index] - 1);
					}
				} else {
					if(++frame >= animation.actionFrameCounts[index]) { // each action once
						if((parent.attrFlags & 2) != 0) ListenerRegistry.dispatch(parent, 2);
						if((flags & 2) != 0) {
							if(--repeatCount <= 0) {
								--frame;
								flags = (byte) (flags & ~2);
								return;
							}
						}
						frame = 0;
					}
				}
				// Compared after the wrap, so a target of 0 stops on the first frame of the next
				// pass.
				if((flags & 8) != 0 && repeatCount == frame) { // stop once the target frame is reached
					flags = (byte) (flags & ~8);
				}
				// The duration is recomputed per frame because each frame can carry its own base
				// duration.
				updateFrameDuration();
			}
		}
	}
	/**
	 * Copies the state of another animated texture.
	 *
	 * @param fellow the source node
	 */
	@Override
	public final void copyFrom(Node fellow) {
		// Copies another texture's playback state; speed is not copied, so the copy keeps its own
		// speed while inheriting the source's frameDuration.
		if(fellow instanceof AnimatedTexture) {
			AnimatedTexture anim = (AnimatedTexture) fellow;
			// retain is used so the shared Animation is counted once more and dispose's unload on
			// either copy stays balanced.
			if(animation != null) animation.unload();
			animation = anim.animation == null ? null : anim.animation.retain();
			index = anim.index;
			flags = anim.flags;
			frame = anim.frame;
			repeatCount = anim.repeatCount;
			frameTicks = anim.frameTicks;
			frameDuration = anim.frameDuration;
			reverse = anim.reverse;
		}
	}
	/**
	 * Dispose.
	 */
	@Override
	public final void dispose() {
		if(animation != null) animation.unload();
	}
}
