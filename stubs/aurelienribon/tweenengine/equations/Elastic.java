// Stand-in for the tween engine's Elastic equations, the base of ElasticIn, ElasticOut and
// ElasticInOut. It takes the place of universal-tween-engine's own Elastic, which keeps its
// amplitude and period fields private.
package aurelienribon.tweenengine.equations;

import aurelienribon.tweenengine.TweenEquation;

public abstract class Elastic extends TweenEquation {
    /**
     * IN, OUT and INOUT are the Elastic curves, each built once at class load.
     */
    public static final Elastic IN;
    public static final Elastic OUT;
    public static final Elastic INOUT;

    static {
        IN = new ElasticIn();
        OUT = new ElasticOut();
        INOUT = new ElasticInOut();
    }

    /** Amplitude and period, used only once amplitudeSet and periodSet are true. */
    protected float amplitude;
    protected float period;
    protected boolean amplitudeSet;
    protected boolean periodSet;

    public Elastic() {
    }
}
