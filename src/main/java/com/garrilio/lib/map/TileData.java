package com.garrilio.lib.map;

import com.garrilio.lib.animation.TextureSet;

public final class TileData extends TextureSet {
   public Tile[] tiles;
   public byte[] attributes;

   /**
    * There are two bytes per tile id. Id 5 with part 1 reads attributes[11].
    */
   public final byte getValue(int tileId, byte part) {
      return this.attributes[tileId * 2 + part];
   }
}
