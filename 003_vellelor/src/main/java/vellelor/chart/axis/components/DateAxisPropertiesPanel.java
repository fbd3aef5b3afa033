/*
 * Editing panel for a date axis: an HBox with two PropertiesPane columns, the left with label, min
 * and max and the right with tick count and auto range. The constructor builds the layout first,
 * then hands each field the matching property of the given axis.
 */
package vellelor.chart.axis.components;

import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;

import vellelor.chart.axis.KoDateAxis;
import vellelor.components.IntegerField;
import vellelor.components.KoCheckBox;
import vellelor.components.KoDatePicker;
import vellelor.components.KoInputField;
import vellelor.components.KoTextField;
import vellelor.components.PropertiesPane;

public class DateAxisPropertiesPanel extends HBox {

	private KoDatePicker minField = new KoDatePicker();
	private KoDatePicker maxField = new KoDatePicker();
	private KoTextField labelField = new KoTextField();
	private IntegerField numTicksField = new IntegerField();
	private KoCheckBox autoRangeCheckBox = new KoCheckBox();

	private boolean update = false;

	private KoDateAxis axis = null;

	/**
	 * A null axis fails in setAxis, because it reads the axis properties straight away.
	 */
	public DateAxisPropertiesPanel(KoDateAxis axis) {
		initialize();
		setAxis(axis);
	}

	private void initialize() {
		// -1 is Region.USE_COMPUTED_SIZE, so the minimum width comes from the children.
		setMinWidth(-1);
		PropertiesPane leftPane = new PropertiesPane();
		leftPane.addRow(new KoInputField(labelField, "Label: ", "Axis label"));
		leftPane.addRow(new KoInputField(minField, "Min:", "Minimum value on axis"));
		leftPane.addRow(new KoInputField(maxField, "Max:", "Maximum value on axis"));
		PropertiesPane rightPane = new PropertiesPane();
		rightPane.addRow(new KoInputField(numTicksField, "Num ticks: ", "Number of ticks to display on the axis"));
		rightPane.addRow(new KoInputField(autoRangeCheckBox, "Auto range:", "Calculate the chart range on each plot"));

		setSpacing(10.);
		// Both columns grow, so they share any extra width the HBox gets.
		HBox.setHgrow(leftPane, Priority.ALWAYS);
		HBox.setHgrow(rightPane, Priority.ALWAYS);
		getChildren().addAll(leftPane, rightPane);
	}

	private void setAxis(KoDateAxis axis) {
		this.axis = axis;
		labelField.setProperty(axis.labelProperty());
		numTicksField.setProperty(axis.numTicksProperty());
		autoRangeCheckBox.setProperty(axis.autoRangeProperty());
		// The min and max pickers use setDateProperty rather than setProperty, unlike the other
		// fields.
		minField.setDateProperty(axis.minProperty());
		maxField.setDateProperty(axis.maxProperty());
	}

}
