/*
 * A level-select button that shows a level number, shot counts and stars, picks its frame from a
 * saved unlock array, and on touch plays a chained scale, slide and fade animation before acting.
 * handleClick picks a branch from the unlock value and calls playClickAnimation, which starts the
 * chain LevelBounceStepOne, LevelBounceStepTwo, LevelBounceStepThree, LevelFadeStep and
 * LevelEnterStep. busy is set at the start of the chain and cleared in its last link. onLoaded
 * must run before setLevel or a click, since both use the child nodes it finds.
 */
package com.cybetix.game.level;

import android.util.Log;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.game.scene.ScreenScript;
import com.cybetix.support.GameEntry;
import com.evnenex.PopBubble.TouchState;
import com.garrilio.lib.HlgeGlobals;
import com.garrilio.lib.font.AnimatedTexture;
import com.garrilio.lib.font.ClickListener;
import com.garrilio.lib.font.Component;
import com.garrilio.lib.font.TextTexture;
import com.garrilio.lib.tween.ScaleTween;
import com.garrilio.lib.util.Prefs;

import java.util.HashMap;

public final class LevelButton extends Component implements ClickListener{
	
	public static Component bubble;  //气泡图片
	public static Component bubbleLimit;  //气泡移动的限制
	public static HashMap cache = new HashMap();

	Component bestShootNode, levelNode, shootNode;
	public Component starNode;
	public byte level;
	protected byte state;
	public boolean active, highlighted;
	/**
	 * Set when an animation starts and cleared only by LevelEnterStep, so clicks during the chain
	 * do not start a second one.
	 */
	boolean busy;

	public LevelButton(Component parent) {
		super(parent);
		
		this.busy = false;
		this.state = 0;

		this.active = false;
		this.highlighted = false;
	}
	
	/**
	 * which is the branch LevelEnterStep acts on: 0 opens the game, 1 shows the coin tip, and
	 * anything else only logs.
	 */
	private void playClickAnimation(LevelButton btn, final int which) {
		if (this.busy) {
			return;
		}

		this.busy = true;

		if (btn == null) {
			return;
		}

		/*
		 * 点击后的效果
		 */
		btn.setAlpha(1.0f);
		btn.moveTo(btn.posX, btn.posY);
		btn.setOriginScale(btn.width * 0.5f, btn.height * 0.5f, 0.1f, 1.0f);
		// Hide the four labels so only the button's own image shows while it scales; LevelFadeStep
		// fades them back in.
		btn.levelNode.setAlpha(0.0f);
		btn.shootNode.setAlpha(0.0f);
		btn.bestShootNode.setAlpha(0.0f);
		btn.starNode.setAlpha(0.0f);
		// owner and button are both this at every call in this class, and busy is released on
		// owner.
		ScaleTween.create(btn, 0.4f, 1.0f, 0.2f).setCallback(new LevelBounceStepOne(this,btn, which));
	}

	/**
	 * Labels are filled from the arguments, then the frame is chosen: with a saved unlock array,
	 * the entry at level - 1 plus the world offset maps 0 to frame 4, 1 to 13 and 2 to 1, and any
	 * other value leaves the frame unchanged; with no array, level 1 gets 4, level 2 gets 13 and
	 * the rest get 1.
	 */
	public final void setLevel(byte level, boolean active, byte star, int shoot, int bestShoot) {
		this.level = level;

		((TextTexture) this.levelNode.renderer).setText(String.valueOf(level));
		((TextTexture) this.shootNode.renderer).setText(String.valueOf(shoot));
		((TextTexture) this.bestShootNode.renderer).setText(String.valueOf(bestShoot));
		
		this.active = active;

		if (this.starNode != null) {
			this.starNode.setEnabled(true);
		}
		if (this.levelNode != null) {
			this.levelNode.setEnabled(active);
		}
		if (this.shootNode != null) {
			this.shootNode.setEnabled(true);
		}
		if(this.bestShootNode != null){
			this.bestShootNode.setEnabled(true);
		}
		
		if(Prefs.hasObject("puzzleUnlockLevelArr")){  //解锁数组
			ScreenScript.puzzleUnlocks = (int[])Prefs.getObject("puzzleUnlockLevelArr");
			
			// When present, the saved world string overwrites ScreenScript.currentWorld, a static
			// that handleClick also reads.
			if(Prefs.hasString("worldString")){  //世界字符串
				ScreenScript.currentWorld = Prefs.getString("worldString");
			}
			
			int worldOffset;			
			// Each world takes 90 slots of the flat array: level 5 in w2 reads index 5 - 1 + 90 =
			// 94, and any world other than w2 or w3 uses offset 0.
			if(ScreenScript.currentWorld.equals("w2"))	worldOffset = 90;
			else if(ScreenScript.currentWorld.equals("w3"))	worldOffset = 180;
			else	worldOffset = 0;
			
			if(ScreenScript.puzzleUnlocks[this.level - 1 + worldOffset] == 0){
				((AnimatedTexture) this.renderer).setIndex((short)4);
			}
			if(ScreenScript.puzzleUnlocks[this.level - 1 + worldOffset] == 1){
				((AnimatedTexture) this.renderer).setIndex((short)13);
			}
			if(ScreenScript.puzzleUnlocks[this.level - 1 + worldOffset] == 2){
				((AnimatedTexture) this.renderer).setIndex((short)1);
			}
		}else{
			if(this.level == 1){
				((AnimatedTexture) this.renderer).setIndex((short)4);
			}else if(this.level == 2){
				((AnimatedTexture) this.renderer).setIndex((short)13);
			}else{
				((AnimatedTexture) this.renderer).setIndex((short)1);
			}
		}
		// The star count reaches the star node's renderer through setFlags.
		if(this.starNode != null){
			((AnimatedTexture) this.starNode.renderer).setFlags((byte) 4, new short[] { star });
		}
		
	}
	
