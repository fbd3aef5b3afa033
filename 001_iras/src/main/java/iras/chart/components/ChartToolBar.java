/*
 * Tool bar holding four mutually exclusive tool buttons and a Fit button. Choosing a tool builds a
 * new tool bound to the current plot, installs it on the chart mouse, and disposes of the tool it
 * replaces. Fit asks the plot to auto-range. setMouse and setPlot must be called before the
 * buttons have any effect.
 */
package iras.chart.components;

import iras.chart.Chart;
import iras.chart.mouse.ChartMouse;
import iras.chart.tools.ChartTool;
import iras.chart.tools.GrabTool;
import iras.chart.tools.PanTool;
import iras.chart.tools.PointSelectionTool;
import iras.chart.tools.ZoomTool;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

/**
 * Tool bar of a chart: picks the tool of the chart's mouse (select, move
 * points, zoom, pan) and fits the range to the data.
 */
public class ChartToolBar extends JToolBar implements ActionListener {

	private static final long serialVersionUID = 1L;

	private ChartMouse mouse = null;
	private Chart plot = null;

	private JToggleButton selectButton = new JToggleButton("Select");
	private JToggleButton grabButton = new JToggleButton("Move");
	private JToggleButton zoomButton = new JToggleButton("Zoom");
	private JToggleButton panButton = new JToggleButton("Pan");
	private JButton autoRangeButton = new JButton("Fit");

	public ChartToolBar() {
		setFloatable(false);
		// The ButtonGroup keeps only one of the four toggles pressed. Fit is a plain button
		// outside the group.
		ButtonGroup group = new ButtonGroup();
		for (AbstractButton b : new AbstractButton[] { selectButton, grabButton, zoomButton, panButton }) {
			group.add(b);
			add(b);
			b.addActionListener(this);
		}
		addSeparator();
		add(autoRangeButton);
		autoRangeButton.addActionListener(this);
	}

	public void setMouse(ChartMouse mouse) {
		this.mouse = mouse;
	}

	public void setPlot(Chart plot) {
		this.plot = plot;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		// Fit is handled first because it needs only the plot, so it works even when no mouse is
		// set.
		if (evt.getSource() == autoRangeButton) {
			if (plot != null) {
				plot.autoRange();
			}
			return;
		}
		if (mouse == null) {
			return;
		}
		ChartTool tool;
		if (evt.getSource() == selectButton) {
			tool = new PointSelectionTool();
		} else if (evt.getSource() == grabButton) {
			tool = new GrabTool();
		} else if (evt.getSource() == zoomButton) {
			tool = new ZoomTool();
		} else {
			tool = new PanTool();
		}
		// A new tool is created on every click, even if the same button is pressed again. The plot
		// may still be null if setPlot was never called.
		tool.setChart(plot);
		ChartTool old = mouse.setTool(tool);
		// setTool returns the tool being replaced; it is disposed once it is no longer installed.
		if (old != null) {
			old.dispose();
		}
	}
}
