/*
 * Editable list of ChartPoints, each carrying its own parameters: z, errors, label, selection and
 * two control points. It offers sorting by x, convolution, rebinning and lookup by index or
 * coordinates. getDrawablePoints works on copies: it optionally normalizes them and then maps them
 * through the x and y scales from the data parameters. getRange is computed from those copies, so
 * it reflects normalizing and scaling rather than raw values. The point list is transient and is
 * written by hand only while savePoints is set. copy, convolve and bin rebuild points through
 * addPoint(x, y), which drops per-point z, errors, labels, selection and control-point offsets.
 */
package iras.chart.data;

import iras.chart.parameters.PointParameters;
import iras.misc.IrasArray;
import iras.misc.Range;

import java.awt.Color;
import java.awt.geom.Point2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import javax.vecmath.Point2d;
import javax.vecmath.Point3d;

@SuppressWarnings({ "squid:S2589", "rawtypes" })
public class PointData extends ChartData {

	private static final long serialVersionUID = 1L;

	// Serialized manually by writeObject and readObject, so that savePoints can leave it out of
	// the stream.
	private transient ArrayList<ChartPoint> points = null;

	public static final Color selectedColor = Color.GREEN;
	public static final Color controlColor = Color.BLUE;

	// Only affects the drawable copies; stored points are never changed by it.
	private boolean normalize = false;
	private boolean useControl = false; // use control points if set
	private boolean savePoints = true; // serialize the points with the data

	public PointData() {
		initialize();
	}

	public PointData(String name) {
		super(name);
		initialize();
	}

	private void initialize() {
		points = new ArrayList<>();
	}

	public Range getRange() {
		// Returns null for an empty list; the infinite starting values are replaced by the first
		// drawable point.
		if (size() <= 0) {
			return null;
		}

		double minX = Double.POSITIVE_INFINITY;
		double minY = Double.POSITIVE_INFINITY;
		double maxX = Double.NEGATIVE_INFINITY;
		double maxY = Double.NEGATIVE_INFINITY;
		double minZ = Double.POSITIVE_INFINITY;
		double maxZ = Double.NEGATIVE_INFINITY;

		ArrayList<Point3d> points = getDrawablePoints();
		for (int i = 0; i < points.size(); i++) {
			Point3d p = points.get(i);
			minX = Math.min(minX, p.getX());
			maxX = Math.max(maxX, p.getX());
			minY = Math.min(minY, p.getY());
			maxY = Math.max(maxY, p.getY());
			minZ = Math.min(minZ, p.getZ());
			maxZ = Math.max(maxZ, p.getZ());
		}

		return new Range(minX, maxX, minY, maxY, minZ, maxZ);
	}

	@Override
	protected String getType() {
		return "Point";
	}

	public PointData copy() {
		PointData data = new PointData();
		// Only the data parameters and each point's x and y are carried over; every new point
		// starts with both control points on itself.
		data.getParameters().copy(getParameters());
		for (int i = 0; i < points.size(); i++) {
			Point2D p = points.get(i);
			data.addPoint(p.getX(), p.getY());
		}

		return data;
	}

	public void sort() {
		// Sorts in place by x, then by y for equal x; bin depends on this to read xMin and xMax
		// from the ends of the list.
		Collections.sort(points, new XComparator());
	}

	public static void convolve(ArrayList<Point3d> list, double fwhm) {
		// A non-positive fwhm leaves the list untouched. Otherwise the list is changed in place: x
		// values are written back unchanged, y values are replaced by the convolved values, and z
		// is left as it is.
		if (fwhm <= 0) {
			return;
		}

		double[] xArray = new double[list.size()];
		double[] yArray = new double[list.size()];
		int size = list.size();
		for (int i = 0; i < size; i++) {
			Point3d p = list.get(i);
			xArray[i] = p.getX();
			yArray[i] = p.getY();
		}

		double[] cArray = IrasArray.convolve(xArray, yArray, fwhm);
		for (int i = 0; i < size; i++) {
			Point3d p = list.get(i);
			p.x = xArray[i];
			p.y = cArray[i]; // overwrite it
		}
	}

	public void convolve(double fwhm) {
		// Copies come from getPoint, so z is present here but is lost when the points are re-added
		// with x and y only; clear fires a change event, and the order of the list is kept.
		ArrayList<Point3d> nPoints = new ArrayList<>();
		for (int i = 0; i < size(); i++) {
			nPoints.add(getPoint(i));
		}

		convolve(nPoints, fwhm);

		clear();
		for (int i = 0; i < nPoints.size(); i++) {
			Point3d p = nPoints.get(i);
			addPoint(p.getX(), p.getY());
		}
	}

