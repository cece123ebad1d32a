package com.garrilio.lib.ui;

/**
 * Called when the settle tween finishes. It stops the neighbour pages from being drawn and lets a
 * new tween start.
 */
final class ScrollEndCallback implements aurelienribon.tweenengine.k
{
    final PageScroller owner;

    ScrollEndCallback(PageScroller scroller)
    {
        owner = scroller;
    }

    public final void a()
    {
        owner.dragging = false;
        owner.tween = null;
    }
}
