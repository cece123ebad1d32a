/*
 * Quadratic ease-out computing -t(t - 2), which starts fast; progress 0.5 gives 0.75.
 */
package aurelienribon.tweenengine.equations;

final class QuadOut extends Quad {
    public final float compute(float t) {
        return -t * (t - 2.0F);
    }

    public final String toString() {
        return "Quad.OUT";
    }
}
