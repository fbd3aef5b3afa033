/*
 * Converts a comma-separated string into three doubles, formats a tuple as such a string, and
 * compares two tuples component by component within a tolerance.
 */
package iras.misc;

import iras.error.ErrorHandler;

import javax.vecmath.Tuple3d;

public class IrasTuple3d
{
	static public double[] parse (String s)
	{
		final String[] strings = s.split (",");
		// Any count other than three, such as "1,2" or "1,2,3,4", is reported and gives null.
		if (strings.length != 3)
		{
			ErrorHandler.writeError ("Incorrect number of values in tuple3d parsing");
			return null;
		}
		try
		{
			final double nums[] = new double[strings.length];
			for (int i = 0; i < nums.length; i++)
				nums[i] = NumberUtils.getDoubleValue (strings[i]);
			return nums;
		}
		catch (final Exception e)
		{
			// A value that fails to convert is reported, and control falls through to return null.
			ErrorHandler.writeError (e);
		}
		return null;
	}

	static public String extract (Tuple3d t)
	{
		final String values = "" + t.x + "," + t.y + "," + t.z;
		return values;
	}
	
  /**
   * Each component may differ by at most eps; with eps 0.1, (1,2,3) equals (1.05,2,3).
   */
  static public boolean equals (Tuple3d t0, Tuple3d t1, double eps)
  {
  	if (Math.abs(t0.x-t1.x) > eps) return false;
  	if (Math.abs(t0.y-t1.y) > eps) return false;
  	if (Math.abs(t0.z-t1.z) > eps) return false;
  	return true;
  }

}
