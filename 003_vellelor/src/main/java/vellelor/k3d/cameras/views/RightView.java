/*
 * Camera preset labelled "Right": set puts the camera's y rotation at 90, mirroring the left
 * preset, and zeroes x and z.
 */
package vellelor.k3d.cameras.views;

import vellelor.k3d.cameras.K3DCamera;

public class RightView extends CameraView {
	private static final long serialVersionUID = 1L;

	public RightView() {
		initialize();
	}

	private void initialize() {

	}

	@Override
	public String getName() {
		return "Right";
	}

	@Override
	public void set(K3DCamera camera) {
		camera.xRotProperty().set(0);
		camera.yRotProperty().set(90);
		camera.zRotProperty().set(0);
	}

}
