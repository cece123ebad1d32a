/*
 * Quartic ease-out computing 1 - (t - 1)^4; progress 0.5 gives 1 - 0.0625 = 0.9375.
 */
package aurelienribon.tweenengine.equations;

final class QuartOut extends Quart {
    public final float compute(float t) {
        return -((t -= 1.0F) * (t * t * t) - 1.0F);
    }

    public final String toString() {
        return "Quart.OUT";
    }
}
