/*
 * Root component of a screen: it is the libGDX input processor that routes touches to components
 * and gestures to the registered fling listener. onShow installs a GestureHandler and then this
 * root in a shared InputMultiplexer, so each event reaches the gesture handler first. touchDown
 * stores the child under each pointer in touchTargets; touchDragged and touchUp then call contains
 * and handleClick on that child with coordinates converted into its parent's space. Show, hide,
 * return and dispose events are passed to ListenerRegistry when the matching bit in attrFlags is
 * set.
 */
package com.garrilio.lib.ui;

import android.view.KeyEvent;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.garrilio.lib.HlgeConfig;
import com.garrilio.lib.HlgeGlobals;
import com.garrilio.lib.font.ActionCall;
import com.garrilio.lib.font.ClickListener;
import com.garrilio.lib.font.CommandHandler;
import com.garrilio.lib.font.Component;
import com.garrilio.lib.font.ListenerRegistry;

public class LayoutRoot extends Component implements com.badlogic.gdx.InputProcessor, GestureCallback {
	/**
	 * Component pressed by each pointer index, shared by every root; pointer indices must stay
	 * within 0–9.
	 */
	static Component[] touchTargets = new Component[10];
    /**
     * One multiplexer shared by all roots; onShow rebuilds it for the root being shown.
     */
    static com.badlogic.gdx.InputMultiplexer multiplexer = new com.badlogic.gdx.InputMultiplexer();
    boolean overlay;
    private ClickListener backListener;

    public LayoutRoot(Component parent) {
        super(parent);
    }

    public static void applyArgs() {
    	CommandHandler form = HlgeGlobals.currentForm;
    }

    @Override
    public void drawAt(com.badlogic.gdx.graphics.g2d.SpriteBatch batch, float x, float y) {
        // SpriteBatch and ShapeRenderer cannot draw at the same time, so the batch is ended around
        // the full-screen filled rectangle, which is sized in unscaled units.
        if (this.overlay) {
            batch.end();
            HlgeGlobals.enableBlend();
            HlgeGlobals.shapeRenderer.begin(ShapeRenderer.ShapeType.FilledRectangle);
            HlgeGlobals.shapeRenderer.identity();
            HlgeGlobals.shapeRenderer.filledRect(0.0f, 0.0f, HlgeConfig.CONF_SCREEN_WIDTH / HlgeGlobals.scaleX, HlgeConfig.CONF_SCREEN_HEIGHT / HlgeGlobals.scaleY);
            HlgeGlobals.shapeRenderer.end();
            batch.begin();
        }
        this.renderer.draw(batch, x, y);
        drawChildren(batch, x, y);
    }

    @Override
    public final boolean keyTyped(char character) {
        return false;
    }

    // 4 is the back key code
    @Override
    public final boolean keyDown(int keycode) {
        // Returning true consumes the back key so the platform does not act on it; onBack is not
        // called from here.
        return keycode == KeyEvent.KEYCODE_BACK;
    }

    @Override
    public boolean touchDragged(int x, int y, int pointer) {
        Component target = touchTargets[pointer];
        // The point is converted from screen pixels into the target's parent space. A target that
        // reports the point outside itself is unpressed and dropped, so the later release cannot
        // click it.
        if ((target != null) && (!target.contains((x * HlgeGlobals.scaleX - target.getAbsoluteX()) + target.posX, (y * HlgeGlobals.scaleY - target.getAbsoluteY()) + target.posY))) {
            target.setPressed(false);
            touchTargets[pointer] = null;
        }
        return true;
    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        // The point is scaled from screen pixels to layout units before the hit test; a miss
        // stores null for this pointer.
        Component target = this.findChildAt(x * HlgeGlobals.scaleX, y * HlgeGlobals.scaleY);
        touchTargets[pointer] = target;
        return target != null;
    }

    @Override
    public final void dispose() {
        // Listeners registered for bit 4 run before the component is torn down.
        if ((this.attrFlags & 4) != 0) {
            ListenerRegistry.dispatch(this, 4);
        }
        super.dispose();
    }

    @Override
    public final boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        Component target = touchTargets[pointer];
        if (target != null) {
            // The release reaches the component stored at touchDown, not whatever lies under the
            // finger now; the pointer's slot is then cleared either way.
            if (target.handleClick((x * HlgeGlobals.scaleX - target.getAbsoluteX()) + target.posX, (y * HlgeGlobals.scaleY - target.getAbsoluteY()) + target.posY)) {
                target.setPressed(false);
            }
            touchTargets[pointer] = null;
        }
        // Always consumed, so processors after this root in the multiplexer never see touches.
        return true;
    }

    public final void setOverlay(boolean overlay) {
        this.overlay = overlay;
    }

    @Override
    public final boolean onFling(float velocityX, float velocityY) {
        System.out.println("vx " + velocityX + " vy " + velocityY);
        // Flings under 200 per second on both axes are ignored. Faster ones go to the registered
        // flingListener.
        if (velocityX > -200.0f && velocityX < 200.0f && velocityY > -200.0f && velocityY < 200.0f) {
            System.out.println("no flying");
        } else if (flingListener != null) {
            return flingListener.onFling(velocityX, velocityY);
        }
        return false;
    }

    @Override
    protected void onLoaded() {
        // Registers this root with the current form as soon as it is loaded.
        HlgeGlobals.currentForm.attach(this);
    }

    @Override
    public final boolean onLongPress() {
        float scaledX = HlgeGlobals.scaleX;
        float scaledY = HlgeGlobals.scaleY;
        System.out.println("longPress");
        return false;
    }

    @Override
    public final boolean onZoom() {
        System.out.println("zoom ");
        return false;
    }

    @Override
    public final boolean onPinch() {
        System.out.println("pinch ");
        return false;
    }

    public final void onHide() {
        // Bit 128 selects the hide listeners, 64 the return listeners and 32 the show listeners.
        if ((this.attrFlags & 128) != 0) {
            ListenerRegistry.dispatch(this, 128);
        }
    }

    public final void onReturn() {
        if ((this.attrFlags & 64) != 0) {
            ListenerRegistry.dispatch(this, 64);
        }
    }

    protected void onShow() {
        // Stale processors and per-pointer targets from the previous screen are dropped before
        // this screen takes input.
        multiplexer.clear();
        for (int i = 0; i < touchTargets.length; i++) {
            touchTargets[i] = null;
        }
        // Order matters: the gesture handler sees each event before this root.
        multiplexer.addProcessor(new GestureHandler(this));
        multiplexer.addProcessor(this);
        com.badlogic.gdx.Gdx.input.setInputProcessor(multiplexer);
        setEnabled(true);
        // The current form handles onBackAction clicks; it is only assigned when an action exists
        // and no listener is set yet.
        if (this.backListener == null && this.onBackAction != null) {
            this.backListener = HlgeGlobals.currentForm;
        }
        if ((this.attrFlags & 32) != 0) {
            ListenerRegistry.dispatch(this, 32);
        }
    }

	public void onBack() {
		boolean handled = false;
		if (onBackAction != null) {
			// Needs onShow to have assigned backListener first. Without an onBackAction the screen
			// with this objectId is closed instead.
			ActionCall call = parseAction(onBackAction);
			backListener.onClick(this, call.actionType, call.actionArgs);
			handled = true;
		}
		if (!handled)
			ScreenManager.closeById(objectId);
	}
}
