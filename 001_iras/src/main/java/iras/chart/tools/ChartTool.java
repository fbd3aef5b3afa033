/*
 * Base class for chart tools: it holds the Chart given through setChart, draws dashed crosshairs
 * at the last recorded mouse position, and converts component pixels to chart values for
 * subclasses. Mouse-wheel events and middle-button drags are handed to a ZoomTool and a PanTool
 * that are created on first use and given this tool's chart on every call. Subclasses need
 * setChart to have been called before painting or dragging, since paint and the pan path read the
 * chart directly.
 */
package iras.chart.tools;

import iras.chart.Chart;
import iras.chart.ConversionCalculator;
import iras.chart.painters.Painter;
import iras.chart.strokes.DashStroke;
import iras.tools.Tool;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.geom.Point2D;

import javax.swing.JPanel;

public abstract class ChartTool extends Tool {

	private static final long serialVersionUID = 1L;

	public ChartTool() {
		super();
		initialize();
	}

	private void initialize() {

	}

	public void dispose() {

	}

	public JPanel createPanel() {
		return new JPanel();
	}

	private Chart chart = null;

	/**
	 * Basic method to inject a plot object into the tool.
	 * 
	 * @param plot
	 */
	public void setChart(Chart plot) {

	this.chart = plot;
	}

	public Chart getChart() {
		return chart;
	}

	/**
	 * Method to draw overlays on the chart
	 * 
	 * @param g
	 * @param area
	 */
	public void paint(Graphics g, Rectangle area) {
		// Crosshairs follow a recorded mouse event, so nothing is drawn until one exists; the
		// chart must already be set for the next check.
		if (getOldEvent() == null)
			return;
		if (!chart.getParameters().isShowCrosshairs())
			return;
		Graphics2D g2d = (Graphics2D) g;
		Stroke oldStroke = g2d.getStroke();

		// paint crosshairs
		try {
			DashStroke stroke = new DashStroke();
			Point p = getOldEvent().getPoint();
			g2d.setColor(chart.getParameters().getCrosshairsColor());
			g2d.setStroke(stroke.newInstance(1));
			// Each line is drawn only when the pointer lies within the area on that axis; with
			// area.x=10 and width=100, p.x=120 draws the horizontal line but no vertical one.
			if ((area.y <= p.y) && (p.y <= area.y + area.height))
				g2d.drawLine(area.x, p.y, area.x + area.width, p.y);
			if ((area.x <= p.x) && (p.x <= area.x + area.width))
				g2d.drawLine(p.x, area.y, p.x, area.y + area.height);
		} finally {
			// Restoring the stroke keeps the dash from leaking into whatever paints next with the
			// same Graphics.
			g2d.setStroke(oldStroke);
		}
	}

	protected Point2D.Double pixelToValue(Point p, Component c) {
		if (chart == null)
			return null;

		// getBounds is in the parent's coordinates, while event points are local to the component,
		// so the origin is reset to 0,0 before computing the plot area.
		Rectangle bounds = c.getBounds();
		bounds.x = 0;
		bounds.y = 0;
		Rectangle area = Painter.getAreaBounds(getChart(), bounds);
		Point2D.Double value = ConversionCalculator.pixelToValue(p.x, p.y,
				chart, area);
		return value;
	}

	@Override
	public void mouseMoved(MouseEvent evt) {
		super.mouseMoved(evt);
		// Repainting on every move lets the crosshairs track the pointer.
		evt.getComponent().repaint();
	}

	@Override
	public void mouseDragged(MouseEvent evt) {
		super.mouseDragged(evt);
		evt.getComponent().repaint();
	}

	// track the wheel for zoom
	private ZoomTool zTool = null;

	public void mouseWheelMoved(MouseWheelEvent evt) {
		if (zTool == null)
			zTool = new ZoomTool();
		// The chart is passed on each call, so a chart replaced after the zoom tool was created is
		// still the one zoomed.
		zTool.setChart(this.chart);
		zTool.mouseWheelMoved(evt);
	}

	// track the middle mouse for pan action
	private PanTool pTool = null;

	public void middleMouseDragged(MouseEvent evt) {
		super.middleMouseDragged(evt);
		if (pTool == null)
			pTool = new PanTool();
		pTool.setChart(this.chart);
		// The pan tool gets this tool's mouse history so its offset is measured from the same
		// previous event.
		pTool.currentPoint = this.currentPoint;
		pTool.oldEvent = this.oldEvent;
		pTool.pan(evt);
	}

}
