/*
 * Elastic ease-out curve: it returns exactly 0 and 1 at the ends, and in between a sine wave
 * shrinking as 2^(-10t) around 1, so the value overshoots 1 and settles.
 */
package aurelienribon.tweenengine.equations;

final class ElasticOut extends Elastic {
    public final float compute(float t) {
        if (t == 0.0F) {
            return 0.0F;
        } else if (t == 1.0F) {
            return 1.0F;
        } else {
            float f;
            if (periodSet) {
                f = this.period;
            } else {
                f = 0.3F;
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

            // With the defaults, t = 0.5 gives 0.03125 × sin(...) = 0.03125 × 0.5, so the result
            // is 1.015625, just above 1.
            return f1 * (float) Math.pow(2D, -10F * t) * (float) Math.sin((t - f2) * 6.2831855F / f) + 1.0F;
        }
    }

    public final String toString() {
        return "Elastic.OUT";
    }
}
