/*
 * Holds one map level: its tile layer, texture paths, sprites, effects and the objects checked for
 * collisions. render draws the tile layer, then active sprites, then every effect, each shifted by
 * the camera position. selectAt picks the hovered sprite from a grid point, and clickHovered and
 * hoveredContains then act on that pick.
 */
package com.garrilio.lib.map;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.garrilio.lib.font.GameAssets;
import com.garrilio.lib.util.AssetUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;

public final class Level {
   private static Comparator depthOrder = new DepthComparator();
   public String name;
   public TileLayer tileLayer;
   public TextureRef[] textureRefs;
   ArrayList objects;
   public boolean loaded;
   public ArrayList sprites;
   public ArrayList effects;
   public Sprite rootSprite;
   private Sprite hoveredSprite;

   public final void render(SpriteBatch spriteBatch, float cameraPosX, float cameraPosY) {
      // onLevelLoaded fires on the first render of this level only, because loaded stays true
      // after that.
      if(!this.loaded) {
         this.loaded = true;
         GameAssets.onLevelLoaded(this.name);
      }
      this.tileLayer.draw(spriteBatch);
      Iterator spriteIterator = this.sprites.iterator();     //建立遍历精灵序列的迭代器
      Sprite sprite;                               //精灵

      while(spriteIterator.hasNext()) {                      //精灵序列遍历
         sprite = (Sprite)spriteIterator.next();
         if(sprite.active) {                       //只绘制活跃的精灵
            sprite.drawAt(spriteBatch, sprite.posX - cameraPosX, sprite.posY - cameraPosY);
         }
      }

      Sprite effect;
      // Effects are drawn whatever their active flag; the draw call sits in the loop's update
      // clause, so it runs after the body has fetched the effect.
      for(Iterator effectIterator = this.effects.iterator(); effectIterator.hasNext(); effect.drawAt(spriteBatch, effect.posX - cameraPosX, effect.posY - cameraPosY)) {
         effect = (Sprite)effectIterator.next();
      }

   }

   public final void handleCollisions(GameAssets collisionHandler) {
      Iterator iterator = this.objects.iterator();

      Sprite sprite;
      // Stops at the first active object that is dirty, or whose handleCollision returns true;
      // dirty objects skip the handler and inactive ones are passed over.
      do {
         if(!iterator.hasNext()) {
            return;
         }

         sprite = (Sprite)iterator.next();
      } while(!sprite.active || !sprite.dirty && !collisionHandler.handleCollision(sprite));

   }

   /**
    * hoveredSprite starts null, so selectAt must have run before this and hoveredContains.
    */
   public final boolean clickHovered(float x, float y) {
      return this.hoveredSprite.handleClick(x, y);
   }

   public final boolean hoveredContains(int x, int y) {
      return this.hoveredSprite.contains(x, y);
   }

   public final void selectAt(int gridX, int gridY) {
      Iterator iterator = this.sprites.iterator();

      while(iterator.hasNext()) {
         Object next = iterator.next();
         if(!(next instanceof Sprite)) {
            continue;
         }

         Sprite sprite = (Sprite)next;
         // Only the first sprite whose insets hold the point is tried; if none of its children is
         // there, the loop breaks and the root sprite takes over.
         if(AssetUtils.pointInRect(gridX, gridY, sprite.insets)) {
            if(sprite.findChildAt(gridX, gridY) != null) {
               this.hoveredSprite = sprite;
               return;
            }
            break;
         }
      }

      // Fallback: the root sprite becomes hovered whatever its findChildAt finds.
      this.hoveredSprite = this.rootSprite;
      this.rootSprite.findChildAt(gridX, gridY);
   }
}
