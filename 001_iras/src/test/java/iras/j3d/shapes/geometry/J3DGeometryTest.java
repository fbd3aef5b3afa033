/*
 * Checks J3DGeometry and its faces, triangles, edges and planes on small hand-built shapes, mostly
 * a box centred on the origin. The box helper turns the six faces of a Range into one flat
 * coordinate list, which setCoordinates groups back into faces. The tests then cover ray
 * intersections, distances, the face octree, clipping faces against ranges, merging two boxes, a
 * freehep Solid, projections, and the equality and serialization of edges and triangles.
 */
package iras.j3d.shapes.geometry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import iras.j3d.J3DCalculator;
import iras.j3d.Transform3DS;
import iras.misc.Range;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import javax.media.j3d.GeometryArray;
import javax.media.j3d.Transform3D;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import org.freehep.j3d.Solid;
import org.junit.jupiter.api.Test;

import vellelor.data_structures.octree.OctreeData;

class J3DGeometryTest
{
	/** Quads of the faces of a box */
	static J3DGeometry box(double size)
	{
		// There are four corners per face, so a box yields 24 coordinates.
		ArrayList<Point3d> points = new ArrayList<Point3d>();
		for (J3DFace face : new Range(-size / 2, size / 2, -size / 2, size / 2, -size / 2, size / 2).getFaces())
			points.addAll(face.getPoints());
		J3DGeometry geo = new J3DGeometry();
		geo.setCoordinates(points);
		return geo;
	}

	private static J3DGeometry unitBox()
	{
		return box(1);
	}

	@Test
	void boxGeometryFacesRaysAndDistances()
	{
		J3DGeometry geo = unitBox();
		assertEquals(6, geo.getFaces().size());
		// Each quad splits into two triangles. The 24 edges are four per face, so an edge shared
		// by two faces is counted once for each face.
		assertEquals(12, geo.getTriangles().length);
		assertEquals(24, geo.getEdges().size());

		// A ray from the centre leaves through the x = 0.5 face only, giving one hit at x = 0.5.
		assertEquals(1, geo.intersections(new Point3d(), new Vector3d(1, 0, 0)).size());
		assertEquals(0.5, geo.intersections(new Point3d(), new Vector3d(1, 0, 0)).get(0).x, 1e-9);
		// Starting outside at x = -2, the ray crosses both x faces.
		assertEquals(2, geo.intersections(new Point3d(-2, 0.1, 0.2), new Vector3d(1, 0, 0)).size());
		// The nearest face to (2, 0, 0) is the one at x = 0.5, which is 1.5 away.
		assertEquals(1.5, geo.distance(new Point3d(2, 0, 0)), 1e-9);

		OctreeData nearest = geo.getFaceTree().nearest(new double[]{0.6, 0.4, 0.4});
		// The query point lies just outside the x = 0.5 face, and the triangle found there has the
		// corner (0.5, 0.5, 0.5) among its points.
		assertTrue(((J3DTriangle) nearest.getData()).getPoints().contains(new Point3d(0.5, 0.5, 0.5)));

		// an edge through the top face crosses its plane inside the face
		J3DFace top = null;
		// The top face is the one whose average point has y = 0.5.
		for (J3DFace f : geo.getFaces())
			if (f.getAverage().y > 0.4) top = f;
		Point3d hit = top.intersection(new J3DEdge(new Point3d(0.1, 0, 0), new Point3d(0.1, 2, 0)));
		assertEquals(new Point3d(0.1, 0.5, 0), hit);
		// An edge ending at y = 0.4 stops short of the plane, so there is no hit.
		assertNull(top.intersection(new J3DEdge(new Point3d(0.1, 0, 0), new Point3d(0.1, 0.4, 0))));
		// Clipping the 1 by 1 top face to x from 0 to 1 leaves the strip from x = 0 to 0.5, with
		// area 0.5 × 1 = 0.5.
		assertEquals(0.5, top.intersection(new Range(0, 1, -1, 1, -1, 1)).surfaceArea(), 1e-9);
		// A range that does not overlap the face gives null.
		assertNull(top.intersection(new Range(2, 3, 2, 3, 2, 3)));
	}

	@Test
	void rangeTests()
	{
		Range range = new Range(0, 1, 0, 1, 0, 1);
		// The triangle lies in the plane y = 0.5 and reaches past the cube on all sides.
		J3DTriangle tri = new J3DTriangle(new Point3d(-1, 0.5, -1), new Point3d(2, 0.5, -1), new Point3d(0.5, 0.5, 3));
		assertTrue(tri.intersects(range));
		assertFalse(new J3DTriangle(new Point3d(2, 0, 0), new Point3d(3, 0, 0), new Point3d(2, 1, 0)).intersects(range));
		assertTrue(new J3DEdge(new Point3d(-1, 0.5, 0.5), new Point3d(2, 0.5, 0.5)).intersection(range));
		assertFalse(new J3DEdge(new Point3d(-1, 2, 0.5), new Point3d(2, 2, 0.5)).intersection(range));
	}

