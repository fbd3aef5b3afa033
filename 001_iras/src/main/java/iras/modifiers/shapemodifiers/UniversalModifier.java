/*
 * Deforms shape points with three per-coordinate functions combined by a chosen operation. For
 * each point inside the bounds, modify converts the point into the function's coordinate system
 * and evaluates one function per coordinate. It multiplies the three results into a single value.
 * That value is applied to the point expressed in a second, axis coordinate system, either to all
 * coordinates or only to those where the axis is nonzero, depending on the operation string. The
 * result is converted back to Cartesian and passed through the modifier's transform. Axis, axis
 * units and operation live in properties that initializeTransient rebuilds from plain fields after
 * deserialization. The same method registers this object for function changes, which are re-fired
 * as the modifier's changed event.
 */
package iras.modifiers.shapemodifiers;

import iras.mathparser.events.FunctionChangedEvent;
import iras.mathparser.events.FunctionChangedListener;
import iras.mathparser.functions.VectorFunction;
import iras.modifiers.Modifier;
import iras.units.coordinatesystem.CoordinateSystemUnits;
import iras.units.coordinatesystem.CylindricalUnits;
import iras.units.coordinatesystem.SphericalUnits;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.ArrayList;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import vellelor.property.KoObjectProperty;
import vellelor.property.KoPoint3DProperty;
import vellelor.property.KoStringProperty;
import vellelor.units.CoordinateSystem;
import vellelor.util.KoArray;

public class UniversalModifier extends ShapeModifier implements Serializable, FunctionChangedListener
{
	/**
	 * Plain fields read only when a deserialized object lacks the matching properties.
	 */
	private CoordinateSystemUnits axisUnits;
	private Vector3d axis;
	private String operation;
	
	private KoObjectProperty<CoordinateSystem> axisUnitsProperty = new KoObjectProperty<>(CoordinateSystem.CARTESIAN);
	
	public static final String ADD_OPERATION = "Add";
	public static final String SCALE_OPERATION = "Scale";
	public static final String SCALE1M_OPERATION = "Scale (1-value)";
	public static final String REPLACE_OPERATION = "Replace";
	public static final String SCALEAXIS_OPERATION = "Scale Axis";
	public static final String SCALEAXIS1M_OPERATION = "Scale Axis (1-value)";
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Holds the u, v and w functions and the coordinate system their inputs are measured in.
	 */
	private VectorFunction function = new VectorFunction();
	
	private KoPoint3DProperty axisProperty = new KoPoint3DProperty(1, 0, 0);
	private KoStringProperty operationProperty = new KoStringProperty(ADD_OPERATION);
	
	public UniversalModifier() 
	{
		super();
		
		setTypeName("Universal");
		
		initializeTransient();
	}
	
	private void initializeTransient()
	{
		// Runs from both the constructor and readResolve, so function edits always trigger the
		// modifier's changed event.
		this.function.addChangedListener(this);
		
		// Maps the stored units object to the matching coordinate-system constant; anything not
		// spherical or cylindrical falls back to Cartesian.
		if (this.axisUnitsProperty == null)
		{
			if (this.axisUnits instanceof SphericalUnits)
			{
				this.axisUnitsProperty = new KoObjectProperty<> (CoordinateSystem.SPHERICAL);
			} else if (this.axisUnits instanceof CylindricalUnits)
			{
				this.axisUnitsProperty = new KoObjectProperty<> (CoordinateSystem.CYLINDRICAL);
			} else
			{
				this.axisUnitsProperty = new KoObjectProperty<> (CoordinateSystem.CARTESIAN);
			}
		}
		
		if (this.axisProperty == null)
		{
			this.axisProperty = new KoPoint3DProperty(this.axis.x, this.axis.y, this.axis.z);
		}
		
		if (this.operationProperty == null)
		{
			this.operationProperty = new KoStringProperty(this.operation);
		}
	}
	
	public void dispose()
	{

	}
	
	public void copy(Modifier m) 
	{
		super.copy(m);
		
		if (!(m instanceof UniversalModifier))
		{
			return;
		}
		
		UniversalModifier cm = (UniversalModifier) m;
		
		// The axis is copied by value, while the axis units are copied through the property's own
		// copy.
		setAxis(cm.getAxis());
		axisUnitsProperty().copy(cm.axisUnitsProperty);
		setOperation(cm.getOperation());
		setUnits(cm.getUnits());
		this.function.copy(cm.getFunction());
	}
	
	/**
	 * Returns a new list each call, in the order the operations are declared.
	 */
	public static ArrayList<String> getOperationTypes()
	{
		ArrayList<String> types = new ArrayList<>();
		types.add(ADD_OPERATION);
		types.add(SCALE_OPERATION);
		types.add(SCALE1M_OPERATION);
		types.add(REPLACE_OPERATION);
		types.add(SCALEAXIS_OPERATION);
		types.add(SCALEAXIS1M_OPERATION);
		
		return types;
	}
	
