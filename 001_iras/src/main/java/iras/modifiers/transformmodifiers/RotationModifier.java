package iras.modifiers.transformmodifiers;

import iras.modifiers.Modifier;
import iras.modifiers.transformmodifiers.panels.RotationPanel;

import java.io.Serializable;

import javax.media.j3d.Transform3D;
import javax.swing.JPanel;
import javax.vecmath.AxisAngle4d;
import javax.vecmath.Matrix3d;
import javax.vecmath.Vector3d;

/**
 * The RotationModifier rotates an object about the x, y, z axes.
 */
public class RotationModifier extends TransformModifier implements Serializable {

	private static final long    serialVersionUID = 1L;

	/**
	 * The angles of rotation.
	 */
	protected Vector3d           angles = new Vector3d();

	/**
	 * The u-axis (x-axis).
	 */
	private Vector3d             uAxis  = new Vector3d(1, 0, 0);

	/**
	 * The v-axis (y-axis).
	 */
	private Vector3d             vAxis  = new Vector3d(0, 1, 0);

	/**
	 * The w-axis (z-axis).
	 */
	private Vector3d             wAxis  = new Vector3d(0, 0, 1);

	/**
	 * A right-handed coordinate system.
	 */
	public static final int      RIGHT_HANDED = 0;

	/**
	 * A left-handed coordinate system.
	 */
	public static final int      LEFT_HANDED = 1;

	/**
	 * The coordinate system.
	 */
	private int                  cSystem = RIGHT_HANDED;

	/**
	 * XYZ rotation order.
	 */
	public static final int      XYZ_ORDER = 0;

	/**
	 * XZY rotation order.
	 */
	public static final int      XZY_ORDER = 1;

	/**
	 * YXZ rotation order.
	 */
	public static final int      YXZ_ORDER = 2;

	/**
	 * YZX rotation order.
	 */
	public static final int      YZX_ORDER = 3;

	/**
	 * ZXY rotation order.
	 */
	public static final int      ZXY_ORDER = 4;

	/**
	 * ZYX rotation order.
	 */
	public static final int      ZYX_ORDER = 5;

	/**
	 * The order to perform rotation.
	 */
	private int                  order = XYZ_ORDER;

	/**
	 * Constructor.
	 */
	public RotationModifier()
	{
		super();
                
		setTypeName("Rotation");
	}

	/**
	 * Copies the values from one RotationModifier to another.
	 */
	public void copy(Modifier m)
	{
		super.copy(m);

		if (!(m instanceof RotationModifier)) return;

		RotationModifier cm = (RotationModifier)m;

		angles.set(cm.angles);
		uAxis.set(cm.uAxis);
		vAxis.set(cm.vAxis);
		wAxis.set(cm.wAxis);
		cSystem = cm.cSystem;
		order = cm.order;
	}

	/**
	 * Returns a copy of the modifier as a rotation modifier.
	 */
	@Override
	public RotationModifier copy()
	{
		return (RotationModifier)super.copy();
	}

	/**
	 * Sets the order to use when multiplying.
	 */
	public void setOrder(int order)
	{
		this.order = order;
	}

	/**
	 * Gets the order.
	 */
	public int getOrder()
	{
		return order;
	}

	/**
	 * Sets the angles of rotation.
	 */
	public void setAngles(Vector3d angles)
	{
		this.angles = new Vector3d(angles);
	}

	/**
	 * Adds the angles of rotation to those currently set.
	 */
	public void addAngles(Vector3d angles)
	{
		this.angles.add(angles);
	}

	/**
	 * Modifies the axes as specified.
	 */
	public void setAxes(Vector3d u, Vector3d v, Vector3d w)
	{
		uAxis.normalize(u);
		vAxis.normalize(v);
		wAxis.normalize(w);
	}

	private void resetAxes()
	{
		uAxis.set(1,0,0);
		vAxis.set(0,1,0);
		wAxis.set(0,0,1);

		if (getCoordinateSystem() == LEFT_HANDED)
		{
			uAxis.scale(-1);
			vAxis.scale(-1);
			wAxis.scale(-1);
		}
	}

