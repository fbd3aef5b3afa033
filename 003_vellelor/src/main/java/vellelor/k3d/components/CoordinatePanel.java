/*
 * Shows the 3D point under the mouse as three read-only x, y and z number fields laid out in a
 * flow. setCameraPanel stores the pane's camera and registers this panel for every mouse event on
 * the pane's pick rectangle. handle then takes each event's pick intersection, maps it through the
 * camera node's local-to-parent transform, negates y and writes the three values. Until
 * setCameraPanel runs, no handler is registered, so the fields stay unchanged.
 */
package vellelor.k3d.components;

import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.Point3D;
import javafx.scene.control.Label;
import javafx.scene.input.MouseEvent;
import javafx.scene.input.PickResult;
import javafx.scene.layout.FlowPane;
import javafx.scene.shape.Rectangle;

import vellelor.components.KoDoubleField;
import vellelor.k3d.cameras.K3DCamera;
import vellelor.k3d.cameras.components.CameraPane;

/**
 * Panel that displays actual coordinate in 3D world
 */
public class CoordinatePanel extends FlowPane implements EventHandler<MouseEvent> {
	private static final long serialVersionUID = 1L;

	private KoDoubleField xField;
	private KoDoubleField yField;
	private KoDoubleField zField;
	
	private K3DCamera camera = null;
	
	/**
	 * Constructs a new {@link CoordinatePanel}
	 */
	public CoordinatePanel() {
		initialize();
	}
	
	private void initialize() {
		setHgap(5);
		setVgap(5);
		setPadding(new Insets(5,5,5,5));
		
		xField = new KoDoubleField();
		xField.setMinSize(100, 25);
		// The fields are set only by handle, never by typing.
		xField.setEditable(false);
		
		yField = new KoDoubleField();
		yField.setMinSize(100, 25);
		yField.setEditable(false);
		
		zField = new KoDoubleField();
		zField.setMinSize(100, 25);
		zField.setEditable(false);
		
		getChildren().add(new Label("x: "));
		getChildren().add(xField);
		getChildren().add(new Label("y: "));
		getChildren().add(yField);
		getChildren().add(new Label("z: "));
		getChildren().add(zField);
	}
	
	public void dispose() {
		
	}
	
	/**
	 * Sets the camera panel to get coordinates
	 * and register to its pickRectangle mouse events
	 * @param panel
	 */
	public void setCameraPanel(CameraPane panel) {
		this.camera = panel.getCamera();
		
		Rectangle pickRect = panel.getPickRectangle();
		pickRect.addEventHandler(MouseEvent.ANY, this);
	}

	/**
	 * Updates actual location coordinate in 3D world
	 */
	@Override
	public void handle(MouseEvent evt) {
		PickResult pick = evt.getPickResult();
		// Events without a pick result leave the last shown coordinate in place.
		if (pick != null) {
			Point3D coord = pick.getIntersectedPoint();
			
			coord = camera.getNode().localToParent(coord);
			// JavaFX's y axis grows downward, so the sign is flipped to show y growing upward; a
			// mapped point (3, 4, 5) is shown as 3, -4, 5.
			coord = new Point3D(coord.getX(), -coord.getY(), coord.getZ());

			xField.setValue(coord.getX());
			yField.setValue(coord.getY());
			zField.setValue(coord.getZ());
		}
	}
}