	@Test
	void mergeAndConvert()
	{
		J3DGeometry a = unitBox();
		J3DGeometry b = unitBox();
		// Shifting b by 3 along x leaves a gap of 2 between the boxes.
		b.transform(transform(new Vector3d(3, 0, 0)));
		J3DGeometry union = new J3DGeometry();
		union.mergeGeometry(a, b, J3DGeometry.UNION, false);
		// With no overlap, the union keeps all 24 + 24 vertices, and the empty intersection is not
		// valid.
		assertEquals(48, union.getNumVertices());
		J3DGeometry inter = new J3DGeometry();
		inter.mergeGeometry(a, b, J3DGeometry.INTERSECTION, false);
		assertFalse(inter.isValid());

		Solid solid = new Solid()
		{
			{
				// The instance initializer gives the solid a 2 by 2 square in the z = 0 plane.
				getGeometryInfo(new Point3d[]{new Point3d(0, 0, 0), new Point3d(2, 0, 0), new Point3d(2, 2, 0), new Point3d(0, 2, 0)});
			}
		};
		solid.divide(2);
		assertEquals(16, ((GeometryArray) solid.getGeometry()).getVertexCount());
		// Offset moves the coordinates by (0, 0, 5), so the first vertex, at the origin, ends up
		// at (0, 0, 5).
		solid.offset(0, 0, 5);
		Point3d p = new Point3d();
		((GeometryArray) solid.getGeometry()).getCoordinate(0, p);
		assertEquals(new Point3d(0, 0, 5), p);

		// Projecting (1, 2, 4) onto the y axis keeps only its y part, 2.
		assertEquals(new Point3d(0, 2, 0), J3DCalculator.projection(new Vector3d(0, 3, 0), new Point3d(1, 2, 4)));
		Transform3D rot = new Transform3D();
		rot.rotZ(Math.PI);
		Vector3d v = new Vector3d(1, 1, 0);
		// rotZ(π) alone would turn (1, 1, 0) into (-1, -1, 0); with abs applied to the transform,
		// x stays at 1.
		Transform3DS.abs(rot).transform(v);
		assertEquals(1.0, v.x, 1e-9);
	}

	@Test
	void addTransformProjectAndFaceTests() throws Exception
	{
		J3DGeometry geo = new J3DGeometry();
		geo.add(unitBox());
		assertEquals(24, geo.getNumVertices());
		// corners shared by three faces still move once
		geo.compress();
		geo.transform(transform(new Vector3d(1, 0, 0)));
		// The box's max corner (0.5, 0.5, 0.5), shifted by 1 in x.
		assertEquals(new Point3d(1.5, 0.5, 0.5), geo.getRange().getMax());

		J3DPlane plane = new J3DPlane(new Vector3d(0, 0, 1), new Point3d());
		// From (0, 0, 2) along (1, 0, -1), the plane z = 0 is reached after two steps, at (2, 0,
		// 0).
		assertEquals(0, plane.projection2(new Point3d(0, 0, 2), new Vector3d(1, 0, -1)).distance(new Point3d(2, 0, 0)), 1e-9);
		J3DFace pentagon = new J3DFace();
		for (double[] q : new double[][]{{0, 0}, {2, 0}, {3, 1}, {1, 3}, {-1, 1}})
			pentagon.addPoint(new Point3d(q[0], q[1], 0));
		assertTrue(pentagon.intersects(new Point3d(1, 2, 0)));
		assertTrue(pentagon.isPlanar());
		J3DFace tilted = new J3DFace();
		// The map is linear in x and y, so the tilted pentagon is still flat.
		for (Point3d p : pentagon.getPoints())
			tilted.addPoint(new Point3d(p.x, p.y * 0.6, p.y * 0.8 + p.x * 0.3));
		assertTrue(tilted.isPlanar());

		J3DEdge edge = new J3DEdge(new Point3d(1, 2, 3), new Point3d(0, 0, 0));
		// An edge and its reverse are equal and hash alike, so the set holds one of them.
		assertEquals(1, new HashSet<>(Arrays.asList(edge, new J3DEdge(edge.v2(), edge.v1()))).size());
		// This must not throw, because triangles are serializable.
		new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(new J3DTriangle(new Point3d(), new Point3d(1, 0, 0), new Point3d(0, 1, 0)));
	}

	private static Transform3D transform(Vector3d t)
	{
		// A pure translation by t.
		Transform3D transform = new Transform3D();
		transform.setTranslation(t);
		return transform;
	}
}
