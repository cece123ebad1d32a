/*
 * Quartic ease-in returning t to the fourth power; progress 0.5 gives 0.0625.
 */
package aurelienribon.tweenengine.equations;

final class QuartIn extends Quart {
    public final float compute(float t) {
        return t * t * t * t;
    }

    public final String toString() {
        return "Quart.IN";
    }
}
