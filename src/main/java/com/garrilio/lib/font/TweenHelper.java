/*
 * Keeps one shared tween manager. getTweenManager registers ActorAccessor for Component on every
 * call, so Component tweens need that call before they start.
 */
package com.garrilio.lib.font;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.garrilio.lib.tween.QueuedTweenManager;

public final class TweenHelper
{
    public static TweenManager tweenManager;
    
    static {
        TweenHelper.tweenManager = new QueuedTweenManager();
    }
    
    public static TweenManager getTweenManager() {
        Tween.registerAccessor(Component.class, new ActorAccessor());
        return TweenHelper.tweenManager;
    }
}
