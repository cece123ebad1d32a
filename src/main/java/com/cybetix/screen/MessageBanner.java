/*
 * A banner component drawn from the first frame of the named asset and sized to its bounds;
 * placeAtLeftEdge puts it at x 0, centred vertically on y 650.
 */
package com.cybetix.screen;

import com.garrilio.lib.animation.Rect2;
import com.garrilio.lib.font.AnimatedTexture;
import com.garrilio.lib.font.Component;
import com.garrilio.lib.font.Node;

public final class MessageBanner extends Component {
   Rect2 frameBounds;

   public MessageBanner(String assetName) {
      super(null);
      this.setRenderer(Node.createTyped(assetName, 0));

      try {
         this.frameBounds = ((AnimatedTexture)this.renderer).animation.getActionBounds(0, false);
         this.setSize(this.frameBounds.getWidth(), this.frameBounds.getHeight());
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public final void placeAtLeftEdge() {
      this.moveTo(0.0F, 650.0F - this.height * 0.5F);
   }
}
