package com.evnenex.PopBubble;

/**
 * Game settings with their default values.
 */
public final class GameConfig {	
	
	/**
	 * These are mutable statics. Any assignment changes the value for every later reader.
	 */
	public static int bubbleSize=82;
	
	public static float speedMultiplier=2.0f;
	
	public static int maxBubbles=100;
	
	public static int colorCount=8;
	
	public static String lastSaveName="";
}
