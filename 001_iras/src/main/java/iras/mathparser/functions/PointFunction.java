/*
 * Holds a list of FunctionPoint samples and answers getY by binary search on x. An exact x match
 * returns that point's y. Inputs below the first or above the last point return the end y values.
 * Any other x is interpolated between its neighbours, either linearly or along a cubic Bezier
 * built from the points' control handles. Points arrive from PointData, a Point2d list, GraphData
 * or a text file, and each of these paths ends with sort, which the binary search depends on.
 * readResolve moves data from the older pointList field into points.
 */
package iras.mathparser.functions;

import iras.chart.calculators.BezierCalculator;
import iras.chart.data.PointData;
import iras.error.ErrorHandler;
import iras.graph.data.GraphData;
import iras.io.IrasFileReader;
import iras.math.components.PointPanel;
import iras.mathparser.Variable;
import iras.misc.IrasString;
import iras.misc.NumberUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import javax.swing.JPanel;
import javax.vecmath.Point2d;
import javax.vecmath.Point3d;

public class PointFunction extends Function implements Comparator, Serializable {

	private static final long serialVersionUID = -2368122724157672525L;

	/**
	 * Only filled by older serialized data; readResolve moves it into points and sets it back to
	 * null.
	 */
	private ArrayList<Point2d> pointList = null;
	private ArrayList<FunctionPoint> points = new ArrayList<FunctionPoint>();
	/**
	 * Transient, so it is null after deserialization and getPanel builds a new one on the next
	 * call.
	 */
	private transient PointPanel panel = null;
	/**
	 * Chooses Bezier (true) or linear (false) interpolation in interpolate.
	 */
	private boolean useControl = false;

	public PointFunction() {
	}

	/**
	 * Drops each Point3d's z. Null data leaves the function empty, because the points are cleared
	 * before the check.
	 */
	public void importData(PointData data) {
		removePoints();
		if (data == null) {
			return;
		}

		for (int i = 0; i < data.size(); i++) {
			Point3d dPoint = data.getPoint(i);
			Point2d p = new Point2d(dPoint.getX(), dPoint.getY());
			addPoint(p);
		}
		// Sort
		sort();
	}

	@Override
	public void copy(Function f) {
		if (!(f instanceof PointFunction)) {
			return;
		}

		PointFunction aF = (PointFunction) f;

		// Copy points
		points.clear();
		for (int i = 0; i < aF.points.size(); i++) {
			FunctionPoint point = aF.points.get(i);
			points.add(point.copy());
		}
	}

	public ArrayList<FunctionPoint> getPoints() {
		return points;
	}

	/**
	 * Linear scan that needs an exact == match on x and returns the first match, or null.
	 */
	public FunctionPoint getPoint(double x) {
		for (int i = 0; i < points.size(); i++) {
			if (points.get(i).getX() == x) {
				return points.get(i);
			}
		}
		return null;
	}

	/**
	 * Appends without sorting; callers that need getY to work call sort afterwards, as importData
	 * and setPoints do.
	 */
	public synchronized FunctionPoint addPoint(Point2d p) {
		FunctionPoint fP = new FunctionPoint(p);
		points.add(fP);
		update();

		return fP;
	}

	public synchronized void removePoint(Point2d p) {
		points.remove(p);
		update();
	}

	public synchronized void removePoints() {
		points.clear();
		update();
	}

	/**
	 * Each point goes through addPoint, so update runs once per point, and then a single sort
	 * orders the list.
	 */
	public synchronized void setPoints(ArrayList<Point2d> pList) {
		// Add points
		points.clear();
		for (int i = 0; i < pList.size(); i++) {
			addPoint(pList.get(i));
		}
		// Sort
		sort();
	}

	public void setData(GraphData data) {
		points.clear();
		// Add points
		for (int i = 0; i < data.size(); i++) {
			points.add(new FunctionPoint(data.get(i)));
		}
		// Sort
		sort();
	}

	@Override
	public int compare(Object o1, Object o2) {
		Point2d p1 = (Point2d) o1;
		Point2d p2 = (Point2d) o2;
		// Sort by X
		if (p1.x > p2.x) {
			return 1;
		}
		if (p1.x < p2.x) {
			return -1;
		}
		return 0;
	}

