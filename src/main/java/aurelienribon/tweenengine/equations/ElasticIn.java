/*
 * Elastic ease-in curve: it returns exactly 0 and 1 at the ends, and in between a sine wave whose
 * size grows as 2^(10(t-1)), so the value dips slightly below zero before it snaps to 1.
 */
package aurelienribon.tweenengine.equations;

final class ElasticIn extends Elastic {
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
            // amplitude is used only when it is at least 1, because asin(1 / amplitude) needs
            // 1 / amplitude within [-1, 1].
            if (this.amplitudeSet && !(this.amplitude < 1.0F)) {
                f1 = this.amplitude;
                f2 = f / 6.2831855F * (float) Math.asin(1.0F / this.amplitude);
            } else {
                f1 = 1.0F;
                f2 = f / 4F;
            }

            // Shifting t to t - 1 makes the exponent reach 0 at the end. With the default period
            // 0.3 and shift 0.075, an input of 0.5 gives -(2^-5 × 0.5) = -0.015625.
            t--;
            return -(f1 * (float) Math.pow(2D, 10F * t) * (float) Math.sin((t - f2) * 6.2831855F / f));
        }
    }

    public final String toString() {
        return "Elastic.IN";
    }
}
