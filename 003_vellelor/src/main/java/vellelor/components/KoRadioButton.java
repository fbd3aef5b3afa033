package vellelor.components;

import javafx.beans.property.Property;
import javafx.beans.value.ChangeListener;
import javafx.geometry.Insets;
import javafx.scene.control.RadioButton;
import javafx.scene.layout.Region;

import vellelor.property.KoBooleanProperty;
import vellelor.property.KoList;

/**
 * Extended radio button.
 */
public class KoRadioButton extends RadioButton {
	// Default property
	private Property<Boolean>	property			= null;

	// Listener properties, that follow the value of the default property.
	protected KoList<KoBooleanProperty> listenerProperties = new KoList<>();
	
	// Properties
	private ChangeListener changeListener;
	
	/**
	 * Default method, creating a newly instanced object from this class.
	 */
	public KoRadioButton() {
		// The constructor only runs initialize(). No property is bound until setProperty is
		// called.
		initialize();
	}
	
	/**
	 * This method will initialize all properties.
	 */
	private void initialize() {
		setPadding(Insets.EMPTY);
		setPrefSize(100, 30);
		// Max and min are pinned to the preferred size, so layouts never stretch or shrink the
		// button off 100 x 30.
		setMaxSize(Region.USE_PREF_SIZE, Region.USE_PREF_SIZE);
		setMinSize(Region.USE_PREF_SIZE, Region.USE_PREF_SIZE);
		
		//####################################################################
		//# Change listener
		//####################################################################
		changeListener = (ChangeListener<Boolean>) (observable, oldValue, newValue) -> {
			for (int i = 0; i < listenerProperties.size(); i++) {
				// This reads the bound property, not newValue. The listener is only ever attached
				// to the current property, so both hold the same value.
				listenerProperties.get(i).set(property.getValue());
			}
		};
	}
	
	/**
	 * This method will dispose the object and its properties.
	 */
	public void dispose() {
		clear();
	}
	
	/**
	 * This method will reset all properties of the control.
	 */
	public void clear() {
		// Reset the property, this will remove
		// the listeners automatically.
		setProperty(null);
		
		// Clear all listener properties.
		getListenerProperties().clear();
	}
	
	/**
	 * Sets the property.
	 * @param newProperty The newProperty.
	 */
	@SuppressWarnings("unchecked")
	public void setProperty(Property newProperty) {
		// Has old property?
		if (property != null) {
			// unbind
			selectedProperty().unbindBidirectional((Property<Boolean>)property);
			
			// remove listener and set the unbound property.
			property.removeListener(changeListener);
		}
		
		// Set the new property.
		property = newProperty;
		
		// Validate.
		if (property == null) {
			// With null, the button stays unbound and keeps its last selection. clear() relies on
			// this to detach.
			return;
		}
		
		// Bind both.
		selectedProperty().bindBidirectional((Property<Boolean>)property);

		// Add listener.
		property.addListener(changeListener);
	}
	
	/**
	 * Gets the listener properties of that radio button.
	 * @return	The properties that are set to the value of the property whenever it changes.
	 */
	public KoList<KoBooleanProperty> getListenerProperties() {
		// This returns the live list, so adding or removing entries changes which properties
		// follow the next change.
		return listenerProperties;
	}	
}
