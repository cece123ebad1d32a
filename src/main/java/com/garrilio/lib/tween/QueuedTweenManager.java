package com.garrilio.lib.tween;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenManager;

import java.util.ArrayList;

/**
 * Runs the started tweens. Screens are built on a loader thread and start tweens there, so
 * tweens added are queued and handed to the engine at the next update on the render thread.
 */
public class QueuedTweenManager extends TweenManager {
    private final ArrayList<BaseTween<?>> pending = new ArrayList<>();

    public QueuedTweenManager() {
    }

    @Override
    public TweenManager add(BaseTween<?> tween) {
        // Locked because add may run on the loader thread while update runs on the render thread.
        synchronized (pending) {
            pending.add(tween);
        }
        return this;
    }

    /**
     * Hands over the queued tweens, then advances every tween by delta seconds.
     */
    @Override
    public void update(float delta) {
        ArrayList<BaseTween<?>> added;
        synchronized (pending) {
            added = new ArrayList<>(pending);
            pending.clear();
        }
        for (BaseTween<?> tween : added) {
            super.add(tween);
        }
        // Tweens handed over this frame are already in the engine, so they advance by this delta
        // too.
        super.update(delta);
    }
}
