/*
 * The base class for mouse tools that drive a K3DCamera. It records the mouse position in scene
 * coordinates and the change since the last event, which subclasses scale into drag movements.
 * Scrolling zooms the active projection's JavaFX camera directly. CameraToolBox sets the camera
 * before it forwards each event.
 */
package vellelor.k3d.cameras.tools;

import javafx.scene.Camera;
import javafx.scene.input.MouseEvent;
import javafx.scene.input.ScrollEvent;

import vellelor.k3d.cameras.K3DCamera;
import vellelor.k3d.cameras.projections.K3DProjection;
import vellelor.tools.MouseTool;

public abstract class CameraTool extends MouseTool {
	private static final long serialVersionUID = 1L;
	
	protected K3DCamera camera;
	
	protected double DELTA_MULTIPLIER = 200d;
	protected double CONTROL_MULTIPLIER = 0.1d;
	protected double SHIFT_MULTIPLIER = 0.1d;
	protected double ALT_MULTIPLIER = 0.5d;
	
	protected double mousePosX;
	protected double mousePosY;
	protected double mouseOldX;
	protected double mouseOldY;
	protected double mouseDeltaX;
	protected double mouseDeltaY;
	
	public CameraTool() {
		initialize();
	}
	
	private void initialize() {
	}
	
	public void dispose() {
		super.dispose();
	}
	
	public void setCamera(K3DCamera camera) {
		this.camera = camera;
	}
	
	/**
	 * The old position is whatever the last event left; before any event it is 0,0, so the first
	 * delta is measured from the scene origin.
	 */
	protected void initializeMouseEvent(MouseEvent evt) {
		super.initializeMouseEvent(evt);
		mouseOldX = mousePosX;
		mouseOldY = mousePosY;
		mousePosX = evt.getSceneX();
		mousePosY = evt.getSceneY();
		mouseDeltaX = (mousePosX - mouseOldX);
		mouseDeltaY = (mousePosY - mouseOldY);
	}

	public void mouseScrolled(ScrollEvent evt) {
		if(camera == null)
			return;
		Camera c = ((K3DProjection) camera.projectionProperty().get()).getCamera();
		double modifier = 1.0;
		// The step is proportional to the current z. For z = -400 and deltaY = 40, the factor is
		// -0.4 and newZ = -400 + 40 × -0.4 = -416. At z = 0 the factor is 0, so scrolling no
		// longer moves the camera.
		double modifierFactor = c.getTranslateZ() * 0.001;
		double z = c.getTranslateZ();
		double newZ = z + (evt.getDeltaY() * modifierFactor * modifier);
		c.setTranslateZ(newZ);
	}
}
