/*
 * Creates the timer Handler on the thread that runs it (the UI thread when posted through
 * runOnUiThread), builds the poll task and posts its first run 10 ms later.
 */
package com.zenbevex;

import android.os.Handler;

final class TimerResumeTask implements Runnable
{
    public void run()
    {
        TimerUtil.handler = new Handler();
        TimerUtil.pollTask = new TimerUtil();
        TimerUtil.handler.postDelayed( TimerUtil.pollTask, 10 );
    }
}
