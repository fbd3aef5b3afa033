package iras.j3d;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamException;
import java.io.Serializable;

import javax.media.j3d.Transform3D;
import javax.vecmath.Matrix3d;

/**
 * Serializeable variant of javax.media.j3d.Transform3D
 * 
 */
public class Transform3DS extends Transform3D implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Calls the default constructor and leaves the transform as an Identity
	 * matrix.
	 */
	public Transform3DS() {
		super();
	}

	/**
	 * Calls Transform3D(Transform3D t).
	 * 
	 * @param t
	 *            Transform3D
	 */
	public Transform3DS(Transform3D t) {
		super(t);
	}

	/** Applies the transform, including its translation, to pos in place. */
	public static void transformPosition(Transform3D transform, float[] pos) {
		float[] matrix = new float[16];
		// get(float[]) fills the array row-major, so indices 3, 7 and 11 hold the translation
		// column that is added here.
		transform.get(matrix);
		float xr = matrix[0] * pos[0] + matrix[1] * pos[1] + matrix[2] * pos[2] + matrix[3];
		float yr = matrix[4] * pos[0] + matrix[5] * pos[1] + matrix[6] * pos[2] + matrix[7];
		float zr = matrix[8] * pos[0] + matrix[9] * pos[1] + matrix[10] * pos[2] + matrix[11];
		// All three results are computed before any is stored, because each uses every input
		// component; writing pos[0] early would corrupt yr and zr.
		pos[0] = xr;
		pos[1] = yr;
		pos[2] = zr;
	}

	/** Applies the transform, without its translation, to vec in place. */
	public static void transformVector(Transform3D transform, float[] vec) {
		float[] matrix = new float[16];
		transform.get(matrix);
		// Indices 3, 7 and 11 are left out, so a direction or normal is rotated and scaled but
		// never moved.
		float xr = matrix[0] * vec[0] + matrix[1] * vec[1] + matrix[2] * vec[2];
		float yr = matrix[4] * vec[0] + matrix[5] * vec[1] + matrix[6] * vec[2];
		float zr = matrix[8] * vec[0] + matrix[9] * vec[1] + matrix[10] * vec[2];
		vec[0] = xr;
		vec[1] = yr;
		vec[2] = zr;
	}

	/** Returns a transform whose rotation part holds the absolute values of the given one's. */
	public static Transform3DS abs(Transform3D transform) {
		Transform3DS aTransform = new Transform3DS();
		Matrix3d matrix = new Matrix3d();
		transform.get(matrix);
		Matrix3d aMatrix = new Matrix3d();
		aMatrix.m00 = Math.abs(matrix.m00);
		aMatrix.m01 = Math.abs(matrix.m01);
		aMatrix.m02 = Math.abs(matrix.m02);
		aMatrix.m10 = Math.abs(matrix.m10);
		aMatrix.m11 = Math.abs(matrix.m11);
		aMatrix.m12 = Math.abs(matrix.m12);
		aMatrix.m20 = Math.abs(matrix.m20);
		aMatrix.m21 = Math.abs(matrix.m21);
		aMatrix.m22 = Math.abs(matrix.m22);
		// set(Matrix3d) fills the rest as if identity, so the result has zero translation whatever
		// the input had.
		aTransform.set(aMatrix);
		return aTransform;
	}

	/**
	 * Writes exactly 16 doubles in row-major order; readObject must read the same count in the
	 * same order.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
		double[] mat = new double[16];
		get(mat);
		for (int i = 0; i < 16; i++) {
			out.writeDouble(mat[i]);
		}
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		double[] mat = new double[16];
		for (int i = 0; i < 16; i++) {
			mat[i] = in.readDouble();
		}
		set(mat);
	}

	/**
	 * Used when the stream holds no data for this class; the transform falls back to identity.
	 */
	private void readObjectNoData() throws ObjectStreamException {
		setIdentity();
	}
}
