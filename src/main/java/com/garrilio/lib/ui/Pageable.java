/*
 * Declares no methods; PageScroller holds its listener as this type.
 */
package com.garrilio.lib.ui;

public interface Pageable
{
}
