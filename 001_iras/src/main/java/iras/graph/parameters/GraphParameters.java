package iras.graph.parameters;

import iras.misc.ScientificFormat;

import java.awt.Color;
import java.io.Serializable;

/**
 * How a graph and its axes are drawn.
 */
public class GraphParameters implements Serializable
{
	/**
	 * Serialized with all its fields, so every field type here has to stay Serializable.
	 */
	private static final long serialVersionUID = 1L;

	/** format of the axis labels */
	public ScientificFormat sFormat = new ScientificFormat("0.00");

	public String fontName = "SansSerif";
	public int labelSize = 10;
	public Color labelColor = Color.black;

	public float tickWidth = 1.0f;
	public Color tickColor = Color.black;

	/** number of tick marks along an axis (about, when niceNumbers) */
	public int numTickmarks = 5;
	/** round the tick values to 1, 2 or 5 times a power of ten */
	public boolean niceNumbers = true;

	public boolean showGrid = true;
	public boolean drawBorder = true;
	public boolean drawAxisNames = true;
}
