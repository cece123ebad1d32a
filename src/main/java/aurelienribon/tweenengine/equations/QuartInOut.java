/*
 * Quartic ease-in-out: below 1, the doubled t is raised to the fourth power and halved; above 1,
 * the curve is shifted by 2 and mirrored. For example, 0.25 gives 0.03125 and 0.75 gives 0.96875.
 */
package aurelienribon.tweenengine.equations;

final class QuartInOut extends Quart {
    public final float compute(float t) {
        if ((t *= 2.0F) < 1.0F) {
            return t * (0.5F * t * t * t);
        } else {
            t -= 2.0F;
            return -0.5F * (t * (t * t * t) - 2.0F);
        }
    }

    public final String toString() {
        return "Quart.INOUT";
    }
}
