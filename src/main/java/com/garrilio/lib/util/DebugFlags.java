/*
 * Global static switches for logging, sound and music; logWarnings gates Camera's zero-flag
 * warning.
 */
package com.garrilio.lib.util;

public final class DebugFlags {
   public static boolean logWarnings = false;
   public static boolean logErrors = false;
   public static boolean enableSound = true;
   public static boolean enableMusic = true;
}
