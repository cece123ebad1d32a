/*
 * Maps group ids to ListenerGroup instances. A group is created the first time a task is added
 * under its id, and removal and dispatch are forwarded to it.
 */
package com.garrilio.lib.font;

import java.util.concurrent.ConcurrentHashMap;

public final class ListenerRegistry
{
    private static ConcurrentHashMap groups;
    
    public static final void removeListener(final int id, final ResultListener resultListener) {
        if (ListenerRegistry.groups.containsKey(id)) {
            ((ListenerGroup)ListenerRegistry.groups.get(id)).removeListener(resultListener);
        }
    }
    
    public static final void addListener(final int id, final ResultListener resultListener, final Task task) {
        if (!ListenerRegistry.groups.containsKey(id)) {
            // putIfAbsent keeps whichever group was stored first, and the get below then uses that
            // one.
            ListenerRegistry.groups.putIfAbsent(id, new ListenerGroup(id));
        }
        ((ListenerGroup)ListenerRegistry.groups.get(id)).addListener(resultListener, task);
    }
    
    public static final boolean dispatch(final ResultListener resultListener, final int id) {
        // An id with no group dispatches as true without calling the listener.
        return !ListenerRegistry.groups.containsKey(id) || ((ListenerGroup)ListenerRegistry.groups.get(id)).dispatch(resultListener);
    }
    
    static {
        ListenerRegistry.groups = new ConcurrentHashMap();
    }
}
