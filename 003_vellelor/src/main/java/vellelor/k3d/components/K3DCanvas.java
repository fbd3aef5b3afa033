/*
 * Single-view 3D canvas: it builds one camera over the given world group, starting at the front
 * view, and attaches a rotation tool. It places the camera pane in the centre with a coordinate
 * read-out below. The coordinate panel is created once and kept, so showCoordinatePanel can hide
 * it by clearing the bottom slot and show it again by reinserting the same instance.
 */
package vellelor.k3d.components;

import javafx.scene.Group;
import javafx.scene.layout.BorderPane;

import vellelor.k3d.cameras.K3DCamera;
import vellelor.k3d.cameras.components.CameraPane;
import vellelor.k3d.cameras.tools.RotateCameraTool;

/**
 * Panel that contains 3D manipulation prerequisites
 */
public class K3DCanvas extends BorderPane {
	protected K3DCamera camera;
	protected CameraPane panel;

	private CoordinatePanel coordinatePanel;

	private Group world;

	/**
	 * Constructs a new {@link K3DCanvas}
	 * 
	 * @param world
	 */
	public K3DCanvas(Group world) {
		this.world = world;

		initialize();
	}

	private void initialize() {
		camera = new K3DCamera(world);
		camera.viewProperty().set(K3DCamera.FRONT_VIEW);

		RotateCameraTool cTool = new RotateCameraTool();
		cTool.setCamera(camera);

		panel = new CameraPane(camera, 200);
		panel.setMode("Realtime");

		coordinatePanel = new CoordinatePanel();
		coordinatePanel.setCameraPanel(panel);

		setBottom(coordinatePanel);
		setCenter(panel);
	}

	/**
	 * Toggle to display coordinate panel
	 * 
	 * @param value
	 */
	public void showCoordinatePanel(boolean value) {
		if (value == false) {
			setBottom(null);
		} else {
			setBottom(coordinatePanel);
		}
	}

	public CameraPane getCameraPanel() {
		return panel;
	}

	public K3DCamera getCamera() {
		return camera;
	}
}
