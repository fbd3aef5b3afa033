package iras.modifiers.transformmodifiers;

import iras.modifiers.Modifier;

import java.io.Serializable;

import javax.media.j3d.Transform3D;

/**
 * Modifier that changes a transform; a TransformModifierList applies these in order.
 */
public abstract class TransformModifier extends Modifier<Transform3D> implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Every transform modifier reports the type name "Transform".
	 */
	public TransformModifier()
	{
		setTypeName("Transform");
	}
}
