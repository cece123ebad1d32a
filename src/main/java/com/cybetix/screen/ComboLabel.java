package com.cybetix.screen;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Elastic;

import com.garrilio.lib.HlgeGlobals;
import com.garrilio.lib.animation.Rect2;
import com.garrilio.lib.font.AnimatedTexture;
import com.garrilio.lib.font.Component;
import com.garrilio.lib.font.Node;

/**
 * The combo popup, built from the "combo" asset and offset by half its size so that it is centred
 * on its position.
 */
public final class ComboLabel extends Component {
   public ComboLabel() {
      super(null);
      this.setRenderer(Node.createTyped("combo", 0));

      try {
         AnimatedTexture var1 = (AnimatedTexture)this.renderer;
         Rect2 var2 = var1.animation.getActionBounds(0, false);
         this.setSize(var2.getWidth(), var2.getHeight());
      } catch (Exception var3) {
         var3.printStackTrace();
      }

      this.posX -= (float)(this.width / 2);
      this.posY -= (float)(this.height / 2);
   }

   public final void slideIn(ComboLabel var1) {
      // Starts 400 pixels to the left, slides back over one second, then hands off to
      // ComboSlideInStart.
      var1.moveTo(var1.posX - 400.0F, var1.posY);
      Tween.to(var1, 0, 1.0F).ease(Elastic.OUT)
            .target(var1.posX + 400.0F, var1.posY).start(HlgeGlobals.tweenManager).setCallback(new ComboSlideInStart(this, var1));
   }
}
