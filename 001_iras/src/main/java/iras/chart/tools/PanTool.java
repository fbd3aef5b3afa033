/*
 * Pans the chart by the value distance the pointer moved since the previous event, both on left
 * drags and when ChartTool forwards middle-button drags. On logarithmic axes the distance is
 * measured in base-10 logs, so dragging from 10 to 100 shifts by 1, not 90.
 */
package iras.chart.tools;

import iras.chart.commands.PanCommand;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;

import javax.swing.JPanel;

public class PanTool extends ChartTool {

	public JPanel createPanel() {
		return new JPanel();
	}

	public void pan(MouseEvent evt) {
		Point offset = getOffset(evt);
		Point p = evt.getPoint();
		Point old = new Point(p.x - offset.x, p.y - offset.y);
		Component c = (Component) evt.getSource();
		Point2D oldV = pixelToValue(old, c);
		Point2D newV = pixelToValue(p, c);
		double dx = newV.getX() - oldV.getX();
		double dy = newV.getY() - oldV.getY();
		if (getChart().getParameters().isxAxisLOG())
			dx = Math.log10(newV.getX()) - Math.log10(oldV.getX());
		if (getChart().getParameters().isyAxisLOG())
			dy = Math.log10(newV.getY()) - Math.log10(oldV.getY());
		Point mask = getMask(evt);

		PanCommand command = new PanCommand();
		// Deltas are negated and scaled per axis by the mask before the command shifts the chart.
		command.execute(getChart(), -dx * mask.x, -dy * mask.y);

	}

	public void leftMouseDragged(MouseEvent evt) {
		super.leftMouseDragged(evt);
		pan(evt);
	}

}
