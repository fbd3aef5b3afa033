/*
 * Date picker whose value is bound both ways to a LocalDate property, with setDateProperty
 * adapting a KoDate property through KoDateUtils conversions.
 */
package vellelor.components;

import java.time.LocalDate;
import java.util.Date;

import javafx.beans.value.ChangeListener;
import javafx.scene.control.DatePicker;

import vellelor.property.KoObjectProperty;
import vellelor.util.KoDate;
import vellelor.util.KoDateUtils;

public class KoDatePicker extends DatePicker
{
	// VARIABLES

	private static final long serialVersionUID = 1L;

	private KoObjectProperty<LocalDate> property;

	// CONSTRUCTOR

	public KoDatePicker()
	{
		initialize();
	}

	private void initialize()
	{
		setPrefSize(100, 30);
		setMaxSize(Double.MAX_VALUE, Double.MAX_VALUE);
		setMinSize(Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY);
	}

	// METHODS

	public void dispose()
	{

	}

	public void setProperty(KoObjectProperty<LocalDate> dateProperty)
	{
		// The previous property is unbound before binding the new one, so the picker follows one
		// property only.
		if (property != null)
			valueProperty().unbindBidirectional(property);

		valueProperty().bindBidirectional(dateProperty);
		property = dateProperty;
	}

	public void setDateProperty(KoObjectProperty<KoDate> koDateProperty)
	{
		// An intermediate LocalDate property is seeded from the KoDate value and bound to the
		// picker; two listeners then copy each change across in both directions, converting each
		// time.
		KoObjectProperty<LocalDate> localDateProperty = new KoObjectProperty<>();
		localDateProperty.setValue(KoDateUtils.toDate((Date) koDateProperty.get()));

		setProperty(localDateProperty);

		localDateProperty.addListener((ChangeListener<LocalDate>)(observable, oldValue, newValue) -> { koDateProperty.set(KoDateUtils.toDate(newValue)); });
		koDateProperty.addListener((ChangeListener<KoDate>)(observable, oldValue, newValue) -> { localDateProperty.set(KoDateUtils.toDate(newValue)); });
	}
}