	/**
	 * This method rebins the data into the given number of bins.
	 * 
	 * @param numBins
	 *            The number of bins.
	 */
	public void bin(int numBins) {
		// Returns early when there are no points or the range width is not positive. Example:
		// sorted x from 0 to 10 with numBins 5 gives dx 2.0; the bin loop then starts bins at 0,
		// 2, 4, 6, 8 and 10, so up to six points can result. numBins is expected to be positive.
		Range range = getRange();

		if (range == null || range.getWidth() <= 0.0) {
			return;
		}

		sort();
		double xMax = points.get(size() - 1).getX();
		double xMin = points.get(0).getX();

		double dx = (xMax - xMin) / ((double) numBins);

		bin(dx);
	}

	/**
	 * This method rebins the data in bins depending on dx.
	 * 
	 * @param dx
	 *            The interval, where data are averaged to one value. The new
	 *            average value will be at the start of the interval.
	 */
	public void bin(double dx) {
		// Sorting first makes the first and last points the x extremes used below.
		sort(); // points have to be sorted

		Range range = getRange();

		if (range == null || range.getWidth() <= 0.0) {
			return;
		}

		double xMax = points.get(size() - 1).getX();
		double xMin = points.get(0).getX();

		ArrayList<Point2D> nPoints = new ArrayList<>();

		double x = xMin;
		// Each bin is the half-open interval [x, x + dx), so a point exactly at xMax is caught
		// only by a bin that starts at or below xMax. Every bin scans all points, giving bins ×
		// points comparisons, and repeated x += dx can drift by rounding.
		while (x <= xMax) {
			double bMin = x; // bin min
			double bMax = x + dx; // bin max

			double y = 0.0;
			int num = 0;

			for (int i = 0; i < size(); i++) {
				Point3d p = getPoint(i);

				if (bMin <= p.getX() && p.getX() < bMax) {
					y += p.getY();
					num++;
				}
			}

			// Empty bins and NaN means produce no point; a kept point sits at the bin start x with
			// the mean y.
			if (num != 0) {
				y = y / ((double) num);
				if (!Double.isNaN(y)) { // just add a point if y is valid
					Point2D p = new Point2D.Double(x, y);
					nPoints.add(p);
				}
			}

			x += dx; // Increase x
		}

		// The rebuilt points have z 0 and default parameters; clear fires the change event before
		// they are added.
		clear();
		for (int i = 0; i < nPoints.size(); i++) {
			Point2D p = nPoints.get(i);
			addPoint(p.getX(), p.getY());
		}
	}

	public double getMaxDx() {
		// Largest gap between neighbours in the current list order, and 0 for fewer than two
		// points; it only means the largest x spacing after sorting. Example: x 0, 1, 4 gives 3.
		double maxDx = 0.0;
		for (int i = 0; i < points.size() - 1; i++) {
			Point3d p1 = getPoint(i);
			Point3d p2 = getPoint(i + 1);
			double dx = Math.abs(p2.getX() - p1.getX());
			maxDx = Math.max(maxDx, dx);
		}

		return maxDx;
	}

	public boolean isNormalize() {
		return normalize;
	}

	public void setNormalize(boolean normalize) {
		this.normalize = normalize;
	}

	public boolean isUseControl() {
		return useControl;
	}

	public void setUseControl(boolean value) {
		this.useControl = value;
	}

	public void setControlPoints(int index, Point2d c1, Point2d c2) {
		// The index must be valid, since getPointParameters returns null otherwise.
		PointParameters param = getPointParameters(index);
		param.setC1(c1);
		param.setC2(c2);
	}

	public void getControlPoints(int index, Point2d c1, Point2d c2) {
		PointParameters param = getPointParameters(index);
		// Out-of-range indices or null arguments leave c1 and c2 unchanged.
		if (c1 != null && c2 != null && param != null) {
			c1.set(param.getC1());
			c2.set(param.getC2());
		}
	}

	/**
	 * @return the points
	 */
	public ArrayList<ChartPoint> getPoints() {
		return points;
	}

	private void writeObject(ObjectOutputStream os) throws IOException {
		// The flags are written first so that readObject can read savePoints before deciding
		// whether a list follows; the two methods must keep the same order.
		os.defaultWriteObject();
		if (isSavePoints()) {
			os.writeObject(points);
		}
	}

	@SuppressWarnings("unchecked")
	private void readObject(ObjectInputStream is) throws IOException,
			ClassNotFoundException {
		is.defaultReadObject();

		// This is the deserialized flag, so it matches what writeObject did for this stream.
		if (isSavePoints()) {
			points = (ArrayList<ChartPoint>) is.readObject();
		} else {
			points = new ArrayList<ChartPoint>();
		}
	}

	/**
	 * @return the savePoints
	 */
	public boolean isSavePoints() {
		return savePoints;
	}

