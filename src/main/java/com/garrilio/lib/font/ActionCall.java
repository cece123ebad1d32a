/*
 * Holds one parsed click action: type code, argument strings and originating component.
 */
package com.garrilio.lib.font;

public final class ActionCall {
   final Component owner;
   public byte actionType;
   public String[] actionArgs;

   public ActionCall(Component comp) {
      this.owner = comp;
   }
}
