/*
 * Holds one grid sample: position, velocity, magnetic field and density.
 */
package hdf;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

public class HDF4Voxel 
{
	public Point3d pos;
	public Vector3d vel;
	public Vector3d bField;
	public double density;
	
	/**
	 * data needs at least seven entries: 0-2 velocity, 3-5 field, 6 density.
	 */
	public HDF4Voxel(double x, double y, double z, float[] data)
	{
		pos=new Point3d(x, y, z);
		vel=new Vector3d(data[0], data[1], data[2]);
		bField=new Vector3d(data[3], data[4], data[5]);
		density=data[6];
	}
	
	/**
	 * Leaves every vector at zero and density at its default of 0.
	 */
	public HDF4Voxel()
	{
		pos=new Point3d();
		vel=new Vector3d();
		bField=new Vector3d();
	}
	
	public String toString()
	{
		return "VOXEL: {pos=[" + pos.toString() + "}, velocity={" + vel.toString() + "}, magfield={" + bField.toString() + "}, density=" + density;
	}
}
