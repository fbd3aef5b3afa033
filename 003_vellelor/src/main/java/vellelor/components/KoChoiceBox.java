/*
 * Choice box whose value is bound both ways to one KoObjectProperty at a time; dispose does
 * nothing.
 */
package vellelor.components;

import javafx.scene.control.ChoiceBox;

import vellelor.property.KoObjectProperty;

public class KoChoiceBox extends ChoiceBox
{
	// VARIABLES

	private static final long serialVersionUID = 1L;

	private KoObjectProperty property = null;

	// CONSTRUCTOR

	public KoChoiceBox()
	{
		initialize();
	}

	private void initialize()
	{
		setPrefSize(-1, -1);
		setMaxSize(Double.MAX_VALUE, Double.MAX_VALUE);
		setMinSize(-1, -1);
	}

	// METHODS

	public void dispose()
	{

	}

	public void setProperty(KoObjectProperty newProperty)
	{
		// The previous property is unbound first, so only the newest one stays synchronized with
		// the value.
		if (property != null)
			valueProperty().unbindBidirectional(property);

		valueProperty().bindBidirectional(newProperty);

		property = newProperty;
	}
}
