package com.garrilio.lib.map;

import com.garrilio.lib.font.Component;
import com.garrilio.lib.font.GameAssets;

import java.util.Iterator;

/**
 * One shared map view, created on the first getInstance call. It is clamped to min/max on every
 * move.
 */
public final class GameMap extends Component {
   public int minX;
   public int minY;
   public int maxX;
   public int maxY;
   float zoom;
   Level level;
   public static GameMap instance;

   private GameMap() {
      super(null);
      this.zoom = 1.0F;
   }

   public static final GameMap getInstance() {
      if(instance == null) {
         instance = new GameMap();
      }

      return instance;
   }

   /**
    * Removes it from GameAssets but keeps the static field, so getInstance returns the same object
    * afterwards.
    */
   public static void release() {
      GameAssets.remove(instance);
   }

   @Override
   public final void moveTo(float x, float y) {
      super.moveTo(x, y);
      // Clamps into [minX, maxX]. For example, minX 0, maxX 200 and x 250 give 200.
      if(this.posX < (float)this.minX) {
         this.posX = (float)this.minX;
      } else if(this.posX >= (float)this.maxX) {
         this.posX = (float)this.maxX;
      }

      if(this.posY < (float)this.minY) {
         this.posY = (float)this.minY;
      } else if(this.posY >= (float)this.maxY) {
         this.posY = (float)this.maxY;
      }

      short[] bounds = new short[]{(short)((int)this.posX), (short)((int)this.posY), (short)((int)(this.posX + (float)this.width)), (short)((int)(this.posY + (float)this.height))};
      Iterator iterator = this.level.sprites.iterator();

      // level must be set before moveTo. Every inactive sprite gets attached, which marks it
      // active.
      while(iterator.hasNext()) {
         Object next = iterator.next();
         if(next instanceof Sprite && !((Sprite)next).active) {
            ((Sprite)next).attachToLevel(this.level);
         }
      }

   }
}
