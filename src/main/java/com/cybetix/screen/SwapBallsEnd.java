package com.cybetix.screen;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

import com.evnenex.PopBubble.TouchState;

/**
 * Tween callback ending an arcade ball swap: it clears the launch sprite, re-enables drawing,
 * exchanges current and next bubble types, shows the new next type's pool ball in the preview,
 * loads the current type into the cannon, then clears swap-pending.
 */
final class SwapBallsEnd implements TweenCallback {
   @Override
   public final void onEvent(int type, BaseTween<?> source) {
      ArcadeScreen.clearLaunchSprite();
      GameState.canDraw = true;
      int nextType = ArcadeScreen.nextBubbleType;
      ArcadeScreen.nextBubbleType = ArcadeScreen.currentBubbleType;
      ArcadeScreen.currentBubbleType = nextType;
      ArcadeScreen.nextBallPreview.setBall((Ball)GameState.balls.elementAt(ArcadeScreen.nextBubbleType));
      ArcadeScreen.cannon.setIndex(ArcadeScreen.currentBubbleType);
      TouchState.swapPending = false;
   }
}
