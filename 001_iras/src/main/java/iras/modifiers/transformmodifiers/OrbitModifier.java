/*
 * Orbits a transform about a target point. Three angles in degrees become rotations about Y, X and
 * Z. These rotations are applied around the target and then appended to the given transform. The
 * angles and the target live in two observable point properties, and the setters, getters, copy
 * and apply all go through them. The plain angle and target fields are read only to rebuild a
 * property found absent after deserialization.
 */
package iras.modifiers.transformmodifiers;

import iras.modifiers.Modifier;

import java.io.ObjectStreamException;
import java.io.Serializable;

import javax.media.j3d.Transform3D;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import vellelor.property.KoPoint3DProperty;

/**
 * The OrbitModifier rotates the camera about a target point given
 * three different angles.
 */
public class OrbitModifier extends TransformModifier implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The latitude and longitude around which to view.
	 */
	protected Point3d    angle;

	/**
	 * The target to look at.
	 */
	protected Vector3d   target;
	
	/**
	 * Live angles in degrees, as apply reads them: x turns about the Y axis, y about the X axis, z
	 * rolls about the Z axis.
	 */
	private KoPoint3DProperty angleProperty = new KoPoint3DProperty(0,0,0);
	private KoPoint3DProperty targetProperty = new KoPoint3DProperty(0,0,0);

	/**
	 * Constructor.
	 */
	public OrbitModifier()
	{
		super();
		setTypeName("Orbit");
	}

	/**
	 * Sets up any transient fields after deserialization.
	 */
	protected Object readResolve() throws ObjectStreamException
	{
		super.readResolve();
		
		// A property missing after deserialization is rebuilt from the matching serialized field;
		// one that is present is kept.
		if (angleProperty == null)
		{
			angleProperty = new KoPoint3DProperty(angle.x,angle.y,angle.z);
		}
		if (targetProperty == null)
		{
			targetProperty = new KoPoint3DProperty(target.x,target.y,target.z);
		}
		return this;
	}

	/**
	 * Copies the values from one OrbitModifier to another.
	 */
	public void copy(Modifier m)
	{
		super.copy(m);

		// Base class state is copied for any modifier, but orbit values only when the source is
		// also an orbit modifier.
		if (!(m instanceof OrbitModifier)) return;

		OrbitModifier cm = (OrbitModifier)m;

		setTarget(cm.getTarget());
		setAngle(cm.getAngle());
	}

	/**
	 * Sets the Rotation.
	 */
	public void setAngle(Point3d angle)
	{
		angleProperty.set(angle.x, angle.y, angle.z);
	}

	/**
	 * Gets the angles.
	 */
	public Point3d getAngle()
	{
		return angleProperty.asPoint3d();
	}

	/**
	 * Sets the target.
	 */
	public void setTarget(Vector3d t)
	{
		targetProperty.set(t.x, t.y, t.z);
	}

	/**
	 * Gets the target.
	 */
	public Vector3d getTarget()
	{
		return targetProperty.asVector3d();
	}

	/**
	 * Applies the orbit to the Transform3D.
	 */
	public void apply(Transform3D transform)
	{
		if (!isEnabled()) return;

		Transform3D lonTransform = new Transform3D();
		Transform3D latTransform = new Transform3D();
		Transform3D rollTransform = new Transform3D();
		Transform3D rotateTransform = new Transform3D();
		Transform3D targetTransform = new Transform3D();
		Transform3D panTransform = new Transform3D();
		Transform3D temp1 = new Transform3D();
		Transform3D temp2 = new Transform3D();
		Vector3d tempv = new Vector3d();

		lonTransform.rotY(Math.toRadians(angleProperty.getX()));
		latTransform.rotX(Math.toRadians(angleProperty.getY()));
		rollTransform.rotZ(Math.toRadians(angleProperty.getZ()));
		rotateTransform.mul(lonTransform, latTransform);

		Vector3d translation = new Vector3d();
		transform.get(translation);
		panTransform.set(translation);

		targetTransform.mul(rotateTransform, panTransform);

		// Translation to the target is multiplied in front of the rotate-and-pan product, and
		// translation to the negated target behind it, so the rotation pivots on the target rather
		// than on the origin.
		temp1.set(targetProperty.asVector3d());
		temp1.mul(targetTransform);
		tempv.set(targetProperty.asPoint3d());
		tempv.scale(-1);
		temp2.set(tempv);

		// With no incoming translation, an x angle of 180 and target (0,0,5), the origin moves to
		// (0,0,-5), turns to (0,0,5) and ends at (0,0,10). With all angles zero, the product is
		// the identity.
		targetTransform.mul(temp1, temp2);

		targetTransform.mul(rollTransform);

		// Appended on the right, the orbit acts on points before the existing transform does.
		transform.mul(targetTransform);
	}
	
	/**
	 * These return the live properties, so edits made through them are what apply reads.
	 */
	public KoPoint3DProperty angleProperty() { return angleProperty; }
	public KoPoint3DProperty targetProperty() { return targetProperty; }
}
