/*
 * Key-value store in typed static maps that load fills from one data file and save writes back as
 * a version byte followed by nine maps in a fixed order. load has to run before any put or get,
 * since the maps start null, and any failure while loading replaces every map with an empty one.
 * The typed getters unbox, so asking for an absent int, float or boolean key throws, which is why
 * callers check the matching has method first.
 */
package com.garrilio.lib.util;

import com.garrilio.lib.HlgeConfig;
import com.garrilio.lib.HlgeGlobals;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

public final class Prefs {
   public static int version = 0;
   private static HashMap objects;
   /**
    * Recreated by every load and never saved.
    */
   private static HashMap transientObjects;
   private static HashMap floats;
   private static HashMap ints;
   private static HashMap strings;
   private static HashMap lists;
   private static HashMap sets;
   private static HashMap longs;
   private static HashMap doubles;
   private static HashMap booleans;

   public static void save() {
	   try (FileOutputStream fileOutputStream = HlgeGlobals.fileAccess.openWrite(HlgeConfig.CONF_DATA_FILE)) {
		   ObjectOutputStream out = new ObjectOutputStream(fileOutputStream);
		   // write keeps only the low 8 bits and read returns 0 to 255, so version 300 would come
		   // back as 44.
		   out.write(version);
		   // This order must match the read order in load exactly, or maps land in the wrong
		   // fields.
		   out.writeObject(objects);
		   out.writeObject(ints);
		   out.writeObject(longs);
		   out.writeObject(floats);
		   out.writeObject(lists);
		   out.writeObject(strings);
		   out.writeObject(sets);
		   out.writeObject(booleans);
		   out.writeObject(doubles);
		   // The object stream is never closed, so this flush pushes its buffered bytes out before
		   // the file stream closes.
		   out.flush();
		   fileOutputStream.flush();
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public static void putFloat(String key, float value) {
      floats.put(key, Float.valueOf(value));
   }

   public static void putInt(String key, int value) {
      ints.put(key, Integer.valueOf(value));
   }

   public static void putObject(String key, Object object) {
      objects.put(key, object);
   }

   public static void putString(String key, String value) {
      strings.put(key, value);
   }

   public static void putBoolean(String key, boolean value) {
      booleans.put(key, Boolean.valueOf(value));
   }

   public static boolean getBoolean(String key) {
      return ((Boolean)booleans.get(key)).booleanValue();
   }

   public static void load() {
	   try (FileInputStream in = HlgeGlobals.fileAccess.openRead(HlgeConfig.CONF_DATA_FILE)) {
		   ObjectInputStream obIn = new ObjectInputStream(in);
		   version = obIn.read();
		   objects = (HashMap)obIn.readObject();
		   ints = (HashMap)obIn.readObject();
		   longs = (HashMap)obIn.readObject();
		   floats = (HashMap)obIn.readObject();
		   lists = (HashMap)obIn.readObject();
		   strings = (HashMap)obIn.readObject();
		   sets = (HashMap)obIn.readObject();
		   booleans = (HashMap)obIn.readObject();
		   doubles = (HashMap)obIn.readObject();
      } catch (Exception e) {
    	  objects = new HashMap();
    	  floats = new HashMap();
    	  ints = new HashMap();
    	  strings = new HashMap();
    	  lists = new HashMap();
    	  sets = new HashMap();
    	  longs = new HashMap();
    	  doubles = new HashMap();
    	  booleans = new HashMap();
      }

      transientObjects = new HashMap();
   }

   public static boolean hasBoolean(String key) {
      return booleans.containsKey(key);
   }

   public static int getInt(String key) {
      return ((Integer)ints.get(key)).intValue();
   }

   public static boolean hasInt(String key) {
      return ints.containsKey(key);
   }

   public static float getFloat(String key) {
      return ((Float)floats.get(key)).floatValue();
   }

   public static String getString(String key) {
      return (String)strings.get(key);
   }

   public static boolean hasString(String key) {
      return strings.containsKey(key);
   }

   public static Object getObject(String key) {
      return objects.get(key);
   }

   public static boolean hasObject(String key) {
      return objects.containsKey(key);
   }
}
