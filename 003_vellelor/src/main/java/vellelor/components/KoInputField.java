package vellelor.components;

import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Tooltip;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;

/** A label and its input field; child 0 is the label, child 1 the field. */
public class KoInputField extends HBox {
	private static final long serialVersionUID = 1L;

	/**
	 * A null tooltip leaves the label without one.
	 */
	public KoInputField(Node field, String label, String tooltip) {
		KoLabel l = new KoLabel(label);
		setSpacing(5);
		setAlignment(Pos.CENTER_LEFT);
		// The field takes all extra width; the label keeps its own.
		HBox.setHgrow(field, Priority.ALWAYS);
		if (tooltip != null)
			l.setTooltip(new Tooltip(tooltip));
		getChildren().addAll(l, field);
	}
}
