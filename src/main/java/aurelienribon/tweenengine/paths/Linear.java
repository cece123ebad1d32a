/*
 * Piecewise-linear waypoint path: progress f picks the pair of neighbouring values it falls
 * between and interpolates along it. With three values, f = 0.75 lands halfway between values[1]
 * and values[2].
 */
package aurelienribon.tweenengine.paths;

import aurelienribon.tweenengine.TweenPath;

public final class Linear
    implements TweenPath
{

    public Linear()
    {
    }

    public final float compute(float f, float values[], int i)
    {
        int j = Math.min(Math.max((int)Math.floor(f * (float)(i - 1)), 0), i - 2);
        f = (f * (float)(i - 1)) - (float)j;
        return ((values[j + 1] - values[j]) * f + values[j]);
    }
}
