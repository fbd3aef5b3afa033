package iras.j3d.shapes.factories;

import iras.j3d.IrasUniverse;

import java.util.ArrayList;
import java.util.Arrays;

import javax.vecmath.Point3d;

/**
 * Base for factories that produce flat lists of quads, four consecutive points per face.
 */
public class J3DShapeFactory {
	
	private static final long serialVersionUID = 1L;
	
	private boolean flip = false;
	
	public J3DShapeFactory(boolean flip) {
		this.flip = flip;
		initialize();
	}
	
	private void initialize() {
		
	}
	
	public void dispose() {
		
	}
	
	/**
	 * Flattens the arrays into one list, keeping their order.
	 */
	protected ArrayList<Point3d> convert(ArrayList<Point3d[]> points) {
		
		//create the point list
		ArrayList<Point3d> pList = new ArrayList<Point3d>();
		
		//add all the points to the list
		for (int i = 0; i < points.size(); i++) {
			Point3d[] array = points.get(i);
			for (int j = 0; j < array.length; j++) {
				pList.add(array[j]);
			}
		}
		
		return pList;
		
	}
	
	/**
	 * The point count must be a multiple of four, or get throws. A face is reversed when exactly
	 * one of a left-handed universe or flip holds. With both, the original order is kept.
	 */
	protected ArrayList<Point3d> process(ArrayList<Point3d> points, boolean open) {
		
		//create the point list
		ArrayList<Point3d> pList = new ArrayList<Point3d>();
		
		//add all the points to the list
		for (int i = 0; i < points.size(); i = i + 4) {
			
			Point3d p1 = points.get(i);
			Point3d p2 = points.get(i+1);
			Point3d p3 = points.get(i+2);
			Point3d p4 = points.get(i+3);
			
			Point3d[] face0 = new Point3d[4];
			face0[0] = p1;
			face0[1] = p2;
			face0[2] = p3;
			face0[3] = p4;
			
			//reverse the winding for a left-handed universe
			Point3d[] array = null;
			Point3d[] flipArray = null;
			if (IrasUniverse.HANDED == -1) {
				flipArray = face0;
				array = flip(flipArray, 4);
			} else {
				array = face0;
			}
			
			if (!flip) {
				//add the points
				pList.addAll(Arrays.asList(array));
			} else {
				//add the points
				if (flipArray == null) {
					flipArray = flip(array, 4);
				}
				pList.addAll(Arrays.asList(flipArray));
			}
			
		}
		
		return pList;
		
	}
	
	/**
	 * Each pass turns every quad into four and rewrites coords in place, so the caller's list
	 * holds the result. For example, 6 faces with exp 3 give 384 quads and 1536 points.
	 */
	protected void subDivide(int exp, ArrayList<Point3d> coords) {
		
		//return if exp is zero
		if (exp <= 0) return;
		
		//the subdivided coordinates
		ArrayList<Point3d> nCoords = new ArrayList<Point3d>();
		
		//for each face, divide
		for (int i = 0; i < coords.size(); i = i + 4) {
			
			/* for each face we turn the face
			 * a   e   b
			 * 
			 * g   f   h
			 * 
			 * d	i	c
			 */
			
			//define the original points
			Point3d a = coords.get(i);
			Point3d b = coords.get(i+1);
			Point3d c = coords.get(i+2);
			Point3d d = coords.get(i+3);
			
			ArrayList<Point3d> temp = divideFace(a,b,c,d);
			nCoords.addAll(temp);
			
		}
		
		//assign the new coordinates
		coords.clear();
		coords.addAll(nCoords);
		
		//recurse
		subDivide(exp - 1,coords);
		
	}
	
	/**
	 * The four child quads keep the a, b, c, d winding. The corner and midpoint objects are shared
	 * between children, not copied.
	 */
	private ArrayList<Point3d> divideFace(Point3d a, Point3d b, Point3d c, Point3d d) {
		
		//divide each edge of the face
		ArrayList<Point3d> nPoints = new ArrayList<Point3d>();
		
		/* for each face we turn the face
		 * a   e   b
		 * 
		 * g   f   h
		 * 
		 * d	i	c
		 */
		
		Point3d e = interpolate(a,b);
		Point3d i = interpolate(d,c);
		
		Point3d g = interpolate(a,d);
		Point3d h = interpolate(b,c);
		
		Point3d f = interpolate(g,h);
		
		//add the points
		nPoints.add(a);
		nPoints.add(e);
		nPoints.add(f);
		nPoints.add(g);
		
		nPoints.add(e);
		nPoints.add(b);
		nPoints.add(h);
		nPoints.add(f);
		
		nPoints.add(g);
		nPoints.add(f);
		nPoints.add(i);
		nPoints.add(d);
		
		nPoints.add(f);
		nPoints.add(h);
		nPoints.add(c);
		nPoints.add(i);
		
		return nPoints;
	}
	
	private Point3d interpolate(Point3d a, Point3d b) {
		
		Point3d c = new Point3d();
		
		c.x = (a.x + b.x) / 2;
		c.y = (a.y + b.y) / 2;
		c.z = (a.z + b.z) / 2;
		
		return c;
		
	}
	
	/**
	 * Reverses each run of vertices points. For example, [p1, p2, p3, p4] becomes [p4, p3, p2,
	 * p1]. The length must be a multiple of vertices.
	 */
	protected Point3d[] flip(Point3d[] oldList, int vertices) {
		
		//create the new list
		Point3d[] newList = new Point3d[oldList.length];
		
		for (int i = 0; i < oldList.length; i = i + vertices)
			for (int j = 0; j < vertices; j++)
				newList[i+j] = oldList[i+vertices-j-1];
		
		//return the flipped list
		return newList;
		
	}

}
