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
	
	/**Gold price of a level bought in the cointip panel*/
	public static int unlockCost=1;
	
	/**The vote panel is offered after a win on this level and on the levels 20, 40, 60 and 80 above it*/
	public static int voteLevelBase=10;
}
