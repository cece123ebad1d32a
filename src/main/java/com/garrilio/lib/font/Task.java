/*
 * One deferred unit of work, run by execute, returning a flag.
 */
package com.garrilio.lib.font;

public interface Task
{
    boolean execute();
}
