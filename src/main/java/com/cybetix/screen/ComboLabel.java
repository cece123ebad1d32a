/*
 * A combo banner sized from the first frame of the "combo" asset and shifted up and left by half
 * its size; slideIn starts a chain that continues through ComboSlideInStart and ComboFadeOutEnd.
 */
package com.cybetix.screen;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Elastic;

import com.garrilio.lib.HlgeGlobals;
import com.garrilio.lib.animation.Rect2;
import com.garrilio.lib.font.AnimatedTexture;
import com.garrilio.lib.font.Component;
import com.garrilio.lib.font.Node;

public final class ComboLabel extends Component {
   public ComboLabel() {
      super(null);
      this.setRenderer(Node.createTyped("combo", 0));

      try {
         AnimatedTexture texture = (AnimatedTexture)this.renderer;
         Rect2 bounds = texture.animation.getActionBounds(0, false);
         this.setSize(bounds.getWidth(), bounds.getHeight());
      } catch (Exception e) {
         e.printStackTrace();
      }

      this.posX -= this.width / 2;
      this.posY -= this.height / 2;
   }

   public final void slideIn(ComboLabel label) {
      // Starts 400 pixels to the left and springs back over one second with an elastic ease; the
      // target is read after the move, so posX - 400 + 400 restores the original x.
      label.moveTo(label.posX - 400.0F, label.posY);
      Tween.to(label, 0, 1.0F).ease(Elastic.OUT)
            .target(label.posX + 400.0F, label.posY).start(HlgeGlobals.tweenManager).setCallback(new ComboSlideInStart(this, label));
   }
}
