/*
 * Binds a check box's selected state both ways to one replaceable Boolean property and, on each
 * change of that property, copies its value into every property in listenerProperties. setProperty
 * swaps the binding, while clear and dispose detach it and empty the listener list.
 */
package vellelor.components;

import javafx.beans.property.Property;
import javafx.beans.value.ChangeListener;
import javafx.geometry.Insets;
import javafx.scene.control.CheckBox;

import vellelor.property.KoBooleanProperty;
import vellelor.property.KoList;

public class KoCheckBox extends CheckBox
{
	// VARIABLES

	private Property<Boolean> property = null;
	protected KoList<KoBooleanProperty> listenerProperties = new KoList<>();

	private ChangeListener changeListener;

	// CONSTRUCTOR

	public KoCheckBox()
	{
		initialize();
	}

	private void initialize()
	{
		setPadding(Insets.EMPTY);
		setPrefSize(100, 30);
		setMaxSize(Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY);
		setMinSize(Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY);

		// Reads property rather than newValue; this listener is attached only while property is
		// non-null.
		changeListener = (observable, oldValue, newValue) ->
		{
			for (int i = 0; i < listenerProperties.size(); i++)
				listenerProperties.get(i).set(property.getValue());
		};
	}

	public void dispose()
	{
		clear();
	}

	public void clear()
	{
		setProperty(null);
		getListenerProperties().clear();
	}

	// METHODS

	public void setProperty(Property newProperty)
	{
		if (property != null)
		{
			// The old binding and listener are removed first, so a replaced property no longer
			// drives this box or its listener properties.
			selectedProperty().unbindBidirectional(property);
			property.removeListener(changeListener);
		}

		property = newProperty;

		if (property == null)
			return;

		selectedProperty().bindBidirectional(property);
		property.addListener(changeListener);
	}

	public KoList<KoBooleanProperty> getListenerProperties()
	{
		return listenerProperties;
	}
}
