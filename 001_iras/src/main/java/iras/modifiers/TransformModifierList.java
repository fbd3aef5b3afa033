package iras.modifiers;

import iras.modifiers.transformmodifiers.TransformModifier;

import java.io.Serializable;

import javax.media.j3d.Transform3D;

/**
 * Transform modifiers combined in order into one transform.
 */
public class TransformModifierList extends ModifierList<TransformModifier> implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * Returns the identity transform with each modifier applied to it in turn.
	 */
	public Transform3D apply()
	{
		// Starts as identity, so an empty list returns identity; modifiers apply in list order.
		Transform3D transform = new Transform3D();
		for (int i = 0; i < size(); i++)
			get(i).apply(transform);
		return transform;
	}
}
