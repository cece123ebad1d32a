/*
 * Holds the single linear in-out curve, built once in a static block when the class loads.
 */
package aurelienribon.tweenengine.equations;

import aurelienribon.tweenengine.TweenEquation;

public abstract class Linear extends TweenEquation {
    public static final Linear INOUT;

    static {
        INOUT = new LinearInOut();
    }

    public Linear() {
    }
}
