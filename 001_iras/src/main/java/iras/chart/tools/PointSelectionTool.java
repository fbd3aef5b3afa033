/*
 * Acts when the left button is released. A drag box larger than 2 pixels in either direction is
 * handed to SelectPointsCommand with the box's value range. A click instead looks, in each
 * PointData that is selected and visible, for the nearest drawn point within a pixel radius of the
 * mouse. Without a modifier key, the old point selection of that data is cleared first. With a
 * modifier key, clicking an already selected point deselects it.
 */
package iras.chart.tools;

import iras.chart.ConversionCalculator;
import iras.chart.commands.SelectPointsCommand;
import iras.chart.data.ChartData;
import iras.chart.data.PointData;
import iras.chart.painters.Painter;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.vecmath.Point3d;

/**
 * Selects points of the selected point data: a click selects the point under
 * the mouse, a box selects all points inside. With Shift or the menu shortcut
 * key held, the selection is added to.
 */
public class PointSelectionTool extends SelectionTool {

	@Override
	public void leftMouseReleased(MouseEvent evt) {
		if (getChart() != null) {
			Component c = (Component) evt.getSource();
			boolean add = evt.isShiftDown() || evt.isControlDown() || evt.isMetaDown();
			Rectangle box = getBounds();
			// The width and height can be negative when dragging up or left, so the absolute
			// values are compared.
			if (Math.abs(box.width) > 2 || Math.abs(box.height) > 2) {
				SelectPointsCommand command = new SelectPointsCommand();
				command.execute(getChart(), getRange(c), add);
			} else {
				select(evt.getPoint(), c, add);
			}
		}
		super.leftMouseReleased(evt);
	}

	private void select(Point location, Component c, boolean add) {
		Rectangle bounds = new Rectangle(0, 0, c.getWidth(), c.getHeight());
		Rectangle area = Painter.getAreaBounds(getChart(), bounds);
		ArrayList<ChartData> dList = getChart().getData();
		for (int i = 0; i < dList.size(); i++) {
			ChartData data = dList.get(i);
			if (!(data instanceof PointData) || !data.getParameters().isSelected()
					|| !data.getParameters().isVisible()) {
				continue;
			}
			PointData pData = (PointData) data;
			// The hit radius in pixels is half the point size, but never less than 3: size 10
			// gives 5, and size 4 gives 3.
			int radius = Math.max(3, data.getParameters().getPointSize() / 2);
			int nearest = -1;
			double best = Double.MAX_VALUE;
			ArrayList<Point3d> points = pData.getDrawablePoints();
			for (int j = 0; j < points.size(); j++) {
				Point3d v = points.get(j);
				Point p = ConversionCalculator.valueToPixel(v.x, v.y, getChart(), area);
				double d = p.distance(location);
				// The strict comparison keeps the first of several equally near points.
				if (d <= radius && d < best) {
					best = d;
					nearest = j;
				}
			}
			// The !add in the loop condition means the clearing runs only when no modifier key is
			// held.
			for (int j = 0; j < points.size() && !add; j++) {
				pData.selectPoint(j, false);
			}
			if (nearest >= 0) {
				// In adding mode this toggles the point; otherwise the point is always selected.
				pData.selectPoint(nearest, !(add && pData.isPointSelected(nearest)));
			}
			// Fires for every qualifying data set, even when no point was hit.
			pData.fireChangedEvent();
		}
	}
}
