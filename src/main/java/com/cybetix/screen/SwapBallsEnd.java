package com.cybetix.screen;

import com.evnenex.PopBubble.TouchState;

/**
 * Runs when the swap animation ends: exchanges the current and next bubble types and updates the
 * preview and the cannon.
 */
final class SwapBallsEnd implements aurelienribon.tweenengine.k {
   @Override
   public final void a() {
      ArcadeScreen.clearLaunchSprite();
      GameState.canDraw = true;
      int type = ArcadeScreen.nextBubbleType;
      ArcadeScreen.nextBubbleType = ArcadeScreen.currentBubbleType;
      ArcadeScreen.currentBubbleType = type;
      // The types are used directly as indices into GameState.balls, so they must stay below its
      // size.
      ArcadeScreen.nextBallPreview.setBall((Ball)GameState.balls.elementAt(ArcadeScreen.nextBubbleType));
      ArcadeScreen.cannon.setIndex(ArcadeScreen.currentBubbleType);
      TouchState.swapPending = false;
   }
}