	/**
	 * @param savePoints
	 *            the savePoints to set
	 */
	public void setSavePoints(boolean savePoints) {
		this.savePoints = savePoints;
	}

	// Orders by x, then by y; it returns 0 only when both coordinates are equal, and it assumes
	// both arguments are ChartPoints.
	class XComparator implements Comparator {
		public int compare(Object o1, Object o2) {
			ChartPoint p1 = (ChartPoint) o1;
			ChartPoint p2 = (ChartPoint) o2;

			// Compare x points
			if (p1.x < p2.x) {
				return -1;
			} else if (p1.x > p2.x) {
				return 1;
			}

			// Compare y points
			if (p1.y < p2.y) {
				return -1;
			} else if (p1.y > p2.y) {
				return 1;
			} else {
				return 0;
			}
		}
	}

	public int size() {
		return points.size();
	}

	public void setPoint(int index, double x, double errX, double y,
			double errY) {
		if (!isValidIndex(index)) {
			return;
		}

		// The errors are set only after the location and control points have been moved.
		setPoint(index, x, y);

		ChartPoint p = points.get(index);
		p.getParameters().setxError(errX);
		p.getParameters().setyError(errY);
	}

	public void setPoint(int index, double x, double y) {
		if (!isValidIndex(index)) {
			return;
		}

		ChartPoint p = points.get(index);
		// The control points move by the same delta, so their offsets to the point are kept.
		// Example: point (1,1) with c1 (0,1) moved to (3,2) gives dx 2, dy 1 and c1 (2,2).
		double dx = x - p.getX();
		double dy = y - p.getY();

		p.setLocation(x, y);

		Point2d c1 = new Point2d();
		Point2d c2 = new Point2d();
		getControlPoints(index, c1, c2);

		c1.set(c1.getX() + dx, c1.getY() + dy); // move also the c1 point
		c2.set(c2.getX() + dx, c2.getY() + dy); // move also the c2 point

		setControlPoints(index, c1, c2);
	}

	public void setPoint(int index, double x, double y, double z) {
		setPoint(index, x, y);
		setZ(index, z);
	}

	public void setZ(int index, double z) {
		if (!isValidIndex(index)) {
			return;
		}

		ChartPoint p = points.get(index);
		p.setZ(z);
	}

	public int indexOf(double x, double y) {
		// Exact double comparison; returns the first match, or -1 if there is none.
		for (int i = 0; i < points.size(); i++) {
			ChartPoint p = points.get(i);
			if (p.x == x && p.y == y) {
				return i;
			}
		}

		return -1;
	}

	public ChartPoint addPoint(double x, double y) {
		ChartPoint p = new ChartPoint(x, y);
		points.add(p);
		return p;
	}

	public ChartPoint addPoint(double x, double y, double z) {
		ChartPoint p = new ChartPoint(x, y, z);
		points.add(p);
		return p;
	}

	public ChartPoint addPoint(double x, double y, double xerr, double yerr) {
		ChartPoint p = addPoint(x, y);
		p.getParameters().setxError(xerr);
		p.getParameters().setyError(yerr);
		return p;
	}

	public int findPoint(double x) {
		for (int i = 0; i < points.size(); i++) {
			ChartPoint p = points.get(i);
			if (p.getX() == x) {
				return i;
			}
		}

		return -1;
	}

	public ChartPoint insertPoint(double x, double y, int index) {
		ChartPoint point = new ChartPoint(x, y);
		// A negative index appends; an index above size() throws from ArrayList.add.
		if (index < 0) {
			points.add(point);
		} else {
			points.add(index, point);
		}

		return point;
	}

	public ChartPoint insertPoint(double x, double y) {
		int i;
		for (i = 0; i < points.size(); i++) {
			Point3d p = getPoint(i);
			// Stops at the first point whose x is not smaller than the new x, so an equal x is
			// inserted before the existing point and a NaN x goes to index 0. Example: x 1, 3, 5
			// with 4 inserted gives index 2; sorted order is kept only if the list was sorted.
			if (!(x > p.getX())) {
				break;
			}
		}

		return insertPoint(x, y, i);
	}

	public void removePoint(ChartPoint point) {
		// ArrayList.remove uses equals, which Point2D bases on coordinates, so the first point
		// with the same x and y is removed, not necessarily this instance.
		points.remove(point);
	}

	public void removePoint(int index) {
		if (!isValidIndex(index)) {
			return;
		}

		points.remove(index);
	}

	public void removePoints(int[] indices) {
		// All targets are collected before removing so that earlier removals don't shift later
		// indices; an out-of-range index throws before anything is removed. Each removal goes by
		// coordinate equality, so duplicate coordinates can remove a different but equal point.
		ArrayList<ChartPoint> rPoints = new ArrayList<>();
		for (int i = 0; i < indices.length; i++) {
			rPoints.add(points.get(indices[i]));
		}

		for (int i = 0; i < rPoints.size(); i++) {
			points.remove(rPoints.get(i));
		}
	}

