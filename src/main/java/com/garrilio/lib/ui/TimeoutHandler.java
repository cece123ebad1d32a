/*
 * Timer callback that pushes the configured main form layout when fired; pushScreen reuses that
 * screen if it is already on the stack.
 */
package com.garrilio.lib.ui;

import com.zenbevex.Updatable;
import com.garrilio.lib.HlgeConfig;

final class TimeoutHandler implements Updatable
{
    final TimeoutScreen owner;

    TimeoutHandler(TimeoutScreen screen)
    {
        owner = screen;
    }
    
    @Override
    public final void onTimer(short timerId)
    {
        // 返回至主菜单
        ScreenManager.pushScreen(null, HlgeConfig.CONF_MAIN_FORM_NAME);
    }

}
