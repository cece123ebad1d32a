// Stand-in for the tween engine's TweenManager (obfuscated name m): a(delta) is update(delta) of
// aurelienribon.tweenengine.TweenManager from universal-tween-engine.
package aurelienribon.tweenengine;

import java.util.ArrayList;

/**
 * Runs the started tweens. Screens are built on a loader thread and start tweens there, so
 * tweens added are queued and handed to the engine at the next update on the render thread.
 */
public class m extends TweenManager {
    private final ArrayList<BaseTween<?>> pending = new ArrayList<>();

    public m() {
    }

    @Override
    public TweenManager add(BaseTween<?> tween) {
        synchronized (pending) {
            pending.add(tween);
        }
        return this;
    }

    /**
     * Advances every tween by delta seconds.
     */
    public void a(float delta) {
        update(delta);
    }

    @Override
    public void update(float delta) {
        ArrayList<BaseTween<?>> added;
        synchronized (pending) {
            added = new ArrayList<>(pending);
            pending.clear();
        }
        for (BaseTween<?> tween : added) {
            super.add(tween);
        }
        super.update(delta);
    }
}
