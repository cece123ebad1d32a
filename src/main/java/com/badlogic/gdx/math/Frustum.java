package com.badlogic.gdx.math;

public final class Frustum {
	/** the six clipping planes, near, far, left, right, top, bottom **/
	public final Plane[] planes = new Plane[6];
	
	/** the eight corner points, filled in by update **/
	public final Vector3[] planePoints = { new Vector3(), new Vector3(), new Vector3(), new Vector3(), new Vector3(), new Vector3(), new Vector3(), new Vector3() };

	public Frustum () {
		for (int i = 0; i < 6; i++) {
			planes[i] = new Plane(new Vector3());
		}
	}

	/** Transforms the clip-space corners with the given matrix and rebuilds the planes from them. */
	public final void update (Matrix4 matrix) {
		float[] coords = clipSpacePlanePointsArray;
		// Copy into planePointsArray so the projection never overwrites clipSpacePlanePointsArray,
		// the clip-space coordinates shared by every Frustum.
		System.arraycopy(coords, 0, planePointsArray, 0, coords.length);
		Matrix4.prj(matrix.val, planePointsArray, 0, 8, 3);
		int index = 0;
		// Unpack the 24 projected floats as x, y, z triples: planePointsArray[0..2] goes to corner 0
		// and planePointsArray[21..23] to corner 7.
		for (int i = 0; i < 8; i++) {
			Vector3 v = planePoints[i];
			v.x = planePointsArray[index++];
			v.y = planePointsArray[index++];
			v.z = planePointsArray[index++];
		}
		// Corner indices follow the order of clipSpacePlanePoints: corners 0-3 lie at z = -1 and
		// corners 4-7 at z = 1.
		planes[0].set(planePoints[1], planePoints[0], planePoints[2]);
		planes[1].set(planePoints[4], planePoints[5], planePoints[7]);
		planes[2].set(planePoints[0], planePoints[4], planePoints[3]);
		planes[3].set(planePoints[5], planePoints[1], planePoints[6]);
		planes[4].set(planePoints[2], planePoints[3], planePoints[6]);
		planes[5].set(planePoints[4], planePoints[0], planePoints[1]);
	}

	/** corners of the clip-space cube **/
	protected static final Vector3[] clipSpacePlanePoints =
	{ new Vector3(-1, -1, -1), new Vector3(1, -1, -1), new Vector3(1, 1, -1), new Vector3(-1, 1, -1), new Vector3(-1, -1, 1), new Vector3(1, -1, 1),
		new Vector3(1, 1, 1), new Vector3(-1, 1, 1) };
	protected static final float[] clipSpacePlanePointsArray;

	static {
		clipSpacePlanePointsArray = new float[24];
		int idx = 0;
		for (Vector3 v : clipSpacePlanePoints) {
			clipSpacePlanePointsArray[idx++] = v.x;
			clipSpacePlanePointsArray[idx++] = v.y;
			clipSpacePlanePointsArray[idx++] = v.z;
		}
	}
	/** temp float array **/
	protected final float[] planePointsArray = new float[24];
}
