package vellelor.components.menu;

import javafx.beans.property.Property;

import vellelor.components.IntegerField;
import vellelor.property.KoStringProperty;

/**
 * If used in menu, it would be of the following type
 * Properties : [   ] Name<>
 */
public class KoIntegerMenuItem extends KoCustomMenuItem {
	private IntegerField iField;
	
	public KoIntegerMenuItem(KoStringProperty nameProperty) {
		super(nameProperty);
		initialize();
	}
	
	/**
	 * Runs after the superclass constructor, so setNode finds the label and box ready. The field
	 * gets its value later through setProperty.
	 */
	private void initialize() {
		iField = new IntegerField();
		setNode(iField);
	}

	@Override
	public void setProperty(Property property) {
		iField.setProperty(property);
	}

}
