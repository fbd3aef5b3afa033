/*
 * Image modifier that delegates to a ReplaceColorFilter. modify runs the filter on the image in
 * place, and the edit panel is a ReplaceColorPanel built for this modifier.
 */
package iras.image.precisionimage.modifiers;

import iras.image.precisionimage.PrecisionImage;
import iras.image.precisionimage.filters.ReplaceColorFilter;
import iras.image.precisionimage.modifiers.panels.ReplaceColorPanel;

import javax.swing.JPanel;

/**
 * Replaces the pixels of one color with another color.
 */
public class ReplaceColorModifier extends ImageModifier
{
	private static final long serialVersionUID = 1L;
	/**
	 * Serialized with the modifier, so each copy made by copy() gets its own colors.
	 */
	private ReplaceColorFilter filter = new ReplaceColorFilter();

	public String getName(){return "Replace Color";}

	protected void modify(PrecisionImage image){filter.filter(image);}

	protected JPanel createPanel(){return new ReplaceColorPanel(this);}

	public ReplaceColorFilter getFilter(){return filter;}
}
