package vellelor.components;

import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;

import vellelor.property.KoPoint2DProperty;

/** Control that edits the x and y values of a KoPoint2DProperty */
public class KoPoint2DField extends HBox {

	private KoDoubleField xField = new KoDoubleField(); // Child nodes
	private KoDoubleField yField = new KoDoubleField();

	/** Constructor */
	public KoPoint2DField() {
		setSpacing(5);
		getChildren().addAll(xField, yField);
		// Both fields share the extra width equally.
		HBox.setHgrow(xField, Priority.ALWAYS);
		HBox.setHgrow(yField, Priority.ALWAYS);
	}

	/** Sets the point whose x and y are edited */
	public void setPoint(KoPoint2DProperty p) {
		// A null point passes null to both fields.
		xField.setProperty(p == null ? null : p.xProperty());
		yField.setProperty(p == null ? null : p.yProperty());
	}
}
