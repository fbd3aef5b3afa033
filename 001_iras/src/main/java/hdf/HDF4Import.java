package hdf;

import java.io.File;

public abstract class HDF4Import 
{
	/**
	 * A directory gives a directory import and a regular file a file import; any other path
	 * returns null.
	 */
	public static HDF4Import getInstance(String path)
	{
		File file=new File(path);
		if(file.isDirectory())
			return new HDF4DirectoryImport(file.getAbsolutePath());
		else if(file.isFile())
			return new HDF4FileImport(file.getAbsolutePath());
		else
			return null;
	}
	
	public abstract int[] getDims();
	public abstract void open(); //initialize all datasets & read header info
	public abstract void read(); //reads all data
	public abstract void clear(); //clears data
	public abstract void close(); // shuts down all dataset fd's & clears all datasets
	public abstract HDF4Voxel getVoxel(int x, int y, int z);
}
