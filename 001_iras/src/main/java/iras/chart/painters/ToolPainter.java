/*
 * Lets the current chart tool draw its overlay in the chart's plotting area, drawing nothing until
 * both a tool bound to a chart and a chart are present.
 */
package iras.chart.painters;

import iras.chart.Chart;
import iras.chart.tools.ChartTool;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Paints the overlay of the current tool (crosshairs, selection box, ...).
 */
public class ToolPainter extends Painter {

	private static final long serialVersionUID = 1L;

	/**
	 * Transient, so it is null after deserialization until setTool runs again.
	 */
	private transient ChartTool tool = null;

	public void setTool(ChartTool tool) {
		this.tool = tool;
	}

	@Override
	public void paint(Graphics2D g, Chart plot, Rectangle bounds) {
		if (tool == null || plot == null || tool.getChart() == null) {
			return;
		}
		// The tool gets the same plotting area ChartPainter uses, so its overlay lines up with the
		// data.
		tool.paint(g, getAreaBounds(plot, bounds));
	}
}