	/**
	 * Each child node present on other is rebuilt as a new Component copied from it and added
	 * under this button, so the copy gets its own children; the click action is shared by
	 * reference.
	 */
	public final void copyFrom(LevelButton other) {
		super.copyFrom(other);

		if (other.starNode != null) {
			this.starNode = new Component(this);
			this.starNode.copyFrom(other.starNode);
			this.addChild(this.starNode);
		}

		if (other.levelNode != null) {
			this.levelNode = new Component(this);
			this.levelNode.copyFrom(other.levelNode);
			this.addChild(this.levelNode);
		}
		
		if (other.shootNode != null) {
			this.shootNode = new Component(this);
			this.shootNode.copyFrom(other.shootNode);
			this.addChild(this.shootNode);
		}
		if(other.bestShootNode != null){
			this.bestShootNode = new Component(this);
			this.bestShootNode.copyFrom(other.bestShootNode);
			this.addChild(this.bestShootNode);
		}
		this.onClickAction = other.onClickAction;
	}

	@Override
	public final void draw(SpriteBatch batch) {
		super.draw(batch);
		// The shared bubble is drawn while its Y stays at or above bubbleLimit's Y; once it is
		// below, showBubble is cleared so later draws skip it until something sets it again.
		if(TouchState.showBubble && bubble != null){
			if(bubble.posY >= bubbleLimit.posY)
				bubble.draw(batch);
			else
				TouchState.showBubble = false;
		}
	}

	@Override
	public final boolean onClick(Component source, byte state, String... data) {
		Log.e("tag","list点击进来了！！！");
		return false;
	}

	/**
	 * Only the vertical position changes; X is left as it is.
	 */
	public final void scrollBy(float dy) {
		this.posX += 0.0f;
		this.posY += dy;
	}

	@Override
	public final boolean handleClick(float x, float y) {	
		// Coordinates are divided by the global scale before the base handler sees them; its
		// result is ignored, and this method returns true on every path.
		super.handleClick((x / HlgeGlobals.scaleX), (y / HlgeGlobals.scaleY));
		
		if(Prefs.hasObject("puzzleUnlockLevelArr")){
			ScreenScript.puzzleUnlocks = (int[])Prefs.getObject("puzzleUnlockLevelArr");
			
			int worldOffset;
			if(Prefs.hasString("worldString")){  //世界字符串
				ScreenScript.currentWorld = Prefs.getString("worldString");
			}
			
			if(ScreenScript.currentWorld.equals("w2"))	worldOffset = 90;
			else if(ScreenScript.currentWorld.equals("w3"))	worldOffset = 180;
			else	worldOffset = 0;
			
			// Unlock value 1: store the level, prepare the game entry and take branch 0.
			if(ScreenScript.puzzleUnlocks[this.level - 1 + worldOffset] == 1){
				Prefs.putInt("PuzzleLevel",this.level);
				Prefs.save();
				
				GameEntry.prepare();
				
				this.playClickAnimation(this, 0);
				return true;
			}
			// Value 2: store the level and take branch 1, which shows the coin tip instead of
			// opening the game.
			if(ScreenScript.puzzleUnlocks[this.level - 1 + worldOffset] == 2){
				Prefs.putInt("PuzzleLevel",this.level);
				Prefs.save();
				
				this.playClickAnimation(this, 1);
				return true; 
			}
			
			Log.i("tag","please lock this level!!");
		}else{
			// Without a saved array, level 1 enters directly and level 2 gets the tip; other
			// levels fall through.
			if(this.level == 1){
				Prefs.putInt("PuzzleLevel",this.level);
				Prefs.save();
				this.playClickAnimation(this, 0);
				return true;
			}else if(this.level == 2){
				Prefs.putInt("PuzzleLevel",this.level);
				Prefs.save();
				this.playClickAnimation(this, 1);
				return true; 
			}
		}
				
		// Locked levels still animate, with branch 2, which only logs at the end of the chain.
		this.playClickAnimation(this, 2);
		
		return true; 
	}

	@Override
	protected final void onLoaded() {
		// Child names must match the layout; a missing child leaves its field null.
		this.levelNode = this.findChild("level");
		this.shootNode = this.findChild("shoot");
		this.bestShootNode = this.findChild("bestshoot");
		this.starNode = this.findChild("star");
	}

}
