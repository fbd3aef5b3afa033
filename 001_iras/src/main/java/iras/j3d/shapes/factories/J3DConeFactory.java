/*
 * Builds a hollow cone or tube segment along z as a list of quads. It has an outer wall, an inner
 * wall, an annular cap at each end and, when the sweep is short of a full turn, two flat radial
 * faces. Each wall's radius is given at the -z and +z ends and changes linearly between them;
 * angles are in degrees. granularity sets the number of angular steps and zSlices the number of
 * steps along z. The public geometry method can move the solid from -l/2..l/2 to 0..l, then
 * applies the shared winding, subdivision and coordinate steps.
 */
package iras.j3d.shapes.factories;

import iras.j3d.shapes.geometry.J3DGeometry;

import java.util.ArrayList;

import javax.vecmath.Point3d;

public class J3DConeFactory extends J3DShapeFactory {

	private static final long serialVersionUID = 1L;

	public J3DConeFactory(boolean flip) {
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
	

	public void construct(J3DGeometry geo, double rminm, double rminp, double rmaxm, double rmaxp,
			double l, double phimin, double phimax, int granularity, int divisions,
			boolean apexCenter, int zSlices) {

		//calculate points
		ArrayList<Point3d> points = construct(rminm, rminp, rmaxm, rmaxp, l, phimin, phimax, granularity, zSlices);
		
		//translate z if we are apex centric
		if (apexCenter) {
			// Adding l/2 shifts the range -l/2..l/2 to 0..l, so the -z end sits at z=0.
			double offset = l / 2;
			for (int i = 0; i < points.size(); i++) {
				Point3d p = points.get(i);
				p.z += offset;
			}
		}
		
		//process points
		points = process(points,true);
		
		//subdivide
		subDivide(divisions,points);
		
		//update geometry
		geo.setCoordinates(points);
		
	}
	
	private ArrayList<Point3d> generateTop(double rmin, double rmax, double phimin0, double phimax0,
			double length, int granularity) {
		
		ArrayList<Point3d> points = new ArrayList<Point3d>();
		
		int count = 4 * granularity;
		double phi = phimin0;
		// The index starts at -2 and steps by 4, which gives granularity+1 angle samples. The
		// first sample only opens a quad with (min, max), the last only closes one with (max,
		// min), and each sample between does both, so each adjacent pair of angles yields one
		// quad. For example, granularity=2: i=-2 opens, i=2 closes and opens, i=6 closes, giving 2
		// quads.
		for (int i = -2; i < count; i = i + 4) {
			
			Point3d pminp = new Point3d(rmin * Math.cos(phi), rmin * Math.sin(phi), length / 2);
			Point3d pmaxp = new Point3d(rmax * Math.cos(phi), rmax * Math.sin(phi), length / 2);

			if (i > 0) {
				points.add(new Point3d(pmaxp));
				points.add(new Point3d(pminp));
			}
			if (i < count - 4) {
				points.add(new Point3d(pminp));
				points.add(new Point3d(pmaxp));
			}
			
			phi = phi + (phimax0 - phimin0) / granularity;
		}
		
		return points;
	}
	
	private ArrayList<Point3d> generateSides(double r0, double r1,
			double phi0, double phi1, double length, int granularity, int zSlices) {
		
		ArrayList<Point3d> points = new ArrayList<Point3d>();
		
		int count = 4 * granularity;
		double phi = 0;
		double l0 = -length / 2;
		double l1 = length / 2;
		double dl = length / zSlices;
		for (int il = 0; il < zSlices; il++) {
			
			phi = phi0;
			
			//calculate radii for this length
			double l = l0 + il * dl;
			// The radius runs linearly from r0 at -length/2 to r1 at +length/2; for example,
			// r0=10, r1=20, length=10, zSlices=2 gives radii 10 to 15 for the first slice and 15
			// to 20 for the second.
			double rMin = r0 + (r1 - r0) * ((l - l0) / (l1 - l0));
			double rMax = r0 + (r1 - r0) * ((l + dl - l0) / (l1 - l0));
			
			for (int i = -2; i < count; i = i + 4) {
				
				// pmaxp lies on the slice's upper edge at l+dl, and pmaxm on its lower edge at l.
				Point3d pmaxp = new Point3d(rMax * Math.cos(phi), rMax * Math.sin(phi), l + dl);
				Point3d pmaxm = new Point3d(rMin * Math.cos(phi), rMin * Math.sin(phi), l);
				
				if (i > 0) {
					points.add(new Point3d(pmaxm));
					points.add(new Point3d(pmaxp));
				}
				if (i < count - 4) {
					points.add(new Point3d(pmaxp));
					points.add(new Point3d(pmaxm));
				}
				
				phi = phi + (phi1 - phi0) / granularity;
			}
		}
		
		return points;
	}
	
	private ArrayList<Point3d> generateEnds(double rInner0, double rInner1, double rOuter0, double rOuter1,
		double phimin0, double phimax0, double length, int zSlices) {
		
		ArrayList<Point3d> points = new ArrayList<Point3d>();
		
		double l0 = -length / 2;
		double l1 = length / 2;
		double dl = length / zSlices;
		
		//generate the end faces for each slice
		for (int il = 0; il < zSlices; il++) {
		
			double l = l0 + il * dl;
			
			//compute interpolated radii
			double in0 = rInner0 + (rInner1 - rInner0) * ((l - l0) / (l1 - l0));
			double in1 = rInner0 + (rInner1 - rInner0) * ((l + dl - l0) / (l1 - l0));
			double out0 = rOuter0 + (rOuter1 - rOuter0) * ((l - l0) / (l1 - l0));
			double out1 = rOuter0 + (rOuter1 - rOuter0) * ((l + dl - l0) / (l1 - l0));
			
			//add side left
			Point3d p0 = new Point3d(in0 * Math.cos(phimin0), in0 * Math.sin(phimin0), l);
			Point3d p1 = new Point3d(out0 * Math.cos(phimin0), out0 * Math.sin(phimin0), l);
			Point3d p2 = new Point3d(out1 * Math.cos(phimin0), out1 * Math.sin(phimin0), l + dl);
			Point3d p3 = new Point3d(in1 * Math.cos(phimin0), in1 * Math.sin(phimin0), l + dl);
			points.add(p0);
			points.add(p1);
			points.add(p2);
			points.add(p3);
			
			//add side right
			p0 = new Point3d(in0 * Math.cos(phimax0), in0 * Math.sin(phimax0), l);
			p1 = new Point3d(out0 * Math.cos(phimax0), out0 * Math.sin(phimax0), l);
			p2 = new Point3d(out1 * Math.cos(phimax0), out1 * Math.sin(phimax0), l + dl);
			p3 = new Point3d(in1 * Math.cos(phimax0), in1 * Math.sin(phimax0), l + dl);
			// The right face lists its corners in reverse, so the two radial faces wind in
			// opposite directions.
			points.add(p3);
			points.add(p2);
			points.add(p1);
			points.add(p0);
			
		}
		
		return points;
		
	}
	
	public ArrayList<Point3d> construct(double rminm, double rminp, double rmaxm, double rmaxp,
			double l, double phimin, double phimax, int granularity, int zSlices) {

		//convert to radians
		double phimin0 = Math.toRadians(phimin);
		double phimax0 = Math.toRadians(phimax);
		
		//create the points array
		ArrayList<Point3d> points = new ArrayList<Point3d>();
		
		//build the solid
		double rInner0 = rminm;
		double rInner1 = rminp;
		double rOuter0 = rmaxm;
		double rOuter1 = rmaxp;
		double length = l;
		points.addAll(generateSides(rOuter0, rOuter1, phimin0, phimax0, length, granularity, zSlices));
		//the inner wall runs through phi the other way so that it faces the axis
		points.addAll(generateSides(rInner0, rInner1, phimax0, phimin0, length, granularity, zSlices));
		points.addAll(generateTop(rInner1, rOuter1, phimin0, phimax0, length, granularity));
		// The negated length places this cap at -length/2, and swapping the radii reverses its
		// winding relative to the +z cap.
		points.addAll(generateTop(rOuter0, rInner0, phimin0, phimax0, -length, granularity));
		// A full 0 to 360 degree sweep closes on itself, so the radial faces are added only for a
		// partial sweep.
		if (phimin > 0 || phimax < 360)
			points.addAll(generateEnds(rInner0, rInner1, rOuter0, rOuter1, phimin0, phimax0, length, zSlices));
		
		//return the constructed list of points
		return points;
		
	}

}
