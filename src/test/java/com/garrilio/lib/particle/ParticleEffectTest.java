package com.garrilio.lib.particle;

import com.evnenex.PopBubble.FreshProcessRunner;
import com.evnenex.PopBubble.GameHost;
import com.garrilio.lib.font.Component;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * A particle effect whose id is in no loaded group.
 */
@RunWith(FreshProcessRunner.class)
public class ParticleEffectTest {
	/** It is drawn, moved, listened to and released without throwing. */
	@Test
	public void unknownId() {
		GameHost.start();
		Component owner = new Component(null);
		// Id 9999 is in no loaded group; draw with a null batch, onComplete with or without an
		// owner, and release must not throw.
		owner.createEffect(10, 20, 9999);
		owner.moveTo(30, 40);
		owner.effect.draw(null);
		owner.effect.onComplete(16, owner);
		owner.effect.onComplete(16, null);
		owner.releaseEffect();
	}
}
