/*
 * Polling timer service. schedule stores a TimerEvent in a static map keyed by a Short id and
 * starts the loop. run is posted on an Android Handler every 10 ms while not paused; it fires each
 * due, unpaused event and then either drops it or sets its next fire time. The Handler and poll
 * task are created through TimerStartTask or TimerResumeTask, and attach supplies the Activity
 * whose UI thread hosts them. Only startLoop and removeTimers set the static paused flag.
 */
package com.zenbevex;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

public final class TimerUtil implements Runnable {

	private static ConcurrentHashMap timers = new ConcurrentHashMap();
	private static boolean paused = true;
    private static Activity activity;
    
	private static short nextId = 0;
	static Handler handler;
	static TimerUtil pollTask;
	
	public TimerUtil(){
	}
	
	/**
	 * Ids start at 1 and rise by one per call. The first fire is delay ms from now, and repeats
	 * use delay as their interval.
	 */
	public static short schedule( Updatable listener, int delay, byte type ){
		nextId++;
		timers.put( nextId, new TimerEvent( nextId, listener, System.currentTimeMillis() + delay, delay, type ) );
		if( paused ){
			startLoop();
		}		
		return nextId;
	}
	public static void cancel(int timerId)
	{
		// Map keys are Short objects, so ids are narrowed to short and boxed before lookup; an
		// Integer key would match nothing.
		Short s = (short)timerId;
		timers.remove(s);
	}
    public static void attach(Activity a)
    {
        activity = a;
        startLoop();
    }
	private static void startLoop(){
		if( timers.isEmpty() ){
			Log.w( "TimerManager", "there exists none timer event, resume is aborting" );
			paused = true;
		}else{
			paused = false;
            if (handler == null)
            {
                    if (activity == null)
                    new TimerStartTask();
                    else
                    activity.runOnUiThread(new TimerResumeTask());
            }else{
                handler.postDelayed( pollTask, 10 );
            }
		}		
	}
	
	public static void removeTimers( short... timersToRemove ){
		for (short s: timersToRemove){
			if( s >= 0 ){
				// if the user removes an timer which doesn't exist, this call is ignored
				TimerUtil.timers.remove( s );
			}
		}
		if( timers.isEmpty() ){
			Log.i( "TimerManager", "there exists no timer event any more, timer is stopping now" );
			paused = true;
		}		
	}
	
	public static void pause( int timerId ){
		TimerEvent event = (TimerEvent) timers.get( (short)timerId );
		if( event != null ){
			event.paused = true;		
		}
	}
	
	public static void resume( int timerId ){
		TimerEvent event = (TimerEvent) timers.get( (short) timerId );
		if( event != null ){
			event.paused = false;		
		}
	}
	
	public void run(){
		// The ConcurrentHashMap iterator does not throw when listeners schedule or cancel timers
		// from onTimer during this loop.
		Iterator iterator = timers.values().iterator();
		long now = System.currentTimeMillis();
		TimerEvent event;
		while(iterator.hasNext()){
			event = (TimerEvent)iterator.next();
			// A paused event keeps its old fireTime, so if it is resumed after that time has
			// passed it fires on the next poll.
			if( ! event.paused && event.fireTime <= now ){
				if( ! event.fire() ){
					iterator.remove();
					timers.values().remove( event );
				}else{
					// The next fire counts from this poll rather than from the old fireTime, so a
					// late poll shifts all later fires.
					event.fireTime = now + event.interval;
				}
			}			
		}
		// Removing the last event here leaves paused unchanged, so polling continues until
		// removeTimers or startLoop finds the map empty.
		if( ! paused ){
			handler.postDelayed( this, 10 );
		}
	}
}
