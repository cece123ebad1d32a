package com.badlogic.gdx.math;

import java.io.Serializable;

public final class Vector3 implements Serializable {
	public float x, y, z;

	/** temporary vectors to be used by various methods needing temporary vectors instead of creating new ones on the heap, saving
	 * garbage collection **/
	public static final Vector3 tmp = new Vector3();
	public static final Vector3 tmp2 = new Vector3();
	public static final Vector3 tmp3 = new Vector3();

	/**
	 * These are public and mutable. Calling set, add or another mutating method on them changes
	 * them for every user.
	 */
	public static final Vector3 X = new Vector3(1, 0, 0);
	public static final Vector3 Y = new Vector3(0, 1, 0);
	public static final Vector3 Z = new Vector3(0, 0, 1);
	/** the zero vector **/
	public static final Vector3 Zero = new Vector3(0, 0, 0);
	
	/** temporary matrix **/
	private static final Matrix4 tmpMat = new Matrix4();

	public Vector3 () {
	}

	public Vector3 (float x, float y, float z) {
		set(x, y, z);
	}

	/** @return the copy of this vector in a temporary vector */
	public Vector3 tmp () {
		return tmp.set(this);
	}

	/** Scales this vector by a scalar
	 * @return this vector for chaining */
	public Vector3 mul (float scalar) {
		return set(x * scalar, y * scalar, z * scalar);
	}

	/** Sets this vector to the given components
	 * @param x The x-component
	 * @param y The y-component
	 * @param z The z-component
	 * @return this vector for chaining */
	public Vector3 set (float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
		return this;
	}

	/** Multiplies this vector by a matrix
	 * @param mat the matrix
	 * @return this vector */
	public Vector3 mul (Matrix4 mat) {
		// The matrix is column-major with translation in m[12..14]. The w row is ignored, so there
		// is no perspective divide.
		float[] m = mat.val;
		float l_mat = this.x * m[0] + this.y * m[4] + this.z * m[8] + m[12];
		float l_mat1 = this.x * m[1] + this.y * m[5] + this.z * m[9] + m[13];
		float l_mat2 = this.x * m[2] + this.y * m[6] + this.z * m[10] + m[14];
		return this.set(l_mat, l_mat1, l_mat2);
	}

	/** Sets this vector to the given vector
	 * @param other the other vector
	 * @return this vector for chaining */
	public Vector3 set (Vector3 other) {
		return set(other.x, other.y, other.z);
	}

	/** @return the copy of this vector in a temporary vector */
	public Vector3 tmp2 () {
		return tmp2.set(this);
	}

	/** Projects the vector using the supplied matrix
	 * @param mat the projection matrix
	 * @return the vector for chaining */
	public Vector3 prj (Matrix4 mat) {
		float[] m = mat.val;
		// The perspective divide uses w. If w is 0, the components become infinite or NaN.
		float l_w = this.x * m[3] + this.y * m[7] + this.z * m[11] + m[15];
		float l_mat = (this.x * m[0] + this.y * m[4] + this.z * m[8] + m[12]) / l_w;
		float l_mat1 = (this.x * m[1] + this.y * m[5] + this.z * m[9] + m[13]) / l_w;
		float l_mat2 = (this.x * m[2] + this.y * m[6] + this.z * m[10] + m[14]) / l_w;
		return this.set(l_mat, l_mat1, l_mat2);
	}

	/** Adds the other vector to this vector
	 * @param other the other vector
	 * @return this vector for chaining */
	public Vector3 add (final Vector3 other) {
		final float ox = other.x, oy = other.y, oz = other.z;
		return set(ox + x, oy + y, oz + z);
	}

	/** Normalizes this vector unless its length is zero
	 * @return this vector for chaining */
	public Vector3 nor () {
		float len = (float)Math.sqrt(x * x + y * y + z * z);
		// A zero-length vector is returned unchanged rather than being divided by zero into NaN.
		if (len != 0) return mul(1f / len);
		return this;
	}

	/** Substracts the other vector from this vector
	 * @param other the other vector
	 * @return this vector for chaining */
	public Vector3 sub (final Vector3 other) {
		final float ox = other.x, oy = other.y, oz = other.z;
		return set(x - ox, y - oy, z - oz);
	}

	/** Calculates the dot product between this and the other vector
	 * @param other the other vector
	 * @return the dot product */
	public float dot (final Vector3 other) {
		return x * other.x + y * other.y + z * other.z;
	}

	/** Calculates the cross product between this and the other vector, storing the result in this vector
	 * @param other the other vector
	 * @return this vector for chaining */
	public Vector3 crs (final Vector3 other) {
		// All three components are computed before set, because writing x early would corrupt cy
		// and cz. This also keeps crs(this) correct.
		float cx = this.y * other.z - this.z * other.y;
		float cy = this.z * other.x - this.x * other.z;
		float cz = this.x * other.y - this.y * other.x;
		return this.set(cx, cy, cz);
	}

	/** {@inheritDoc} */
	@Override
	public final boolean equals (Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Vector3 other = (Vector3)obj;
		// Comparing bit patterns makes NaN equal to NaN and 0.0 unequal to -0.0, which matches
		// hashCode.
		if (Float.floatToIntBits(x) != Float.floatToIntBits(other.x))
			return false;
		if (Float.floatToIntBits(y) != Float.floatToIntBits(other.y))
			return false;
		if (Float.floatToIntBits(z) != Float.floatToIntBits(other.z))
			return false;
		return true;
	}

	/** {@inheritDoc} */
	@Override
	public final int hashCode () {
		final int prime = 31;
		int result = 1;
		// This uses the same bit patterns as equals, so equal vectors always hash equally.
		result = prime * result + Float.floatToIntBits(x);
		result = prime * result + Float.floatToIntBits(y);
		result = prime * result + Float.floatToIntBits(z);
		return result;
	}

	@Override
	public final String toString () {
		return x + "," + y + "," + z;
	}

}
