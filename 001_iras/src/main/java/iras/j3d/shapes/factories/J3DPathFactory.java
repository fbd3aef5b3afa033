/*
 * Builds a closed tube of fixed radius along a chain of edges, as a list of quads. A ring of
 * points goes at the first edge's start, another at each corner between consecutive edges, and a
 * last one at the final edge's end. Neighboring rings are stitched together with quads, and the
 * two end rings are closed by fans to the chain's endpoints.
 */
package iras.j3d.shapes.factories;

import iras.j3d.shapes.geometry.J3DEdge;
import iras.j3d.shapes.geometry.J3DGeometry;

import java.util.ArrayList;

import javax.media.j3d.Transform3D;
import javax.vecmath.AxisAngle4d;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

public class J3DPathFactory extends J3DShapeFactory {

	private static final long serialVersionUID = 1L;

	public J3DPathFactory(boolean flip) {
		super(flip);
	}
	
	private void initialize() {
		
	}
	
	@Override
	public void dispose() {
		
		//call the parent dispose
		super.dispose();
		
	}
	
	public void construct(J3DGeometry geo, ArrayList<J3DEdge> edges) {

		//make the corners and connections
		int numPoints = 20;
		double radius = 5;
		
		//check for bad inputs
		if (edges.isEmpty()) return;
		
		//initialize the root
		ArrayList<Point3d> rPoints = new ArrayList<Point3d>();
		ArrayList<Circle> circles = new ArrayList<Circle>();
		J3DEdge e1 = null;
		Circle c1 = null;
		
		//create the corners and the first circle
		for (int i = 0; i < edges.size(); i++) {
			
			// Until a ring exists, each edge is tried as the start; circle returns null for a
			// zero-length edge, so leading zero-length edges are passed over.
			if (c1 == null || e1 == null) {
				e1 = edges.get(i);
				c1 = circle(e1.v1(), radius, numPoints, e1);
				if (c1 != null)
					circles.add(c1);
				continue;
			}
	
			J3DEdge e2 = edges.get(i);
			if (e2.getLengthSquared() <= 0) continue;
			ArrayList<Circle> cornerCircles = corner(e1,e2,radius,numPoints);
			circles.addAll(cornerCircles);
			c1 = cornerCircles.get(cornerCircles.size() - 1);
			e1 = e2;
			
		}
		
		//build the final circle
		e1 = edges.get(edges.size() - 1);
		// This ring is null when the last edge has zero length; connect and cap return no points
		// for a null ring.
		c1 = circle(e1.v2(), radius, numPoints, e1);
		circles.add(c1);
		
		//connect the circles
		for (int i = 0; i < circles.size() - 1; i++) {
			Circle c1b = circles.get(i);
			Circle c2b = circles.get(i+1);
			rPoints.addAll(connect(c1b,c2b));
		}
		
		//cap the root
		rPoints.addAll(cap(circles.get(0),edges.get(0).v1(),false));
		rPoints.addAll(cap(circles.get(circles.size() - 1),
				edges.get(edges.size() - 1).v2(), true));
		
		//update geomerty
		geo.setCoordinates(rPoints);
				
	}
	
	private class Circle extends ArrayList<Point3d> {
		public void translate(Vector3d v) {
			for (int i = 0; i < size(); i++)
				get(i).add(v);
		}
	}
	
	private ArrayList<Circle> corner(J3DEdge edge1, J3DEdge edge2, double radius, int num) {
		
		ArrayList<Circle> circles = new ArrayList<Circle>();
		
		//get the vectors
		Vector3d v1 = edge1.getVector();
		Vector3d v2 = edge2.getVector();
		
		//compute the axis angle
		Vector3d axis = new Vector3d(v1);
		// cross overwrites axis with v2 x v1, the normal to both edges.
		axis.cross(v2,v1);
		double angle = Math.toDegrees(v2.angle(v1));
		
		//get the input circle
		Circle c1 = circle(edge1.v1(), radius, num, edge1);
		
		//rotate the circles
		c1 = rotate(c1, axis, -angle/2, edge1.v1());
		Vector3d trans = new Vector3d(v1);
		c1.translate(trans);
		circles.add(c1);
		
		return circles;
		
	}
	
