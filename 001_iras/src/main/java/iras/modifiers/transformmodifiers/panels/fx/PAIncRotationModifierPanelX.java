/*
 * Builds the editing panel for a PAIncRotationModifier. Two numeric fields are bound to the
 * modifier's paProperty and incProperty, so values typed into them go straight to the modifier,
 * and each field is labelled in degrees.
 */
package iras.modifiers.transformmodifiers.panels.fx;

import iras.modifiers.components.ModifierPanelX;
import iras.modifiers.transformmodifiers.PAIncRotationModifier;

import vellelor.components.KoDoubleField;
import vellelor.components.KoInputField;
import vellelor.components.PropertiesPane;

public class PAIncRotationModifierPanelX extends ModifierPanelX<PAIncRotationModifier> {

	public PAIncRotationModifierPanelX(PAIncRotationModifier modifier) {
		super(modifier);
		
		initialize();
	}
	
	private void initialize() {
		PropertiesPane pPane = new PropertiesPane();
		this.getChildren().add(pPane);

		KoDoubleField f = new KoDoubleField();
		f.setProperty(this.getModifier().paProperty());
		pPane.addRow(new KoInputField(f, "PA (deg): ", "Position angle in degrees."));

		// A new KoDoubleField is created before binding incProperty, so each property gets its own
		// field and reusing the variable name does not rebind the first row.
		f = new KoDoubleField();
		f.setProperty(this.getModifier().incProperty());
		pPane.addRow(new KoInputField(f, "Inc (deg): ", "Inclination angle in degrees."));
	}

	
}
