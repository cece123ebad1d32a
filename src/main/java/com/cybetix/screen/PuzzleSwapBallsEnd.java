/*
 * Tween callback ending a puzzle ball swap: it clears the launch sprite, re-enables drawing,
 * exchanges the current and next bubble ids, shows the next id's pool ball in the preview, gives
 * the current id to the cannon, and clears the swap-pending flag.
 */
package com.cybetix.screen;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

import com.evnenex.PopBubble.TouchState;

final class PuzzleSwapBallsEnd implements TweenCallback {
   @Override
   public final void onEvent(int type, BaseTween<?> source) {
      PuzzleScreen.clearLaunchSprite();
      GameState.canDraw = true;
      int id = PuzzleScreen.nextBubbleId;
      PuzzleScreen.nextBubbleId = PuzzleScreen.currentBubbleId;
      PuzzleScreen.currentBubbleId = id;
      PuzzleScreen.ammoDisplay.setBall((Ball)GameState.balls.elementAt(PuzzleScreen.nextBubbleId));
      PuzzleScreen.cannon.setIndex(PuzzleScreen.currentBubbleId);
      TouchState.swapPending = false;
   }
}
