/*
 * Stand-in for the HDF4 object library class ncsa.hdf.object.h4.H4File (the NCSA/HDF Group
 * binding is not served by a package registry). It reads the scientific datasets of an HDF4
 * file with the pure Java reader of edu.ucar:netcdf, with only the members hdf.HDF4FileImport uses.
 */
package ncsa.hdf.object.h4;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

import ncsa.hdf.hdflib.HDFException;
import ucar.nc2.NetcdfFile;
import ucar.nc2.Variable;

public class H4File
{
	private final String path;
	private NetcdfFile file;
	private DefaultMutableTreeNode root = new DefaultMutableTreeNode();

	public H4File(String path)
	{
		this.path = path;
	}

	/** Opens the file and lists its scientific datasets (dimension scales left out) under the root node. */
	public int open() throws Exception
	{
		file = NetcdfFile.open(path);
		root = new DefaultMutableTreeNode(path);
		for(Variable v : file.getVariables())
		{
			if(!v.isCoordinateVariable())
				root.add(new DefaultMutableTreeNode(new H4SDS(v)));
		}
		return 0;
	}

	public TreeNode getRootNode()
	{
		return root;
	}

	public void close() throws HDFException
	{
		if(file == null) return;
		try
		{
			file.close();
		}
		catch(Exception e)
		{
			throw new HDFException(e.getMessage());
		}
		file = null;
	}
}
