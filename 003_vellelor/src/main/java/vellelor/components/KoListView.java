package vellelor.components;

import javafx.beans.property.ReadOnlyObjectProperty;
import javafx.scene.control.ListView;

/** Extended class for ListView control */
public class KoListView<T> extends ListView<T> {
	private static final long serialVersionUID = 1L;

	/** Returns the property holding the selected item */
	public ReadOnlyObjectProperty<T> selectedItemProperty() {
		// Shortcut to the selection model's selected item, for binding.
		return getSelectionModel().selectedItemProperty();
	}
}
