/*
 * Pans the camera with a left drag by shifting its x and y translation against the inherited mouse
 * deltas; holding the y or x key limits the pan to that axis, with y taking precedence.
 */
package vellelor.m3d.cameras.tools;

import javafx.scene.input.MouseEvent;

import vellelor.input.Keyboard;
import vellelor.m3d.cameras.M3DCamera;
import vellelor.property.KoDoubleProperty;

public class MoveCameraTool extends CameraTool{

	private static final long serialVersionUID = 1L;

	public MoveCameraTool() {
		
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
		
		return "Move";
	}
	
	@Override
	public void leftMouseDragged(MouseEvent me){
		
		M3DCamera camera = getCurrentCamera();
		
		if(camera == null)
			return;
		
		double modifier = 1;
		double modifierFactor = 0.05;
		
		if(me.isControlDown())
			modifier = 0.1;
		// Shift is tested after Control, so with both held Shift wins; per pixel the shift is 0.05
		// × 2 = 0.1 normally, 0.01 with Control and 1.0 with Shift.
		if(me.isShiftDown())
			modifier = 10.0;
		
		KoDoubleProperty x = camera.xTransProperty();
		KoDoubleProperty y = camera.yTransProperty();
		
		if(Keyboard.instance().isPressed("y")){
			
			y.set(y.get() - mouseDeltaY * modifierFactor * modifier * 2.0);
		}
		else
		if(Keyboard.instance().isPressed("x")){
		
			x.set(x.get() - mouseDeltaX * modifierFactor * modifier * 2.0);
		}
		else{
			
			y.set(y.get() - mouseDeltaY * modifierFactor * modifier * 2.0);
			x.set(x.get() - mouseDeltaX * modifierFactor * modifier * 2.0);
		}
	}
}
