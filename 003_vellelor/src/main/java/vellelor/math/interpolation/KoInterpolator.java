package vellelor.math.interpolation;

import java.io.Serializable;
import java.util.Comparator;

import javafx.collections.FXCollections;

import vellelor.math.functions.KoPointFunction.FunctionPoint;
import vellelor.property.KoList;

/**
 * Base class of the interpolators that give a y value between the points of a
 * point function.
 *
 */
public abstract class KoInterpolator implements Serializable {

	private static final long serialVersionUID = 1L;

	protected KoList<FunctionPoint> points = new KoList<FunctionPoint>();

	/**
	 * Sets the points to interpolate; the list is sorted by x in place.
	 * @param points the points
	 */
	public void setPoints(KoList<FunctionPoint> points) {
		// Sorts the caller's own list, so its order changes too. The interpolator then keeps that
		// same list, not a copy.
		FXCollections.sort(points, Comparator.comparingDouble(FunctionPoint::getX));
		this.points = points;
	}

	/**
	 * Returns the interpolated y value at x
	 * @param x double
	 * @return double
	 */
	public abstract double interpolate(double x);

}
