package vellelor.components.menu;

import javafx.beans.property.Property;

import vellelor.components.KoCheckBox;
import vellelor.property.KoStringProperty;

/**
 * If used in menu, it would be of the following type
 * Properties : [ ] Name<>
 */
public class KoBooleanMenuItem extends KoCustomMenuItem {
	private KoCheckBox checkBox;
		
	public KoBooleanMenuItem(KoStringProperty nameProperty) {
		super(nameProperty);
		initialize();
	}
	
	/**
	 * Runs after the superclass constructor, so the label and box already exist when setNode adds
	 * the check box.
	 */
	private void initialize() {
			checkBox = new KoCheckBox();
			setNode(checkBox);
			
		
	}

	@Override
	public void setProperty(Property property) {
		checkBox.setProperty(property);
	}

}
