/* Stand-in for libGDX's Matrix4: a 4x4 column-major matrix (identity) and the projection helper
 * that Frustum uses, in plain Java. */
package com.badlogic.gdx.math;

public class Matrix4 {
	/** the values, column-major; translation at 12..14 */
	public final float[] val = new float[16];

	public Matrix4 () {
		val[0] = val[5] = val[10] = val[15] = 1;
	}

	/** Projects numVecs vectors (x, y, z at offset + i * stride) with the matrix, dividing by w. */
	public static void prj (float[] mat, float[] vecs, int offset, int numVecs, int stride) {
		for (int n = 0, i = offset; n < numVecs; n++, i += stride) {
			float x = vecs[i], y = vecs[i + 1], z = vecs[i + 2];
			float w = 1 / (x * mat[3] + y * mat[7] + z * mat[11] + mat[15]);
			vecs[i] = (x * mat[0] + y * mat[4] + z * mat[8] + mat[12]) * w;
			vecs[i + 1] = (x * mat[1] + y * mat[5] + z * mat[9] + mat[13]) * w;
			vecs[i + 2] = (x * mat[2] + y * mat[6] + z * mat[10] + mat[14]) * w;
		}
	}
}
