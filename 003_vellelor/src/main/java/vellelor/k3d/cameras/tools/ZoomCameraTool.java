/*
 * Zooms by moving the camera along z in step with horizontal left-button drags, at 0.5 × 2 = 1
 * unit per pixel by default. Control and Shift scale this the same way as in the other camera
 * tools. Holding the y or x key pans that axis instead.
 */
package vellelor.k3d.cameras.tools;

import javafx.scene.input.MouseEvent;

import vellelor.input.Keyboard;
import vellelor.property.KoDoubleProperty;

public class ZoomCameraTool extends CameraTool {
	private static final long serialVersionUID = 1L;
	public ZoomCameraTool() {
		initialize();
	}
	
	private void initialize() {
		
	}
	
	public void dispose() {
		super.dispose();
	}

	public String getName() {
		return "Zoom";
	}
	
	@Override
	public void leftMouseDragged(MouseEvent me) {
		if(camera == null)
			return;
		double modifier = 1.0;
		double modifierFactor = 0.5;
		if(me.isControlDown())
			modifier = 0.1;
		if(me.isShiftDown())
			modifier = 10;
		KoDoubleProperty x = camera.xTransProperty();
		KoDoubleProperty y = camera.yTransProperty();
		KoDoubleProperty z = camera.zTransProperty();
		if(Keyboard.instance().isPressed("y"))
			y.set(y.get() - (mouseDeltaY * modifierFactor * modifier * 2));
		else if(Keyboard.instance().isPressed("x"))
			x.set(x.get() - (mouseDeltaX * modifierFactor * modifier * 2));
		else if(Keyboard.instance().isPressed("z"))
			z.set(z.get() + (mouseDeltaX * modifierFactor * modifier * 2));
		else {
			// With no axis key held, the tool does the same as holding z: a 10-pixel drag to the
			// right raises z translation by 10.
			z.set(z.get() + (mouseDeltaX * modifierFactor * modifier * 2));
		}
	}
}
