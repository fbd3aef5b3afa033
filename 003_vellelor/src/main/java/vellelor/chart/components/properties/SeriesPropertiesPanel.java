/*
 * Editor for one chart series, in two side-by-side columns: line settings on the left and symbol
 * settings on the right. The constructor first builds the controls and fills the symbol list, then
 * connects every control to the matching property of the given series. A null series leaves the
 * controls laid out but not connected to any property.
 */
package vellelor.chart.components.properties;

import javafx.scene.Node;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;

import vellelor.chart.KoChartSeries;
import vellelor.chart.symbols.KoChartSymbol;
import vellelor.components.IntegerField;
import vellelor.components.KoCheckBox;
import vellelor.components.KoColorPicker;
import vellelor.components.KoComboBox;
import vellelor.components.KoInputField;
import vellelor.components.KoTextField;
import vellelor.components.PropertiesPane;

/**
 * Properties for a chart series.
 */
public class SeriesPropertiesPanel extends HBox {
	private static final long serialVersionUID = 1L;

	/**
	 * Raw type, so its items and value are not checked against KoChartSymbol at compile time.
	 */
	private KoComboBox symbolComboBox = new KoComboBox<>();
	private KoTextField strokeField = new KoTextField();
	private KoColorPicker fillColorPicker = new KoColorPicker();
	private KoColorPicker strokeColorPicker = new KoColorPicker();
	private KoCheckBox visibleCheckBox = new KoCheckBox();
	private KoCheckBox showSymbolCheckBox = new KoCheckBox();
	private KoCheckBox showLineCheckBox = new KoCheckBox();
	private IntegerField lineWidthField = new IntegerField();
	private IntegerField symbolSizeField = new IntegerField();

	private KoChartSeries series;

	/**
	 * Constructor
	 */
	public SeriesPropertiesPanel(KoChartSeries series) {
		// Layout must come first so the symbol list is already filled when setSeries selects the
		// series' current symbol.
		initialize();
		setSeries(series);
	}

	/**
	 * Add components to the panel.
	 */
	private void initialize() {
		// Choices come from KoChartSymbol.getTypes and are filled once for the panel's lifetime.
		symbolComboBox.getItems().addAll(KoChartSymbol.getTypes());
		// Computed size lets the combo box size itself to its content rather than to a fixed
		// width.
		symbolComboBox.setPrefSize(USE_COMPUTED_SIZE, USE_COMPUTED_SIZE);

		PropertiesPane leftPane = new PropertiesPane();
		leftPane.addRow(new KoInputField(visibleCheckBox, "Visible: ", "Show/hide the series"));
		leftPane.addRow(new KoInputField(showLineCheckBox, "Show line: ", "Display the conecting line"));
		leftPane.addRow(new KoInputField(strokeColorPicker, "Stroke color: ", "Line color and outline color for the symbol"));
		// Stroke text is a comma-separated dash pattern of alternating on and off lengths, as the
		// tooltip shows.
		leftPane.addRow(new KoInputField(strokeField, "Stroke: ", "Alternate on/off length separated by commas (e.g. 5,5,10,2) which defines the line stroke"));
		leftPane.addRow(new KoInputField(lineWidthField, "Line width: ", "Width of the line stroke"));

		PropertiesPane rightPane = new PropertiesPane();
		rightPane.addRow(new KoInputField(showSymbolCheckBox, "Show symbol: ", "Display the series symbol"));
		rightPane.addRow(new KoInputField(symbolComboBox, "Symbol: ", "Symbol for each point in the series"));
		rightPane.addRow(new KoInputField(symbolSizeField, "Symbol size: ", "Size of the symbol"));
		rightPane.addRow(new KoInputField(fillColorPicker, "Fill color: ", "Fill color for the symbol"));

		// Ten pixels separate the two columns, and both grow equally when the panel widens.
		setSpacing(10);
		HBox.setHgrow(leftPane, Priority.ALWAYS);
		HBox.setHgrow(rightPane, Priority.ALWAYS);
		getChildren().addAll(new Node[]{leftPane, rightPane});
	}

	/**
	 * Set the series affected by this property panel.
	 * @param series The series affected by this property panel.
	 */
	private void setSeries(KoChartSeries series) {
		this.series = series;

		// The series field is still set to null here, but no control is connected.
		if (series == null) {
			return;
		}

		showSymbolCheckBox.setProperty(series.showSymbolProperty());
		showLineCheckBox.setProperty(series.showLineProperty());
		fillColorPicker.setProperty(series.fillColorProperty());
		strokeColorPicker.setProperty(series.strokeColorProperty());
		// The combo box first shows the series' current symbol; it is then connected to the symbol
		// property itself, last of all.
		symbolComboBox.setValue(series.symbolProperty().get());
		strokeField.setProperty(series.strokeProperty());
		lineWidthField.setProperty(series.lineWidthProperty());
		symbolSizeField.setProperty(series.symbolSizeProperty());
		visibleCheckBox.setProperty(series.visibleProperty());
		symbolComboBox.setProperty(series.symbolProperty());
	}
}
