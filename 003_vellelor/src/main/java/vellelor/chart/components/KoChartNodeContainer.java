/*
 * BorderPane that shows one KoChartNode in its center and restyles it from the chart's settings.
 * setNode stores the node and attaches it at once. detach and attach take it out of the center and
 * put it back while the reference stays. getNode reapplies the CSS each time it returns a non-null
 * node.
 */
package vellelor.chart.components;

import java.util.Set;

import javafx.scene.Node;
import javafx.scene.layout.BorderPane;
import javafx.scene.paint.Color;

import vellelor.chart.KoChart;
import vellelor.util.KoCSS;
import vellelor.util.KoFxUtils;

/**
 * Holds the chart node.
 * 
 * 这个类感觉意义不大
 */
public class KoChartNodeContainer<X, Y> extends BorderPane {

	private static final long serialVersionUID = 1;

	/**
	 * The node stays set while detached, so attach can show it again.
	 */
	protected KoChartNode<X, Y> node ;

	public KoChartNodeContainer() {
		initialize();
	}

	private void initialize() {
	}

	public void dispose() {
	}

	/**
	 * Does nothing until setNode has been called.
	 */
	public void draw() {
		if (node != null) {
			node.draw();
		}
	}

	/**
	 * Removes the chart node from view.
	 */
	public void detach() {
		setCenter(null);
	}

	/**
	 * Puts the chart node back into view.
	 */
	public void attach() {
		setCenter(node);
	}

	// getter and setter of node
	public KoChartNode<X, Y> getNode() {
		// Styles are rebuilt on every call, so changes to the chart's colours and sizes show up
		// the next time the node is fetched.
		if (node != null) {
			updateStyle();
		}
		return node;
	}

	/**
	 * This needs a non-null node. Each group of selectors gets its own inline style built from the
	 * chart's properties.
	 */
	protected void updateStyle() {
		// Update the css style for the chart node.
		KoChart chart = node.getChart();
		String style = "-fx-font-size: " + chart.labelSizeProperty().get() + ";";
		style += "-fx-background-color: " + KoCSS.getColor((Color) chart.chartAreaBackgroundColorProperty().get()) + ";";

		KoFxUtils.applyStyle(node, style, ".chart");

		style = "-fx-background-color: " + KoCSS.getColor((Color) chart.plotAreaBackgroundColorProperty().get()) + ";";
		KoFxUtils.applyStyle(node, style, ".chart-plot-background");

		style = "-fx-text-fill: " + KoCSS.getColor((Color) chart.labelColorProperty().get()) + ";";
		// The label color is used for axis labels, the title and the coordinate label alike.
		KoFxUtils.applyStyle(node, style, ".axis-label", ".chart-title", ".coordinate_label");

		style = "-fx-tick-label-fill: " + KoCSS.getColor((Color) chart.labelColorProperty().get()) + ";";
		style += "-fx-tick-label-font-size: " + chart.tickLabelSizeProperty().get() + ";";
		style += "-fx-stroke: " + KoCSS.getColor((Color) chart.labelColorProperty().get()) + ";";

		KoFxUtils.applyStyle(node, style, ".axis");

		// Tick marks get a fixed white 1px stroke, whatever the label color is.
		style = "-fx-stroke: " + KoCSS.getColor(Color.WHITE) + ";";
		style += "-fx-stroke-width: 1px;";
		KoFxUtils.applyStyle(node, style, ".axis-tick-mark", ".axis-minor-tick-mark");
		// Hide the minor tick marks.
		Set<Node> nodes = node.lookupAll(".axis-minor-tick-mark");
		int index = 0;
		// Every node found for the minor tick mark selector is hidden.
		for (Node n : nodes) {
			n.setVisible(false);
			if (index == 0) {
				n.setVisible(false);
			}
			if (index == nodes.size() - 1) {
				n.setVisible(false);
			}
		}
	}

	/**
	 * Passing null empties the center.
	 */
	public void setNode(KoChartNode<X, Y> node) {
		this.node = node;
		attach();
	}

}
