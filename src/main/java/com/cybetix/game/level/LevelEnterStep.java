/*
 * Final link of the click chain, run when the button's fade tween ends: it frees the owner button
 * for new clicks, loads the saved PuzzleLevel into ScreenScript.puzzleLevel, then opens the game
 * screen, pushes the coin tip or logs.
 */
package com.cybetix.game.level;

import android.util.Log;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

import com.game.scene.ScreenScript;
import com.cybetix.screen.PuzzleScreen;
import com.garrilio.lib.ui.ScreenManager;
import com.garrilio.lib.util.Prefs;

/**
 * Last link: releases busy, then acts on the branch chosen at click time.
 */
final class LevelEnterStep implements TweenCallback {
	
	final LevelFadeStep fadeStep;

	LevelEnterStep(LevelFadeStep fadeStep) {
		this.fadeStep = fadeStep;
	}

	@Override
	public final void onEvent(int type, BaseTween<?> source) {
		this.fadeStep.stepThree.stepTwo.stepOne.owner.busy = false;		
		
		// PuzzleLevel is written by LevelButton.handleClick before the animation begins; if it is
		// absent, the previous puzzleLevel stays.
		if(Prefs.hasInt("PuzzleLevel"))
			ScreenScript.puzzleLevel = Prefs.getInt("PuzzleLevel");  //取出上一次的选关
		
		if(this.fadeStep.stepThree.stepTwo.stepOne.branch == 0){  //下标为0,则直接进入
			// The game screen is opened before startLevel is called with the stored level.
			ScreenManager.openScreen("GameForm", "gameform", true, new Object[0]);
			
			PuzzleScreen.startLevel(ScreenScript.puzzleLevel); 
			
		}else if(this.fadeStep.stepThree.stepTwo.stepOne.branch == 1){  //下标为1,弹出提示窗
			ScreenManager.pushScreen(null, "cointip");
		}else{
			Log.i("tag","please lock this level!!");
		}
	}
	
}
