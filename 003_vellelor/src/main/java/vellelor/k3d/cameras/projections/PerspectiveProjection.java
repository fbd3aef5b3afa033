/*
 * A projection backed by a PerspectiveCamera with clip planes at 0.1 and 100000, starting 400
 * units back along z, shown as "Perspective".
 */
package vellelor.k3d.cameras.projections;

import javafx.scene.Camera;
import javafx.scene.PerspectiveCamera;

public class PerspectiveProjection extends K3DProjection {
	private static final long serialVersionUID = 1L;

	private PerspectiveCamera camera;
	
	public PerspectiveProjection() {
		initialize();
	}
	
	private void initialize() {
		// With true, the eye sits at the camera's own position, so moving the camera moves the
		// viewpoint.
		camera = new PerspectiveCamera(true);
		camera.setNearClip(0.1d);
		camera.setFarClip(100000d);
		// Placing the camera at z -400 puts the origin in front of it; CameraTool's scroll zoom
		// scales from this value.
		camera.setTranslateZ(-400d);
	}
	
	@Override
	public K3DProjection copy() {
		return new PerspectiveProjection();
	}
	
	public String toString() {
		return getName();
	}

	@Override
	public String getName() {
		return "Perspective";
	}

	@Override
	public Camera getCamera() {
		return camera;
	}	
}
