/*
 * Pairs a value with a use count that starts at one.
 */
package com.garrilio.lib.font;

public final class RefCounted
{
    public int refCount;
    public Object value;
    
    public RefCounted(final Object value) {
        this.value = value;
        ++this.refCount;
    }
}
