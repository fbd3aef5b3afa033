/*
 * Color picker that binds its value both ways to a replaceable KoColorProperty and draws a
 * rectangle filled with that property's color over the control. clear and dispose remove both
 * bindings by setting a null property.
 */
package vellelor.components;

import javafx.scene.Node;
import javafx.scene.control.ColorPicker;
import javafx.scene.paint.Color;
import javafx.scene.shape.Rectangle;

import vellelor.property.KoColorProperty;

public class KoColorPicker extends ColorPicker
{
	// VARIABLES

	private static final long serialVersionUID = 1L;

	private KoColorProperty property = null;
	private Rectangle rect = new Rectangle();

	// CONSTRUCTOR

	public KoColorPicker()
	{
		initialize();
	}

	private void initialize()
	{
		setPrefSize(100, 30);
		setMinSize(Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY);
		setMaxSize(Double.MAX_VALUE, Double.MAX_VALUE);
		getStyleClass().add("button");

		// With margin 10 the rectangle sits at (5, 5) and is 10 smaller in each dimension, leaving
		// a 5-pixel border on every side.
		int margin = 10;
		rect.layoutXProperty().set(margin/2);
		rect.layoutYProperty().set(margin/2);
		rect.widthProperty().bind(widthProperty().subtract(margin));
		rect.heightProperty().bind(heightProperty().subtract(margin));
		getChildren().add(rect);

		rect.setFill(Color.BLUE);
	}

	// METHODS

	public void dispose()
	{
		clear();
	}

	public void clear()
	{
		setProperty(null);
	}

	public void setProperty(KoColorProperty colorProperty)
	{
		if (property != null)
			valueProperty().unbindBidirectional(property);

		// Unbinding the fill here means a null property leaves the rectangle with its last color
		// and no binding.
		rect.fillProperty().unbind();

		property = colorProperty;

		if (property == null)
			return;

		valueProperty().bindBidirectional(property);
		rect.fillProperty().bind(property);
	}

	private Rectangle getRectangle()
	{
		Node node = lookup(".picker-color-rect");
		return (Rectangle) node;
	}
}
