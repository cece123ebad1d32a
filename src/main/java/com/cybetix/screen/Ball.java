package com.cybetix.screen;

import com.garrilio.lib.animation.Rect2;
import com.garrilio.lib.font.AnimatedTexture;
import com.garrilio.lib.font.Component;
import com.garrilio.lib.font.Node;

/**
 * A single ball sprite whose frame is chosen by its index in the "balls" asset.
 */
public final class Ball extends Component {
   private int ballIndex;
   Rect2 texture;

   public Ball(int var1) {
      super(null);
      this.posX = 0.0F;
      this.posY = 0.0F;
      this.ballIndex = var1;
      this.setRenderer(Node.createTyped("balls", var1));

      try {
         this.texture = ((AnimatedTexture)this.renderer).animation.getActionBounds(0, false);
         this.setSize(this.texture.getWidth(), this.texture.getHeight());
      } catch (Exception var3) {
         var3.printStackTrace();
      }

   }

   /**
    * Inclusive bounds test: a point on the right or bottom edge still counts as inside.
    */
   public static boolean containsPoint(int var0, int var1, float var2, float var3, float var4, float var5) {
      return var0 < var2?false:(var0 > var2 + var4?false:(var1 < var3?false:var1 <= var3 + var5));
   }

   public final void setBounds(int var1, int var2, int var3, int var4) {
      // Width and height are set here as well as in the super call.
      this.width = var3;
      this.height = var4;
      super.setBounds((float)var1, (float)var2, var3, var4);
   }

   public final void drawAt2(com.badlogic.gdx.graphics.g2d.SpriteBatch var1, float var2, float var3) {
      // This check is always true.
      if(this != null) {
         this.moveTo(var2, var3);
         this.drawAt(var1, var2, var3);
      }
   }
}
