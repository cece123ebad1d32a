/*
 * The cannon component: it sizes itself from the "launcher" asset, owns a child arrow, and on each
 * draw shows the ball at its current index in GameState's pool at a fixed spot near the screen
 * centre, then rotates itself and the arrow by the negated aim angle. drawX and drawY are
 * recomputed on each draw.
 */
package com.cybetix.screen;

import com.garrilio.lib.HlgeConfig;
import com.garrilio.lib.animation.Rect2;
import com.garrilio.lib.font.AnimatedTexture;
import com.garrilio.lib.font.Component;
import com.garrilio.lib.font.Node;

public final class Launcher extends Component {
   public int drawX = 0;
   public int drawY = 0;
   private float angle = 0.0F;
   private float spread = 3.5F;
   private float lift = 14.0F;
   private int index;
   private Component arrow;
   public float centerX;
   public float centerY;

   public Launcher(int index) {
      super(null);
      this.index = index;
      this.setRenderer(Node.createTyped("launcher", 0));

      try {
         Rect2 bounds = ((AnimatedTexture)this.renderer).animation.getActionBounds(0, false);
         this.setSize(bounds.getWidth(), bounds.getHeight());
      } catch (Exception e) {
         e.printStackTrace();
      }

      this.centerX = HlgeConfig.CONF_SCREEN_WIDTH * 0.5F;
      // Centre sits half the cannon's height above the bottom edge; on an 800-high screen with
      // height 100, centerY is 750.
      this.centerY = HlgeConfig.CONF_SCREEN_HEIGHT - this.height / 2;
      Component arrow = this.arrow = new Component(this);
      arrow.setRenderer(Node.createTyped("arrow", 0));

      try {
         Rect2 arrowBounds = ((AnimatedTexture)arrow.renderer).animation.getActionBounds(0, false);
         arrow.setSize(arrowBounds.getWidth(), arrowBounds.getHeight());
      } catch (Exception e) {
         e.printStackTrace();
      }

      // Must follow both setSize calls, since placement uses the cannon and arrow sizes.
      this.placeArrow();
   }

   public final void setIndex(int index) {
      this.index = index;
   }

   @Override
   public final void drawAt(com.badlogic.gdx.graphics.g2d.SpriteBatch batch, float x, float y) {
      this.arrow.draw(batch);
      // Fixed offsets: with centerX 240 and lift 14, drawX is 224 and drawY is centerY - 32.
      this.drawX = (int)(this.centerX - 23.0F + 7.0F);
      this.drawY = (int)(this.centerY - 46.0F + this.lift);
      // A negative index or either flag off hides the ball; an index past the pool's size is
      // skipped.
      if(this.index >= 0 && GameState.canShoot && GameState.canDraw) {
         if(GameState.balls == null) {
            return;
         }

         if(this.index < GameState.balls.size()) {
            ((Ball)GameState.balls.elementAt(this.index)).moveAndDrawAt(batch, this.drawX, this.drawY);
         }
      }

      super.drawAt(batch, x, y);
      // The angle is negated for both cannon and arrow; the arrow pivots 50 pixels below its own
      // centre, which is the cannon centre given the offset set in placeArrow.
      this.setOriginRotation(this.width / 2, this.height / 2, -this.angle);
      this.arrow.setOriginRotation(this.arrow.width / 2, this.arrow.height / 2 + 50, -this.angle);
   }

   public final void setAngle(float angle) {
      this.angle = angle;
   }

   public final void placeArrow() {
      this.arrow.moveTo(this.posX + this.width / 2 - this.arrow.width / 2, this.posY + this.height / 2 - this.arrow.height / 2 - 50);
   }

   public final void placeBottomCentre() {
      // Puts the cannon's centre 10 pixels right of and 10 pixels above the point centerX,
      // centerY.
      this.moveTo(this.centerX - this.width * 0.5F + 10.0F, this.centerY - this.height * 0.5F - 10.0F);
   }
}