	public void sort() {
		java.util.Collections.sort(points, this);
	}

	@Override
	public double getY(double x, Variable... variables) {
		// Search in the dataset to find Y
		Point2d p = new Point2d(x, 0.0);
		// Returns the match index, or -(insertion point) - 1 when x is absent.
		int retVal = java.util.Collections.binarySearch(points, p, this);
		// Return exact value (if not out of bounds)
		if (retVal >= 0) {
			return points.get(retVal).y;
		}

		// Interpolate with previous point
		int insertionIndex = -(1 + retVal);
		double y = interpolate(insertionIndex, x);
		return y;
	}

	/**
	 * index is an insertion point. An empty list gives 0.0, index 0 gives the first y, and index
	 * >= size gives the last y.
	 */
	protected double interpolate(int index, double x) {
		double y = 0.0;

			if (points.size() <= 0) {
				return 0.0;
			}
			// Check out of bounds
			if (index - 1 < 0) {
				return points.get(0).y;
			}
			if (index >= points.size()) {
				return points.get(points.size() - 1).y;
			}
			// Get interpolation points
			FunctionPoint p1 = points.get(index - 1);
			FunctionPoint p2 = points.get(index);
			// CUBIC BEZIER
			if (isUseControl()) {
				// Construct bezier
				BezierCalculator bCalc = new BezierCalculator();
				bCalc.setP1(p1);
				bCalc.setP2(p2);
				bCalc.setC1(p1.getC2());
				bCalc.setC2(p2.getC1());
				// Find a point using X as 'T'
				double t = (x - p1.x) / (p2.x - p1.x);
				Point2d p = bCalc.calculate(t);
				// Return point
				return p.y;
			}
			// LINEAR
			else {
				// Using conventional m = (y2-y1)/(x2-x1), y = m*(x-x1)+y1
				double m = (p2.y - p1.y) / (p2.x - p1.x);
				y = m * (x - p1.x) + p1.y;
				return y;
			}
	
	}

	@Override
	public String toString() {
		return "[ Point Function ]";
	}

	/**
	 * Lines starting with # are skipped. Any other line is split on tabs or spaces, and only lines
	 * that give exactly two fields become x, y points. An exception while reading ends the loop
	 * quietly and keeps the points parsed so far. A failure to open the file goes to ErrorHandler.
	 */
	public void load(String filename) {
		try {
			// Create point list
			ArrayList<Point2d> pList = new ArrayList<Point2d>();
			// Open file
			IrasFileReader reader = new IrasFileReader();
			reader.open(filename);
			// Clear current points
			points.clear();
			// Read all lines
			try {
				while (true) {
					String buffer = reader.nextLine();
					if (buffer == null) {
						break;
					}
					// Check comment
					if (buffer.startsWith("#")) {
						continue;
					}
					// Only X,Y data
					String[] s = IrasString.split(buffer, new String[] { "\t", " " });
					if (s != null && s.length == 2) {
						// Create a new point
						Point2d point = new Point2d(NumberUtils.getDoubleValue(s[0]), NumberUtils
								.getDoubleValue(s[1]));
						pList.add(point);
					}

				}
			} catch (Exception e) {
			}
			// Close file
			reader.close();

			// Set new points
			setPoints(pList);
			// Update
			update();
		} catch (Exception e) {
			ErrorHandler.display(e);
		}
	}

	@Override
	public JPanel getPanel() {
		if (panel == null) {
			panel = new PointPanel(this);
		}
		return panel;
	}

	// ************************* SERIALIZATION ******************* //

	/**
	 * De-serializer
	 */
	protected Object readResolve() {

		// Initialize custom classes if necessary
		if (points == null) {
			points = new ArrayList<FunctionPoint>();
		}
		
		// Convert from old pointList to new points version
		if (pointList != null) {
			// setPoints sorts the converted list. Clearing pointList afterwards stops a later
			// deserialization from converting it again.
			setPoints(pointList);
			pointList = null;
		}

		return this;
	}

	public boolean isUseControl() {
		return useControl;
	}

	/**
	 * No update is called here; the change is seen by the next getY.
	 */
	public void setUseControl(boolean useControl) {
		this.useControl = useControl;
	}
}
