/*
 * A world card on the world-select screen whose behaviour depends on its name being world_1,
 * world_2 or world_3. onLoaded finds the child labels and sets the requirement text for worlds 2
 * and 3. setWorld, which needs those children, then picks the active or inactive frame and, for an
 * active card, sums the saved stars of its world into the current label.
 */
package com.cybetix.game.level;

import com.game.scene.ScreenScript;
import com.garrilio.lib.font.AnimatedTexture;
import com.garrilio.lib.font.Component;
import com.garrilio.lib.font.TextTexture;
import com.garrilio.lib.util.Prefs;

import java.util.HashMap;

public final class WorldSelectPage extends Component{
	
		public static HashMap cache = new HashMap();
		/**
		 * Per-world star totals, reset to 0 in setWorld before summing so that repeated calls do
		 * not add up.
		 */
		public int world1Stars = 0;
		public int world2Stars = 0;
		public int world3Stars = 0;
		public byte worldNumber;	
		public Component max0,max1,max2,current0,current1,current2,require1,require2;
		public Component star0, star1, star2;
		protected byte state;
		public boolean active;
		
		public WorldSelectPage(Component parent) {
			super(parent);
			
			this.state = 0;
			this.active = false;
		}

		public final void setWorld(byte world, boolean active, byte star) {
			this.worldNumber = world;
			this.active = active;
			
			// Each card enables only its own star node; the other two are not disabled here.
			if(this.name.equals("world_1")) this.star0.setEnabled(true);
			if(this.name.equals("world_2")) this.star1.setEnabled(true);
			if(this.name.equals("world_3")) this.star2.setEnabled(true);

			// Active cards pass frame value 0 in the renderer flags, and inactive ones pass 1.
			if(this.active){
				((AnimatedTexture) this.renderer).setFlags((byte) 4, new short[] { 0 });
				if(this.name.equals("world_1")){
					world1Stars = 0;
					// Without a saved star array the total stays 0; with one, the array also
					// replaces the static ScreenScript.puzzleStars.
					if(Prefs.hasObject("puzzleStarArr")){
						ScreenScript.puzzleStars = (int[])Prefs.getObject("puzzleStarArr");
							
						// World 1 sums slots 0 to 89, world 2 slots 90 to 179 and world 3 slots
						// 180 to 269, the same 90-slot split LevelButton uses for unlocks.
						for(int i=0;i<90;i++){
							world1Stars += ScreenScript.puzzleStars[i];
						}
					}
					((TextTexture) this.current0.renderer).setText(String.valueOf(world1Stars));
					((TextTexture) this.max0.renderer).setText(String.valueOf(270));	
				}
				if(this.name.equals("world_2")){
					world2Stars = 0;
					// An unlocked world hides its requirement label.
					this.require1.setEnabled(false);
					if(Prefs.hasObject("puzzleStarArr")){
						ScreenScript.puzzleStars = (int[])Prefs.getObject("puzzleStarArr");
							
						for(int i=90;i<180;i++){
							world2Stars += ScreenScript.puzzleStars[i];
						}
					}					
					((TextTexture) this.current1.renderer).setText(String.valueOf(world2Stars));
					((TextTexture) this.max1.renderer).setText(String.valueOf(270));	

				}
				if(this.name.equals("world_3")){
					world3Stars = 0;
					this.require2.setEnabled(false);
					if(Prefs.hasObject("puzzleStarArr")){
						ScreenScript.puzzleStars = (int[])Prefs.getObject("puzzleStarArr");
							
						for(int i=180;i<270;i++){
							world3Stars += ScreenScript.puzzleStars[i];
						}
					}	
					((TextTexture) this.current2.renderer).setText(String.valueOf(world3Stars));
					((TextTexture) this.max2.renderer).setText(String.valueOf(270));	

				}
				
			}else {
				((AnimatedTexture) this.renderer).setFlags((byte) 4, new short[] { 1 });
				if(this.name.equals("world_2")){
					// active is false here, so these labels are hidden on a locked card.
					this.current1.setEnabled(this.active);
					this.max1.setEnabled(this.active);
				}
				if(this.name.equals("world_3")){
					this.current2.setEnabled(this.active);
					this.max2.setEnabled(this.active);
				}
			}
			
			// All three star nodes get the same star value, whatever the card's name.
			if(this.star0 != null){
				((AnimatedTexture) this.star0.renderer).setFlags((byte) 4, new short[] { star });
			}
			if(this.star1 != null){
				((AnimatedTexture) this.star1.renderer).setFlags((byte) 4, new short[] { star });
			}
			if(this.star2 != null){
				((AnimatedTexture) this.star2.renderer).setFlags((byte) 4, new short[] { star });
			}
		}
		
		@Override
		public final void onLoaded() {
			this.star0 = this.findChild("star0");
			this.star1 = this.findChild("star1");
			this.star2 = this.findChild("star2");
			
			this.max0 = this.findChild("max0");
			this.max1 = this.findChild("max1");
			this.max2 = this.findChild("max2");
			
			this.current0 = this.findChild("current0");
			this.current1 = this.findChild("current1");
			this.current2 = this.findChild("current2");
			
			this.require1 = this.findChild("require1");
			this.require2 = this.findChild("require2");		
			
			// Only worlds 2 and 3 have a requirement label whose text is set here.
			if(this.name.equals("world_2")) ((TextTexture) this.require1.renderer).setText(String.valueOf(180));
			if(this.name.equals("world_3")) ((TextTexture) this.require2.renderer).setText(String.valueOf(360));
			
		}

}
