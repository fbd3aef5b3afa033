/*
 * Evaluates a three-dimensional scalar field as the product of three one-dimensional
 * HybridFunctions, one per coordinate of a chosen coordinate system. getValue converts the
 * Cartesian point into that system, feeds each coordinate to its function and multiplies the three
 * results. The instance listens to its three functions and calls update when any of them changes.
 * Those listeners are added in the constructor and in readResolve, and removed in dispose.
 * readResolve also turns an older serialized form, made of the functions array and
 * CoordinateSystemUnits, into the current fields.
 */
package iras.mathparser.functions;

import iras.mathparser.Variable;
import iras.mathparser.events.FunctionChangedEvent;
import iras.mathparser.events.FunctionChangedListener;
import iras.units.coordinatesystem.CoordinateSystemUnits;

import vellelor.property.KoObjectProperty;
import vellelor.units.CoordinateSystem;

public class VectorFunction extends Function implements FunctionChangedListener, Function3d {

	/**
	 * units and functions are read only by readResolve, when converting older serialized data.
	 */
	private CoordinateSystemUnits units;
	private Function[] functions;

	/**
	 * Indices accepted by getFunction; any other index makes it return null.
	 */
	public static final int UFUNCTION = 0;
	public static final int VFUNCTION = 1;
	public static final int WFUNCTION = 2;

	private KoObjectProperty<CoordinateSystem> unitsProperty = new KoObjectProperty<CoordinateSystem>(
			CoordinateSystem.CARTESIAN);
	private HybridFunction uFunction = new HybridFunction();
	private HybridFunction vFunction = new HybridFunction();
	private HybridFunction wFunction = new HybridFunction();

	private static final long serialVersionUID = 3990334849332885494L;

	public VectorFunction() {
		uFunction.addChangedListener(this);
		vFunction.addChangedListener(this);
		wFunction.addChangedListener(this);
	}

	public VectorFunction(CoordinateSystem units) {
		this();
		unitsProperty.set(units);
	}

	@Override
	public void dispose() {
		uFunction.removeChangedListener(this);
		vFunction.removeChangedListener(this);
		wFunction.removeChangedListener(this);

		super.dispose();
	}

	@Override
	public void copy(Function f) {
		if (!(f instanceof VectorFunction)) {
			return;
		}

		VectorFunction aF = (VectorFunction) f;

		unitsProperty.copy(aF.unitsProperty);
		uFunction.copy(aF.uFunction);
		vFunction.copy(aF.vFunction);
		wFunction.copy(aF.wFunction);
	}

	@Override
	public double getValue(double x, double y, double z, Variable... variables) {

		// Convert from cartesian
		double[] p = { x, y, z };
		// After this step, p[0], p[1] and p[2] go to the u, v and w functions in that order.
		p = CoordinateSystem.convert(p, CoordinateSystem.CARTESIAN, unitsProperty.get());

		// Evaluate functions and multiply results
		double uValue = getFunction(UFUNCTION).getY(p[0], variables);
		double vValue = getFunction(VFUNCTION).getY(p[1], variables);
		double wValue = getFunction(WFUNCTION).getY(p[2], variables);
		// Example: u = 2, v = 3, w = 0.5 gives 3; a zero from any one function makes the whole
		// value zero.
		double value = uValue * vValue * wValue;

		return value;
	}

	@Override
	public double getY(double x, Variable... variables) {
		// One-dimensional evaluation uses only the V function, at index 1.
		return getFunction(1).getY(x, variables);
	}

	public HybridFunction getFunction(int index) {
		if (index == UFUNCTION)
			return uFunction;
		if (index == VFUNCTION)
			return vFunction;
		if (index == WFUNCTION)
			return wFunction;
		return null;
	}

	@Override
	public void functionChanged(FunctionChangedEvent evt) {
		update();
	}

	// ************************* SERIALIZATION ***************** //
	public Object readResolve() {

		// Update old UVWfunctions to the new uFunction,vFunction,wFunction
		if (uFunction == null) {
			uFunction = new HybridFunction();
			uFunction.copy(functions[0]);
		}
		if (vFunction == null) {
			vFunction = new HybridFunction();
			vFunction.copy(functions[1]);
		}
		if (wFunction == null) {
			wFunction = new HybridFunction();
			wFunction.copy(functions[2]);
		}
		// A deserialized object does not run this class's constructor, so the listeners are
		// registered here.
		uFunction.addChangedListener(this);
		vFunction.addChangedListener(this);
		wFunction.addChangedListener(this);

		// Convert from old CoordinateSystemUnits
		if (unitsProperty == null) {
			// Old type 1 maps to SPHERICAL, 2 to CYLINDRICAL, and any other type to CARTESIAN.
			switch (units.getType()) {
			case 1:
				unitsProperty = new KoObjectProperty<CoordinateSystem>(CoordinateSystem.SPHERICAL);
				break;
			case 2:
				unitsProperty = new KoObjectProperty<CoordinateSystem>(CoordinateSystem.CYLINDRICAL);
				break;
			default:
				unitsProperty = new KoObjectProperty<CoordinateSystem>(CoordinateSystem.CARTESIAN);
				break;
			}
		}

		return this;
	}

	public KoObjectProperty<CoordinateSystem> unitsProperty() {
		return unitsProperty;
	}
}
