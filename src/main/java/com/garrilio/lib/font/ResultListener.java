/*
 * Callback told of completion, with an id and a task.
 */
package com.garrilio.lib.font;

public interface ResultListener
{
    void onComplete(final int id, final Task task);
}
