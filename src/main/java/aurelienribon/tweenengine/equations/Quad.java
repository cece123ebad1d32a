package aurelienribon.tweenengine.equations;

import aurelienribon.tweenengine.TweenEquation;

public abstract class Quad extends TweenEquation {
    /**
     * IN, OUT and INOUT are the Quad curves, each built once at class load.
     */
    public static final Quad IN;
    public static final Quad OUT;
    public static final Quad INOUT;

    static {
        IN = new QuadIn();
        OUT = new QuadOut();
        INOUT = new QuadInOut();
    }

    /**
     * The constructor holds no state; each subclass supplies only compute and toString.
     */
    public Quad() {
    }
}
