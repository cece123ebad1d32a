/*
 * Handles touches for the game view and keeps static state shared across the game: lazily parsed
 * level data, the current tap position and several flags. Each touch reads the mode from Prefs,
 * checks the cannon and pause button of the puzzle or arcade screen, then records taps that fall
 * inside a vertical band of the play area.
 */
package com.evnenex.PopBubble;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.game.scene.ScreenScript;
import com.cybetix.screen.ArcadeScreen;
import com.cybetix.screen.Ball;
import com.cybetix.screen.LevelData;
import com.cybetix.screen.PuzzleScreen;
import com.garrilio.lib.HlgeActivity;
import com.garrilio.lib.HlgeGlobals;
import com.garrilio.lib.ui.ScreenManager;
import com.garrilio.lib.util.AssetUtils;
import com.garrilio.lib.util.Prefs;

/**This class monitors touch events and provides game data to screens*/
public final class TouchState extends View{
	
	/**Level data for each world and for arcade mode*/
	public static LevelData world1,world2,world3,arcadeLevel;
	
	public static int counterOne=0,counterTwo=0;
	
	public static boolean wasTouched=false,gameOver=false;
	
	/**Set when a touch ends inside the play area*/
	public static boolean tapped=false;
	
	public double touchDownY,touchUpY;
	public static float tapX=0,tapY=0;
	/**
	 * Defaults to 0, the puzzle branch; if Prefs has no gameMode key, the previous value is kept.
	 */
	private int mode;
	
	/**is the game in arcade mode?*/
	private static boolean arcadeFlag=false;
	
	public static boolean soundPlayed=false, swapPending=false,firstRun=true;
	
	/**Switches that nothing turns on, so they stay false*/
	public static boolean unlockAllLevels=false,fastFire=false,bonusBoost=false,showBubble=false;
	
	public TouchState(Context context){
		super(context);
	}
	
	/**
	 * Loads a world of levels
	 */
	public static void loadWorld(String type){		
		// Each world is parsed from its asset once and cached in its static field; later calls and
		// unknown type strings do nothing.
		if(type.equals("w1")){
			if(world1==null){				
				String contents=AssetUtils.readText("world_1");
				arcadeFlag=false;
				world1=new LevelData(contents,arcadeFlag);
			}
		}
		else if(type.equals("w2")){
			if(world2==null){
				String contents=AssetUtils.readText("world_2");
				arcadeFlag=false;
				world2=new LevelData(contents,arcadeFlag);
			}
		}
		else if(type.equals("w3")){
			if(world3==null){				
				String contents=AssetUtils.readText("world_3");
				arcadeFlag=false;
				world3=new LevelData(contents,arcadeFlag);
			}
		}
	}
	
	
	/**
	 * Loads arcade mode
	 */
	public static void loadArcade(){				
			// Parsed once and cached; arcadeFlag is set true before LevelData is built from the
			// arcade_1 text.
			if(arcadeLevel==null){				
				String contents=AssetUtils.readText("arcade_1");
				arcadeFlag=true;
				arcadeLevel=new LevelData(contents,arcadeFlag);
			}
	}
	
	/**
	 * Moves the tap to x at a fixed height of 0.8 of the screen height, 640 for 800, without
	 * setting tapped.
	 */
	public static void setTapX(float x){	
		tapX=x;
		tapY=Config.CONF_SCREEN_HEIGHT*0.8f;			
	}
	
	/**
	 * Only ACTION_DOWN and ACTION_UP store a y; other actions leave both fields unchanged.
	 */
	private void recordTouch(MotionEvent event){
		if(event.getAction()==MotionEvent.ACTION_DOWN){
			touchDownY=event.getY();
		}
		else if(event.getAction()==MotionEvent.ACTION_UP){
			touchUpY=event.getY();		
		}
	}
	

