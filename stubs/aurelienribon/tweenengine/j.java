// Stand-in for the tween engine's TweenAccessor (obfuscated name j): bridges the engine's
// getValues/setValues to a/b of aurelienribon.tweenengine.TweenAccessor from universal-tween-engine.
package aurelienribon.tweenengine;

/**
 * Reads (a) and writes (b) the values of one tween type on a target. a returns how many values
 * it wrote.
 */
public interface j extends TweenAccessor<Object> {
    int a(Object target, int tweenType, float[] values);

    void b(Object target, int tweenType, float[] values);

    @Override
    default int getValues(Object target, int tweenType, float[] values) {
        return a(target, tweenType, values);
    }

    @Override
    default void setValues(Object target, int tweenType, float[] values) {
        b(target, tweenType, values);
    }
}
