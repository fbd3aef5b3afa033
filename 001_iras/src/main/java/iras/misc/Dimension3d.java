package iras.misc;

import java.io.Serializable;

/**
 * Width, height and depth in double precision.
 */
public class Dimension3d implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * Public fields, zero until set; no unit or sign is enforced.
	 */
	public double x;
	public double y;
	public double z;

	public Dimension3d()
	{
	}
}
