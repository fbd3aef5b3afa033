/*
 * Combo box that mirrors an external Property. Property changes are pushed to the box's value on
 * the JavaFX thread, and user selections are written back to the property. In editable mode,
 * pressing Enter in the editor fires nameEditedEvent with the current value.
 */
package vellelor.components;

import javafx.beans.property.Property;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.ComboBox;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.util.StringConverter;

import vellelor.event.KoEvent;
import vellelor.parallel.KoThread;

public class KoComboBox<T> extends ComboBox<T> implements ChangeListener
{
	// VARIABLES

	private Property property = null;
	private ChangeListener propertySelected;

	protected KoEvent<T> nameEditedEvent = new KoEvent<>();

	// CONSTRUCTOR

	public KoComboBox(boolean editable)
	{
		setEditable(editable);
		initialize();
	}

	public KoComboBox()
	{
		this(false);
	}

	private void initialize()
	{
		propertySelected = (observable, oldValue, newValue) ->
		{
			if (property != null)
				KoThread.runOnFXThread(() -> { setValue((T) property.getValue()); });
		};

		setPrefSize(-1, -1);
		setMaxSize(Double.MAX_VALUE, Double.MAX_VALUE);
		setMinSize(-1, -1);

		valueProperty().addListener((observable, oldValue, newValue) -> { onSelect(); });

		if (isEditable())
		{
			setConverter(new StringConverter<T>()
			{
				// Typed text never becomes a new item: converting text back always yields the
				// current value.
				@Override
				public T fromString(String s) { return getValue(); }

				@Override
				public String toString(T t) { if (t == null) return ""; else return t.toString(); }
			});

			getEditor().addEventFilter(KeyEvent.KEY_PRESSED, (e) ->
			{
				if (e.getCode() == KeyCode.ENTER)
				{
					T object = (T) getValue();

					if (object == null)
						return;

					nameEditedEvent.fireEvent(object);
					setValue(object);
				}
			});
		}
	}

	// METHODS

	public void dispose()
	{

	}

	public void setProperty(Property newProperty)
	{
		if (property != null)
			property.removeListener(propertySelected);

		property = newProperty;
		// newProperty must be non-null, since it is dereferenced here.
		property.addListener(propertySelected);

		setValue((T) property.getValue());
	}

	/**
	 * Selects the new value reported by whatever observable this box listens to.
	 */
	@Override
	public void changed(ObservableValue observable, Object oldValue, Object newValue)
	{
		getSelectionModel().select((T) newValue);
	}

	private void onSelect()
	{
		if (property == null)
			return;

		Object selectedObject = getSelectionModel().getSelectedItem();

		// Null selections, such as after the selection is cleared, are not written to the
		// property.
		if (selectedObject == null)
			return;

		// Equal values stop here, so a property change that sets the box's value does not write
		// the same value back.
		if (property.getValue() != null && property.getValue().equals(selectedObject))
			return;

		property.setValue(selectedObject);
	}

	// GETTERS & SETTERS

	public KoEvent<T> getNameEditedEvent() { return nameEditedEvent; }
}
