package vellelor.components;

import de.jensd.fx.glyphs.fontawesome.FontAwesomeIcon;

import javafx.beans.property.Property;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;

import vellelor.property.KoDoubleProperty;
import vellelor.util.KoIcons;

/**
 * This type of a spinner has a {@link KoDoubleField} as input
 * and two buttons to provide the value scrolling.
 */
public class KoSpinner extends HBox {
	// Default property
	private Property<Number> property			= null;
	
	// Components
	private KoDoubleField valueField				= new KoDoubleField();
	private KoButton upButton;
	private KoButton downButton;
	
	// Properties
	protected KoDoubleProperty minProperty			= new KoDoubleProperty(-1e10);
	protected KoDoubleProperty maxProperty			= new KoDoubleProperty(1e10);
	private KoDoubleProperty stepAmountProperty	= new KoDoubleProperty(0.1);
	
	/**
	 * Creates a spinner.
	 * @param min	The min value.
	 * @param max	The max value.
	 * @param stepSize	The step size.
	 */
	public KoSpinner(double min, double max, double stepSize) {
		// initialize must run first, because the buttons and field are created there. Limits are
		// plain values, so their order does not matter.
		this.initialize();
		
		this.maxProperty.set(max);
		this.minProperty.set(min);
		this.stepAmountProperty.set(stepSize);
	}
	
	/**
	 * Creates a new KoSpinner with default properties.
	 */
	public KoSpinner() {
		this.initialize();
	}
	
	/**
	 * This method will initialize all properties.
	 */
	private void initialize() {
		// Create buttons.
		this.upButton = new KoButton(24, 12, KoIcons.create(FontAwesomeIcon.CARET_UP));
		this.downButton = new KoButton(24, 12, KoIcons.create(FontAwesomeIcon.CARET_DOWN));
		
		// Add and action handlers.
		this.upButton.setOnAction(event -> onUpButtonPressed());
		this.downButton.setOnAction(event -> onDownButtonPressed());
		
		// The up button has a top border and the down button none, so the line between them is not
		// doubled. The left border is 0 because the field sits there.
		String style = "-fx-background-insets: 0; -fx-background-color: transparent; -fx-border-color: lightgrey;";
		this.upButton.setStyle(style + " -fx-border-width: 1px 1px 1px 0px;");
		this.downButton.setStyle(style + " -fx-border-width: 0px 1px 1px 0px;");
		
		// Define some panes.
		this.upButton.setMaxHeight(100);
		this.downButton.setMaxHeight(100);
		
		VBox.setVgrow(this.upButton, Priority.ALWAYS);
		VBox.setVgrow(this.downButton, Priority.ALWAYS);
		
		VBox buttonBox = new VBox();
		buttonBox.getChildren().addAll(upButton, downButton);

		// Make the field grow.
		HBox.setHgrow(this.valueField, Priority.ALWAYS);
		
		// Add components to the pane hbox.
		this.getChildren().addAll(this.valueField, buttonBox);
	}

	/**
	 * This method will to be called
	 * if the upbutton was pressed.
	 * It will try to increase the value or
	 * plainly set it to maximum.
	 */
	private void onUpButtonPressed() {
		// Get current value.
		double cValue = this.property.getValue().doubleValue();
		
		// Add step value.
		cValue += this.stepAmountProperty.get();
		
		// Validate value.
		if (cValue > this.maxProperty.get()) {
			// Clamping only applies upward. With value 9.95, step 0.1 and max 10, the result is
			// 10. A value below min is not raised to min.
			cValue = this.maxProperty.get();
		}
		
		// Set value.
		this.property.setValue(cValue);;;
	}
	
	/**
	 * This method will to be called
	 * if the downbutton was pressed.
	 * It will try to decrease the value or
	 * plainly set it to min.
	 */
	private void onDownButtonPressed() {
		// Get current value.
		double cValue = this.property.getValue().doubleValue();
		
		// Subtract step value.
		cValue -= this.stepAmountProperty.get();
		
		// Validate value.
		if (cValue < this.minProperty.get()) {
			// Clamping only applies downward. With value 0.05, step 0.1 and min 0, the result is
			// 0.
			cValue = this.minProperty.get();
		}
		
		// Set value.
		this.property.setValue(cValue);;;
	}

	private void focusLost() {
	}

	/**
	 * This method will dispose the object.
	 */
	public void dispose() {
	}
	
	/**
	 * This method will set the default property of the spinner and its value field.
	 * @param newProperty The default property.
	 */
	public void setProperty(Property<Number> newProperty) {
		// The field and the buttons share one property. The buttons need it set to a non-null
		// property before they are pressed.
		this.valueField.setProperty(newProperty);
		this.property = newProperty;
	}
	
	/**
	 * This objectProperty gets the minimum value.
	 * @return	The minimum value.
	 */
	public KoDoubleProperty minProperty() {
		return this.minProperty;
	}
	
	/**
	 * This objectProperty gets the maximum value.
	 * @return The maximum value.
	 */
	public KoDoubleProperty maxProperty() {
		return this.maxProperty;
	}
	
	/**
	 * This objectProperty gets the step amount property.
	 * This is the amount, that will be added/subtracted to/from
	 * the current value.
	 * @return The step amount property.
	 */
	public KoDoubleProperty stepAmountProperty() {
		return this.stepAmountProperty;
	}
}
