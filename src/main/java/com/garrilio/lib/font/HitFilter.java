/*
 * Lets a component decide hits itself, replacing the box test in contains.
 */
package com.garrilio.lib.font;

public interface HitFilter {
   boolean isHit();
}
