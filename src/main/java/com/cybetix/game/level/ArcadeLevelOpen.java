/*
 * Last step of the level-button chain. It clears the owner's animating flag so the button accepts
 * clicks again, then loads the saved arcade level into ScreenScript.arcadeLevel. It then acts on
 * the branch chosen at click time: branch 0 opens the arcade form screen and starts that level,
 * branch 1 pushes the cointip screen, and branch 2 only logs.
 */
package com.cybetix.game.level;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

import android.util.Log;

import com.game.scene.ScreenScript;
import com.cybetix.screen.ArcadeScreen;
import com.garrilio.lib.ui.ScreenManager;
import com.garrilio.lib.util.Prefs;

final class ArcadeLevelOpen implements TweenCallback {

	final ArcadeLevelFade previous;

	ArcadeLevelOpen(ArcadeLevelFade previous) {
		this.previous = previous;
	}

	public void onEvent(int type, BaseTween<?> source) {
		// The owner is reached back through the Fade, BounceThree, BounceTwo and BounceOne links.
		previous.previous.previous.step.owner.animating = false;
		// If arcadeLevel was never saved, ScreenScript.arcadeLevel keeps its current value.
		if(Prefs.hasInt("arcadeLevel"))
		   ScreenScript.arcadeLevel = Prefs.getInt("arcadeLevel");
		// branch is the chain state chosen in handleClick.
		if(previous.previous.previous.step.branch == 0){
	        ScreenManager.openScreen("ArcadeForm", "arcadeform", true, new Object[0]);
	        ArcadeScreen.startLevel(ScreenScript.arcadeLevel);
		} 
		else if(previous.previous.previous.step.branch == 1) {
			
			ScreenManager.pushScreen(null, "cointip");
		} else {
			
			Log.i("tag", "please lock this level!!");
		}
	}
}
