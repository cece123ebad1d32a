package aurelienribon.tweenengine.a;

public abstract class k extends aurelienribon.tweenengine.l {
    /**
     * a, b and c are the Quart IN, OUT and INOUT curves, each built once at class load.
     */
    public static final k a;
    public static final k b;
    public static final k c;

    static {
        a = new l();
        b = new m();
        c = new n();
    }

    public k() {
    }
}
