package aurelienribon.tweenengine.a;

final class f extends e {
    public final float a(float t) {
        // Output equals progress, so 0.25 gives 0.25.
        return t;
    }

    public final String toString() {
        return "Linear.INOUT";
    }
}
