/*
 * Lifecycle listener whose background-load callback registers the game's fourteen sound effect
 * files with SoundManager; the game-creation and exit callbacks are empty, so it does no other
 * work.
 */
package com.evnenex.PopBubble;

import com.garrilio.lib.LifecycleListener;
import com.garrilio.lib.util.SoundManager;

public final class SoundLoader implements LifecycleListener{
	
	@Override
	public final void onLoadInBackground() {		
		//sound effects used by the game
		SoundManager.loadSounds("bubble_burst.mp3",
		"cannon_shoot.mp3","menu_buttonclick.mp3","bubble_burst_coin.mp3","bubble_burst_lightning.mp3",
		"bubble_burst_bomb.mp3","bubble_burst_wooden.mp3","bubble_burst_stone.mp3",
		"combo_1.mp3","combo_2.mp3","combo_3.mp3","combo_4.mp3","combo_5.mp3","game_failed.mp3");
	}
	
	@Override
	public final void onCreateGame(){
		
	}
	
	@Override
	public final void onExitGame(){
		
	}
}
