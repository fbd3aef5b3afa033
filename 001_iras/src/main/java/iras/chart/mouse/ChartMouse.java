/*
 * Routes every mouse, motion and wheel event of a chart component to the current ChartTool, but
 * only while that tool is bound to a chart. setTool and setPlot keep the tool bound to the chart.
 * The component of the latest event is remembered, so switching tools can reset that component's
 * cursor and repaint it.
 */
package iras.chart.mouse;

import iras.chart.Chart;
import iras.chart.tools.ChartTool;
import iras.mouse.Mouse;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;

/**
 * The mouse of a chart component: hands every mouse, motion and wheel event
 * to the current chart tool.
 */
public class ChartMouse extends Mouse {

	private static final long serialVersionUID = 1L;

	private ChartTool tool = null;
	private Chart plot = null;
	/**
	 * Set by each incoming event and null until the first one arrives. Being transient, it is not
	 * serialized.
	 */
	private transient Component component = null;

	/**
	 * Sets the active tool and returns the previous one
	 */
	public ChartTool setTool(ChartTool tool) {
		ChartTool old = this.tool;
		this.tool = tool;
		// A new tool receives this mouse's chart only if it has none; setPlot, by contrast,
		// rebinds the current tool every time.
		if (tool != null && tool.getChart() == null && plot != null) {
			tool.setChart(plot);
		}
		if (component != null) {
			// A null cursor makes the component fall back to its parent's cursor.
			component.setCursor(tool != null ? tool.getCursor() : null);
			component.repaint();
		}
		return old;
	}

	public ChartTool getTool() {
		return tool;
	}

	public void setPlot(Chart plot) {
		this.plot = plot;
		if (tool != null) {
			tool.setChart(plot);
		}
	}

	public Chart getPlot() {
		return plot;
	}

	/**
	 * The component is recorded before the check, so even events the tool never receives update
	 * it.
	 */
	private boolean active(MouseEvent evt) {
		component = evt.getComponent();
		return tool != null && tool.getChart() != null;
	}

	@Override
	public void mouseClicked(MouseEvent evt) {
		if (active(evt)) {
			tool.mouseClicked(evt);
		}
	}

	@Override
	public void mousePressed(MouseEvent evt) {
		if (active(evt)) {
			tool.mousePressed(evt);
		}
	}

	@Override
	public void mouseReleased(MouseEvent evt) {
		if (active(evt)) {
			tool.mouseReleased(evt);
		}
	}

	@Override
	public void mouseEntered(MouseEvent evt) {
		if (active(evt)) {
			tool.mouseEntered(evt);
		}
	}

	@Override
	public void mouseExited(MouseEvent evt) {
		if (active(evt)) {
			tool.mouseExited(evt);
		}
	}

	@Override
	public void mouseMoved(MouseEvent evt) {
		if (active(evt)) {
			tool.mouseMoved(evt);
		}
	}

	@Override
	public void mouseDragged(MouseEvent evt) {
		if (active(evt)) {
			tool.mouseDragged(evt);
		}
	}

	@Override
	public void mouseWheelMoved(MouseWheelEvent evt) {
		if (active(evt)) {
			tool.mouseWheelMoved(evt);
		}
	}
}
