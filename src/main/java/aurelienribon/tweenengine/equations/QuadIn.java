/*
 * Quadratic ease-in returning t squared, so progress 0.5 gives 0.25.
 */
package aurelienribon.tweenengine.equations;

final class QuadIn extends Quad {
    public final float compute(float t) {
        return t * t;
    }

    public final String toString() {
        return "Quad.IN";
    }
}
