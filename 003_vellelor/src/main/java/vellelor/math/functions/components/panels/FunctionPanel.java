/*
 * Plots one function series in a chart placed inside a non-collapsible titled pane, which
 * stretches to fill this vertical box. Subclasses reuse the protected chart and series fields and
 * call getValue to turn a mouse position given in screen coordinates into chart axis values.
 */
package vellelor.math.functions.components.panels;

import javafx.geometry.Insets;
import javafx.geometry.Point2D;
import javafx.scene.control.TitledPane;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;
import javafx.scene.layout.VBox;

import vellelor.math.functions.components.FunctionChart;
import vellelor.math.functions.components.FunctionSeries;

public class FunctionPanel extends VBox {

    /**
     * Created in initialize, so it is ready once a subclass constructor returns from super.
     */
    protected FunctionChart chart = null;
    protected FunctionSeries series;

    // Constructor(s) -----------------------------------------------------------------------

    public FunctionPanel(FunctionSeries pSeries) {
	// Must be assigned before initialize runs, because initialize adds this series to the new
	// chart.
	series = pSeries;
	initialize();
    }

    // Initialization -----------------------------------------------------------------------

    private void initialize() {
	setMaxSize(Double.MAX_VALUE, Double.MAX_VALUE);
	setPadding(new Insets(0.0, 2.0, 2.0, 2.0));

	chart = new FunctionChart();
	chart.addSeries(series);

	TitledPane tPane = new TitledPane();
	VBox.setVgrow(tPane, Priority.ALWAYS);
	tPane.setMaxSize(Double.MAX_VALUE, Double.MAX_VALUE);
	tPane.setCollapsible(false);
	tPane.setText("Graph");
	tPane.setContent(chart.getNodeContainer());
	getChildren().add(tPane);
    }

    public void dispose() {
    }

    // Converts screen coordinates to chart axis values
    protected Point2D getValue(double pX, double pY) {
	Region chartArea = chart.getNodeContainer().getNode().getCustomPanel();
	// Axis values are looked up from positions local to the chart's custom panel, so screen
	// coordinates are mapped into that region first.
	Point2D localCoords = chartArea.screenToLocal(pX, pY);
	Number xN = chart.getXAxis().getValue(localCoords.getX(), chart);
	Number yN = chart.getYAxis().getValue(localCoords.getY(), chart);
	return new Point2D(xN.doubleValue(), yN.doubleValue());
    }
}
