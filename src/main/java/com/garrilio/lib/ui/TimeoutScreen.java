/*
 * Screen that, each time it is shown and only while global flag 16 is set, schedules a
 * TimeoutHandler with delay 5000 to return to the main form.
 */
package com.garrilio.lib.ui;

import com.zenbevex.TimerUtil;
import com.garrilio.lib.HlgeGlobals;
import com.garrilio.lib.font.Component;

public final class TimeoutScreen extends LayoutRoot
{

    public TimeoutScreen(Component parent)
    {
        super(parent);
    }

    @Override
    public final void onShow()
    {
        super.onShow();
        if (HlgeGlobals.hasFlag(16))
        {
            TimerUtil.schedule(new TimeoutHandler(this), 5000, (byte) 1);
        }
    }

}
