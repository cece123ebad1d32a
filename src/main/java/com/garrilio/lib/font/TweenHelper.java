package com.garrilio.lib.font;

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
        aurelienribon.tweenengine.g.a(Component.class, new ActorAccessor());
        return TweenHelper.tweenManager;
    }
}
