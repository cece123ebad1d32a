package com.garrilio.lib.font;

/**
 * Receives the velocities of a fling on the root.
 */
public interface FlingListener {
   /**
    * Both velocities of one fling arrive in a single call.
    */
   boolean onFling(float velocityX, float velocityY);
}
