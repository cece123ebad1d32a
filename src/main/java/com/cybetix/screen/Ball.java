/*
 * A drawable ball component whose renderer is built from the "balls" asset with the given index
 * and sized to that animation's first action bounds; if reading the bounds throws, the exception
 * is printed and the size is left unset.
 */
package com.cybetix.screen;

import com.garrilio.lib.animation.Rect2;
import com.garrilio.lib.font.AnimatedTexture;
import com.garrilio.lib.font.Component;
import com.garrilio.lib.font.Node;

public final class Ball extends Component {
   private int ballIndex;
   Rect2 frameBounds;

   public Ball(int index) {
      super(null);
      this.posX = 0.0F;
      this.posY = 0.0F;
      this.ballIndex = index;
      this.setRenderer(Node.createTyped("balls", index));

      try {
         this.frameBounds = ((AnimatedTexture)this.renderer).animation.getActionBounds(0, false);
         this.setSize(this.frameBounds.getWidth(), this.frameBounds.getHeight());
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * All four edges are inclusive: with left 10 and width 20, x 30 is inside and x 31 is outside.
    */
   public static boolean containsPoint(int x, int y, float left, float top, float width, float height) {
      return x < left?false:(x > left + width?false:(y < top?false:y <= top + height));
   }

   public final void setBounds(int x, int y, int width, int height) {
      this.width = width;
      this.height = height;
      super.setBounds(x, y, width, height);
   }

   /**
    * Moves before drawing so the stored position always matches where the ball was last drawn.
    */
   public final void moveAndDrawAt(com.badlogic.gdx.graphics.g2d.SpriteBatch batch, float x, float y) {
      if(this != null) {
         this.moveTo(x, y);
         this.drawAt(batch, x, y);
      }
   }
}
