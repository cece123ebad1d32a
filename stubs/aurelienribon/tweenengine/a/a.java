// Stand-in for the tween engine's Elastic equations (obfuscated name a.a), the base of b, c and d.
package aurelienribon.tweenengine.a;

public abstract class a extends aurelienribon.tweenengine.l {
    /**
     * a, b and c are the Elastic IN, OUT and INOUT curves, each built once at class load.
     */
    public static final a a;
    public static final a b;
    public static final a c;

    static {
        a = new b();
        b = new c();
        c = new d();
    }

    /** Amplitude and period, used only once f and g (set) are true. */
    protected float d;
    protected float e;
    protected boolean f;
    protected boolean g;

    public a() {
    }
}