	public Point3d getPoint(int index) {
		if (!isValidIndex(index)) {
			return null;
		}

		ChartPoint p = points.get(index);
		// Returns a new copy, so changing it does not move the stored point.
		Point3d v = new Point3d(p.x, p.y, p.getZ());
		return v;
	}

	public Point2D getError(int index) {
		if (!isValidIndex(index)) {
			return null;
		}

		ChartPoint p = points.get(index);
		Point2D.Double v = new Point2D.Double(p.getParameters().getxError(), p
				.getParameters().getyError());
		return v;
	}

	public void setError(int index, double xerr, double yerr) {
		if (!isValidIndex(index)) {
			return;
		}

		ChartPoint p = points.get(index);
		p.getParameters().setxError(xerr);
		p.getParameters().setyError(yerr);
	}

	private void scale(ArrayList<Point3d> points) {
		for (int i = 0; i < points.size(); i++) {
			Point3d p = points.get(i);
			double x = p.getX();
			double y = p.getY();
			// Replaces x and y in place with the values of the x and y scale functions.
			p.x = getParameters().getxScale().getY(x);
			p.y = getParameters().getyScale().getY(y);
		}
	}

	public ArrayList<Point3d> getDrawablePoints() {
		ArrayList<Point3d> list = new ArrayList<>();
		for (int i = 0; i < points.size(); i++) {
			ChartPoint p = points.get(i);
			Point3d nP = new Point3d(p.getX(), p.getY(), p.getZ());
			list.add(nP);
		}

		// Normalizing comes before scaling; z is copied unchanged.
		if (isNormalize()) {
			normalize(list);
		}
		scale(list);

		return list;
	}

	@SuppressWarnings("unused")
	private void normalize(ArrayList<Point3d> points) {
		double mean = 0.0;
		double max = Double.NEGATIVE_INFINITY;

		if (points == null || points.isEmpty()) {
			return;
		}

		for (int i = 0; i < points.size(); i++) {
			Point3d p = points.get(i);
			mean += p.getY();
		}
		mean = mean / ((double) points.size());

		// Standard deviation is useless in this step
		double s = 0;
		for (int i = 0; i < points.size(); i++) {
			Point3d p = points.get(i);
			double value = (p.getY() - mean);
			s += value * value;
		}

		// Determine the maximum
		for (int i = 0; i < points.size(); i++) {
			Point3d p = points.get(i);
			double x = p.getX();
			double y = p.getY();
			max = Math.max(y, max);
			p.x = x;
			p.y = y;
		}

		// Normalize the points
		for (int i = 0; i < points.size(); i++) {
			Point3d p = points.get(i);
			double x = p.getX();
			// y is divided by the largest y. Example: y values 2, 4, 8 become 0.25, 0.5, 1. A
			// maximum of 0 yields infinite or NaN values.
			double y = p.getY() / max;
			p.x = x;
			p.y = y;
		}
	}

	public void clear() {
		// Among the editing methods only this one fires a change event itself; after adding,
		// inserting or removing points, callers have to call fireChangedEvent.
		points.clear();
		fireChangedEvent();
	}

	public void selectPoint(int index, boolean value) {
		if (!isValidIndex(index)) {
			return;
		}

		points.get(index).getParameters().setSelected(value);
	}

	protected boolean isValidIndex(int index) {
		// Valid indices run from 0 to size() - 1.
		if (index < 0 || index >= points.size()) {
			return false;
		} else {
			return true;
		}
	}

	public boolean isPointSelected(int index) {
		if (!isValidIndex(index)) {
			return false;
		}

		ChartPoint p = points.get(index);
		return p.getParameters().isSelected();
	}

	/**
	 * This method stores a label for the point.
	 * 
	 * @param index
	 *            The point.
	 * @param label
	 *            The label.
	 */
	public void setLabel(int index, String label) {
		if (!isValidIndex(index)) {
			return;
		}

		ChartPoint p = points.get(index);
		p.getParameters().setLabel(label);
	}

	/**
	 * @return the parameters of the point, or null for an invalid index
	 */
	public PointParameters getPointParameters(int index) {
		if (!isValidIndex(index)) {
			return null;
		}

		ChartPoint p = points.get(index);
		return p.getParameters();
	}

	/**
	 * This method returns the label for a point.
	 * 
	 * @param index
	 *            The point.
	 * @return The label.
	 */
	public String getLabel(int index) {
		if (!isValidIndex(index)) {
			// An invalid index gives an empty string rather than null.
			return "";
		}

		ChartPoint p = points.get(index);
		return p.getParameters().getLabel();
	}
}
