/*
 * Editor for one chart, built from tabs for general settings, x axis, y axis, legend and series.
 * The tabs are created empty in the constructor. setChart then fills the axis containers with each
 * axis's own panel, points the general and legend panels at the chart, and binds the series combo
 * box to the chart's series. Selecting a series swaps that series's own panel into the Series tab.
 */
package vellelor.chart.components.properties;

import javafx.beans.value.ObservableValue;
import javafx.geometry.Insets;
import javafx.scene.Node;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.Pane;
import javafx.scene.layout.VBox;

import vellelor.chart.KoChart;
import vellelor.chart.KoChartSeries;
import vellelor.chart.legend.components.LegendPropertiesPanel;
import vellelor.components.KoComboBox;
import vellelor.components.KoInputField;
import vellelor.components.KoTabPane;
import vellelor.components.PropertiesPane;

/**
 * The properties for a chart node.
 */
public class ChartPropertiesPanel extends BorderPane {
	/**
	 * The axis containers below are placeholders whose content is supplied by setChart.
	 */
	private KoTabPane tabPane = new KoTabPane(false);
	private GeneralPropertiesPanel generalPanel = new GeneralPropertiesPanel();
	private LegendPropertiesPanel legendPanel = new LegendPropertiesPanel();
	private KoComboBox<KoChartSeries> seriesComboBox = new KoComboBox<KoChartSeries>();
	private BorderPane xAxisContainer = new BorderPane();
	private BorderPane yAxisContainer = new BorderPane();

	private KoChart chart;
	/**
	 * Padding of 5 on every side, applied to each axis panel when it is placed.
	 */
	private Insets margin = new Insets(5, 5, 5, 5);

	/**
	 * Constructor
	 */
	public ChartPropertiesPanel() {
		initialize();
	}

	/**
	 * Places the components on the panel.
	 */
	private void initialize() {
		// Tabs appear in the order they are added; Series is added last, after its panel is built.
		tabPane.addTab(new KoTabPane.KoTab("General", generalPanel));
		tabPane.addTab(new KoTabPane.KoTab("X-axis", xAxisContainer));
		tabPane.addTab(new KoTabPane.KoTab("Y-axis", yAxisContainer));
		tabPane.addTab(new KoTabPane.KoTab("Legend", legendPanel));

		VBox seriesPanel = new VBox();
		PropertiesPane pPane = new PropertiesPane();
		BorderPane seriesContainer = new BorderPane();
		pPane.addRow(new KoInputField(seriesComboBox, "Series: ", "Selected series in the current chart"));
		seriesComboBox.getSelectionModel().selectedItemProperty().addListener((ObservableValue<? extends KoChartSeries> observable, KoChartSeries oldValue, KoChartSeries newValue) -> {
			// When the items list is replaced or emptied the selection can become null; the
			// previous series panel then stays shown.
			if (newValue == null) {
				return;
			}

			seriesContainer.setCenter(newValue.getPanel());
		});

		seriesPanel.getChildren().addAll(new Node[]{pPane, seriesContainer});
		tabPane.addTab(new KoTabPane.KoTab("Series", seriesPanel));

		setCenter(tabPane);
	}

	/**
	 * Set the chart to represent in the properties panel.
	 * @param chart The chart to represent in the properties panel.
	 */
	public void setChart(KoChart chart) {
		// The chart must be non-null, because it is dereferenced at once; the axis panels replace
		// whatever the containers showed before.
		this.chart = chart;

		{
			Pane xAxisPanel = this.chart.getXAxis().getPanel();
			xAxisPanel.setPadding(margin);
			xAxisContainer.setCenter(xAxisPanel);
		}
		{
			Pane yAxisPanel = this.chart.getYAxis().getPanel();
			yAxisPanel.setPadding(margin);
			yAxisContainer.setCenter(yAxisPanel);
		}

		legendPanel.setLegend(chart.getLegend());
		generalPanel.setChart(chart);

		// Binding comes before selectFirst so the list already holds the chart's series; the
		// selection then fires the listener and shows the first series panel. With no series,
		// nothing is selected.
		this.chart.bindSeriesList(seriesComboBox.itemsProperty());
		seriesComboBox.getSelectionModel().selectFirst();
	}

}
