// Stand-in for the tween engine's TweenEquation (obfuscated name l): answers compute with a, on
// top of aurelienribon.tweenengine.TweenEquation from universal-tween-engine.
package aurelienribon.tweenengine;

/**
 * An easing curve: a(t) maps the elapsed fraction t in [0, 1] to the eased progress.
 */
public abstract class l extends TweenEquation {
    public l() {
    }

    public abstract float a(float t);

    @Override
    public float compute(float t) {
        return a(t);
    }
}
