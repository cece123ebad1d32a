package com.badlogic.gdx.math;

public final class Frustum {
	/** the six clipping planes, near, far, left, right, top, bottom **/
	public final Plane[] planes = new Plane[6];
	
	/** the eight corner points, filled in by update **/
	public final Vector3[] d = { new Vector3(), new Vector3(), new Vector3(), new Vector3(), new Vector3(), new Vector3(), new Vector3(), new Vector3() };

	public Frustum () {
		for (int i = 0; i < 6; i++) {
			planes[i] = new Plane(new Vector3());
		}
	}

	/** Transforms the clip-space corners with the given matrix and rebuilds the planes from them. */
	public final void update (Matrix4 matrix) {
		float[] coords = b;
		// Copy into e so the projection never overwrites b, the clip-space coordinates shared by
		// every Frustum.
		System.arraycopy(coords, 0, e, 0, coords.length);
		Matrix4.prj(matrix.val, e, 0, 8, 3);
		int index = 0;
		// Unpack the 24 projected floats as x, y, z triples: e[0..2] goes to corner 0 and
		// e[21..23] to corner 7.
		for (int i = 0; i < 8; i++) {
			Vector3 v = d[i];
			v.x = e[index++];
			v.y = e[index++];
			v.z = e[index++];
		}
		// Corner indices follow the order of a: corners 0-3 lie at z = -1 and corners 4-7 at z =
		// 1.
		planes[0].set(d[1], d[0], d[2]);
		planes[1].set(d[4], d[5], d[7]);
		planes[2].set(d[0], d[4], d[3]);
		planes[3].set(d[5], d[1], d[6]);
		planes[4].set(d[2], d[3], d[6]);
		planes[5].set(d[4], d[0], d[1]);
	}

	/** corners of the clip-space cube **/
	protected static final Vector3[] a =
	{ new Vector3(-1, -1, -1), new Vector3(1, -1, -1), new Vector3(1, 1, -1), new Vector3(-1, 1, -1), new Vector3(-1, -1, 1), new Vector3(1, -1, 1),
		new Vector3(1, 1, 1), new Vector3(-1, 1, 1) };
	protected static final float[] b;

	static {
		b = new float[24];
		int idx = 0;
		for (Vector3 v : a) {
			b[idx++] = v.x;
			b[idx++] = v.y;
			b[idx++] = v.z;
		}
	}
	/** temp float array **/
	protected final float[] e = new float[24];
}
