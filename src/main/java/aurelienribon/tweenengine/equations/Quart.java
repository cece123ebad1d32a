package aurelienribon.tweenengine.equations;

import aurelienribon.tweenengine.TweenEquation;

public abstract class Quart extends TweenEquation {
    /**
     * IN, OUT and INOUT are the Quart curves, each built once at class load.
     */
    public static final Quart IN;
    public static final Quart OUT;
    public static final Quart INOUT;

    static {
        IN = new QuartIn();
        OUT = new QuartOut();
        INOUT = new QuartInOut();
    }

    /**
     * The constructor holds no state; each subclass supplies only compute and toString.
     */
    public Quart() {
    }
}
