/*
 * Map sprite that Level draws while active. attachToLevel marks it active and, on the first attach
 * only, builds its animated texture renderer from the level's texture path at styleIndex;
 * GameMap.moveTo calls it for each inactive sprite.
 */
package com.garrilio.lib.map;

import com.garrilio.lib.font.AnimatedTexture;
import com.garrilio.lib.font.Component;

import java.util.Vector;

public final class Sprite extends Component {
   public boolean active;
   public short[] collisionBox = new short[4];
   public int layerIndex = -1;
   public Level level;
   public static final short[] defaultBounds = new short[]{-10, -10, 4, 4};
   public short[] hitBox = new short[4];
   public short offsetX;
   public short offsetY;
   public Vector children2 = new Vector();
   boolean locked = false;
   boolean hidden = false;

   public Sprite() {
      super(null);
   }

   public static void reset() {}

   public final void attachToLevel(Level level) {
      this.level = level;
      this.active = true;
      if(renderer == null) {
         renderer = new AnimatedTexture(level.textureRefs[this.styleIndex].path, scaleMode);
         renderer.setParent(this);
      }
   }

   @Override
   public final void onLoaded() {
      super.onLoaded();
   }

   /**
    * Returns the array itself, so a caller's writes change this sprite's box.
    */
   public final short[] getCollisionBox() {
      return this.collisionBox;
   }
}
