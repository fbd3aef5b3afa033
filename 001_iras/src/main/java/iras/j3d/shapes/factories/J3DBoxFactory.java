/*
 * Builds a box centered on the origin as a flat list of quads, with four points per face. The
 * public construct passes equal widths and zero angles to the general eight-corner builder. It
 * then runs the faces through the shared winding step, splits each face the requested number of
 * times and writes the points into the geometry.
 */
package iras.j3d.shapes.factories;

import iras.j3d.shapes.geometry.J3DGeometry;

import java.util.ArrayList;

import javax.vecmath.Point3d;

public class J3DBoxFactory extends J3DShapeFactory {

	private static final long serialVersionUID = 1L;

	public J3DBoxFactory(boolean flip) {
		super(flip);
		initialize();
	}
	
	private void initialize() {
		
	}
	
	@Override
	public void dispose() {
		
		//call the parent dispose
		super.dispose();
		
	}
	
	public void construct(J3DGeometry geo, double x, double y, double z, int divisions) {

		//calculate points
		ArrayList<Point3d> points = construct(x,x,x,x,y,y,z,0,0,0,0);
		
		//process points
		points = process(points,false);
		
		//subdivide
		subDivide(divisions,points);
		
		//update geomerty
		geo.setCoordinates(points);
				
	}
	
	private ArrayList<Point3d> construct(double xmu, double xmd, double xpu, double xpd, double ym, double yp, double z,
			double inclXZ, double inclYZ, double declYm, double declYp) {
		
		//compute the offsets from the inclinations and declinations
		double delX = z / 2 * Math.tan(Math.toRadians(inclXZ));
		double delY = z / 2 * Math.tan(Math.toRadians(inclYZ));
		double delZm = ym / 2 * Math.tan(Math.toRadians(declYm));
		double delZp = yp / 2 * Math.tan(Math.toRadians(declYp));
		
		//top
		Point3d t00 = new Point3d(-xmu/2 - delX + delZm, ym/2 - delY, -z/2);
		Point3d t01 = new Point3d( xmu/2 - delX + delZm, ym/2 - delY, -z/2);
		Point3d t10 = new Point3d( xmd/2 - delX - delZm, -ym/2 - delY, -z/2);
		Point3d t11 = new Point3d(-xmd/2 - delX - delZm, -ym/2 - delY, -z/2);
		
		//bottom
		Point3d b00 = new Point3d(-xpu/2 + delX + delZp,  yp/2 + delY, z/2);
		Point3d b01 = new Point3d( xpu/2 + delX + delZp,  yp/2 + delY, z/2);
		Point3d b10 = new Point3d( xpd/2 + delX - delZp, -yp/2 + delY, z/2);
		Point3d b11 = new Point3d(-xpd/2 + delX - delZp, -yp/2 + delY, z/2);
		
		//create the faces
		Point3d[] coordinates =
			{t00, b00, b01, t01,
			 t01, b01, b10, t10,
			 t10, b10, b11, t11,
			 t11, b11, b00, t00,
			 t00, t01, t10, t11,
			 b11, b10, b01, b00};
		
		//create the point array
		ArrayList<Point3d[]> points = new ArrayList<Point3d[]>();
		points.add(coordinates);
		
		//convert to single list and return
		return convert(points);
		
	}

}
