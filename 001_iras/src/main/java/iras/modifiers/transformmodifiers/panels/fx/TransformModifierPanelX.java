/*
 * Builds the panel for a TransformModifier, which holds only an empty PropertiesPane and so shows
 * no editable fields.
 */
package iras.modifiers.transformmodifiers.panels.fx;

import iras.modifiers.components.ModifierPanelX;
import iras.modifiers.transformmodifiers.TransformModifier;

import vellelor.components.PropertiesPane;

public class TransformModifierPanelX extends ModifierPanelX<TransformModifier> {

	public TransformModifierPanelX(TransformModifier modifier) {
		super(modifier);

		initialize();
	}

	private void initialize() {
		PropertiesPane pPane = new PropertiesPane();
		this.getChildren().add(pPane);
	}

	

}
