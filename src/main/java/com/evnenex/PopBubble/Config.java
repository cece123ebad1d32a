package com.evnenex.PopBubble;

/**
 * Sizes are in game units. TouchState converts with HlgeGlobals scaling.
 */
public class Config {
	
    /** Game screen width in pixels */
    public static final int CONF_SCREEN_WIDTH = 480;
    /**  Game screen height in pixels */
    public static final int CONF_SCREEN_HEIGHT= 800;
    
    /** Maximum number of sounds which can be played at the same time */
    public static final byte CONF_MAX_SND_COUNT = 3;
    
    /** The file to store game data */
    public static final String CONF_DATA_FILE = "Bubbledx22";    
    
    /** Game's default language */
    public static final String CONF_DEFAULT_LANG = "en";
    /** Name of the form shown while loading */
    public static final String CONF_LOADING_FORM = "loading";
    
    public static final float CONF_SPEED = 0.3f;
      
}
