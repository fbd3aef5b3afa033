/*
 * Lets the user drag individual points of selected PointData series, or their control points when
 * the menu shortcut key is held and the series uses them. A left press searches the selected
 * series in chart order and records the first hit in index, data and control, then marks that
 * point as the only selected one. Each left drag turns the pixel offset since the previous event
 * into a value delta and applies it through MovePointsCommand. Release deselects the point and
 * clears the state, so a drag without a fresh press moves nothing.
 */
package iras.chart.tools;

import iras.chart.commands.MovePointsCommand;
import iras.chart.data.ChartData;
import iras.chart.data.PointData;
import iras.keyboards.Keyboard;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.vecmath.Point2d;
import javax.vecmath.Point3d;

public class GrabTool extends ChartTool {

	@Override
	public JPanel createPanel() {
		return new JPanel();
	}

	/**
	 * index is the grabbed point, or -1; control is -1 for the point itself, 0 for its first
	 * control point and 1 for its second.
	 */
	private int index = -1;
	private PointData data;
	private int control = -1;

	/**
	 * The state is cleared first so a press that hits nothing leaves no point grabbed; the first
	 * matching series wins.
	 */
	private void setPointIndex(MouseEvent evt, Point location, Component c) {
		index = -1;
		data = null;

		ArrayList<ChartData> dList = getChart().getData();
		for (int i = 0; i < dList.size(); i++) {
			if (!(dList.get(i) instanceof PointData))
				continue;
			if (!dList.get(i).getParameters().isSelected())
				continue;
			PointData pData = (PointData) dList.get(i);
			// Control points are only hit-tested when the shortcut key is down and the series uses
			// control points; otherwise only the points themselves are.
			boolean isControl = Keyboard.isMenuShortcutKeyDown(evt)
					&& pData.isUseControl();
			int ii = getPointIndex(location, pData, c, isControl);
			if (ii >= 0) {
				index = ii;
				data = pData;
				return;
			}
		}
	}

	private int getPointIndex(Point location, PointData data, Component c,
			boolean isControl) {

		if (data == null)
			return -1;

		int pointSize = data.getParameters().getPointSize();

		// Create an ellipse at the mouse location
		Point2D value = pixelToValue(location, c);
		// The hit radius in value units comes from half the point size in pixels (integer
		// division, so size 7 gives 3 px); abs keeps the radii positive however each axis maps
		// pixels to values.
		Point2D maxValue = pixelToValue(new Point(location.x + pointSize / 2,
				location.y + pointSize / 2), c);
		double dx = Math.abs(maxValue.getX() - value.getX());
		double dy = Math.abs(maxValue.getY() - value.getY());
		double x = value.getX();
		double y = value.getY();
		Ellipse2D.Double ellipse = new Ellipse2D.Double();
		ellipse.x = x - dx;
		ellipse.y = y - dy;
		ellipse.width = 2 * dx;
		ellipse.height = 2 * dy;

		// check if ellipse contains any of the points
		ArrayList<Point3d> points = data.getDrawablePoints();
		// Reset before searching so a hit on a plain point leaves control at -1.
		control = -1;
		for (int i = 0; i < points.size(); i++) {
			Point3d p = points.get(i);
			Point2d c1 = new Point2d();
			Point2d c2 = new Point2d();
			data.getControlPoints(i, c1, c2);
			// The first control point is tested before the second, and in control mode the point
			// itself is never a hit.
			if (isControl && ellipse.contains(c1.x, c1.y)) {
				control = 0;
				return i;
			}
			if (isControl && ellipse.contains(c2.x, c2.y)) {
				control = 1;
				return i;
			}
			if (!isControl
					&& ellipse.contains(new Point2D.Double(p.x, p.y)))
				return i;
		}
		return -1;
	}

	private void move(MouseEvent evt) {
		if ((index < 0) || (data == null))
			return;
		Point offset = getOffset(evt);
		Point p = evt.getPoint();
		// The previous pointer position is rebuilt from the current one minus the offset since the
		// last event.
		Point old = new Point(p.x - offset.x, p.y - offset.y);
		Component c = (Component) evt.getSource();
		Point2D oldV = pixelToValue(old, c);
		Point2D newV = pixelToValue(p, c);
		double dx = newV.getX() - oldV.getX();
		double dy = newV.getY() - oldV.getY();
		Point mask = getMask(evt);
		// Move the point
		MovePointsCommand command = new MovePointsCommand();
		// The per-axis mask from getMask scales each delta, letting movement on an axis be scaled
		// or suppressed.
		command.execute(data, mask.x * dx, mask.y * dy, control);
		data.fireChangedEvent();
	}

	@Override
	public void leftMousePressed(MouseEvent evt) {
		super.leftMousePressed(evt);
		Component c = (Component) evt.getSource();
		setPointIndex(evt, currentPoint, c);
		if (data == null)
			return;
		// Deselecting every point first leaves only the grabbed one marked.
		for (int i = 0; i < data.size(); i++)
			data.selectPoint(i, false);
		data.selectPoint(index, true);
	}

	@Override
	public void leftMouseReleased(MouseEvent evt) {
		super.leftMouseReleased(evt);
		if (data != null) {
			data.selectPoint(index, false);
			data.fireChangedEvent();
		}
		index = -1;
		data = null;
	}

	@Override
	public void leftMouseDragged(MouseEvent evt) {
		super.leftMouseDragged(evt);
		move(evt);
	}
}
