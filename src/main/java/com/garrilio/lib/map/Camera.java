/*
 * Static camera state: the level, a sprite to follow and its follow flags. setFollowTarget stores
 * the target as given and turns a flags value of 0 into 15, printing a warning first when
 * DebugFlags.logWarnings is on, so 0 is never stored as the follow flags.
 */
package com.garrilio.lib.map;

import com.garrilio.lib.util.DebugFlags;
import com.garrilio.lib.util.Timing;

public final class Camera {
   private static Level level;
   public static Sprite followTarget;
   public static int followFlags;
   public static byte[] cameraBuffer;
   public static long startTime = Timing.baseTime;
   public static long lastTime = Timing.baseTime;
   private static short[] viewBounds = new short[4];
   private static short[] lastViewBounds = new short[4];

   public static final Level getLevel() {
      return level;
   }

   public static void setFollowTarget(Sprite targetSprite, int flags) {
	  followTarget = targetSprite;
      if(flags == 0) {
         if(DebugFlags.logWarnings) {
            System.out.println(">>WARNNING: setCameraFollowBy(), flags=0 maybe invalid!the flag will be set default!");
         }

         flags = 15;
      }

      followFlags = flags;
   }
}
