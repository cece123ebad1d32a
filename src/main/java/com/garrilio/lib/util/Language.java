/*
 * Always reports "en", so AssetUtils' type 1 fallback reads from actor/en/.
 */
package com.garrilio.lib.util;

public final class Language {
   private static String cachedLanguage = null;

   public static String getLanguage() {
      return "en";
   }
}
