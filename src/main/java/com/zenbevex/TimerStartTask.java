/*
 * Same startup as TimerResumeTask: a new Handler on the running thread, a new poll task, and a
 * first poll after 10 ms.
 */
package com.zenbevex;

import android.os.Handler;

final class TimerStartTask implements Runnable{
	
	public void run(){
		TimerUtil.handler = new Handler();
		TimerUtil.pollTask = new TimerUtil();
		TimerUtil.handler.postDelayed( TimerUtil.pollTask, 10 );
	}
}
