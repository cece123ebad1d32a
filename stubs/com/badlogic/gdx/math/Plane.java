/* Stand-in for libGDX's Plane: a normal and a distance, set from three points. */
package com.badlogic.gdx.math;

public class Plane {
	public final Vector3 normal;
	public float d;

	public Plane (Vector3 normal) {
		this.normal = normal;
	}

	/** Sets the plane through three points: normal = (p1 - p2) x (p2 - p3), normalised; d = -p1 . normal */
	public void set (Vector3 p1, Vector3 p2, Vector3 p3) {
		float ax = p1.x - p2.x, ay = p1.y - p2.y, az = p1.z - p2.z;
		float bx = p2.x - p3.x, by = p2.y - p3.y, bz = p2.z - p3.z;
		float nx = ay * bz - az * by, ny = az * bx - ax * bz, nz = ax * by - ay * bx;
		float len = (float)Math.sqrt(nx * nx + ny * ny + nz * nz);
		if (len != 0) {
			nx /= len;
			ny /= len;
			nz /= len;
		}
		normal.set(nx, ny, nz);
		d = -(p1.x * nx + p1.y * ny + p1.z * nz);
	}
}
