/*
 * Camera preset labelled "Free": its set changes nothing, so the camera keeps whatever rotation it
 * already has.
 */
package vellelor.k3d.cameras.views;

import vellelor.k3d.cameras.K3DCamera;

public class FreeView extends CameraView {
	private static final long serialVersionUID = 1L;
	
	public FreeView() {
		initialize();
	}

	private void initialize() {
	}

	@Override
	public String getName() {
		return "Free";
	}

	@Override
	public void set(K3DCamera camera) {
	}
}
