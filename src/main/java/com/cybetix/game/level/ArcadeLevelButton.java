/*
 * Arcade level-select button. It shows level, score, best score and star children, and picks its
 * own texture index from the saved unlock array. A click maps the unlock value to a branch, saves
 * playable levels as arcadeLevel, and starts the scale, bounce and fade tween chain that ends in
 * ArcadeLevelOpen. The statics currentLevel, nextLevel and TouchState.gameOver are shared by all
 * buttons and drive an overlay drawn in draw.
 */
package com.cybetix.game.level;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.game.scene.ScreenScript;
import com.evnenex.PopBubble.TouchState;
import com.garrilio.lib.font.AnimatedTexture;
import com.garrilio.lib.font.Component;
import com.garrilio.lib.font.TextTexture;
import com.garrilio.lib.tween.ScaleTween;
import com.garrilio.lib.util.Prefs;

import java.util.HashMap;

public final class ArcadeLevelButton extends Component
{

    public ArcadeLevelButton(Component c)
    {
        super(c);
        animating = false;
        unlockState = 0;
        unlocked = false;
        selected = false;
    }

    /**
     * Runs at most once until ArcadeLevelOpen clears animating; state becomes the branch that
     * ArcadeLevelOpen acts on.
     */
    private void startAnimation(ArcadeLevelButton t, int state)
    {
        if (!animating)
        {
            animating = true;
            if (t != null)
            {
                t.setAlpha(1.0F);

                t.moveTo(t.posX, t.posY);
                t.setOriginScale(t.width * 0.5F, t.height * 0.5F, 0.1F, 1.0F);
                // All four labels must be present here. They are set to alpha 0 so that
                // ArcadeLevelFade can bring them back to 1.
                t.levelLabel.setAlpha(0.0F);
                t.scoreLabel.setAlpha(0.0F);
                t.bestScoreLabel.setAlpha(0.0F);
                t.starLabel.setAlpha(0.0F);
                ScaleTween.create(t, 0.4F, 1.0F, 0.2F).setCallback(new ArcadeLevelBounceOne(this,t,state));
            }
        }
    }

	/**
	 * The level must be at least 1 and within the saved unlock array, because level - 1 indexes
	 * it. The level label is enabled only when b is true.
	 */
	public void setLevelData(byte level, boolean b, byte stars, int score, int bestScore)
	{
		this.level = level;
		((TextTexture)levelLabel.renderer).setText(String.valueOf(level));
		((TextTexture)scoreLabel.renderer).setText(String.valueOf(score));
		((TextTexture)bestScoreLabel.renderer).setText(String.valueOf(bestScore));
		unlocked = b;
		if( starLabel != null )
			starLabel.setEnabled(true);
		
		if( levelLabel != null ){
			levelLabel.setEnabled(b);
		}
		if( scoreLabel != null )
			scoreLabel.setEnabled(true);
		if( bestScoreLabel != null )
			bestScoreLabel.setEnabled(true);

		  // Unlock values 0, 1 and 2 select indices 5, 14 and 2, and any other value leaves the
		  // index unchanged. The loaded array is also stored in ScreenScript.arcadeUnlocks.
		  if(Prefs.hasObject("arcadeUnlockLevelArr"))
		  {
			  ScreenScript.arcadeUnlocks=(int [])Prefs.getObject("arcadeUnlockLevelArr");
			  if(ScreenScript.arcadeUnlocks[this.level-1]==0)
				  ((AnimatedTexture)renderer).setIndex((short)5);
			  if(ScreenScript.arcadeUnlocks[this.level-1]==1)
				  ((AnimatedTexture)renderer).setIndex((short)14);
			  if(ScreenScript.arcadeUnlocks[this.level-1]==2)
				  ((AnimatedTexture)renderer).setIndex((short)2); 
		   }
		  else
		   {
			   // Without saved data, level 1, level 2 and every later level take the same indices
			   // as unlock values 0, 1 and 2.
			   if(this.level==1)
				  ((AnimatedTexture)renderer).setIndex((short)5);
			  else if(this.level==2)
				  ((AnimatedTexture)renderer).setIndex((short)14);
			  else
				  ((AnimatedTexture)renderer).setIndex((short)2); 
			  
		   }

		if (starLabel != null)
			((AnimatedTexture)starLabel.renderer).setFlags((byte)4,new short[]{stars});
	}
    public static HashMap levelMap = new HashMap();
    public static Component currentLevel;
    public static Component nextLevel;
  
