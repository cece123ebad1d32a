package com.badlogic.gdx.math;

import java.io.Serializable;

public final class Matrix3 implements Serializable {
	/** the matrix values **/
	public float[] a = new float[9];
	private float[] b = new float[9];

	/** Constructs an identity matrix */
	public Matrix3 () {
		a[0] = 1;
		a[1] = 0;
		a[2] = 0;
		a[3] = 0;
		a[4] = 1;
		a[5] = 0;
		a[6] = 0;
		a[7] = 0;
		a[8] = 1;
	}

	/** @return a string representation of this matrix */
	@Override
	public final String toString () {
		// The values are column-major: a[0..2] is the first column, so each printed row takes
		// every third element.
		return "[" + a[0] + "|" + a[3] + "|" + a[6] + "]\n" + "[" + a[1] + "|" + a[4] + "|" + a[7]
			+ "]\n" + "[" + a[2] + "|" + a[5] + "|" + a[8] + "]";
	}
}
