/*
 * Draws a replaceable Ball centred inside a fixed rectangle.
 */
package com.cybetix.screen;

import android.graphics.Rect;

public final class CenteredBallSprite extends BoundedObject {
   private Ball ball;

   public CenteredBallSprite(Rect bounds, Ball ball) {
      super(bounds);
      this.ball = ball;
   }

   public final void setBall(Ball ball) {
      this.ball = ball;
   }

   public final void draw(com.badlogic.gdx.graphics.g2d.SpriteBatch batch) {
      // Halves by shifting: a rectangle with left 100 and width 60 centres the ball at x 130.
      this.ball.moveAndDrawAt(batch, this.bounds.left + (this.bounds.width() >> 1), this.bounds.top + (this.bounds.height() >> 1));
   }
}
