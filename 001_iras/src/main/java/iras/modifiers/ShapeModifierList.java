package iras.modifiers;

import iras.j3d.shapes.J3DShape;
import iras.modifiers.shapemodifiers.ShapeModifier;

import java.io.Serializable;

/**
 * Shape modifiers applied in order to a shape's geometry.
 */
public class ShapeModifierList extends ModifierList<ShapeModifier> implements Serializable
{
	private static final long serialVersionUID = 1L;

	public void apply(J3DShape shape)
	{
		// Applied in list order; isEnabled is not checked here.
		for (int i = 0; i < size(); i++)
			get(i).apply(shape);
	}
}
