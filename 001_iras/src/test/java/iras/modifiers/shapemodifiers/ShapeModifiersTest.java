package iras.modifiers.shapemodifiers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import iras.j3d.shapes.J3DGeneric;
import iras.j3d.shapes.geometry.J3DGeometry;

import java.awt.Component;
import java.awt.Container;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;
import javax.media.j3d.Transform3D;
import javax.swing.JTextField;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ShapeModifiersTest
{
	/** A point geometry of the given points */
	static J3DGeometry points(double... xyz)
	{
		ArrayList<Point3d> list = new ArrayList<Point3d>();
		// Three values per point; a length not divisible by 3 runs past the array end.
		for (int i = 0; i < xyz.length; i += 3)
			list.add(new Point3d(xyz[i], xyz[i + 1], xyz[i + 2]));
		J3DGeometry geo = new J3DGeometry(1);
		geo.setCoordinates(list);
		return geo;
	}

	/** The points after the modifier has been applied to them */
	static Point3d[] apply(ShapeModifier m, double... xyz)
	{
		J3DGeometry geo = points(xyz);
		m.apply(geo);
		return geo.getCoordinates();
	}

	static void near(double x, double y, double z, Point3d p)
	{
		assertTrue(new Point3d(x, y, z).distance(p) < 1e-3, "expected (" + x + ", " + y + ", " + z + ") got " + p);
	}

	static void function(ShapeFunctionModifier m, String f) throws Exception
	{
		m.getFunction().getAnalytic().setFunctionString(f);
		// The hybrid function only uses the new string once "Analytic" is selected.
		m.getFunction().select("Analytic");
	}

	@Test
	void sizeModifierInAShapesListScalesItsVertices()
	{
		J3DGeneric shape = new J3DGeneric();
		shape.setGeometry(points(1, 1, 1, -2, 0, 3));
		SizeModifier size = new SizeModifier();
		size.setScale(new Vector3d(2, 3, 4));
		size.setAnchor(new Point3d(1, 0, 0));
		shape.getModifiers().addModifier(size);
		// Scaled about the anchor (1,0,0): x = 1 + 2·(1 - 1) = 1, y = 3·1, z = 4·1; the second
		// point gives 1 + 2·(-3) = -5, 0, 12.
		near(1, 3, 4, shape.getGeometry().getCoordinate(0));
		near(-5, 0, 12, shape.getGeometry().getCoordinate(1));
		// a disabled modifier leaves the shape alone; the list change rebuilds it
		size.setEnabled(false);
		near(-2, 0, 3, shape.getGeometry().getCoordinate(1));
		// turned a quarter about z, the modifier's x axis lies along y
		SizeModifier turned = new SizeModifier();
		turned.setScale(new Vector3d(2, 1, 1));
		turned.getTransform().rotZ(Math.PI / 2);
		Point3d[] p = apply(turned, 1, 0, 0, 0, 1, 0);
		// (1,0,0) lies along the modifier's y, so it is unchanged, while (0,1,0) is doubled.
		near(1, 0, 0, p[0]);
		near(0, 2, 0, p[1]);
	}

	@Test
	void functionModifiersFollowTheirFunction() throws Exception
	{
		// shear: moves along y by f(x) = x/2
		Point3d[] p = apply(new ShearModifier(), 10, 0, 0, -4, 1, 0);
		// 10 moves up by 10/2 = 5; -4 moves by -2, from 1 to -1.
		near(10, 5, 0, p[0]);
		near(-4, -1, 0, p[1]);
		// squeeze: distance from the x axis scaled by 1 - f(x), f(0) = 0.8 falling to 0 at 100
		p = apply(new SqueezeModifier(), 0, 10, 0, 10, 10, 10);
		// f(0) = 0.8 leaves 10·0.2 = 2; f(10) = 0.72 leaves 0.28 of each of y and z.
		near(0, 2, 0, p[0]);
		near(10, 2.8, 2.8, p[1]);
		// squish: distance from the y = 0 plane scaled by 1 - f(x), f(0) = 0.5
		p = apply(new SquishModifier(), 0, 10, 0, 0, 0, 10);
		// 10·0.5 = 5; the second point is on the y = 0 plane, so it stays.
		near(0, 5, 0, p[0]);
		near(0, 0, 10, p[1]);
		// spiral: turned about y by f(x) = x degrees
		p = apply(new SpiralModifier(), 10, 0, 0);
		near(10 * Math.cos(Math.toRadians(10)), 0, -10 * Math.sin(Math.toRadians(10)), p[0]);
		// twist: turned about x by f(x) degrees; points on the axis stay put
		TwistModifier twist = new TwistModifier();
		function(twist, "9*x");
		p = apply(twist, 10, 0, 10, 0, 0, 0, 5, 0, 0);
		// f(10) = 90°: (y, z) = (0, 10) turns to (-10, 0).
		near(10, -10, 0, p[0]);
		near(0, 0, 0, p[1]);
		near(5, 0, 0, p[2]);
		// warp: turned about x by f(distance) radians
		WarpModifier warp = new WarpModifier();
		function(warp, "pi/2");
		p = apply(warp, 0, 3, 0);
		// A quarter turn takes y = 3 to z = 3.
		near(0, 0, 3, p[0]);
		// thickness: z scaled by f(r)
		ThicknessModifier thickness = new ThicknessModifier();
		function(thickness, "2");
		p = apply(thickness, 3, 4, 5);
		// z = 5 doubled to 10.
		near(3, 4, 10, p[0]);
		thickness.setAbsolute(true);
		p = apply(thickness, 3, 4, -5);
		near(3, 4, -1, p[0]);
	}

	@Test
	void boundsAndTransformPlaceTheModifier()
	{
		ShearModifier shear = new ShearModifier();
		shear.getBounds().set(0, 20, -1, 1, -1, 1);
		Point3d[] p = apply(shear, 10, 0, 0, -10, 0, 0);
		// x = -10 lies outside the bounds 0..20, so the point is left alone.
		near(10, 5, 0, p[0]);
		near(-10, 0, 0, p[1]);
		// moved by 10 along x the plane the shear measures from moves with it
		shear.getBounds().setInfinite();
		shear.getTransform().setTranslation(new Vector3d(10, 0, 0));
		p = apply(shear, 10, 0, 0);
		// Once moved by 10, x = 10 is at the shear's zero, so y gets no offset.
		near(10, 0, 0, p[0]);
	}

	@Test
	void randomModifierStaysWithinItsAmplitude()
	{
		RandomModifier random = new RandomModifier();
		random.setAmplitude(0.5);
		Point3d[] p = apply(random, 1, 2, 3, 4, 5, 6);
		assertFalse(p[0].equals(new Point3d(1, 2, 3)));
		// Each coordinate moves by at most the amplitude 0.5.
		assertTrue(Math.abs(p[1].x - 4) <= 0.5 && Math.abs(p[1].y - 5) <= 0.5 && Math.abs(p[1].z - 6) <= 0.5);
	}

	@Test
	void universalModifierUsesItsAxisAndOperation() throws Exception
	{
		UniversalModifier m = new UniversalModifier();
		// a new one adds u*v*w*(u, v, w) of its unit functions
		near(2, 3, 4, apply(m, 1, 2, 3)[0]);
		m.setOperation(UniversalModifier.SCALE_OPERATION);
		m.getFunction().getFunction(0).getAnalytic().setFunctionString("2");
		// SCALE multiplies by f = 2; SCALE1M multiplies by 1 - f = -1.
		near(2, 4, 6, apply(m, 1, 2, 3)[0]);
		m.setOperation(UniversalModifier.SCALE1M_OPERATION);
		near(-1, -2, -3, apply(m, 1, 2, 3)[0]);
		m.setOperation(UniversalModifier.REPLACE_OPERATION);
		m.setAxis(new Vector3d(0, 5, 0));
		near(1, 2, 3, apply(m, 1, 7, 3)[0]);
		assertEquals(new Vector3d(0, 5, 0), m.getAxis());
		UniversalModifier copy = (UniversalModifier) m.copy();
		assertEquals(UniversalModifier.REPLACE_OPERATION, copy.getOperation());
		// The copy keeps the axis and operation, so it gives the same result.
		near(1, 2, 3, apply(copy, 1, 7, 3)[0]);
	}

	@Test
	void displacementsWorkInTheModifiersFrame(@TempDir File dir) throws Exception
	{
		// radial pushes out from the origin (0, 5, 0), which the transform makes the modifier's centre
		TextureDisplacementModifier texture = new TextureDisplacementModifier();
		texture.setRadial(true);
		texture.setOrigin(new Point3d(0, 5, 0));
		texture.getTransform().setTranslation(new Vector3d(0, 5, 0));
		// (3,4,0) has length 5 and ends at length 6, a factor of 1.2.
		near(3.6, 4.8, 0, apply(texture, 3, 4, 0)[0]);
		assertEquals(new Point3d(0, 5, 0), texture.getOrigin());

		BufferedImage white = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
		white.getGraphics().fillRect(0, 0, 8, 8);
		File file = new File(dir, "white.png");
		ImageIO.write(white, "png", file);
		ImageDisplacementModifier image = new ImageDisplacementModifier();
		image.setFilename(file.getPath());
		image.refresh();
		// above the image plane a white pixel lifts the vertex by f(1) = 1, below it nothing moves
		Point3d[] p = apply(image, 3, 2, 4, 3, -2, 4);
		near(3, 3, 4, p[0]);
		near(3, -2, 4, p[1]);
		image.setRadial(true);
		image.setOrigin(new Point3d(0, 5, 0));
		image.getTransform().setTranslation(new Vector3d(0, 5, 0));
		// Relative to the centre (0,5,0) the point is (3,4,0); pushed to (3.6,4.8,0), then shifted
		// back by 5 in y.
		near(3.6, 9.8, 0, apply(image, 3, 9, 0)[0]);
	}

	@Test
	void shellAddsAnInnerSurfaceStitchedToItsOpenEdges() throws Exception
	{
		J3DGeometry square = square();
		ShellModifier shell = new ShellModifier();
		function(shell, "0.3");
		shell.apply(square);
		// the inner copy lies 0.3 behind the face along its normal; quads stitch consecutive rim corners
		Vector3d n = square.getNormal(0);
		assertEquals(1, Math.abs(n.z), 1e-9);
		for (int i = 0; i < 4; i++)
			near(square.getCoordinate(i).x, square.getCoordinate(i).y, -0.3 * n.z, square.getCoordinate(4 + i));
		assertEquals(4 + 4 + 3 * 4, square.getNumVertices());
	}

	/**
	 * Unit square in the z = 0 plane, with corners in order around the rim.
	 */
	static J3DGeometry square()
	{
		J3DGeometry square = new J3DGeometry();
		ArrayList<Point3d> corners = new ArrayList<Point3d>();
		corners.add(new Point3d(0, 0, 0));
		corners.add(new Point3d(1, 0, 0));
		corners.add(new Point3d(1, 1, 0));
		corners.add(new Point3d(0, 1, 0));
		square.setCoordinates(corners);
		return square;
	}

	@Test
	void vertexModifiersMoveTheVerticesTheyHold() throws Exception
	{
		SculptModifier sculpt = new SculptModifier();
		sculpt.add(1).offset.set(0, 0, 1);
		sculpt.setScale(2);
		Point3d[] p = apply(sculpt, 0, 0, 0, 1, 1, 1);
		near(0, 0, 0, p[0]);
		// Only vertex 1 moves: scale 2 times offset 1 gives z = 1 + 2 = 3.
		near(1, 1, 3, p[1]);
		// its panel sets the scale
		text(sculpt.getPanel(), 0, "3");
		assertEquals(3, sculpt.getScale());

		VerticesModifier vertices = new VerticesModifier();
		VerticesModifier.Vertex v = vertices.add(0);
		v.scale.set(2, 2, 2);
		v.rot.set(0, 0, 90);
		v.trans.set(0, 0, 5);
		// (0,1,0) is scaled to (0,2,0), turned 90° about z to (-2,0,0), then moved up to z = 5.
		near(-2, 0, 5, apply(vertices, 0, 1, 0)[0]);
		// the panel edits the vertex its index spinner shows: the x translation
		text(vertices.getPanel(), 4, "7");
		// x translation 7: -2 + 7 = 5.
		near(5, 0, 5, apply(vertices, 0, 1, 0)[0]);
		vertices.remove(vertices.get(0));
		// With the vertex removed the modifier holds none, so the point stays.
		near(0, 1, 0, apply(vertices, 0, 1, 0)[0]);

		VertexModifier vertex = new VertexModifier();
		vertex.getScaleModifier().setScale(new Vector3d(2, 2, 2));
		vertex.getTranslationModifier().setTranslation(new Vector3d(1, 0, 0));
		Point3d q = new Point3d(1, 1, 1);
		vertex.apply(q);
		// Scaling comes before translation: 2·(1,1,1) + (1,0,0) = (3,2,2).
		near(3, 2, 2, q);

		// removing vertex 0 of a square folds it onto its neighbour along an edge
		J3DGeometry square = square();
		RemoveVerticesModifier remove = new RemoveVerticesModifier();
		ArrayList<Integer> indices = new ArrayList<Integer>();
		indices.add(0);
		remove.setVertices(indices);
		remove.apply(square);
		assertFalse(square.getCoordinate(0).equals(new Point3d(0, 0, 0)));
		// Vertex 0 is folded onto one of its edge neighbours, vertex 1 or vertex 3.
		assertTrue(square.getCoordinate(0).equals(square.getCoordinate(1)) || square.getCoordinate(0).equals(square.getCoordinate(3)));
	}

	/** Types into the n-th text field of a panel and presses enter */
	static void text(Container panel, int n, String s)
	{
		ArrayList<JTextField> fields = new ArrayList<JTextField>();
		collect(panel, fields);
		fields.get(n).setText(s);
		fields.get(n).postActionEvent();
	}

	/**
	 * Depth-first in component order, so the n in text counts fields in layout order.
	 */
	private static void collect(Container c, ArrayList<JTextField> fields)
	{
		for (Component child : c.getComponents())
		{
			if (child instanceof JTextField)
				fields.add((JTextField) child);
			else if (child instanceof Container)
				collect((Container) child, fields);
		}
	}
}
