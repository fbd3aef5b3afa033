package vellelor.components;

import java.util.List;

import javafx.beans.property.Property;
import javafx.scene.Node;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;

/** Control that is a hybrid between KoDoubleField and a ComboBox */
public class KoValueUnitsField extends HBox {

	private KoDoubleField textField = new KoDoubleField(); // Child nodes
	private KoComboBox unitsComboBox = new KoComboBox<>();

	/** Constructor */
	public KoValueUnitsField() {
		getStyleClass().add("valueunits");
		getChildren().addAll(textField, unitsComboBox);
		// Extra width goes to the number field; the combo box keeps its preferred width.
		HBox.setHgrow(textField, Priority.ALWAYS);
	}

	/** Sets the value property */
	public void setValueProperty(Property p) {
		textField.setProperty(p);
	}

	/** Sets the units property */
	public void setUnitsProperty(Property p) {
		unitsComboBox.setProperty(p);
	}

	/** Sets the units list */
	public void setUnitItems(List list) {
		// Items are appended to any already there, so calling this twice lists each unit twice.
		unitsComboBox.getItems().addAll(list);
	}

	/** Returns the number field child node */
	public KoDoubleField getTextField() {
		return textField;
	}

	/** Returns the combo box node */
	public KoComboBox getUnitsComboBox() {
		return unitsComboBox;
	}
}
