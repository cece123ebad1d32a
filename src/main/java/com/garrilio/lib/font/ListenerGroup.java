/*
 * Keeps, under one group id, a list of pending tasks for each result listener. addListener appends
 * a task, and removeListener drops a listener's tasks without running them. dispatch runs and
 * drains the tasks, reports completion through onComplete with the id and a null task, then
 * forgets the listener. Every access locks the map, so these calls are serialized across threads.
 */
package com.garrilio.lib.font;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class ListenerGroup
{
    public int id;
    private Map listeners;
    
    public ListenerGroup(final int id) {
        this.id = id;
        this.listeners = new HashMap();
    }
    
    public final void removeListener(final ResultListener resultListener) {
        synchronized (this.listeners) {
            if (this.listeners.containsKey(resultListener)) {
                this.listeners.remove(resultListener);
            }
        }
    }
    
    public final void addListener(final ResultListener resultListener, final Task task) {
        synchronized (this.listeners) {
            if (!this.listeners.containsKey(resultListener)) {
                this.listeners.put(resultListener, new ArrayList());
            }
            ((ArrayList)this.listeners.get(resultListener)).add(task);
        }
    }
    
    public final boolean dispatch(final ResultListener resultListener) {
        final Map listeners = this.listeners;
        synchronized (listeners) {
            if (this.listeners.containsKey(resultListener)) {
                final ArrayList<Task> list = (ArrayList<Task>)this.listeners.get(resultListener);
                // runs every pending task from the last one down and drops it
                for (short index = (short)(list.size() - 1); index >= 0; --index) {
                    list.get(index).execute();
                    list.remove(index);
                }
                // Once the list is empty, the listener is notified and removed and true is
                // returned; otherwise dispatch returns false and the listener stays.
                if (list.size() == 0) {
                    resultListener.onComplete(this.id, null);
                    this.listeners.remove(resultListener);
                    return true;
                }
                return false;
            }
            else {
                // A listener with nothing pending is notified at once, so dispatching for an
                // unknown listener still calls onComplete and returns true.
                resultListener.onComplete(this.id, null);
                this.listeners.remove(resultListener);
                return true;
            }
        }
    }
}
