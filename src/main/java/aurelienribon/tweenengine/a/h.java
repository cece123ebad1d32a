package aurelienribon.tweenengine.a;

final class h extends g {
    public final float a(float t) {
        // This is a quadratic ease-in, so 0.5 maps to 0.25.
        return t * t;
    }

    public final String toString() {
        return "Quad.IN";
    }
}
