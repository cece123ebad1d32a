package com.garrilio.lib.ui;

final class ScreenLoaderThread extends Thread
{
    final String screenType;
    final String screenName;
    final Object[] args;
    
    ScreenLoaderThread(String type, String name, Object[] args)
    {
        super();
        this.screenType = type;
        this.screenName = name;
        this.args = args;
    }

    @Override
    public final void run()
    {
        // Runs off the render thread. Stack changes here happen alongside render, which guards
        // only its own loop and popTo.
        ScreenManager.pushLoadingScreen(screenType, screenName, args);
    }
}
