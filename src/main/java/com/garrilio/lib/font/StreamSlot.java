package com.garrilio.lib.font;

/**
 * The class:StreamSlot
 */
final class StreamSlot {
	/** The owner: GameAssets instance */
	final GameAssets owner;
	/** The head component. */
	Component head;
	/** The attached component. */
	Component current;
	/** The size. */
	int size;
	/** The bytes. */
	byte[] buffer;
	/** The offset. */
	int offset;
	/** The length. */
	int length;
	/** Set once a component is attached. */
	boolean ready;
	/**
	 * Instantiates a new stream slot.
	 *
	 * @param assets the GameAssets instance
	 */
	StreamSlot(GameAssets assets) {
		this.owner = assets;
	}
	/**
	 * Attaches the component and marks the slot ready.
	 */
	final void attach(Component component) {
		current = component;
		// Bit 30 marks a component attached while its owner is the running script's current
		// assets; the low bits carry head.padding, so head must be set before attach.
		component.childIndex = (owner == GameAssets.scriptThread.current ? 1 << 30 : 0) | head.padding;
		// ready is set last so a reader that polls it sees current and childIndex already
		// assigned.
		ready = true;
	}
}
