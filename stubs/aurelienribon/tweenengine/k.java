// Stand-in for the tween engine's TweenCallback (obfuscated name k): bridges the engine's
// onEvent to a() of aurelienribon.tweenengine.TweenCallback from universal-tween-engine.
package aurelienribon.tweenengine;

/**
 * Called once when its tween completes; never when the tween is killed.
 */
public interface k extends TweenCallback {
    void a();

    @Override
    default void onEvent(int type, BaseTween<?> source) {
        if (type == COMPLETE) {
            a();
        }
    }
}
