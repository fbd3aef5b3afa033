/*
 * Reads one HDF4 file as a 3-D grid of multi-channel float samples. open() opens the file, gathers
 * each scientific dataset that has attributes, opens it, and takes the grid size from the first
 * dataset. read() then loads each dataset as one channel into data[x][y][z][c]. getVoxel returns
 * values with coordinates centred on the grid, clear() drops the loaded array, and close()
 * releases the dataset handles and the file.
 */
package hdf;

import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

import ncsa.hdf.hdflib.HDFException;
import ncsa.hdf.object.h4.H4File;
import ncsa.hdf.object.h4.H4SDS;

public class HDF4FileImport 
	extends HDF4Import
{
	protected String filepath;
	private ArrayList<H4SDS> datasets;
	/**
	 * Holds the handle returned by each dataset's open, which close needs again.
	 */
	private HashMap<H4SDS, Integer> dataset_fd;
	private H4File h4;
	private int[] dimensions;
	private float[][][][] data;

	public HDF4FileImport(String filepath)
	{
		this.dimensions=new int[3];
		this.filepath=filepath;
	}
	

	
	public HDF4Voxel getVoxel(int x, int y, int z)
	{
		// Centres the coordinates: with 10 cells along x, x=0 gives -5.0 and x=9 gives 4.0.
		double dX=(x-dimensions[0]/2.0);
		double dY=(y-dimensions[1]/2.0);
		double dZ=(z-dimensions[2]/2.0);
		return new HDF4Voxel(dX, dY, dZ, data[x][y][z]);
	}
	
	public void close()
	{
		for(H4SDS dataset : datasets)
		{
			dataset.close(dataset_fd.get(dataset));
		}
		try {
			h4.close();
		} catch (HDFException e) {
		}
		
		datasets.clear();
		dataset_fd.clear();
		
	}
	
	public void clear()
	{
		data=null;
		Runtime.getRuntime().gc();
	}
	
	public void open()
	{
		h4=new H4File(filepath);
		
		try{
		h4.open();
		}catch(Exception e)
		{
			throw new RuntimeException("Could not open HDF4 file " + filepath, e);
		}
		
		TreeNode tn=h4.getRootNode();
		datasets=this.findDataSets(tn);
		dataset_fd=new HashMap<H4SDS, Integer>();
		for(H4SDS dataset : datasets)
		{
			int fd=dataset.open();
			
			dataset_fd.put(dataset, fd);
		}
		getDims();
	}
	
	public int[] getDims()
	{
		// The first three dimensions of the first dataset alone set the grid size, and every
		// channel is read with these sizes.
		H4SDS dataset=datasets.get(0);
		
		dataset.init();
		
		dataset.getRank();

		long[] dims=dataset.getDims();
		dimensions[0]=(int)dims[0];
		dimensions[1]=(int)dims[1];
		dimensions[2]=(int)dims[2];
		
		return dimensions;
	}
	
	public void read2()
	{
		
	}
	
	public void read()
	{
		data=new float[dimensions[0]][dimensions[1]][dimensions[2]][datasets.size()];

		for(int c=0; c < datasets.size(); c++)
		{	
			H4SDS dataset=datasets.get(c);
			
			dataset.init();
			
			dataset.getRank();

			dataset.getDims();

			long[] selectedDims = dataset.getSelectedDims();
	        long[] startDims =  dataset.getStartDims();
	        dataset.getStride();
	        dataset.getSelectedIndex();
			
			// Writes into the arrays returned above so that the selection covers the whole grid
			// from the origin.
			selectedDims[0]=dimensions[0];
			selectedDims[1]=dimensions[1];
			selectedDims[2]=dimensions[2];
			
			startDims[0]=0;
			startDims[1]=0;
			startDims[2]=0;
			
			Object o=null;
			try{
			 o=dataset.getData();
			}catch (Exception | OutOfMemoryError e)
			{
				dataset.clear();
				throw new RuntimeException("Could not read dataset " + c + " of " + filepath, e);
			}
			dataset.clear();
			
			// A dataset of any other type leaves its channel at zero.
			if(o instanceof float[])
			{
				float[] rawdata=(float[])o;
				// Raw values run with z fastest, then x, then y
				int x=0;
				int y=0;
				int z=0;
				for(int i=0; i < rawdata.length; i++)
				{
					// For a 2x3x4 grid, i=0..3 fill z at (0,0), i=4 wraps x to 1, and i=8 resets x
					// to 0 and moves y to 1.
					if(z >= dimensions[2])
					{
						z=0;
						x++;
					}
						
					if(x >= dimensions[0])
					{
						x=0;
						y++;
					}
						
					
					data[x][y][z][c]=rawdata[i];
					z++;
				}
				
			}
		}
	}
	
	private ArrayList<H4SDS> findDataSets(TreeNode node)
	{
		ArrayList<H4SDS> list=new ArrayList<H4SDS>();
		for(int i=0; i < node.getChildCount(); i++)
		{
			TreeNode child=(TreeNode)node.getChildAt(i);
			if(child instanceof MutableTreeNode)
			{
				DefaultMutableTreeNode dmtn=(DefaultMutableTreeNode)child;
				Object o=dmtn.getUserObject();
				if(o instanceof H4SDS)
				{
					H4SDS sds=(H4SDS)o;
					if(sds.hasAttribute())
						list.add(sds);
				}
			}
			// The recursion reaches every descendant, so datasets are listed depth-first, and that
			// order sets the channel number c.
			list.addAll(findDataSets(child));
		}
		return list;
	}

}
