/*
 * Zooms the camera with a left drag, using only the sign of the horizontal delta.
 */
package vellelor.m3d.cameras.tools;

import javafx.scene.input.MouseEvent;

import vellelor.m3d.cameras.M3DCamera;

public class ZoomCameraTool extends CameraTool{

	private static final long serialVersionUID = 1L;

	public ZoomCameraTool() {
		
		initialize();
	}
	
	private void initialize(){
		
	}

	@Override
	public void dispose(){
		
		super.dispose();
	}
	
	@Override
	public String getName(){
		
		return "Zoom";
	}
	
	@Override
	public void leftMouseDragged(MouseEvent me){
		
		M3DCamera camera = getCurrentCamera();
		
		if(camera == null)
			return;
		
		double modifier = 1;
		double modifierFactor = 0.5;
		
		double value = 1.05;
		
		if(me.isControlDown())
			value = 1.01;
		// Shift overrides Control; each drag event applies one fixed factor whatever the distance,
		// and a leftward move inverts it, e.g. 1/1.2 ≈ 0.833 with Shift.
		if(me.isShiftDown())
			value = 1.2;
		
		if(mouseDeltaX < 0)
			value = 1 / value;
		
		camera.zoom(value);
	}
}
