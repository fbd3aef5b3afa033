/*
 * Editing panel for a number axis, laid out like the date axis panel. The left column holds label,
 * min, max and auto range. The right column holds tick unit, tick count and scale. The constructor
 * builds the widgets first and then setAxis ties each one to the matching property of the given
 * axis. Because of that order, the scale choices are already in the combo box when it gets the
 * axis's scale property.
 */
package vellelor.chart.axis.components;

import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;

import vellelor.chart.axis.KoNumberAxis;
import vellelor.components.IntegerField;
import vellelor.components.KoCheckBox;
import vellelor.components.KoComboBox;
import vellelor.components.KoDoubleField;
import vellelor.components.KoInputField;
import vellelor.components.KoTextField;
import vellelor.components.PropertiesPane;
import vellelor.util.scale.KoScale;

/**
 * Panel that displays the number axis properties
 */
public class NumberAxisPropertiesPanel extends HBox {

	private KoDoubleField minField = new KoDoubleField();
	private KoDoubleField maxField = new KoDoubleField();
	private KoTextField labelField = new KoTextField();
	private KoDoubleField tickUnitField = new KoDoubleField();
	private KoComboBox scaleComboBox = new KoComboBox();
	private IntegerField tickNumField = new IntegerField();
	private KoCheckBox autoRangeCheckBox = new KoCheckBox();

	private KoNumberAxis axis = null;

	/**
	 * The axis must not be null, because setAxis reads its properties at once.
	 */
	public NumberAxisPropertiesPanel(KoNumberAxis axis) {
		initialize();
		setAxis(axis);
	}

	private void initialize() {
		setMinWidth(-1);
		// The choices come from KoScale.getTypes(), so this list needs no change when a scale type
		// is added there.
		scaleComboBox.getItems().addAll(KoScale.getTypes());
		// -1 is Region.USE_COMPUTED_SIZE for both width and height.
		scaleComboBox.setPrefSize(-1, -1);
		PropertiesPane leftPane = new PropertiesPane();
		leftPane.addRow(new KoInputField(labelField, "Label: ", "Axis label"));
		leftPane.addRow(new KoInputField(minField, "Min:", "Minimum value on axis"));
		leftPane.addRow(new KoInputField(maxField, "Max:", "Maximum value on axis"));
		leftPane.addRow(new KoInputField(autoRangeCheckBox, "Auto range:", "Calculate the chart range on each plot"));
		PropertiesPane rightPane = new PropertiesPane();
		rightPane.addRow(new KoInputField(tickUnitField, "Tick unit: ", "Spacing between ticks"));
		rightPane.addRow(new KoInputField(tickNumField, "Tick number: ",
				"Number of ticks to display.  If this value is <= 0, the tick unit will be used"));
		rightPane.addRow(new KoInputField(scaleComboBox, "Scale:", "The axis scale"));

		setSpacing(10.);
		HBox.setHgrow(leftPane, Priority.ALWAYS);
		HBox.setHgrow(rightPane, Priority.ALWAYS);
		getChildren().addAll(leftPane, rightPane);
	}

	/**
	 * Each field is given the axis property of the same meaning. The tick number field takes
	 * numTicksProperty.
	 */
	private void setAxis(KoNumberAxis axis) {
		this.axis = axis;
		labelField.setProperty(axis.labelProperty());
		minField.setProperty(axis.minProperty());
		maxField.setProperty(axis.maxProperty());
		scaleComboBox.setProperty(axis.scaleProperty());
		tickUnitField.setProperty(axis.tickUnitProperty());
		tickNumField.setProperty(axis.numTicksProperty());
		autoRangeCheckBox.setProperty(axis.autoRangeProperty());
	}

}