	/**
	 * Each label present on other is rebuilt as a new child of this button, so the two buttons
	 * share no label objects. onClickAction is copied by reference.
	 */
	public void copyFrom(ArcadeLevelButton other)
	{
		super.copyFrom(other);
		if (other.starLabel != null)
		{
			starLabel = new Component(this);
			starLabel.copyFrom(other.starLabel);
			addChild(starLabel);
		}

		if (other.levelLabel != null)
		{
			levelLabel = new Component(this);
			levelLabel.copyFrom(other.levelLabel);
			addChild(levelLabel);
		}
		if (other.scoreLabel != null)
		{
			scoreLabel = new Component(this);
			scoreLabel.copyFrom(other.scoreLabel);
			addChild(scoreLabel);
		}
		if (other.bestScoreLabel != null)
		{
			bestScoreLabel = new Component(this);
			bestScoreLabel.copyFrom(other.bestScoreLabel);
			addChild(bestScoreLabel);
		}
		onClickAction = other.onClickAction;
	}

	/**
	 * While gameOver is set, currentLevel is drawn over this button as long as its posY >=
	 * nextLevel.posY, so nextLevel must then be non-null. Once it drops below, the game-over state
	 * ends and the arcade bars are refreshed.
	 */
	@Override
	public void draw(SpriteBatch batch)
    {
		super.draw(batch);
    if (TouchState.gameOver)
    {

        if (ArcadeLevelButton.currentLevel != null)
        {
            if (ArcadeLevelButton.currentLevel.posY >= nextLevel.posY)
            {
                ArcadeLevelButton.currentLevel.draw(batch);
            }
            else
            {
                TouchState.gameOver = false;
                ScreenScript.refreshArcadeBars();
            }
        }
    }

	}
	
	public void translateY(float y){
		posX += 0;
		posY += y;
	}
	
	/**
	 * Set in startAnimation and cleared by ArcadeLevelOpen, so clicks during the chain start no
	 * new animation.
	 */
	boolean animating = false;
	protected byte unlockState = 0;

	public boolean unlocked = false;
	public boolean selected = false;
	public byte level;
	public Component scoreLabel;
	public Component bestScoreLabel;
	public Component starLabel;
	public Component levelLabel;

	/**
	 * Unlock value 1 saves arcadeLevel and uses branch 0, value 2 saves it and uses branch 1, and
	 * any other value uses branch 2 without saving. Without saved data, levels 1 and 2 take
	 * branches 0 and 1. Returns true in every case.
	 */
	@Override
	public boolean handleClick(float x, float y)
    {
		super.handleClick(x, y);
		
		  if(Prefs.hasObject("arcadeUnlockLevelArr"))
		  {
			  ScreenScript.arcadeUnlocks=(int [])Prefs.getObject("arcadeUnlockLevelArr");
		   	  if(ScreenScript.arcadeUnlocks[this.level-1]==1)
			  {
				  Prefs.putInt("arcadeLevel", this.level);
				  // Saving before the chain starts lets ArcadeLevelOpen read the chosen level back
				  // from Prefs.
				  Prefs.save();
				  startAnimation(this,0);
			  }
			  else if(ScreenScript.arcadeUnlocks[this.level-1]==2)
			  {
				  Prefs.putInt("arcadeLevel", this.level);
				  Prefs.save();
				  startAnimation(this,1);
			  }
			  else
			  {
				  startAnimation(this,2);
			  }
		   }
		  else
		   {
			  
			  if(this.level==1)
			  {
				  Prefs.putInt("arcadeLevel", this.level);
				  Prefs.save();
				  startAnimation(this,0);
			  }
			  else if(this.level==2)
			  {
				  Prefs.putInt("arcadeLevel", this.level);
				  Prefs.save();
				  startAnimation(this,1);
			  }
			  else
			  {
				  startAnimation(this,2);
			  }			  
		   }

		return true;
	}
	
	/**
	 * Binds the label fields by child name once the layout is loaded; setLevelData, startAnimation
	 * and ArcadeLevelFade all dereference them.
	 */
	@Override
	public void onLoaded()
    {
		levelLabel = findChild("level");
		scoreLabel = findChild("score");
		bestScoreLabel = findChild("bestscore");
		starLabel = findChild("star");
	}
}
