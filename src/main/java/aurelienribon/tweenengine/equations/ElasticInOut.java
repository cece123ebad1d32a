/*
 * Elastic ease-in-out curve: the first half is a halved elastic ease-in, and the second half
 * mirrors it as an elastic ease-out lifted by 0.5, with a default period of 0.45.
 */
package aurelienribon.tweenengine.equations;

final class ElasticInOut extends Elastic {
    public final float compute(float t) {
        if (t == 0.0F) {
            return 0.0F;
        }
        // Doubling t maps the input onto [0, 2] so each half runs its own curve. An input of 1
        // becomes 2 and returns exactly 1.
        if ((t *= 2F) == 2.0F) {
            return 1.0F;
        }

        float f;
        if (periodSet) {
            f = this.period;
        } else {
            f = 0.45000002F;
        }

        float f1;
        float f2;
        if (this.amplitudeSet && !(this.amplitude < 1.0F)) {
            f1 = this.amplitude;
            f2 = f / 6.2831855F * (float) Math.asin(1.0F / this.amplitude);
        } else {
            f1 = 1.0F;
            f2 = f / 4F;
        }

        // With the default amplitude, an input of 0.5 takes the second branch with t = 0, where
        // sin(-π/2) = -1, giving exactly 0.5 at the midpoint.
        if (t < 1.0F) {
            t--;
            return -0.5F * (f1 * (float) Math.pow(2D, 10F * t) * (float) Math.sin((t - f2) * 6.2831855F / f));
        } else {
            t--;
            return f1 * (float) Math.pow(2D, -10F * t) * (float) Math.sin((t - f2) * 6.2831855F / f) * 0.5F + 1.0F;
        }
    }

    public final String toString() {
        return "Elastic.INOUT";
    }
}
