package vellelor.render.cpu;

import java.io.Serializable;

import javax.vecmath.Point3d;
import javax.vecmath.Point3i;
import javax.vecmath.Vector3d;

public class Ray implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private Point3d origin;
	private Vector3d direction;
	private double tnear;
	private double tfar;
	
	
	/**
	 * Origin and direction are copied into new objects, so later changes to the arguments do not
	 * move the ray.
	 */
	public Ray(Point3d origin, Vector3d dir) {
		this.origin = new Point3d();
		this.origin.set(origin);
		this.direction = new Vector3d();
		this.direction.set(dir);
		this.tnear = 0.0;
		this.tfar = 0.0;
		initialize();
	}
	
	
	private void initialize() {	
		// Empty
	}

	
	public void dispose() {
		// Empty
	}


	/**
	 * Computes the 3D volume grid coordinates of the point
	 * of this ray at distance t and stores them in index
	 * @param t
	 * @param gridSize
	 * @param index receives the 3D grid point
	 */	
	public void map(
			double t, 
			int gridSize, 
			Point3i index) {
		
		// Each component is mapped from the [-1,1] box to [0,1], then scaled by gridSize-1 and
		// truncated. For example, 0 with gridSize 65 gives index 32.
		double x = (origin.x + direction.x * t) * 0.5 + 0.5;
		double y = (origin.y + direction.y * t) * 0.5 + 0.5;
		double z = (origin.z + direction.z * t) * 0.5 + 0.5;
		double gm1 = gridSize - 1;
		index.x = (int) (x * gm1);
		index.y = (int) (y * gm1);
		index.z = (int) (z * gm1);
	}

	
	/**
	 * This returns the ray's own vector, so changes made through it alter the ray.
	 */
	public Vector3d getDirection() {
		return direction;
	}


	public Point3d getOrigin() {
		return origin;
	}


	public double getTnear() {
		return tnear;
	}


	public void setTnear(double tnear) {
		this.tnear = tnear;
	}


	public double getTfar() {
		return tfar;
	}


	public void setTfar(double tfar) {
		this.tfar = tfar;
	}

}
