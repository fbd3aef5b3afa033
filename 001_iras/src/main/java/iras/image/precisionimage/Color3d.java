package iras.image.precisionimage;

import java.io.Serializable;

import javax.vecmath.Color3f;
import javax.vecmath.Tuple3d;

/**
 * A three element color (red, green, blue) stored as doubles,
 * the double precision counterpart of javax.vecmath.Color3f.
 */
public class Color3d extends Tuple3d implements Serializable
{
	/**
	 * Tuple3d is abstract, so this gives a concrete double tuple; no range such as 0 to 1 is
	 * enforced on the values.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor. Creates a (0,0,0) color.
	 */
	public Color3d(){super();}

	/**
	 * Constructor.
	 * @param r Red value.
	 * @param g Green value.
	 * @param b Blue value.
	 */
	public Color3d(double r, double g, double b){super(r,g,b);}

	/**
	 * Constructor. Creates a color equal to the supplied one.
	 * @param c Color to copy.
	 */
	public Color3d(Color3f c){super(c);}
}
