package com.garrilio.lib.font;

/**
 * Point containment test in the given coordinates.
 */
public interface PointHitTest {
   boolean containsPoint(float pX, float pY);
}
