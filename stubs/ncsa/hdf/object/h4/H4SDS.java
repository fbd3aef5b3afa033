/*
 * Stand-in for the HDF4 object library class ncsa.hdf.object.h4.H4SDS (the NCSA/HDF Group
 * binding is not served by a package registry): one scientific dataset, read through
 * edu.ucar:netcdf, with only the members hdf.HDF4FileImport uses. The selection is the
 * start and count arrays returned by getStartDims and getSelectedDims (stride 1).
 */
package ncsa.hdf.object.h4;

import ucar.nc2.Variable;

public class H4SDS
{
	private final Variable variable;
	private long[] dims;
	private long[] startDims;
	private long[] selectedDims;
	private long[] stride;

	H4SDS(Variable variable)
	{
		this.variable = variable;
	}

	public int open()
	{
		return 0;
	}

	public void close(int id)
	{
	}

	/** Reads the shape and selects the whole dataset. */
	public void init()
	{
		int[] shape = variable.getShape();
		dims = new long[shape.length];
		startDims = new long[shape.length];
		selectedDims = new long[shape.length];
		stride = new long[shape.length];
		for(int i = 0; i < shape.length; i++)
		{
			dims[i] = shape[i];
			selectedDims[i] = shape[i];
			stride[i] = 1;
		}
	}

	public int getRank()
	{
		return variable.getRank();
	}

	public long[] getDims()
	{
		return dims;
	}

	public long[] getStartDims()
	{
		return startDims;
	}

	public long[] getSelectedDims()
	{
		return selectedDims;
	}

	public long[] getStride()
	{
		return stride;
	}

	public int[] getSelectedIndex()
	{
		int[] index = new int[Math.min(3, dims.length)];
		for(int i = 0; i < index.length; i++)
			index[i] = i;
		return index;
	}

	/** Reads the selection as a one-dimensional Java array (float[] for 32 bit floats). */
	public Object getData() throws Exception
	{
		int[] origin = new int[dims.length];
		int[] shape = new int[dims.length];
		for(int i = 0; i < dims.length; i++)
		{
			origin[i] = (int)startDims[i];
			shape[i] = (int)selectedDims[i];
		}
		// Changing the entries of getStride() has no effect here, whereas H4SDS reads with that
		// stride.
		return variable.read(origin, shape).copyTo1DJavaArray();
	}

	public void clear()
	{
	}

	public boolean hasAttribute()
	{
		return !variable.getAttributes().isEmpty();
	}
}
