package com.badlogic.gdx.math;

import java.io.Serializable;

public final class Matrix3 implements Serializable {
	/** the matrix values **/
	public float[] val = new float[9];
	private float[] tmp = new float[9];

	/** Constructs an identity matrix */
	public Matrix3 () {
		val[0] = 1;
		val[1] = 0;
		val[2] = 0;
		val[3] = 0;
		val[4] = 1;
		val[5] = 0;
		val[6] = 0;
		val[7] = 0;
		val[8] = 1;
	}

	/** @return a string representation of this matrix */
	@Override
	public final String toString () {
		// The values are column-major: val[0..2] is the first column, so each printed row takes
		// every third element.
		return "[" + val[0] + "|" + val[3] + "|" + val[6] + "]\n" + "[" + val[1] + "|" + val[4] + "|" + val[7]
			+ "]\n" + "[" + val[2] + "|" + val[5] + "|" + val[8] + "]";
	}
}