	/**
	 * Gets the angles.
	 */
	public Vector3d getAngles()
	{
		Vector3d a = new Vector3d(angles);
		return a;
	}

	/**
	 * Gets the axes.
	 */
	public Matrix3d getAxes()
	{
		Matrix3d matrix = new Matrix3d();
		matrix.setRow(0, uAxis);
		matrix.setRow(1, vAxis);
		matrix.setRow(2, wAxis);
		return matrix;
	}

	/**
	 * Applies the rotation to the Transform3D.
	 */
	public void apply(Transform3D transform)
	{
		if (!isEnabled()) return;

		Transform3D result = new Transform3D();
		Transform3D uRot = new Transform3D();
		Transform3D vRot = new Transform3D();
		Transform3D wRot = new Transform3D();
		uRot.set(new AxisAngle4d(uAxis, Math.toRadians(angles.x)));
		vRot.set(new AxisAngle4d(vAxis, Math.toRadians(angles.y)));
		wRot.set(new AxisAngle4d(wAxis, Math.toRadians(angles.z)));

		Transform3D rot1 = null;
		Transform3D rot2 = null;
		Transform3D rot3 = null;

		if (order == XYZ_ORDER)
		{
			rot1 = uRot;
			rot2 = vRot;
			rot3 = wRot;
		}

		else if (order == XZY_ORDER)
		{
			rot1 = uRot;
			rot3 = vRot;
			rot2 = wRot;
		}

		else if (order == YXZ_ORDER)
		{
			rot2 = uRot;
			rot1 = vRot;
			rot3 = wRot;
		}

		else if (order == ZXY_ORDER)
		{
			rot2 = uRot;
			rot3 = vRot;
			rot1 = wRot;
		}

		else if (order == YZX_ORDER)
		{
			rot3 = uRot;
			rot1 = vRot;
			rot2 = wRot;
		}

		else if (order == ZYX_ORDER)
		{
			rot3 = uRot;
			rot2 = vRot;
			rot1 = wRot;
		}

		result.mul(rot1);
		result.mul(rot2);
		result.mul(rot3);

		result.mul(transform);

		transform.set(result);
	}

	/**
	 * Sets the coordinate system used during rotation transformations.
	 * This determines how the rotation modifier will interpret the
	 * angles and axes set in the parameters.  If the value passed in
	 * does not match the current system, then the x, y, and z axes
	 * are reversed.
	 */
	public void setCoordinateSystem(int value)
	{
		if (value == cSystem) return;

		cSystem = value;

		uAxis.scale(-1);
		vAxis.scale(-1);
		wAxis.scale(-1);
	}

	/**
	 * Returns the coordinate system currently used during
	 * transformations.
	 */
	public int getCoordinateSystem()
	{
		return cSystem;
	}

	/**
	 * Converts a transform from right-handedness to left-handedness.
	 */
	public static Transform3D swapHandedness(Transform3D transform)
	{
		Matrix3d matrix = new Matrix3d();
		transform.get(matrix);

		double angle_y = Math.asin(-matrix.m20);

		double cosY = Math.cos(angle_y);

		double tempx = matrix.m22 / cosY;
		double tempy = matrix.m21 / cosY;

		double angle_x = Math.atan2(tempy, tempx);

		tempx = matrix.m00 / cosY;
		tempy = matrix.m10 / cosY;

		double angle_z = Math.atan2(tempy, tempx);

		Transform3D result = new Transform3D();
		Transform3D uRot = new Transform3D();
		Transform3D vRot = new Transform3D();
		Transform3D wRot = new Transform3D();
		uRot.set(new AxisAngle4d(1, 0, 0, angle_x));
		vRot.set(new AxisAngle4d(0, 1, 0, angle_y));
		wRot.set(new AxisAngle4d(0, 0, -1, angle_z));

		result.mul(uRot);
		result.mul(vRot);
		result.mul(wRot);

		return result;
	}

	/**
	 * Creates the RotationPanel.
	 */
	protected JPanel createPanel()
	{
		return new RotationPanel(this);
	}
}