	private Circle circle(Point3d center, double radius, int num, J3DEdge edge) {
		
		if (edge.getLengthSquared() <= 0)
			return null;
		
		//initialize
		Circle circle = new Circle();
		double r = 2 * Math.PI;
		double di = r / num;
		Transform3D transform = new Transform3D();
		AxisAngle4d axisAngle = new AxisAngle4d();
		Vector3d dir1 = edge.getVector();
		Vector3d newDir = new Vector3d();
		// The ring is first built in the xy-plane, then turned 90 degrees about the axis
		// perpendicular to both the edge direction and z, and then moved to center.
		newDir.cross(dir1, new Vector3d(0,0,1));
		axisAngle.set(newDir, Math.toRadians(90));
		transform.set(axisAngle);
		
		//calculate the circle
		for (double i = 0; i < r; i = i + di) {
			
			double x = radius * Math.cos(i);
			double y = radius * Math.sin(i);
			
			Point3d p = new Point3d(x,y,0);
			transform.transform(p);
			
			//translate
			p.x = p.x + center.x;
			p.y = p.y + center.y;
			p.z = p.z + center.z;
			
			circle.add(p);
		}

		return circle;
		
	}
	
	private Circle rotate(Circle center, Vector3d axis, double angle, Point3d pivot) {
		
		Circle circle = new Circle();
		Transform3D transform = new Transform3D();
		AxisAngle4d aAngle = new AxisAngle4d();
		
		aAngle.set(axis,Math.toRadians(angle));
		transform.set(aAngle);
		
		for (int i = 0; i < center.size(); i++) {
			Point3d p = new Point3d(center.get(i));
			p.sub(pivot);
			transform.transform(p);
			p.add(pivot);
			circle.add(p);
		}
		
		return circle;
		
	}
	
	private ArrayList<Point3d> connect(Circle c1, Circle c2) {

		ArrayList<Point3d> points = new ArrayList<Point3d>();
		// c2 is indexed by c1's positions, so both rings need the same point count, which holds
		// for rings made by circle with the same num.
		if (c1 == null || c2 == null) return points;
		
		for (int i = 0; i < c1.size(); i++) {
			
			int index1 = i;
			int index2 = i + 1;
			if (i == c1.size() - 1)
				index2 = 0;
			
			//outside
			Point3d p1 = c1.get(index1);
			Point3d p2 = c1.get(index2);
			Point3d p3 = c2.get(index2);
			Point3d p4 = c2.get(index1);
	
			points.add(p1);
			points.add(p2);
			points.add(p3);
			points.add(p4);
			
		}
		
		return points;
	}
	
	private ArrayList<Point3d> cap(Circle c1, Point3d center, boolean flip) {
		
		ArrayList<Point3d> points = new ArrayList<Point3d>();
		if (c1 == null) return points;
		
		for (int i = 0; i < c1.size(); i++) {
			
			int index1 = i;
			int index2 = i + 1;
			if (i == c1.size() - 1)
				index2 = 0;
			
			//outside
			Point3d p1 = c1.get(index1);
			Point3d p2 = c1.get(index2);
			// Repeating the center turns each quad into a triangle fanned from the endpoint; flip
			// reverses the order so the two caps wind in opposite directions.
			Point3d p3 = center;
			Point3d p4 = center;
	
			if (flip) {
				points.add(p1);
				points.add(p2);
				points.add(p3);
				points.add(p4);
			} else {
				points.add(p4);
				points.add(p3);
				points.add(p2);
				points.add(p1);
			}
			
		}
		
		return points;
	}

}
