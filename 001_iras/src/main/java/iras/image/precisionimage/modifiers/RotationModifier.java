/*
 * Image modifier that delegates to a RotationFilter. modify rotates the image in place, and the
 * edit panel is a RotationPanel built for this modifier.
 */
package iras.image.precisionimage.modifiers;

import iras.image.precisionimage.PrecisionImage;
import iras.image.precisionimage.filters.RotationFilter;
import iras.image.precisionimage.modifiers.panels.RotationPanel;

import javax.swing.JPanel;

/**
 * Rotates the image about its center (clockwise, in degrees).
 */
public class RotationModifier extends ImageModifier
{
	private static final long serialVersionUID = 1L;
	/**
	 * Holds the angle; it is serialized with the modifier, so copies made by copy() rotate
	 * independently.
	 */
	private RotationFilter filter = new RotationFilter();

	public String getName(){return "Rotation";}

	protected void modify(PrecisionImage image){filter.filter(image);}

	protected JPanel createPanel(){return new RotationPanel(this);}

	public RotationFilter getFilter(){return filter;}
}
