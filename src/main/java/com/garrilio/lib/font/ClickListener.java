/*
 * Callback that receives a clicked component together with its action code and arguments.
 */
package com.garrilio.lib.font;

public interface ClickListener {
   boolean onClick(Component component, byte code, String... args);
}
