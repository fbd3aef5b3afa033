/*
 * Camera preset labelled "Front": set zeroes the camera's x, y and z rotations, undoing any
 * earlier turn.
 */
package vellelor.k3d.cameras.views;

import vellelor.k3d.cameras.K3DCamera;

public class FrontView extends CameraView {
	private static final long serialVersionUID = 1L;

	public FrontView() {
		initialize();
	}

	private void initialize() {

	}

	@Override
	public String getName() {
		return "Front";
	}

	@Override
	public void set(K3DCamera camera) {
		camera.xRotProperty().set(0);
		camera.yRotProperty().set(0);
		camera.zRotProperty().set(0);
	}
}
