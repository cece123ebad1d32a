/*
 * Callback for TimerUtil: onTimer receives the id that schedule returned for the event that fired.
 */
package com.zenbevex;

public interface Updatable{
    public void onTimer(short timerId);
}
