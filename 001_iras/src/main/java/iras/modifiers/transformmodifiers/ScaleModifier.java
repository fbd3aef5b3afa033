package iras.modifiers.transformmodifiers;

import iras.modifiers.Modifier;

import java.io.Serializable;

import javax.media.j3d.Transform3D;
import javax.vecmath.Vector3d;

/**
 * The ScaleModifier scales objects in three different axes.
 */
public class ScaleModifier extends TransformModifier implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The scale values.
	 */
	private Vector3d scale = new Vector3d(1,1,1);

	/**
	 * Constructor.
	 */
	public ScaleModifier()
	{
		super();
		setTypeName("Scale");
	}

	/**
	 * Copies the values from one ScaleModifier to another.
	 */
	public void copy(Modifier m)
	{
		super.copy(m);

		if (!(m instanceof ScaleModifier)) return;

		ScaleModifier cm = (ScaleModifier)m;

		setScale(cm.getScale());
	}

	/**
	 * Returns a copy of the modifier as a scale modifier.
	 */
	@Override
	public ScaleModifier copy()
	{
		return (ScaleModifier)super.copy();
	}

	/**
	 * Sets the scale.
	 */
	public void setScale(Vector3d v)
	{
		// Stores a copy, so the caller's vector stays independent.
		scale = new Vector3d(v);
	}

	/**
	 * Adds the given vector to the current scale.
	 */
	public void addScale(Vector3d v)
	{
		scale.add(v);
	}

	/**
	 * Gets the scale.
	 */
	public Vector3d getScale()
	{
		// Returns the live vector, so changes to it alter this modifier directly.
		return scale;
	}

	/**
	 * Applies the scale to the Transform3D.
	 */
	public void apply(Transform3D transform)
	{
		if (!isEnabled()) return;

		Transform3D initial = new Transform3D(transform);
		Transform3D result = new Transform3D();

		// The scale is multiplied on the right, so it acts on points before the existing
		// transform, and the existing translation is not scaled. For example, a translation of
		// (5,0,0) stays 5 with scale 2.
		result.setScale(scale);
		initial.mul(result);
		transform.set(initial);
	}
}
