/*
 * Quadratic ease-in-out: it doubles t, then squares and halves the first half and mirrors the
 * second half. For example, 0.25 gives 0.125 and 0.75 gives 0.875.
 */
package aurelienribon.tweenengine.equations;

final class QuadInOut extends Quad {
    public final float compute(float t) {
        if ((t *= 2.0F) < 1.0F) {
            return t * (0.5F * t);
        } else {
            return -0.5F * (--t * (t - 2.0F) - 1.0F);
        }
    }

    public final String toString() {
        return "Quad.INOUT";
    }
}
