/*
 * One timer entry held by TimerUtil. fireTime is an absolute System.currentTimeMillis value,
 * interval is the gap in milliseconds before a repeat, and paused makes the poll loop skip the
 * entry.
 */
package com.zenbevex;

final class TimerEvent
{
	public short id;
	public long fireTime;
	private int remaining; // how often will be the timer fired
	public Updatable listener;
	public int interval;
	public boolean paused;
	private byte type;
	public Object tag;
	
	public TimerEvent( short id, Updatable listener, long fireTime, int interval, byte type )
	{
		this.id = id;
		this.listener = listener;
		this.type = type;
		tag = null;
		this.fireTime = fireTime;
		this.interval = interval;
		remaining = 0;
		paused = false;
	}
	// returns whether the event stays scheduled
	public boolean fire(){
		listener.onTimer(id);
		// Type 2 repeats without end; type 3 decrements remaining and stays only while it is above
		// 0; any other type fires once.
		switch( type ){
			case 2: return true;
			case 3:
				remaining--;
				return remaining > 0;
			default: return false;
		}
	}
}
