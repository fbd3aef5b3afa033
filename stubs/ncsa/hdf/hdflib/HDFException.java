/*
 * Stand-in for the HDF4 Java library class ncsa.hdf.hdflib.HDFException (the NCSA/HDF Group
 * binding is not served by a package registry). Thrown by the H4File stand-in.
 */
package ncsa.hdf.hdflib;

public class HDFException extends Exception
{
	private static final long serialVersionUID = 1L;

	public HDFException(String message)
	{
		super(message);
	}
}
