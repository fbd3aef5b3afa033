/*
 * Abstract serializable camera view: subclasses give a name and apply themselves to a K3DCamera,
 * and toString returns that name.
 */
package vellelor.k3d.cameras.views;

import java.io.Serializable;

import vellelor.k3d.cameras.K3DCamera;

public abstract class CameraView implements Serializable {
	private static final long serialVersionUID = 1L;

	public abstract String getName();

	// Turns the camera to this view.
	public abstract void set(K3DCamera camera);

	@Override
	public String toString() {
		return getName();
	}
}
