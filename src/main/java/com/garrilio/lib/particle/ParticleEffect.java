/*
 * Wraps a libGDX particle effect loaded by group name and tied to an owner component. The
 * constructor resolves the id through ParticleGroups, then loads and starts the effect; draw
 * advances it by the frame's delta time and, when a run finishes, dispatches attribute 16 to
 * registered listeners and restarts it. onComplete sets or clears attribute bits on the owner and
 * registers or removes this object with ListenerRegistry, and draw checks those owner bits before
 * dispatching.
 */
package com.garrilio.lib.particle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Disposable;
import com.garrilio.lib.HlgeConfig;
import com.garrilio.lib.font.Component;
import com.garrilio.lib.font.ListenerRegistry;
import com.garrilio.lib.font.ResultListener;
import com.garrilio.lib.font.Task;

public final class ParticleEffect implements Disposable, ResultListener, Task {
   private Component owner;
   private byte playMode;
   private short loopsLeft;
   private com.badlogic.gdx.graphics.g2d.ParticleEffect effect;
   
   public ParticleEffect(float x, float y, int particleId, byte playMode, short loops, Component owner) {
      String groupName = ParticleGroups.getGroupName(particleId);
      this.owner = owner;
      // An unknown id only logs, and effect stays null, so nothing is drawn or moved.
      if (groupName == null) {
    	  Gdx.app.log("ParticleManager", "particle " + particleId + " is not exist!");
      } else {
         this.playMode = playMode;
         // Zero or negative loop counts become 1, so mode 2 then plays once.
         this.loopsLeft = (short)(loops <= 0 ? 1 : loops);
         this.effect = new com.badlogic.gdx.graphics.g2d.ParticleEffect();
         this.effect.load(Gdx.files.internal("particle/" + groupName + ".p"), Gdx.files.internal("particle/"));
         this.effect.start();
         this.effect.setPosition(x, y);
      }
   }

   /**
    * Moving restarts the effect, and unlike the constructor this flips y against the configured
    * screen height: height 480 and y 100 give 380.
    */
   public final void setPosition(float x, float y) {
      if (this.effect == null) return;
      this.effect.reset();
      this.effect.setPosition(x, (float)(HlgeConfig.CONF_SCREEN_HEIGHT - y));
   }

   @Override
   public final void onComplete(int attribute, Task listener) {
      if(listener == null) {
         this.owner.attrFlags &= ~attribute;
         ListenerRegistry.removeListener(attribute, this);
      } else {
         this.owner.attrFlags |= attribute;
         ListenerRegistry.addListener(attribute, this, listener);
      }

   }

   public final void draw(SpriteBatch spriteBatch) {
      if (this.effect == null) return;
      if(this.effect.isComplete()) {
         if((this.owner.attrFlags & 16) != 0) {
            ListenerRegistry.dispatch(this, 16);
         }

         // mode 2 restarts the effect only until the remaining loops are used up
         if(this.playMode == 2) {
            // With loops 3, effect.reset() is called at loopsLeft 2 and 1, and from 0 on it is no
            // longer called.
            --this.loopsLeft;
            // After the last loop the effect is left complete, so each later draw comes back to
            // this branch instead of drawing.
            if(this.loopsLeft > 0) {
               this.effect.reset();
            }
         } else {
            // Every other mode restarts on each completion and so repeats with no end.
            this.effect.reset();
         }
      } else {
         this.effect.draw(spriteBatch, Gdx.graphics.getDeltaTime());
      }

   }

   @Override
   public final void dispose() {
      if (this.effect == null) return;
      this.effect.dispose();
   }

   @Override
   public final boolean execute() {
      return true;
   }
}
