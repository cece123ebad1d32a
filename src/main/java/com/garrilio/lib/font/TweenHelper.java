package com.garrilio.lib.font;

import aurelienribon.tweenengine.Tween;

public final class TweenHelper
{
    public static aurelienribon.tweenengine.m tweenManager;
    
    static {
        TweenHelper.tweenManager = new aurelienribon.tweenengine.m();
    }
    
    /**
     * Registers the Component accessor on every call before returning the shared manager.
     */
    public static aurelienribon.tweenengine.m getTweenManager() {
        Tween.registerAccessor(Component.class, new ActorAccessor());
        return TweenHelper.tweenManager;
    }
}
