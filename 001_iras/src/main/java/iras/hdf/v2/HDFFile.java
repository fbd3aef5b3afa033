package iras.hdf.v2;

import iras.error.ErrorHandler;
import iras.misc.Range;

import java.util.List;

import ucar.ma2.Array;
import ucar.nc2.Dimension;
import ucar.nc2.NetcdfFile;
import ucar.nc2.Variable;

/**
 * An HDF volume file. Its volume is the first three dimensional dataset;
 * the range along each axis comes from the dimension scale when the file
 * has one, otherwise from the voxel indices.
 */
public class HDFFile {

	private String filename = "";
	private NetcdfFile file = null;
	private Range range = null;
	private int size = 0;

	/**
	 * @param filename file name
	 */
	public HDFFile(String filename) {
		this.filename = filename;
	}

	/**
	 * Open the file and read the volume's range and size.
	 */
	public void open() {
		// Reopening first releases any earlier handle.
		close();
		try {
			file = NetcdfFile.open(filename);
			for (Variable v : file.getVariables()) {
				// Skips non-3D variables and dimension scales; the first remaining 3D variable is
				// taken as the volume.
				if (v.getRank() != 3 || v.isCoordinateVariable()) {
					continue;
				}
				double[] min = new double[3];
				double[] max = new double[3];
				List<Dimension> dims = v.getDimensions();
				for (int i = 0; i < 3; i++) {
					Dimension dim = dims.get(i);
					// Without a scale the axis runs over voxel indices, e.g. a length of 64 gives
					// 0 to 63.
					max[i] = dim.getLength() - 1;
					// A dimension without a name has no scale variable to look up.
					Variable scale = dim.getName() == null ? null : file.findVariable(dim.getName());
					if (scale != null && scale.isCoordinateVariable()) {
						Array a = scale.read();
						min[i] = a.getDouble(0);
						// With a scale the range is its first and last value.
						max[i] = a.getDouble((int) a.getSize() - 1);
					}
				}
				range = new Range(min[0], max[0], min[1], max[1], min[2], max[2]);
				// Total voxel count of the volume, cast to int.
				size = (int) v.getSize();
				break;
			}
		} catch (Exception e) {
			ErrorHandler.writeError(e);
			// On failure the file is closed; range and size keep whatever they held before, which
			// is also the case when no 3D variable is found.
			close();
		}
	}

	/**
	 * Close the file; the range and size stay known.
	 */
	public void close() {
		if (file == null) {
			return;
		}
		try {
			file.close();
		} catch (Exception e) {
		}
		file = null;
	}

	public boolean isOpen() {
		return file != null;
	}

	/**
	 * @return range of the volume, null before the file was opened
	 */
	public Range getRange() {
		return range;
	}

	/**
	 * @return number of voxels in the volume
	 */
	public int size() {
		return size;
	}
}
