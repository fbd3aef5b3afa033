package vellelor.chart.components.annotations;

import javafx.geometry.Point2D;
import javafx.scene.Group;
import javafx.scene.Node;

import vellelor.chart.KoChart;
import vellelor.chart.components.KoChartNode;

/**
 * Represents an arbitrary drawing based on x/y values. The node parameter passed to the
 * constructor actually represents the drawing. The x/y values are converted to x/y pixel values
 * all this class does is set the layout x and layout y values of the drawing.
 */
public class ChartAnnotation<X, Y> extends Group {
	protected X xValue;
	protected Y yValue;

	/**
	 * Constructor
	 * @param node The node to draw on the chart annotation area. This is a JavaFX node that
	 * 				represents the drawing to display on the chart.
	 * @param xValue The x value used to position the node on the annotation area.
	 * @param yValue The y value used to position the node on the annotation area.
	 */
	public ChartAnnotation(Node node, X xValue, Y yValue) {
		// Setting the values does not move the annotation; it is only repositioned when draw is
		// called.
		this.xValue = xValue;
		this.yValue = yValue;
		setNode(node);
	}

	/**
	 * Takes the xValue & yValue property and converts them to pixel values. It adjusts the
	 * layoutX/layoutY properties of this node based on the converted pixel values.
	 * @param node The chart node this annotation is drawn on.
	 */
	public void draw(KoChartNode node) {
		KoChart chart = node.getChart();

		// Any failure, including null values, is swallowed. The annotation keeps its last layout
		// position, which is 0,0 if it was never placed.
		try {
			X x = getXValue();
			Y y = getYValue();
			// The y value is always converted against the chart's y axis.
			Point2D pix = node.valueToPixel(x, y, chart.getYAxis());
			// Moving the group's layout origin to the data point means the child node's own
			// coordinates are relative to that point.
			layoutXProperty().set(pix.getX());
			layoutYProperty().set(pix.getY());
		} catch (Exception ex) {
			// Conversion failures leave the annotation where it is.
		}
	}

	/**
	 * An x value used to position the annotation on the chart.
	 * @return The x value used to position the annotation on the chart.
	 */
	public X getXValue() {
		return xValue;
	}

	/**
	 * An x value used to position the annotation on the chart.
	 * @param xValue The x value used to position the annotation on the chart.
	 */
	public void setXValue(X xValue) {
		this.xValue = xValue;
	}

	/**
	 * A y value used to position the annotation on the chart.
	 * @return The y value used to position the annotation on the chart.
	 */
	public Y getYValue() {
		return yValue;
	}

	/**
	 * A y value used to position the annotation on the chart.
	 * @param yValue The y value used to position the annotation on the chart.
	 */
	public void setYValue(Y yValue) {
		this.yValue = yValue;
	}

	/**
	 * The node that represents the graphics drawing you would like to add to a chart. The x/y
	 * values passed to the constructor will represent a point on the chart. The node given to
	 * this method will be drawn at that point.
	 */
	public final void setNode(Node node) {
		// Clearing first keeps exactly one child in the group, so a later call replaces the
		// drawing instead of stacking it. The method is final because the constructor calls it.
		getChildren().clear();
		getChildren().add(node);
	}
}
