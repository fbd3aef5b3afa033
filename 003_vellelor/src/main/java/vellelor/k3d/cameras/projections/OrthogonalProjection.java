/*
 * A projection backed by a ParallelCamera with clip planes at 0.1 and 100000, shown as
 * "Orthogonal".
 */
package vellelor.k3d.cameras.projections;

import javafx.scene.Camera;
import javafx.scene.ParallelCamera;

public class OrthogonalProjection extends K3DProjection {
	private static final long serialVersionUID = 1L;
	
	private ParallelCamera camera;
	
	public OrthogonalProjection() {
		initialize();
	}
	
	private void initialize() {
		camera = new ParallelCamera();
		camera.setNearClip(0.1d);
		camera.setFarClip(100000d);
	}
	
	@Override
	public K3DProjection copy() {
		// Returns a new projection with a new camera, so changes made to this camera, such as its
		// z translation, are not carried over.
		return new OrthogonalProjection();
	}
	
	public String toString() {
		return getName();
	}

	@Override
	public String getName() {
		return "Orthogonal";
	}
	
	@Override
	public Camera getCamera() {
		return camera;
	}
}
