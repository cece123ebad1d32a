// Stand-in for the tween engine's TweenPath (obfuscated name n): bridges the engine's compute to
// a of aurelienribon.tweenengine.TweenPath from universal-tween-engine.
package aurelienribon.tweenengine;

/**
 * Interpolates through pointsCnt waypoint values at progress t.
 */
public interface n extends TweenPath {
    float a(float t, float[] points, int pointsCnt);

    @Override
    default float compute(float t, float[] points, int pointsCnt) {
        return a(t, points, pointsCnt);
    }
}