	protected void modify(float[] points) 
	{
		Vector3d axis = getAxis();
		// A zero axis disables the whole modifier, because the axis-restricted operations would
		// have no coordinates to act on.
		if (axis.lengthSquared() <= 0.0)
		{
			return;
		}
		
		axis.normalize();
		
		for (int i=0; i<points.length; i+=3)
		{
			double[] p = new double[3];
			p[0] = points[i];
			p[1] = points[i + 1];
			p[2] = points[i + 2];
			
			if (!getBounds().inRange(p))
			{
				continue;
			}
			
			// Two conversions of the same Cartesian point: mP gives the function inputs, aP is the
			// point that gets changed.
			double[] mP = CoordinateSystem.convert(p, CoordinateSystem.CARTESIAN, (CoordinateSystem) this.function.unitsProperty().get());
			double[] aP = CoordinateSystem.convert(p, CoordinateSystem.CARTESIAN, axisUnitsProperty.get());
			Vector3d nAxis = new Vector3d(axis);
			
			double uValue = this.function.getFunction(0).getY(mP[0]);
			double vValue = this.function.getFunction(1).getY(mP[1]);
			double wValue = this.function.getFunction(2).getY(mP[2]);
			
			// The three function values are multiplied: u = 2, v = 1, w = 0.5 give value = 1.
			double value = uValue * vValue * wValue;
			Vector3d scaleVector = new Vector3d(value, value, value);
			
			// Add moves each coordinate by its own function value times the product, for example
			// aP[0] grows by 2 × 1 = 2 with the numbers above.
			if (getOperation().equals(ADD_OPERATION))
			{
				aP[0] += uValue * scaleVector.x;
				aP[1] += vValue * scaleVector.y;
				aP[2] += wValue * scaleVector.z;
			}
			
			if (getOperation().equals(SCALE_OPERATION))
			{
				KoArray.scale(aP, value);
			}
			
			if (getOperation().equals(SCALE1M_OPERATION))
			{
				KoArray.scale(aP, 1 - value);
			}
			
			// Only coordinates with a nonzero axis component are scaled: axis (0,0,2) normalizes
			// to (0,0,1), so with value 0.5 the point (1,2,4) becomes (1,2,2).
			if (getOperation().equals(SCALEAXIS_OPERATION))
			{
				if (nAxis.x != 0.0)
				{
					aP[0] *= value;
				}
				
				if (nAxis.y != 0.0)
				{
					aP[1] *= value;
				}
				
				if (nAxis.z != 0.0)
				{
					aP[2] *= value;
				}
			}
			
			// Same per-coordinate choice as Scale Axis, with factor 1 - value, so a value of 0
			// leaves the point unchanged.
			if (getOperation().equals(SCALEAXIS1M_OPERATION))
			{
				if (nAxis.x != 0.0)
				{
					aP[0] *= 1 - value;
				}
				
				if (nAxis.y != 0.0)
				{
					aP[1] *= 1 - value;
				}
				
				if (nAxis.z != 0.0)
				{
					aP[2] *= 1 - value;
				}
			}
			
			// The chosen coordinates are overwritten with the product itself, whatever their
			// previous value.
			if (getOperation().equals(REPLACE_OPERATION))
			{
				if (nAxis.x != 0.0)
				{
					aP[0] = value;
				}
				
				if (nAxis.y != 0.0)
				{
					aP[1] = value;
				}
				
				if (nAxis.z != 0.0)
				{
					aP[2] = value;
				}
			}
			
			// An operation string matching no constant leaves aP unchanged, but the point is still
			// converted back and transformed.
			p = CoordinateSystem.convert(aP, axisUnitsProperty.get(), CoordinateSystem.CARTESIAN);
			
			Point3d point = new Point3d(p);
			getTransform().transform(point);
			
			set(point, points, i);
		}
	}
	
	public CoordinateSystem getUnits()
	{
		return (CoordinateSystem) this.function.unitsProperty().get();
	}
	
	/**
	 * The function is updated after its units change, so later evaluations use the new coordinate
	 * system.
	 */
	public void setUnits(CoordinateSystem units)
	{
		this.function.unitsProperty().set(units);
		this.function.update();
	}
	
	public Vector3d getAxis()
	{
		return this.axisProperty.asVector3d();
	}
	
	public void setAxis(Vector3d axis)
	{
		this.axisProperty.set(axis.x, axis.y, axis.z);
	}
	
	public VectorFunction getFunction()
	{
		return this.function;
	}
	
	public String getOperation()
	{
		return this.operationProperty.get();
	}
	
	public void setOperation(String operation)
	{
		this.operationProperty.set(operation);
	}
	
	protected Object readResolve() throws ObjectStreamException
	{
		super.readResolve();
		
		initializeTransient();
		
		return this;
	}

	public void functionChanged(FunctionChangedEvent evt) 
	{
		getChangedEvent().fireEvent(this);
	}
	
	public KoObjectProperty<CoordinateSystem> axisUnitsProperty()
	{
		return this.axisUnitsProperty;
	}
	
	public KoPoint3DProperty axisProperty()
	{
		return this.axisProperty;
	}
	
	public KoStringProperty operationProperty()
	{
		return this.operationProperty;
	}
}
