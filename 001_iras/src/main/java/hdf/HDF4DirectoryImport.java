/*
 * Presents every regular file in a directory as one volume stacked along z, in sorted name order.
 * open() must run first: it opens each file briefly to sum the slice counts and builds a per-slice
 * file index. getVoxel then keeps at most one file's data loaded and swaps files when the
 * requested slice lies in another one.
 */
package hdf;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class HDF4DirectoryImport
extends HDF4Import
{
	private ArrayList<HDF4FileImport> files;
	private ArrayList<HDF4FileImport> index;
	private String dirpath;
	private HDF4FileImport current;
	/**
	 * x and y sizes come from the last file opened; z is the total slice count.
	 */
	int[] dimensions;
	
	public HDF4DirectoryImport(String dirpath)
	{
		files=new ArrayList<HDF4FileImport>();
		index=new ArrayList<HDF4FileImport>();
		this.dirpath=dirpath;
	}
	
	@Override
	public int[] getDims() 
	{
		return dimensions;
	}

	@Override
	public HDF4Voxel getVoxel(int x, int y, int z)
	{
		// Load the file holding slice z, releasing the previously loaded one
		HDF4FileImport file=index.get(z);
		if(!file.equals(current))
		{
			if(current != null)
			{
				current.clear();
				current.close();
			}
			current=file;
			current.open();
			current.read();
		}
		int[] dims=current.getDims();
		// indexOf returns the file's first global slice, so with files of 4 and 3 slices, z=5 maps
		// to local slice 5-4=1.
		HDF4Voxel voxel=current.getVoxel(x, y, z - index.indexOf(current));
		// Replaces the centred file-local z with the global slice number.
		voxel.pos.z=z;
		return voxel;
	}

	@Override
	public void open() 
	{

    	File dir=new File(dirpath);
    	assert dir.isDirectory();
    	
    	/* Gather Directory Contents */
    	String[] children=dir.list();
    	children = children.clone();
    	// Name order decides which file supplies which slices.
    	Arrays.sort(children);
    	for(int i=0; i<children.length; i++)
    	{
    		File file=new File(dir.getAbsolutePath() + System.getProperty("file.separator") + children[i]);
    		if(file.isFile())
    			files.add(new HDF4FileImport(file.getAbsolutePath()));
    	}

    	/* Get File Dimensions & Index */
    	dimensions=new int[3];
    	dimensions[2]=0;
    	for(HDF4FileImport file : files)
    	{
    		int dim2_old=dimensions[2];
    		file.open();
    		int dims[]=file.getDims();
    		dimensions[0]=dims[0];
    		dimensions[1]=dims[1];
    		dimensions[2]+=dims[2];
    		file.close();
    		
    		// One entry per slice lets index.get(z) find the file directly.
    		for(int i=dim2_old; i<dimensions[2]; i++)
    			index.add(file);
    	}
	}

	@Override
	public void read() {
		//Nothing
	}

	@Override
	public void clear() {

		if(current != null)
		{
			current.clear();
			current.close();
		}
		current=null;
	}

	@Override
	public void close() {
		clear();
		files.clear();
		index.clear();
	}

}
