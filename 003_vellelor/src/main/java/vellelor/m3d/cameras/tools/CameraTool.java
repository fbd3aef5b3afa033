/*
 * Base for the camera mouse tools: subclasses act on the camera set through setCurrentCamera, and
 * until one is set every scroll is ignored.
 */
package vellelor.m3d.cameras.tools;

import javafx.scene.input.ScrollEvent;

import vellelor.m3d.cameras.M3DCamera;
import vellelor.tools.MouseTool;

public abstract class CameraTool extends MouseTool{

	private static final long serialVersionUID = 1L;

	protected double DELTA_MULTIPLIER = 200;
	protected double CONTROL_MULTIPLIER = 0.1;
	protected double SHIFT_MULTIPLIER = 0.1;
	protected double ALT_MULTIPLIER = 0.5;
	
	protected transient M3DCamera currentCamera;
	
	public CameraTool(){
		
		initialize();		
	}
	
	private void initialize(){
		
	}
	
	@Override
	public void dispose(){
		
		super.dispose();
	}
	
	@Override
	public void mouseScrolled(ScrollEvent evt){
		
		if(currentCamera == null)
			return;
		
		// One scroll event zooms by a fixed 5% whatever its delta; a negative delta uses 1/1.05 ≈
		// 0.952, so opposite notches cancel.
		double value = 1.05;
		
		if(evt.getDeltaY() < 0)
			value = 1 / value;
		
		currentCamera.zoom(value);
	}
	
	public M3DCamera getCurrentCamera() {
		return currentCamera;
	}

	public void setCurrentCamera(M3DCamera currentCamera) {
		
		this.currentCamera = currentCamera;
	}
}
