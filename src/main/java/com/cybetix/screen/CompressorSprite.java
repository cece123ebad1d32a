/*
 * A component drawn from the first frame of the "compressor" asset and sized to that frame's
 * bounds; if reading the bounds throws, the exception is printed and the size stays unset.
 */
package com.cybetix.screen;

import com.garrilio.lib.animation.Rect2;
import com.garrilio.lib.font.AnimatedTexture;
import com.garrilio.lib.font.Component;
import com.garrilio.lib.font.Node;

public final class CompressorSprite extends Component {
   Rect2 frameBounds;

   public CompressorSprite() {
      super(null);
      this.setRenderer(Node.createTyped("compressor", 0));

      try {
         this.frameBounds = ((AnimatedTexture)this.renderer).animation.getActionBounds(0, false);
         this.setSize(this.frameBounds.getWidth(), this.frameBounds.getHeight());
      } catch (Exception e) {
         e.printStackTrace();
      }

   }
}
