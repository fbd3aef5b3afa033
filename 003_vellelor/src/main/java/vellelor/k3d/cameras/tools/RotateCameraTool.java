/*
 * Turns the camera while the left mouse button is dragged. Control scales the turn by 0.1 and
 * Shift by 10, with Shift winning. Holding the y, x or z key limits the turn to that axis;
 * horizontal movement drives y and z, and vertical movement drives x.
 */
package vellelor.k3d.cameras.tools;

import javafx.scene.input.MouseEvent;

import vellelor.input.Keyboard;
import vellelor.property.KoDoubleProperty;

public class RotateCameraTool extends CameraTool {
	private static final long serialVersionUID = 1L;

	public RotateCameraTool() {
		initialize();
	}
		
	private void initialize() {
		
	}
	
	public void dispose() {
		super.dispose();
	}

	public String getName() {
		return "Rotate";
	}
	
	@Override
	public void leftMouseDragged(MouseEvent me) {
		if(camera == null)
			return;
		double modifier = 1.0;
		double modifierFactor = 0.1;
		if(me.isControlDown())
			modifier = 0.1;
		if(me.isShiftDown())
			modifier = 10;
		KoDoubleProperty x = camera.xRotProperty();
		KoDoubleProperty y = camera.yRotProperty();
		KoDoubleProperty z = camera.zRotProperty();
		// A 10-pixel horizontal drag with no modifier changes the y rotation by 10 × 0.1 × 2 = 2;
		// with Shift it is 20, and with Control 0.2.
		if(Keyboard.instance().isPressed("y"))
			y.set(y.get() - (mouseDeltaX * modifierFactor * modifier * 2));
		else if(Keyboard.instance().isPressed("x"))
			x.set(x.get() + (mouseDeltaY * modifierFactor * modifier * 2));
		else if(Keyboard.instance().isPressed("z"))
			z.set(z.get() + (mouseDeltaX * modifierFactor * modifier * 2));
		else {
			// With no axis key held, horizontal movement turns around y and vertical movement
			// turns around x at the same time.
			y.set(y.get() - (mouseDeltaX * modifierFactor * modifier * 2));
			x.set(x.get() + (mouseDeltaY * modifierFactor * modifier * 2));
		}
	}
}
