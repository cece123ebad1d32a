/*
 * Source rectangle of one tile plus the index of its texture name.
 */
package com.garrilio.lib.map;

public final class Tile {
   public byte textureIndex;
   public short srcX;
   public short srcY;
   public short width;
   public short height;
}
