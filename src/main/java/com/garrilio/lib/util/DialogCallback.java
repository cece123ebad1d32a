/*
 * Declares no methods, so DialogClickListener can hold a callback but never call it.
 */
package com.garrilio.lib.util;

public interface DialogCallback {
}
