/*
 * Runs ScreenManager.pushLoadingScreen with the stored type name, layout path and arguments on its
 * own thread, so openScreen returns before the screen is built.
 */
package com.garrilio.lib.ui;

final class ScreenLoaderThread extends Thread
{
    final String screenType;
    final String screenName;
    final Object[] args;
    
    ScreenLoaderThread(String typeName, String layoutPath, Object[] args)
    {
        super();
        this.screenType = typeName;
        this.screenName = layoutPath;
        this.args = args;
    }

    @Override
    public final void run()
    {
        ScreenManager.pushLoadingScreen(screenType, screenName, args);
    }
}
