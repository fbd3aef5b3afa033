/*
 * Single tab of chart-wide settings: title, colors, label sizes, guides, coordinates, grid lines
 * and axis visibility. The constructor lays out one labeled row per control inside a scroll pane.
 * setChart then gives each control the matching property of a chart, so the controls start working
 * only after a chart is set.
 */
package vellelor.chart.components.properties;

import javafx.scene.control.ScrollPane;
import javafx.scene.layout.VBox;

import vellelor.chart.KoChart;
import vellelor.components.IntegerField;
import vellelor.components.KoCheckBox;
import vellelor.components.KoColorPicker;
import vellelor.components.KoInputField;
import vellelor.components.KoTextField;
import vellelor.components.PropertiesPane;

/**
 * General properties for a chart.
 */
public class GeneralPropertiesPanel extends VBox {
	private static final long serialVersionUID = 1L;

	/**
	 * Each control below is created once and stays the same object for the panel's lifetime;
	 * setChart only gives them properties.
	 */
	private IntegerField labelSizeField = new IntegerField();
	private KoTextField titleField = new KoTextField();
	private KoCheckBox horizontalGridCheckBox = new KoCheckBox();
	private KoCheckBox verticalGridCheckBox = new KoCheckBox();
	private KoColorPicker plotAreaBackgroundColorPicker = new KoColorPicker();
	private KoColorPicker chartAreaBackgroundColorPicker = new KoColorPicker();
	private KoColorPicker labelColorPicker = new KoColorPicker();
	private KoCheckBox showGuidsCheckBox = new KoCheckBox();
	private KoCheckBox showCoordinatesCheckBox = new KoCheckBox();
	private KoCheckBox showAxesCheckBox = new KoCheckBox();
	private IntegerField tickLabelSizeField = new IntegerField();

	/**
	 * The chart most recently passed to setChart.
	 */
	private KoChart chart;

	/**
	 * Constructor
	 */
	public GeneralPropertiesPanel() {
		initialize();
	}

	/**
	 * Add components to the panel.
	 */
	private void initialize() {
		// The rows sit in a scroll pane so they can be scrolled when the tab is shorter than the
		// list; fitToWidth stretches the rows across the pane's width.
		PropertiesPane pPane = new PropertiesPane();
		ScrollPane sPane = new ScrollPane();
		sPane.setFitToWidth(true);
		sPane.setContent(pPane);
		getChildren().add(sPane);

		// In JavaFX, negative infinity means use the preferred width as the minimum, and MAX_VALUE
		// lets the panel grow without limit.
		setMinWidth(Double.NEGATIVE_INFINITY);
		setMaxWidth(Double.MAX_VALUE);

		// Rows are shown top to bottom in the order they are added here.
		pPane.addRow(new KoInputField(titleField, "Title:", "The title of the chart"));
		pPane.addRow(new KoInputField(chartAreaBackgroundColorPicker, "Chart Background:", "Color of the chart background"));
		pPane.addRow(new KoInputField(plotAreaBackgroundColorPicker, "Plot Background:", "Color of the plot area background"));
		pPane.addRow(new KoInputField(labelColorPicker, "Label color:", "Color of the labels"));
		pPane.addRow(new KoInputField(labelSizeField, "Label size:", "The size of the chart's labels"));
		pPane.addRow(new KoInputField(tickLabelSizeField, "Tick label size:", "Size of each tick label along the axis"));
		// The guides checkbox is fed by the chart's showToolGuides property in setChart.
		pPane.addRow(new KoInputField(showGuidsCheckBox, "Show guides:", "Display mouse guids on the chart."));
		pPane.addRow(new KoInputField(showCoordinatesCheckBox, "Show coordinates:", "Display mouse coordinates on the chart."));
		pPane.addRow(new KoInputField(horizontalGridCheckBox, "Horizontal grid:", "Display horizontal grid lines on chart"));
		pPane.addRow(new KoInputField(verticalGridCheckBox, "Vertical grid:", "Display vertical grid lines on chart"));
		pPane.addRow(new KoInputField(showAxesCheckBox, "Show axes:", "Hide or display the axes."));
	}

	/**
	 * Set the chart affected by this property panel.
	 * @param chart The chart affected by this property panel.
	 */
	public void setChart(KoChart chart) {
		// The chart must be non-null. Each of the eleven controls gets one chart property; title,
		// label size and tick label size go to the text and integer fields, and the rest go to
		// checkboxes and color pickers.
		this.chart = chart;

		titleField.setProperty(chart.titleProperty());
		labelSizeField.setProperty(chart.labelSizeProperty());
		horizontalGridCheckBox.setProperty(chart.horizontalGridLinesProperty());
		verticalGridCheckBox.setProperty(chart.verticalGridLinesProperty());
		plotAreaBackgroundColorPicker.setProperty(chart.plotAreaBackgroundColorProperty());
		chartAreaBackgroundColorPicker.setProperty(chart.chartAreaBackgroundColorProperty());
		labelColorPicker.setProperty(chart.labelColorProperty());
		showGuidsCheckBox.setProperty(chart.showToolGuidesProperty());
		showCoordinatesCheckBox.setProperty(chart.showCoordinatesProperty());
		showAxesCheckBox.setProperty(chart.showAxesProperty());
		tickLabelSizeField.setProperty(chart.tickLabelSizeProperty());
	}
}
