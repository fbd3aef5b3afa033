/*
 * Holds an axis-aligned 3D box as a min and max corner plus a validity flag, and provides ways to
 * build, grow, test and convert that box. The setX/setY/setZ path sorts each pair and marks the
 * box valid. The single-coordinate setters and expand write the corners directly, without sorting
 * and without touching the flag. Coordinate accessors, sizes and the center report 0 while
 * invalid, so most derived values collapse to the origin until some axis is set. Geometry helpers
 * turn the box into corners, faces, edges and intersection points for the J3D shape classes, and
 * transform re-fits the box around its moved corners.
 */
package iras.misc;

import iras.j3d.IntersectionUtils;
import iras.j3d.shapes.geometry.J3DEdge;
import iras.j3d.shapes.geometry.J3DFace;
import iras.shapes.Edge;
import iras.shapes.Vertex;
import iras.units.distance.DistanceUnits;
import iras.units.distance.Meters;

import java.io.Serializable;
import java.util.ArrayList;

import javax.media.j3d.BoundingBox;
import javax.media.j3d.Transform3D;
import javax.vecmath.Point2d;
import javax.vecmath.Point3d;
import javax.vecmath.Tuple3d;
import javax.vecmath.Vector3d;

public class Range implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * False until any of setX, setY or setZ runs; clear resets it, as does set(Range) with a null
	 * or invalid source.
	 */
	private boolean valid = false;
	private Point3d minPoint = new Point3d(); // The minimum point of the range.
	private Point3d maxPoint = new Point3d(); // The maximum point of the range.
	/**
	 * Copied on set(Range) and setUnits; no geometric calculation here reads it.
	 */
	private DistanceUnits dUnits = new Meters();
	/**
	 * Only x is set, yet the whole range becomes valid, with y and z left at 0 from clear.
	 */
	public Range(double xMin, double xMax) {
		clear();
		set(xMin, xMax);
	}
	public Range(double xMin, double xMax, double yMin, double yMax) {
		clear();
		set(xMin, xMax, yMin, yMax);
	}
	public Range(double xMin, double xMax, double yMin, double yMax, double zMin, double zMax) {
		clear();
		set(xMin, xMax, yMin, yMax, zMin, zMax);
	}
	public Range() {
		clear();
	}

	/**
	 * No clear is needed because the fields are initialised at declaration; a null or invalid
	 * source leaves the new range invalid at the origin.
	 */
	public Range(Range range) {
		set(range);
	}
	
	public Range(Point3d min, Point3d max) {
		set(min, max);
	}
	
	public Range(BoundingBox box) {
		Point3d  l = new Point3d();
		Point3d u = new Point3d();
		box.getLower(l);
		box.getUpper(u);
		set(l, u);
	}
	
	/**
	 * Builds a cube around the center, so center (1,1,1) with radius 2 gives the box (-1,-1,-1) to
	 * (3,3,3).
	 */
	public Range(Point3d center, double radius) {
		Point3d min = new Point3d(center.x-radius, center.y-radius, center.z-radius);
		Point3d max = new Point3d(center.x+radius, center.y+radius, center.z+radius);
		set(min, max);
	}
	
	/**
	 * After this, any method that reads minPoint or maxPoint throws NullPointerException.
	 */
	public void dispose() {
		minPoint = null; // The minimum point of the range.
		maxPoint = null; // The maximum point of the range.
	}
	
	
	/**
	 * Set the range to infinite. This sets the min and max up to a large number.
	 */
	public void setInfinite() {
		// With these bounds the width becomes 2e80 and the center stays at the origin.
		double min = -1e80;
		double max = +1e80;
		set(min, max, min, max, min, max);
	}
	
	public void setUnits(DistanceUnits units) {
		dUnits = (DistanceUnits)units.copy();
	}
	
	public DistanceUnits getUnits() {
		return dUnits;
	}
	
	public boolean isValid() {
		return valid;
	}
	
	
	/**
	 * Copies coordinates through the accessors and then the units; a null or invalid source only
	 * clears the flag and keeps the old corners.
	 */
	public void set(Range range) {
		if(range == null || !range.isValid()) {
			valid = false;
			return;
		}
		set(range.xMin(), range.xMax(), range.yMin(), range.yMax(), range.zMin(), range.zMax());
		dUnits = (DistanceUnits)range.getUnits().copy();
	}
	
	public void set(BoundingBox box) {
		Point3d min = new Point3d();
		Point3d max = new Point3d();
		box.getLower(min);
		box.getUpper(max);
		set(min, max);
	}
	
	public void set(Point2d min, Point2d max) {
		setX(min.x, max.x);
		setY(min.y, max.y);
	}
	
	/**
	 * Each axis pair is reordered, so set((5,0,0),(1,0,0)) stores x as 1..5.
	 */
	public void set(Point3d min, Point3d max) {
		setX(min.x, max.x);
		setY(min.y, max.y);
		setZ(min.z, max.z);
	}
	
	public void set(double xMin, double xMax) {
		setX(xMin, xMax);
	}
	
	public void set(double xMin, double xMax, double yMin, double yMax) {
		setX(xMin, xMax);
		setY(yMin, yMax);
	}
	
	public void set(double xMin, double xMax, double yMin, double yMax, double zMin, double zMax) {
		set(xMin, xMax, yMin, yMax);
		setZ(zMin, zMax);
	}
	
	
	/**
	 * Writes the corner directly with no reordering and leaves the valid flag as it was, so a
	 * value below the opposite bound gives a negative width.
	 */
	public void setxMax(double value) {
		maxPoint.x = value;
	}
	
	public void setxMin(double value) {
		minPoint.x = value;
	}

	public void setyMax(double value) {
		maxPoint.y = value;
	}
	
	public void setyMin(double value) {
		minPoint.y = value;
	}

	public void setzMin(double value) {
		minPoint.z = value;
	}

	public void setzMax(double value) {
		maxPoint.z = value;
	}

	/**
	 * Returns 0 rather than the stored value while invalid; the other five accessors follow the
	 * same rule.
	 */
	public double xMax() { 
		if(!isValid())
			return 0.0;
		return maxPoint.x;
	}
	
	
	public double xMin() { 
		if(!isValid())
			return 0.0;
		return minPoint.x;
	}
	
	public double yMax() { 
		if(!isValid())
			return 0.0;
		return maxPoint.y;
	}
	
	public double yMin() { 
		if(!isValid())
			return 0.0;
		return minPoint.y;
	}

	public double zMin() { 
		if(!isValid())
			return 0.0;
		return minPoint.z;
	}
	
	
	public double zMax() { 
		if(!isValid())
			return 0.0;
		return maxPoint.z;
	}
	
	
	public double getWidth() { 
		if(!isValid())
			return 0;
		return maxPoint.x-minPoint.x;
	}
	
	
	public double getHeight() { 
		if(!isValid())
			return 0.0;
		return maxPoint.y-minPoint.y;
	}
	
	public double getDepth() { 
		if(!isValid())
			return 0.0;
		return maxPoint.z-minPoint.z;
	}
	
	/**
	 * Length of the box's space diagonal; a 3 by 4 by 0 box gives 5.
	 */
	public double getDiagonal() {
		double depth = getDepth();
		double width = getWidth();
		double height = getHeight();
		double value = Math.sqrt(depth*depth + width*width + height*height);
		return value;
	}
	
	
	
	/**
	 * Zeroes both corners in place, keeping the same Point3d objects that getMin and getMax may
	 * already have handed out.
	 */
	public void clear() {
		maxPoint.set(0, 0, 0);
		minPoint.set(0, 0, 0);
		valid = false;
	}
	
	/**
	 * Closed test: points on a face count as inside, and only axes whose flag is set are compared.
	 */
	public boolean inRange(Tuple3d point, boolean xFlag, boolean yFlag, boolean zFlag) {
		if(!isValid())
			return false;
		
		if(point == null)
			return false;
		
		if(xFlag) {
			if(maxPoint.x < point.x || point.x < minPoint.x) 
				return false;
		}
		if(yFlag) {
			if(maxPoint.y < point.y || point.y < minPoint.y) 
				return false;
		}
		if(zFlag) {
			if(maxPoint.z < point.z || point.z < minPoint.z) 
				return false;
		}
		return true;
	}
	
	
	
	/**
	 * Half-open on each axis: min is included and max is not, so for x in 0..10 the value 10
	 * returns false. Unlike the flagged overload, it reads the stored corners without checking
	 * validity.
	 */
	public boolean inRange(double x) {
		if(x< minPoint.x || x >= maxPoint.x)
			return false;
		return true;
	}
	
	
	public boolean inRange(double x, double y) {
		if(!inRange(x))
			return false;
		if(y< minPoint.y || y >= maxPoint.y)
			return false;
		return true;
	}
	
	
	public boolean inRange(double x, double y, double z) {
		if(!inRange(x, y))
			return false;
		if(z< minPoint.z || z >= maxPoint.z)
			return false;
		return true;
	}
	
	
	/**
	 * Expects at least three entries and reads them as x, y, z.
	 */
	public boolean inRange(double[] p) {
		return inRange(p[0], p[1], p[2]);
	}
	
	public boolean inRange(Tuple3d p) {
		if(p == null)
			return false;
		return inRange(p.x, p.y, p.z);
	}
	
	/**
	 * This returns true if the given point is inside the range 
	 * and false if it is on or outside the range.
	 * @param x X value of the point in question.
	 * @param y Y value of the point in question.
	 * @param z Z value of the point in question.
	 * @return
	 */
	public boolean inside(double x, double y, double z) {
		// Strict on every face and done through the accessors, so an invalid range, which reports
		// all zeros, contains no point.
		if(xMin() < x && x < xMax()) {
			if(yMin() < y && y < yMax()) {
				if(zMin() < z && z < zMax())
					return true;
				else
					return false;
			}
			else
				return false;
		}
		else
			return false;
	}
	
	
	/**
	 * p must be non-null.
	 */
	public boolean inside(Tuple3d p) {
		return inside(p.x, p.y, p.z);
	}
	
	
	
	public void includePoint(Tuple3d p) {
		if(p == null)
			return;
		includePoint(p.x, p.y, p.z);
	}
	
	/**
	 * The first point on an invalid range makes a zero-size box at that point; later points only
	 * push the corners outward.
	 */
	public void includePoint(double x, double y, double z) {
		if(!this.isValid()) {
			set(x, x, y, y, z, z);
			return;
		}
		if(x<minPoint.x)
			minPoint.x = x;
		if(x>maxPoint.x)
			maxPoint.x = x;
		
		if(y<minPoint.y)
			minPoint.y = y;
		if(y>maxPoint.y)
			maxPoint.y = y;
	
		if(z<minPoint.z)
			minPoint.z = z;
		if(z>maxPoint.z)
			maxPoint.z = z;
	}
	
	
	/**
	 * Adding both corners of a valid box is enough to cover all of it, because the result is the
	 * union bounding box.
	 */
	public void include(Range range) {
		if(range == null || !range.isValid())
			return;

		Point3d min = range.getMin();
		Point3d max = range.getMax();
		includePoint(max);
		includePoint(min);
	}
	
	/**
	 * Return the center point of the range.
	 * @return
	 */
	public Point3d getCenterPoint() {
		// Midpoint per axis; through the accessors an invalid range gives the origin.
		Point3d pos = new Point3d();
		pos.x = (xMax()+xMin())/2;
		pos.y = (yMax()+yMin())/2;
		pos.z = (zMax()+zMin())/2;
		return pos;
	}

	
	
	/**
	 * Puts the smaller value in min whatever the argument order, then marks the whole range valid.
	 */
	public void setX(double tMin, double tMax) {
		minPoint.x = Math.min(tMin, tMax);
		maxPoint.x = Math.max(tMin, tMax);
		valid = true;
	}
	
	public void setY(double tMin, double tMax) {
		minPoint.y = Math.min(tMin, tMax);
		maxPoint.y = Math.max(tMin, tMax);
		valid = true;
	}
	
	
	public void setZ(double tMin, double tMax) {
		minPoint.z = Math.min(tMin, tMax);
		maxPoint.z = Math.max(tMin, tMax);
		valid = true;
	}
	
	
	// Returns true if the given range is within this range along the selected axes.
	public boolean isContained(Range range, boolean xAxis, boolean yAxis, boolean zAxis) {
		// Tests all eight corners of the given range with the closed, flag-selected inRange; any
		// corner outside on a chosen axis fails.
		if(!inRange(new Point3d(range.xMin(), range.yMin(), range.zMin()), xAxis, yAxis, zAxis))
			return false;
		if(!inRange(new Point3d(range.xMin(), range.yMin(), range.zMax()), xAxis, yAxis, zAxis))
			return false;
		if(!inRange(new Point3d(range.xMin(), range.yMax(), range.zMin()), xAxis, yAxis, zAxis))
			return false;
		if(!inRange(new Point3d(range.xMin(), range.yMax(), range.zMax()), xAxis, yAxis, zAxis))
			return false;
		if(!inRange(new Point3d(range.xMax(), range.yMin(), range.zMin()), xAxis, yAxis, zAxis))
			return false;
		if(!inRange(new Point3d(range.xMax(), range.yMin(), range.zMax()), xAxis, yAxis, zAxis))
			return false;
		if(!inRange(new Point3d(range.xMax(), range.yMax(), range.zMin()), xAxis, yAxis, zAxis))
			return false;
		if(!inRange(new Point3d(range.xMax(), range.yMax(), range.zMax()), xAxis, yAxis, zAxis))
			return false;
		return true;
	}
	
	// Returns true if this range contains the given range. That is all 8 corners of the 
	// given range are contained in this range.
	public boolean contains(Range range) {
		// Same corner test as isContained, with every axis checked.
		if(!inRange(new Point3d(range.xMin(), range.yMin(), range.zMin()), true, true, true))
			return false;
		if(!inRange(new Point3d(range.xMin(), range.yMin(), range.zMax()), true, true, true))
			return false;
		if(!inRange(new Point3d(range.xMin(), range.yMax(), range.zMin()), true, true, true))
			return false;
		if(!inRange(new Point3d(range.xMin(), range.yMax(), range.zMax()), true, true, true))
			return false;
		if(!inRange(new Point3d(range.xMax(), range.yMin(), range.zMin()), true, true, true))
			return false;
		if(!inRange(new Point3d(range.xMax(), range.yMin(), range.zMax()), true, true, true))
			return false;
		if(!inRange(new Point3d(range.xMax(), range.yMax(), range.zMin()), true, true, true))
			return false;
		if(!inRange(new Point3d(range.xMax(), range.yMax(), range.zMax()), true, true, true))
			return false;
		return true;
	}
	
	
	/**
	 * Returns true if this range overlaps with the given range.
	 * @param range		The range in question.
	 * @param xAxis		If true, overlap is checked along the x-axis.
	 * @param yAxis		If true, overlap is checked along the y-axis.
	 * @param zAxis		If true, overlap is checked along the z-axis.
	 * @return
	 */
	public boolean overlap(Range range, boolean xAxis, boolean yAxis, boolean zAxis) {
		// Only selected axes are checked; on each one the ranges must intersect when tested in at
		// least one of the two call directions.
		if(xAxis && !this.intersects(range, true, false, false) && !range.intersects(this, true, false, false))
			return false;
		if(yAxis && !this.intersects(range, false, true, false) && !range.intersects(this, false, true, false))
			return false;
		if(zAxis && !this.intersects(range, false, false, true) && !range.intersects(this, false, false, true))
			return false;
		return true;
	}
	
	/**
	 * Returns true of this range intersects with the given range. Two ranges
	 * intersect if they overlap. If one range is contained in another, then the two
	 * ranges intersect.
	 * @param range
	 * @param xAxis
	 * @param yAxis
	 * @param zAxis
	 * @return
	 */
	public boolean intersects(Range range, boolean xAxis, boolean yAxis, boolean zAxis) {
		// Per axis, the boxes are apart only when the distance between centers exceeds the sum of
		// half-widths. Example on x: 0..4 (center 2, half 2) and 5..7 (center 6, half 1) give 4 >
		// 3, so false; touching faces give equality and count as intersecting.
		Point3d ac = getCenterPoint();
		Point3d bc = range.getCenterPoint();
		if(xAxis) {
			if(Math.abs(ac.x-bc.x) > (ac.x-minPoint.x)+(bc.x-range.minPoint.x))
				return false;
		}
		if(yAxis) {
			if(Math.abs(ac.y-bc.y) > (ac.y-minPoint.y)+(bc.y-range.minPoint.y))
				return false;
		}
		if(zAxis) {
			if(Math.abs(ac.z-bc.z) > (ac.z-minPoint.z)+(bc.z-range.minPoint.z))
				return false;
		}
		return true;
	}
	
	/**
	 * Returns true of this range intersects with the given range. Two ranges
	 * intersect if they overlap. If one range is contained in another, then the two
	 * ranges intersect.
	 * @param range
	 * @return
	 */
	public boolean intersects(Range range) {
		return this.intersects(range, true, true, true);
	}
	
	
	/**
	 * Casts a ray from v1 toward v2 and keeps only the hits that the edge itself accepts.
	 */
	public ArrayList<Point3d> getIntersections(Edge edge) {
		ArrayList<Point3d> iPoints = new ArrayList<>();
		Point3d p1 = edge.v1();
		Point3d p2 = edge.v2();
		Vector3d dir = new Vector3d();
		dir.sub(p2,p1);
		ArrayList<Point3d> iList = IntersectionUtils.getIntersections(p1, dir, this);
		for(int i=0; i<iList.size(); i++) {
			if(edge.intersects(iList.get(i)))
				iPoints.add(iList.get(i));
		}
		// Retries from the other end with the direction reversed only when the first pass kept
		// nothing; the result may be empty.
		if(iPoints.size() > 0)
			return iPoints;
		dir.scale(-1.0);
		iList = IntersectionUtils.getIntersections(p2, dir, this);
		for(int i=0; i<iList.size(); i++) {
			if(edge.intersects(iList.get(i)))
				iPoints.add(iList.get(i));
		}
		return iPoints;
	}
	
	public boolean intersects(Edge edge) {
		// Copies the endpoints so that shifting them to box-centered coordinates leaves the edge
		// unchanged.
		Point3d p1 = new Point3d((Point3d)edge.getVerticies().get(0));
		Point3d p2 = new Point3d((Point3d)edge.getVerticies().get(1));
		Point3d c = this.getCenterPoint();
		p1.sub(c);
		p2.sub(c);

		// LMid is the segment midpoint and L its half-direction; LExt holds the absolute value of
		// L per axis for the projections below.
		Point3d LMid = new Point3d();
		LMid.add(p1,p2);
		LMid.scale(0.5);
		Point3d L = new Point3d();
		L.sub(p1, LMid);
		Point3d LExt = new Point3d();
		LExt.set(Math.abs(L.x), Math.abs(L.y), Math.abs(L.z));

		Point3d m_Extent = new Point3d();
		m_Extent.set(getWidth()/2, getHeight()/2, getDepth()/2);
		
		 // Separating-axis test: these three lines try the box's own axes, comparing the midpoint
		 // offset with the box half-extent plus the segment half-extent.
		 if ( Math.abs(LMid.x) > m_Extent.x + LExt.x ) return false;
		 if ( Math.abs(LMid.y) > m_Extent.y + LExt.y ) return false;
		 if ( Math.abs(LMid.z) > m_Extent.z + LExt.z ) return false;
		 // These three try the cross products of the segment direction with each box axis; if none
		 // of the six separates, the segment meets the box.
		 if ( Math.abs(LMid.y*L.z - LMid.z*L.y) > 
		 		(m_Extent.y*LExt.z + m_Extent.z*LExt.y) ) return false;
		 if ( Math.abs(LMid.x*L.z - LMid.z*L.x) > 
			(m_Extent.x*LExt.z + m_Extent.z*LExt.x) ) return false;
		 if ( Math.abs(LMid.x*L.y - LMid.y*L.x) >
			(m_Extent.x*LExt.y + m_Extent.y*LExt.x) ) return false;

		return true;
	}

	
	
	/**
	 * Returns the distinct edges of the six faces of the range.
	 * @return
	 */
	public ArrayList<J3DEdge> getEdges() {
		// Duplicates are removed with ArrayList.contains, so whether edges shared by adjacent
		// faces collapse depends on J3DEdge.equals.
		ArrayList<J3DEdge> edges = new ArrayList<>();
		ArrayList<J3DFace> faces = getFaces();
		for(int i=0; i<faces.size(); i++) {
			ArrayList<J3DEdge> eList = faces.get(i).getEdges();
			for(int j=0; j<eList.size(); j++) {
				if(!edges.contains(eList.get(j)))
					edges.add(eList.get(j));
			}
		}
		return edges;
	}
	
	/**
	 * Six faces of four corners each, in the order front (z min), back (z max), left (x min),
	 * right (x max), bottom (y min), top (y max).
	 */
	public ArrayList<J3DFace> getFaces() {
		ArrayList<J3DFace> faces = new ArrayList<>();
		double x0 = this.getMin().x;
		double y0 = this.getMin().y;
		double z0 = this.getMin().z;
		double x1 = this.getMax().x;
		double y1 = this.getMax().y;
		double z1 = this.getMax().z;
		J3DFace v;
		
		// Front.
		v = new J3DFace();
		v.addPoint(new Point3d(x0, y0, z0));
		v.addPoint(new Point3d(x0, y1, z0));
		v.addPoint(new Point3d(x1, y1, z0));
		v.addPoint(new Point3d(x1, y0, z0));
		faces.add(v);
		
		// Back.
		v = new J3DFace();
		v.addPoint(new Vertex(x0, y0, z1));
		v.addPoint(new Vertex(x0, y1, z1));
		v.addPoint(new Vertex(x1, y1, z1));
		v.addPoint(new Vertex(x1, y0, z1));
		faces.add(v);
		
		// Left side.
		v = new J3DFace();
		v.addPoint(new Vertex(x0, y0, z0));
		v.addPoint(new Vertex(x0, y0, z1));
		v.addPoint(new Vertex(x0, y1, z1));
		v.addPoint(new Vertex(x0, y1, z0));
		faces.add(v);
		
		// Right side.
		v = new J3DFace();
		v.addPoint(new Vertex(x1, y0, z0));
		v.addPoint(new Vertex(x1, y0, z1));
		v.addPoint(new Vertex(x1, y1, z1));
		v.addPoint(new Vertex(x1, y1, z0));
		faces.add(v);
		
		// Bottom side.
		v = new J3DFace();
		v.addPoint(new Vertex(x0, y0, z0));
		v.addPoint(new Vertex(x1, y0, z0));
		v.addPoint(new Vertex(x1, y0, z1));
		v.addPoint(new Vertex(x0, y0, z1));
		faces.add(v);
		
		// Top side.
		v = new J3DFace();
		v.addPoint(new Vertex(x0, y1, z0));
		v.addPoint(new Vertex(x1, y1, z0));
		v.addPoint(new Vertex(x1, y1, z1));
		v.addPoint(new Vertex(x0, y1, z1));
		faces.add(v);
		
		return faces;
	}
	
	
	/**
	 * Eight corners ordered like a binary count over x, y, z with z changing fastest; it reads the
	 * raw fields, so validity is not checked.
	 */
	public ArrayList<Vertex> getVertices() {
		double[] min = new double[]{minPoint.x, minPoint.y, minPoint.z};
		double[] max = new double[]{maxPoint.x, maxPoint.y, maxPoint.z};

		ArrayList<Vertex> list = new ArrayList<Vertex>();
		list.add(new Vertex(min[0], min[1], min[2]));
		list.add(new Vertex(min[0], min[1], max[2]));
		list.add(new Vertex(min[0], max[1], min[2]));
		list.add(new Vertex(min[0], max[1], max[2]));
		list.add(new Vertex(max[0], min[1], min[2]));
		list.add(new Vertex(max[0], min[1], max[2]));
		list.add(new Vertex(max[0], max[1], min[2]));
		list.add(new Vertex(max[0], max[1], max[2]));
		return list;
	}
	
	
	public double getVolume() {
		return getWidth()*getHeight()*getDepth();
	}
	
	/**
	 * Uses only x and y, giving the area of the footprint in the XY plane.
	 */
	public double getArea() {
		return getWidth()*getHeight();
	}
	
	
	/**
	 * Returns the internal corner itself; editing it changes this range without sorting or setting
	 * validity.
	 */
	public Point3d getMin() {
		return minPoint;
	}
	
	public Point3d getMax() {
		return maxPoint;
	}

	
	@Override
	public String toString() {
		if(!this.isValid())
			return "Invalid";
		return 	minPoint.toString() + ", " + maxPoint.toString();
	}
	
	/**
	 * Transforms all eight corners, then takes their per-axis minimum and maximum, so a rotation
	 * yields the axis-aligned box around the turned shape. Example: a 2 by 2 square rotated 45
	 * degrees about z becomes about 2.83 by 2.83.
	 */
	public void transform(Transform3D transform) {
		if(transform == null)
			return;
		ArrayList<Vertex> list = getVertices();
		for(int i=0; i<list.size(); i++) {
			Vertex v = list.get(i);
			transform.transform(v);
		}
		double[] min = new double[]{Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY};
		double[] max = new double[]{Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY};
		for(int i=0; i<list.size(); i++) {
			Vertex v = list.get(i);
			min[0] = Math.min(min[0], v.x);
			min[1] = Math.min(min[1], v.y);
			min[2] = Math.min(min[2], v.z);
			max[0] = Math.max(max[0], v.x);
			max[1] = Math.max(max[1], v.y);
			max[2] = Math.max(max[2], v.z);
		}
		this.setX(min[0], max[0]);
		this.setY(min[1], max[1]);
		this.setZ(min[2], max[2]);
	}
	
	
	@Override
	public boolean equals(Object o) {
		// Compares corners only; validity and units are ignored.
		Range range = (Range)o;
		if(!maxPoint.equals(range.maxPoint))
			return false;
		else if(!minPoint.equals(range.minPoint))
			return false;
		else
			return true;
	}
	
	/**
	 * Maps p linearly from this range into dRange on each axis. Example on x: this 0..10, dRange
	 * 100..200 and p.x 5 give (5-0)*100/10+100 = 150.
	 */
	public Point3d toRange(Range dRange, Point3d p) {
		Point3d p1 = minPoint;
		Point3d p2 = maxPoint;
		Point3d v1 = dRange.minPoint;
		Point3d v2 = dRange.maxPoint;
		Point3d vWidth = new Point3d();
		vWidth.sub(v2,v1);
		Point3d pWidth = new Point3d();
		pWidth.sub(p2,p1);
	
		Point3d rPoint = new Point3d(p);
		rPoint.sub(p1);
		rPoint.x *= vWidth.x/pWidth.x;
		rPoint.y *= vWidth.y/pWidth.y;
		rPoint.z *= vWidth.z/pWidth.z;
		rPoint.add(v1);
		
		return rPoint;
	}
	
	
	/**
	 * A flat box with zero depth but nonzero width is not empty; only an invalid range or a single
	 * point is.
	 */
	public boolean isEmpty() {
		if(!this.isValid())
			return true;
		if(this.getWidth() == 0 && this.getHeight() == 0 && this.getDepth() == 0)
			return true;
		return false;
	}
	
	/**
	 * Halves offset so that each side moves by half and each extent grows by the full amount:
	 * width 4 with expand(2) gives min-1, max+1 and width 6.
	 */
	public void expand(double offset) {
		offset /= 2;
		minPoint.x -= offset;
		minPoint.y -= offset;
		minPoint.z -= offset;
		maxPoint.x += offset;
		maxPoint.y += offset;
		maxPoint.z += offset;	
	}
}
