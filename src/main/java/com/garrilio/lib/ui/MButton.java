/*
 * Button that darkens and re-centres its scaling origin when pressed, tweening back to full scale
 * on press and release.
 */
package com.garrilio.lib.ui;

import aurelienribon.tweenengine.Tween;

import com.garrilio.lib.HlgeGlobals;
import com.garrilio.lib.font.Component;

public final class MButton extends Component {
	public MButton(Component parent){ super(parent); } 

    @Override
    public final void setPressed(boolean val) {
        super.setPressed(val);
        if (val) {
            // Press colour; ScaleInCallback restores colour -1 when the 0.2 s tween ends.
            this.colorArgb = -5592406;
            int w = width / 2;
            int h = height / 2;
            // The origin is centred so the scale tween grows from the middle of the button.
            setOriginScale(w, h, 0.5f, 0.5f);
            Tween.to(this, 1, 0.2f).target(1.0f, 1.0f).start(HlgeGlobals.tweenManager).setCallback(new ScaleInCallback(this));
            return;
        }
        // Release runs the same tween but finishes through ScaleOutCallback.
        Tween.to(this, 1, 0.2f).target(1.0f, 1.0f).start(HlgeGlobals.tweenManager).setCallback(new ScaleOutCallback(this));
    }

    @Override
    public final void onLoaded() {
    	// Integer halving: a width of 101 gives an origin of 50.
    	float w = (float) (width >> 1);
    	float h = (float) (height >> 1);
        originX = w;
        originY = h;
    }
}
