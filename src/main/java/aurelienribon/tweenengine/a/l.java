package aurelienribon.tweenengine.a;

final class l extends k {
    public final float a(float t) {
        // This is a quartic ease-in, so 0.5 maps to 0.0625.
        return t * t * t * t;
    }

    public final String toString() {
        return "Quart.IN";
    }
}
