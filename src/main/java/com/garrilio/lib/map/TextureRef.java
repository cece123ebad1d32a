/*
 * Holds one texture path; Sprite.attachToLevel reads it by style index.
 */
package com.garrilio.lib.map;

public final class TextureRef {
   public String path;
}
