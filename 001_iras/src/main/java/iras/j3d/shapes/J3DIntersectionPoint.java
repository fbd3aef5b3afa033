/*
 * A point paired with the face it was found on; getNormal() asks that face, so points built
 * without a face throw there.
 */
package iras.j3d.shapes;

import iras.j3d.shapes.geometry.J3DFace;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

public class J3DIntersectionPoint extends Point3d {
	private J3DFace face = null;

	public J3DIntersectionPoint() {
		super();
	}

	public J3DIntersectionPoint(Point3d p) {
		super(p);
	}

	public J3DIntersectionPoint(Point3d p, J3DFace face) {
		this(p);
		this.face = face;
	}

	public J3DFace getFace() {
		return face;
	}

	public Vector3d getNormal() {
		return face.calcNormal();
	}
}
