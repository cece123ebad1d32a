/*
 * Linear easing that returns the progress value unchanged, so 0.25 maps to 0.25.
 */
package aurelienribon.tweenengine.equations;

final class LinearInOut extends Linear {
    public final float compute(float t) {
        return t;
    }

    public final String toString() {
        return "Linear.INOUT";
    }
}
