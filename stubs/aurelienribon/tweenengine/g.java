// Stand-in for the tween engine's Tween (obfuscated name g): wraps one
// aurelienribon.tweenengine.Tween from universal-tween-engine, which is final.
package aurelienribon.tweenengine;

/**
 * A tween of one property type of a target towards absolute values over a duration in seconds.
 */
public class g {
    private final Tween tween;

    private g(Tween tween) {
        this.tween = tween;
        // The engine pools its tweens; the user data tells whether the pooled one is still ours.
        tween.setUserData(this);
    }

    /**
     * Tween.to. Targets not set stay at 0 (the engine would keep those of the pooled tween).
     */
    public static g a(Object target, int tweenType, float duration) {
        return new g(Tween.to(target, tweenType, duration).target(0f, 0f, 0f));
    }

    /**
     * Registers the accessor for a class and its subclasses.
     */
    public static void a(Class<?> targetClass, j accessor) {
        Tween.registerAccessor(targetClass, accessor);
    }

    public g a(float targetX, float targetY) {
        tween.target(targetX, targetY);
        return this;
    }

    public g c(float target) {
        tween.target(target);
        return this;
    }

    public g a(l equation) {
        tween.ease(equation);
        return this;
    }

    public g a(m manager) {
        tween.start(manager);
        return this;
    }

    public g a(TweenCallback callback) {
        tween.setCallback(callback);
        return this;
    }

    public g onComplete(TweenCallback callback) {
        return a(callback);
    }

    /**
     * Stops the tween without calling its callback.
     */
    public void d() {
        if (tween.getUserData() == this) {
            tween.kill();
        }
    }
}
