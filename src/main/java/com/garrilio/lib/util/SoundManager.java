/*
 * Plays sound effects and one background track through libGDX audio, keeping the on/off switches
 * and volumes in Prefs under "sound", "music", "sv" and "mv". Sounds must be preloaded with
 * loadSounds, while a track is loaded the first time playMusic asks for it and then cached by
 * name. Prefs.load has to run before loadSettings or any setter, since they read or write Prefs.
 */
package com.garrilio.lib.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.ObjectMap;

public final class SoundManager {
   public static boolean soundEnabled;
   public static boolean musicEnabled;
   public static float soundVolume;
   public static float musicVolume;
   static ObjectMap<String, Sound> sounds = new ObjectMap<String, Sound>(5);   //游戏音效的hash表
   static ObjectMap<String, Music> musics = new ObjectMap<String, Music>(3);   //游戏音乐的hash表
   static Music currentMusic;        //当前背景音乐
   static String currentMusicName;   //当前背景音乐设置名字

   /**
    * 从持久数据文件中得到音频设置，若无记录则置为默认值
    */
   public static void loadSettings() {
      // The "sound" key stands for all four settings: when present the other three are read
      // unchecked, otherwise all four are written with defaults, sound and music on at full
      // volume.
      if(Prefs.hasBoolean("sound")) {
         soundEnabled = Prefs.getBoolean("sound");
         musicEnabled = Prefs.getBoolean("music");
         soundVolume = Prefs.getFloat("sv");
         musicVolume = Prefs.getFloat("mv");
      } else {
         setSoundEnabled(true);
         setMusicEnabled(true);
         soundVolume = 1.0F;
         Prefs.putFloat("sv", soundVolume);
         musicVolume = 1.0F;
         if(currentMusic != null) {
        	 currentMusic.setVolume(musicVolume);
         }

         Prefs.putFloat("mv", musicVolume);
      }

   }

   /**
    * 播放字符串对应的音效
    * @param soundName 声音名字
    */
   public static void playSound(String soundName) {
      if(soundEnabled) {
         Sound sound = sounds.get(soundName);   //从哈希表中得到当前字符串所绑定的声音key从而接得到设置声音（值）
         // Names never passed to loadSounds end up here and are only logged.
         if(sound == null) {
        	 Gdx.app.log("Sound", "Sound " + soundName + " is not exists!!!");
         } else {
        	 sound.play(soundVolume);
         }
      }
   }

   /**
    * 播放音乐，如果为静音则不能播放音乐并在判断是否以播放该音乐的条件下
    * @param musicName 音乐名字
    * @param loop 是否循环
    */
   public static void playMusic(String musicName, boolean loop) {
      // musicName must not be null. Asking for the current track name again does nothing. With
      // music off the track is only chosen, and setMusicEnabled(true) starts it.
      if(!musicName.equals(currentMusicName)) {
         if(currentMusic != null && currentMusic.isPlaying()) {
        	 // stop() rewinds a libGDX track, so switching back to an earlier name starts it over.
        	 currentMusic.stop();
         }

         currentMusic = musics.get(musicName); //从哈希表中得到音乐的名字的key得到其Music值
         if(currentMusic == null) {
            String[] names;
            int count = (names = new String[]{musicName}).length;

            for(int i = 0; i < count; ++i) {
               String s = names[i];
               // Each track is loaded once from snd/ and kept in musics, so later requests reuse
               // the same Music.
               musics.put(s, Gdx.audio.newMusic(AssetUtils.getAssetHandle(s, (byte)8)));
            }

            currentMusic = musics.get(musicName);
            if(currentMusic == null) {
               throw new RuntimeException(musicName);
            }
         }

         currentMusicName = musicName;
         currentMusic.setLooping(loop);   //给音乐设置播放循环控制
         currentMusic.setVolume(musicVolume);  //给音乐设置音量
         if(musicEnabled) {
            currentMusic.play();             //从当前停留点播放
         }
      }

   }

   /**
    * 音乐开关，关闭时暂停当前音乐，开启时继续播放，并存储状态
    * @param enabled 是否开启音乐
    */
   public static void setMusicEnabled(boolean enabled) {
      // Turning music off stops rather than pauses, so turning it on again plays the track from
      // its start.
      musicEnabled = enabled;
      if(enabled) {
         if(currentMusic != null && !currentMusic.isPlaying()) {
        	 currentMusic.play();
         }
      } else if(currentMusic != null && currentMusic.isPlaying()) {
    	  currentMusic.stop();
      }

      Prefs.putBoolean("music", musicEnabled);
   }

   /**
    * 若音乐开启则继续播放当前音乐
    */
   public static void resumeMusic() {
      // With music off or no track chosen this does nothing; it plays without checking isPlaying.
      if(musicEnabled && currentMusic != null) {
    	  currentMusic.play();
      }

   }

   public static void setSoundEnabled(boolean enabled) {
      soundEnabled = enabled;
      Prefs.putBoolean("sound", soundEnabled);
   }

   /**
    * Each name loads from snd/; a name given twice replaces its earlier entry.
    */
   public static void loadSounds(String... names) {
      String[] list = names;
      int count = names.length;

      for(int i = 0; i < count; ++i) {
         String name = list[i];
         sounds.put(name, Gdx.audio.newSound(AssetUtils.getAssetHandle(name, (byte)8)));
      }

   }
}