	@Override
	public final boolean onTouchEvent(MotionEvent event) {	
		
		if(Prefs.hasInt("gameMode"))
			mode=Prefs.getInt("gameMode");
		float x = event.getX();
		float y = event.getY();
		
		boolean processed=false;
		//puzzle mode
		if(mode==0){
			// While the puzzle game is stopped, the touch only clears tapped and records its y;
			// processed is still false, so View.onTouchEvent decides the return value.
			if(!PuzzleScreen.gameRunning){
				tapped=false;
				recordTouch(event);
				return processed?true:super.onTouchEvent(event);
			}			
			if(PuzzleScreen.cannon!=null){
				// Cannon bounds are divided by the HlgeGlobals scale factors so they compare with
				// the raw event coordinates; this check runs for down, move and up alike.
				if(Ball.containsPoint((int)x,(int)y,
										PuzzleScreen.cannon.posX/HlgeGlobals.scaleX,
										PuzzleScreen.cannon.posY/HlgeGlobals.scaleY,
										PuzzleScreen.cannon.width/HlgeGlobals.scaleX,
										PuzzleScreen.cannon.height/HlgeGlobals.scaleY)){
					// This latch makes repeated touches on the cannon act only once until
					// swapPending is cleared again.
					if(!swapPending){
						swapPending=true;
						PuzzleScreen.prepareBalls();					
					}
				}
			}	
			
			//allows menu to be accessed
			if(ScreenScript.puzzleMenuBtn!=null){
				// A menu hit pushes the pause screen and clears gameRunning, so later touches take
				// the early return above.
				if(Ball.containsPoint((int)x,(int)y,
										ScreenScript.puzzleMenuBtn.posX/HlgeGlobals.scaleX,
										ScreenScript.puzzleMenuBtn.posY/HlgeGlobals.scaleY,
										ScreenScript.puzzleMenuBtn.width/HlgeGlobals.scaleX,
										ScreenScript.puzzleMenuBtn.height/HlgeGlobals.scaleY)){
					//pause game
					HlgeActivity.instance.reset();				
					ScreenManager.pushScreen(null,"pause");
					PuzzleScreen.gameRunning=false;
				}
			}		
		}
		//same for arcade mode
		else if(mode==1){
			// Mirrors the puzzle branch but is gated on canShoot, and its menu hit also requires
			// canContinue.
			if(!ArcadeScreen.canShoot){
				tapped=false;
				recordTouch(event);
				return processed?true:super.onTouchEvent(event);					
			}
			if(ArcadeScreen.cannon!=null){
				if(Ball.containsPoint((int)x,(int)y,
										ArcadeScreen.cannon.posX/HlgeGlobals.scaleX,
										ArcadeScreen.cannon.posY/HlgeGlobals.scaleY,
										ArcadeScreen.cannon.width/HlgeGlobals.scaleX,
										ArcadeScreen.cannon.height/HlgeGlobals.scaleY)){
					if(!swapPending){
						swapPending=true;
						ArcadeScreen.prepareBalls();						
					}
				}
			}
			
			//allows menu to be accessed
			if(ScreenScript.advMenuBar!=null){
				if(Ball.containsPoint((int)x,(int)y,
										ScreenScript.advMenuBar.posX/HlgeGlobals.scaleX,
										ScreenScript.advMenuBar.posY/HlgeGlobals.scaleY,
										ScreenScript.advMenuBar.width/HlgeGlobals.scaleX,
										ScreenScript.advMenuBar.height/HlgeGlobals.scaleY) && ArcadeScreen.canContinue){
					//pause game			
					HlgeActivity.instance.reset();
					ScreenManager.pushScreen(null,"pause");					
					ArcadeScreen.canShoot=false;
				}
			}			
		}
				
	
		//register a screen touch/tap
		if(event.getAction()==MotionEvent.ACTION_UP){			
			// A tap counts only when y lies strictly between 67 and 650 divided by scaleY; with
			// scaleY 1, a lift at y = 700 clears tapped and keeps the old position.
			if((y<650.0/HlgeGlobals.scaleY) && (y>67f/HlgeGlobals.scaleY)){
			tapX=x;
			tapY=y;
			tapped=true;
			}
			else
				tapped=false;
		}
		else if((event.getAction()==MotionEvent.ACTION_MOVE) || (event.getAction()==MotionEvent.ACTION_DOWN)){	
			// Down and move track the position inside the same band but leave tapped unchanged, so
			// only a lift marks a tap.
			if((y<650.0/HlgeGlobals.scaleY) && (y>67f/HlgeGlobals.scaleY)){
				tapX=x;
				tapY=y;
			}
		}

		// Every event reaching this point is reported as handled, including modes other than 0 and
		// 1, which skip both branches.
		processed=true;
		
		boolean consumed=processed;
		return consumed?true:super.onTouchEvent(event);
	}
		
}
