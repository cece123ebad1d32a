package com.garrilio.lib.font;

/**
 * Point containment test in the given coordinates.
 */
public interface FlingListener {
   boolean containsPoint(float pX, float pY);
}
