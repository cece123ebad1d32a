/*
 * Score popup component. The constructor places it, gives it a text renderer from a named
 * template, sizes it to the first action's bounds, and disables it until setScore writes the text
 * and enables it. animateFrom sets this particle's origin and scale from the given bubble's size,
 * tweens that bubble on the shared tween manager, and hands both particles to ScorePopupCallback.
 */
package com.cybetix.game.level;

import aurelienribon.tweenengine.Tween;

import com.garrilio.lib.HlgeGlobals;
import com.garrilio.lib.animation.Rect2;
import com.garrilio.lib.font.Component;
import com.garrilio.lib.font.Node;
import com.garrilio.lib.font.TextTexture;

public final class BubbleParticle extends Component{
		
	public BubbleParticle(float posX, float posY){
		super(null);
		this.posX = posX;
		this.posY = posY;
		this.setRenderer(Node.createNamed("{i:score:0:2}00"));
		// If the renderer is not a TextTexture or its bounds cannot be read, the stack trace is
		// printed and the size is left as it was.
		try
        {
			  Rect2 r = ((TextTexture)this.renderer).image.getActionBounds(0, false);
			  this.setSize(r.getWidth(), r.getHeight());
        }
		catch (Exception e)
        {
			e.printStackTrace();
        }
		this.setEnabled(false);
	}
	public void setScore(int score){
		// The leading space is part of the shown text, so score 25 is displayed as " 25".
		String scoreStr = " "+score;
		((TextTexture)this.renderer).setText(scoreStr);
		this.setEnabled(true);
	}
	public void animateFrom(BubbleParticle bubble){
		this.setOriginScale(bubble.width/2, bubble.height/2, 0.8f, 0.8f);
		Tween f = Tween.to(bubble,1, 0.5f)
		.target(1.2f,1.2f)
		.start(HlgeGlobals.tweenManager);
		
		// move up by 50 pixel during the tween and fade it out
		f.setCallback(new ScorePopupCallback(this,bubble));
	}
}
