/*
 * Catmull-Rom waypoint path. compute finds the segment that holds progress f among the i values
 * and turns f into a 0..1 fraction within that segment. It then blends the segment's two ends with
 * cubic Hermite weights whose tangents come from the neighbouring values. At the first and last
 * segments, the end value is repeated as its own neighbour.
 */
package aurelienribon.tweenengine.paths;

import aurelienribon.tweenengine.TweenPath;

public final class CatmullRom
    implements TweenPath
{

    public CatmullRom()
    {
    }

    // cubic Hermite interpolation between p1 and p2, tangents taken from the neighbours
    private static float catmullRomSpline(float p0, float p1, float p2, float p3, 
            float t)
    {    
        float m0 = (p2-p0)*0.5f;
        
        float m1 = (p3-p1)*0.5f;

        // At t = 0 the weights reduce to p1, and at t = 1 to p2, so the curve passes through every
        // value.
        float h00 = 2*t*t*t - 3*t*t + 1;
        float h10 = t*t*t - 2*t*t + t;

        float h01 = -2*t*t*t + 3*t*t;
        float h11 = t*t*t - t*t;
        float x = m0*h10 + (h00*p1 + h01*p2) + m1*h11;
        
        return x;
	}
    
    public final float compute(float f, float values[], int i)
    {
        // The segment is clamped to [0, i - 2]. With i = 4 and f = 0.5, 1.5 picks segment 1 with
        // fraction 0.5; f = 1 picks segment 2 with fraction 1, which is values[3]. At least three
        // values are needed because segment 0 reads values[2].
        int j = Math.min(Math.max((int)Math.floor(f * (float)(i - 1)), 0), i - 2);
        f = (f * (float)(i - 1)) - (float)j;
        if(j == 0)
            return catmullRomSpline(values[0], values[0], values[1], values[2], f);
        if(j == i - 2)
            return catmullRomSpline(values[i - 3], values[i - 2], values[i - 1], values[i - 1], f);
        else
            return catmullRomSpline(values[j - 1], values[j], values[j + 1], values[j + 2], f);
    }
}
