package com.garrilio.lib.font;

import com.garrilio.lib.map.Camera;

/**
 * The class:ScriptThread
 * Run scripts of assets
 */
final class ScriptThread extends Thread {
	/** Current assets */
	public GameAssets current;
	/** Preload assets */
	public GameAssets next;
	/** Whether the thread keeps running */
	public volatile boolean running = true;
	/**
	 * Do the scripts of assets
	 *
	 */
	@Override
	public final void run() {
		setName("script");
		while(running) {
			if(current != null) {
				// current runs with mode 1 and the preloading next with mode 0 in the same pass,
				// current always first.
				if(current.needsRefresh) Camera.getLevel().handleCollisions(current);
				current.runScript((byte) 1);
			}
			if(next != null) {
				next.runScript((byte) 0);
			}
			try {
				// slow lengthens the pause between passes from 30 ms to one second; an interrupt
				// just ends the sleep early.
				Thread.sleep(slow ? 1000 : 30);
			} catch (Exception e) {}
		}
	}
	/** Sleep longer between runs */
	public boolean slow = false;
}
