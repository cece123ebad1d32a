package aurelienribon.tweenengine.a;

public abstract class g extends aurelienribon.tweenengine.l {
    /**
     * a, b and c are the Quad IN, OUT and INOUT curves, each built once at class load.
     */
    public static final g a;
    public static final g b;
    public static final g c;

    static {
        a = new h();
        b = new i();
        c = new j();
    }

    public g() {
    }
}
