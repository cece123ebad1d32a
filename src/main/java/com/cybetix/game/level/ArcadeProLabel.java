/*
 * Layout root that draws its own content and then the child named prolabel found in onLoaded. The
 * child is drawn with its own draw, not at the x and y given to drawAt; before onLoaded runs,
 * nothing extra is drawn.
 */
package com.cybetix.game.level;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.garrilio.lib.font.Component;
import com.garrilio.lib.ui.LayoutRoot;

public final class ArcadeProLabel extends LayoutRoot {	
	
	Component proLabel;
	
	public ArcadeProLabel(Component c) {
		super(c);
	}
	
	@Override
	public void drawAt(SpriteBatch batch,float x,float y) {
		super.drawAt(batch,x,y);
		if (proLabel != null) {
			proLabel.draw(batch);
		}
	}
	
	@Override
	public void onLoaded() {
		proLabel = findChild("prolabel");
	}
	
	public void refresh() {
	}
}
