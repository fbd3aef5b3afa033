package iras.modifiers.components;

import iras.modifiers.Modifier;

import javafx.scene.layout.VBox;

/**
 * JavaFX panel editing a modifier; subclasses add the rows for their modifier's settings.
 */
public class ModifierPanelX<T extends Modifier> extends VBox {

	private T modifier;

	public ModifierPanelX(T modifier) {
		// Kept as given, so edits made through the panel change the modifier itself.
		this.modifier = modifier;
	}

	public T getModifier() {
		return modifier;
	}
}
