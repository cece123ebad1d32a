package aurelienribon.tweenengine.a;

public abstract class e extends aurelienribon.tweenengine.l {
    /**
     * This is one shared instance, built once when the class loads.
     */
    public static final e a;

    static {
        a = new f();
    }

    public e() {
    }
}
