package aurelienribon.tweenengine.a;

final class m extends k {
    public final float a(float t) {
        // t becomes t - 1 first, so 0.5 maps to 1 - 0.0625 = 0.9375.
        return -((t -= 1.0F) * (t * t * t) - 1.0F);
    }

    public final String toString() {
        return "Quart.OUT";
    }
}
