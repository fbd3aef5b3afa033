/*
 * Tests the J3D shapes built from parameter objects. It checks volumes and point-in-volume tests
 * for boxes, spheres, solid, hollow, partial and scaled cylinders, cones and tori, and covers STL
 * export, seeded surface sampling and a path with a zero-length edge. It also checks the spinner
 * panel and a custom shape modifier. export writes an STL file and checks each facet's winding and
 * normal, while the small helpers build boxes and gather spinners.
 */
package iras.j3d.shapes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import iras.components.IrasJSpinner;
import iras.j3d.shapes.geometry.J3DEdge;
import iras.modifiers.shapemodifiers.ShapeModifier;
import iras.modifiers.shapemodifiers.SizeModifier;
import iras.shapes.parameters.BoxParameters;
import iras.shapes.parameters.ConeParameters;
import iras.shapes.parameters.CylinderParameters;
import iras.shapes.parameters.SphereParameters;
import iras.shapes.parameters.TorusParameters;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class J3DShapeTest
{
	/**
	 * Builds a box with divisions set to 0; the asserts below show it is centred on the origin, so
	 * a width of 2 spans x from -1 to 1.
	 */
	private static J3DBox box(double w, double h, double d)
	{
		BoxParameters p = new BoxParameters();
		p.width = w;
		p.height = h;
		p.depth = d;
		p.divisions = 0;
		return new J3DBox(p);
	}

	@Test
	void shapesFromParametersHaveTheirVolumeAndInside(@TempDir File dir) throws Exception
	{
		J3DBox box = box(2, 3, 4);
		// The volume is 2·3·4 = 24; (0.9, 1.4, 0.3) lies within the half sizes 1, 1.5 and 2, while
		// x = 1.1 is past the half width 1.
		assertEquals(24.0, box.getVolume(), 1e-9);
		assertTrue(box.isPointInVolume(new Point3d(0.9, 1.4, 0.3)));
		assertFalse(box.isPointInVolume(new Point3d(1.1, 0, 0)));

		SphereParameters sp = new SphereParameters();
		sp.rMax = 2;
		sp.segments = 40;
		J3DSphere sphere = new J3DSphere(sp);
		// With 40 segments the mesh volume stays within 0.3 of 4/3·π·2³ ≈ 33.5; (1, 1, 1) is √3 ≈
		// 1.73 from the centre, inside radius 2, while (1.2, 1.2, 1.2) is about 2.08 away,
		// outside.
		assertEquals(4.0 / 3.0 * Math.PI * 8, sphere.getVolume(), 0.3);
		assertTrue(sphere.isPointInVolume(new Point3d(1, 1, 1)));
		assertFalse(sphere.isPointInVolume(new Point3d(1.2, 1.2, 1.2)));

		List<String> lines = export(box, new File(dir, "box.stl"));
		// Six faces of two triangles each give 12 facets, and three vertex lines per facet give
		// 36.
		assertEquals(12, lines.stream().filter(l -> l.trim().startsWith("facet normal")).count());
		assertEquals(36, lines.stream().filter(l -> l.trim().startsWith("vertex")).count());
	}

	@Test
	void solidAndHollowCylinders(@TempDir File dir) throws Exception
	{
		CylinderParameters p = new CylinderParameters();
		p.outerRadius = 1;
		p.length = 3;
		p.divisions = 0;
		J3DCylinder solid = new J3DCylinder(p);
		// the caps' triangles at the axis that have no area are left out
		List<String> lines = export(solid, new File(dir, "cylinder.stl"));
		assertEquals(2 * 40 + 2 * 20, lines.stream().filter(l -> l.trim().startsWith("facet normal")).count());
		// The nearest point of the geometry to (0, 0, 3) is 1.5 away, so the length 3 runs from z
		// = -1.5 to 1.5 about the origin.
		assertEquals(1.5, solid.getGeometry().distance(new Point3d(0, 0, 3)), 1e-9);

		p.innerRadius = 0.5;
		// A regular n-gon of circumradius r has area n/2·r²·sin(2π/n); for n = 20 the ring between
		// radii 1 and 0.5 has area 0.75·10·sin(π/10), times the length 3. Point (0.6, 0.5) is at
		// radius ≈ 0.78 inside the ring, while (0.2, 0.2) is at ≈ 0.28, in the hole.
		J3DCylinder hollow = new J3DCylinder(p);
		// 20-gon cross-sections
		assertEquals(0.75 * 10 * Math.sin(Math.PI / 10) * 3, hollow.getVolume(), 1e-6);
		assertTrue(hollow.isPointInVolume(new Point3d(0.6, 0.5, 0)));
		assertFalse(hollow.isPointInVolume(new Point3d(0.2, 0.2, 0)));

		// a part or a modified cylinder is tested on its mesh
		p.innerRadius = 0;
		p.phiMin = 0;
		p.phiMax = 90;
		J3DCylinder quarter = new J3DCylinder(p);
		// The four points lie one per quadrant, and only (0.5, 0.5, 0) falls in the 0 to 90 degree
		// sector, so exactly one counts.
		int in = 0;
		for (Point3d q : new Point3d[]{new Point3d(0.5, 0.5, 0), new Point3d(-0.5, 0.5, 0), new Point3d(-0.5, -0.5, 0), new Point3d(0.5, -0.5, 0)})
			in += quarter.isPointInVolume(q) ? 1 : 0;
		assertEquals(1, in);
		p.phiMin = -180;
		p.phiMax = 180;
		J3DCylinder scaled = new J3DCylinder(p);
		// Scaling by 3 makes the radius 3, so (2, 0, 0), outside the unscaled radius of 1, counts
		// as inside once the modifier is added.
		SizeModifier size = new SizeModifier();
		size.setScale(new Vector3d(3, 3, 3));
		scaled.getModifiers().addModifier(size);
		assertTrue(scaled.isPointInVolume(new Point3d(2, 0, 0)));
	}

	/** Exports the shape; checks that it is whole and that each facet normal points outwards */
	private static List<String> export(J3DShape shape, File stl) throws Exception
	{
		shape.export(stl.getPath());
		List<String> lines = Files.readAllLines(stl.toPath());
		// The first and last lines name the solid TEST whatever the file is called.
		assertEquals("solid TEST", lines.get(0));
		assertEquals("endsolid TEST", lines.get(lines.size() - 1).trim());
		// each facet normal points the way its vertices wind (right-hand rule), outwards
		for (int i = 1; i < lines.size() - 1; i += 7)
		{
			double[] n = numbers(lines.get(i), 2);
			double[] a = numbers(lines.get(i + 2), 1), b = numbers(lines.get(i + 3), 1), c = numbers(lines.get(i + 4), 1);
			Vector3d u = new Vector3d(b[0] - a[0], b[1] - a[1], b[2] - a[2]);
			Vector3d v = new Vector3d(c[0] - a[0], c[1] - a[1], c[2] - a[2]);
			Vector3d w = new Vector3d();
			w.cross(u, v);
			assertTrue(w.dot(new Vector3d(n)) > 0, lines.get(i));
			// n·a > 0 means the facet's plane faces away from the origin, which holds for an
			// outward normal on a convex shape around the origin, as the box and solid cylinder
			// are here.
			assertTrue(n[0] * a[0] + n[1] * a[1] + n[2] * a[2] > 0, lines.get(i));
		}
		return lines;
	}

	private static double[] numbers(String line, int skip)
	{
		// Trimming and then splitting on runs of whitespace gives tokens; skip drops the keyword
		// tokens before the three coordinates.
		String[] t = line.trim().split("\\s+");
		return new double[]{Double.parseDouble(t[skip]), Double.parseDouble(t[skip + 1]), Double.parseDouble(t[skip + 2])};
	}

	@Test
	void surfacePointsDifferAndFollowTheSeed()
	{
		// Seed 7 on two separate boxes gives the same 200 points, and the HashSet size shows that
		// no point repeats.
		List<Point3d> points = box(1, 1, 1).getSurfaceDistribution(200, null, 7);
		assertEquals(200, points.size());
		assertEquals(200, new HashSet<>(points).size());
		assertEquals(points, box(1, 1, 1).getSurfaceDistribution(200, null, 7));
	}

	@Test
	void fullConeHasNoEndWalls()
	{
		ConeParameters p = new ConeParameters();
		p.divisions = 0;
		J3DCone full = new J3DCone(p);
		p.phiMax = 0;
		J3DCone half = new J3DCone(p);
		// Each quad adds 4 vertices; cutting the cone at phiMax = 0 adds two end walls of zSlices
		// quads each, which the full cone lacks.
		int sideQuads = 2 * p.segments * p.zSlices + 2 * p.segments;
		assertEquals(4 * sideQuads, full.getGeometry().getNumVertices());
		// A frustum of length h has volume h/3·(A1 + A2 + √(A1·A2)); with 20-gon areas
		// 10·sin(π/10)·r² for radii 1 and 2 and h = 2, this gives 10·sin(π/10)·(1 + 4 + 2)·2/3.
		assertEquals(4 * (sideQuads + 2 * p.zSlices), half.getGeometry().getNumVertices());
		// frustum of radii 1 and 2, length 2, with 20-gon cross-sections
		assertEquals(10 * Math.sin(Math.PI / 10) * 14 / 3, full.getVolume(), 1e-6);
	}

	@Test
	void revolvedShapesHoldPointsOnTheAxisAndAtYZero()
	{
		ConeParameters p = new ConeParameters();
		p.length = 3;
		p.setApexCenter(false);
		J3DCone cone = new J3DCone(p);
		assertTrue(cone.isPointInVolume(new Point3d(0, 0, 0)));
		assertTrue(cone.isPointInVolume(new Point3d(0.8, 0, -1.4)));
		assertFalse(cone.isPointInVolume(new Point3d(1.2, 0, -1.4)));
		TorusParameters t = new TorusParameters();
		t.rInner = 1;
		t.rOuter = 3;
		// (2, 0, 0) lies between radii 1 and 3, inside the ring, while the origin lies in the
		// hole.
		J3DTorus torus = new J3DTorus(t);
		assertTrue(torus.isPointInVolume(new Point3d(2, 0, 0)));
		assertFalse(torus.isPointInVolume(new Point3d(0, 0, 0)));
		// a quarter torus reaches phiMax
		t.phiMin = 0;
		t.phiMax = 90;
		// At phi = 90 the outer radius 3 points along y, so the quarter's highest y is 3.
		assertEquals(3, new J3DTorus(t).getGeometry().getRange().getMax().y, 1e-9);
	}

	@Test
	void pathSkipsAnEdgeOfNoLength()
	{
		// The middle edge runs from b to a copy of b, so it has zero length; the path must still
		// build a non-empty geometry after reset().
		J3DPath path = new J3DPath();
		Point3d a = new Point3d(), b = new Point3d(10, 0, 0), c = new Point3d(10, 10, 0);
		path.getEdges().add(new J3DEdge(a, b));
		path.getEdges().add(new J3DEdge(b, new Point3d(b)));
		path.getEdges().add(new J3DEdge(b, c));
		path.reset();
		assertTrue(path.getGeometry().getNumVertices() > 0);
	}

	@Test
	void panelEditsShape()
	{
		J3DBox box = box(1, 1, 1);
		Container panel = box.getPanel();
		List<IrasJSpinner> spinners = new ArrayList<>();
		collect(panel, spinners);
		assertEquals(1.0, spinners.get(0).getValue());
		// The first spinner found edits the width: setValue passes the Integer 3, yet getWidth
		// reads 3.0 and the 1×1×1 box becomes 3×1×1, volume 3.
		spinners.get(0).setValue(3);
		assertEquals(3.0, box.getWidth());
		assertEquals(3.0, box.getVolume(), 1e-9);
		assertTrue(spinners.size() > 3, "default shape settings shown too");
	}

	/**
	 * Stops descending at a spinner, so components inside a spinner are never added.
	 */
	private static void collect(Container c, List<IrasJSpinner> list)
	{
		for (Component child : c.getComponents())
		{
			if (child instanceof IrasJSpinner) list.add((IrasJSpinner) child);
			else if (child instanceof Container) collect((Container) child, list);
		}
	}

	@Test
	void modifierChangeRebuildsShape()
	{
		J3DBox box = box(1, 1, 1);
		// The anonymous modifier doubles every coordinate, so the unit box becomes 2×2×2 with
		// volume 8, which shows that adding a modifier rebuilds the shape.
		box.getModifiers().addModifier(new ShapeModifier()
		{
			@Override
			protected void modify(float[] points)
			{
				for (int i = 0; i < points.length; i++)
					points[i] *= 2;
			}
		});
		assertEquals(8.0, box.getVolume(), 1e-6);
	}
}
