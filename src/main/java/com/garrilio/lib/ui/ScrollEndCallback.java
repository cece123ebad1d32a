/*
 * Tween callback for a PageScroller: when fired, it clears dragging so neighbour pages stop
 * drawing, and drops the finished tween.
 */
package com.garrilio.lib.ui;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

final class ScrollEndCallback implements TweenCallback
{
    final PageScroller owner;

    ScrollEndCallback(PageScroller scroller)
    {
        owner = scroller;
    }

    public final void onEvent(int type, BaseTween<?> source)
    {
        owner.dragging = false;
        owner.tween = null;
    }
}
