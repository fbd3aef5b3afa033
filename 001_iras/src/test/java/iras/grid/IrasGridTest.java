/*
 * Tests Octree nearest-point and radius searches. It also tests IrasGrid, which splits a box given
 * by two corners into the same number of cells per axis. The grid tests cover index and centre
 * conversions, mirroring, per-cell storage, a ray walk that lists the cells crossed with their
 * path lengths, and sampling of volume and surface points of a mesh.
 */
package iras.grid;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import iras.j3d.shapes.geometry.J3DFace;
import iras.j3d.shapes.geometry.J3DGeometry;
import iras.misc.Range;
import iras.octree.Octree;
import iras.octree.OctreePositionData;

import java.util.ArrayList;

import javax.vecmath.Point3d;
import javax.vecmath.Point3i;

import org.junit.jupiter.api.Test;

class IrasGridTest
{
	@Test
	void octreeFindsNearestAndWithinRadius()
	{
		// Ten points run along a diagonal at (i + 0.5, i + 0.5, 9.5 - i).
		Octree<String> tree = new Octree<String>(new Range(0, 10, 0, 10, 0, 10), 2, 0.5);
		for (int i = 0; i < 10; i++)
			tree.add(new OctreePositionData<String>("p" + i, new Point3d(i + 0.5, i + 0.5, 9.5 - i)));
		// p3 lies at (3.5, 3.5, 6.5), only about 0.64 from the query point, while every other
		// point is further away.
		assertEquals("p3", tree.nearest(new Point3d(3.2, 3.9, 6.1)).getData());
		// p4 and p5 each lie about 0.87 from (5, 5, 5). The next closest, p3 and p6, are about 2.6
		// away, which is outside 1.8.
		assertEquals(2, tree.search(new Point3d(5, 5, 5), 1.8).size());
	}

	@Test
	void gridIndexCellsAndRayWalk() throws Exception
	{
		// Four cells per axis make each cell 1 x 2 x 1.
		IrasGrid<String> grid = new IrasGrid<String>(4, new Point3d(0, 0, 0), new Point3d(4, 8, 4));
		// Each coordinate is divided by its cell size: 1.5 gives 1, 7.9 / 2 gives 3, and 2.0,
		// lying on a boundary, falls into cell 2.
		assertEquals(new Point3i(1, 3, 2), grid.getIndex(new Point3d(1.5, 7.9, 2.0)));
		// The position of a cell is its centre: (1 + 0.5, 3 * 2 + 1, 2 + 0.5).
		assertEquals(new Point3d(1.5, 7, 2.5), grid.getPosition(1, 3, 2));
		// Mirroring maps each index i to 3 - i.
		assertEquals(new Point3i(3, 3, 3), grid.mirrorIndex(new Point3i(0, 0, 0)));
		assertEquals(new Point3i(0, 1, 2), grid.mirrorIndex(new Point3i(3, 2, 1)));

		for (int x = 0; x < 4; x++)
			grid.set(x, 1, 1, "c" + x);
		// (2.5, 3, 1.5) lies in cell (2, 1, 1).
		assertEquals("c2", grid.get(new Point3d(2.5, 3, 1.5)));
		assertNull(grid.get(0, 0, 0));
		assertEquals(4, grid.getCells().size());

		// The ray starts outside the grid at x -1 and ends at x 3.5 inside cell row (x, 1, 1). It
		// crosses cells 0 to 3 in order, and cell 1 spans x 1..2, which gives a path length of 1.
		ArrayList<Intersection> cells = grid.getIntersectedCells(new Point3d(-1, 3, 1.5), new Point3d(3.5, 3, 1.5));
		assertEquals(4, cells.size());
		assertEquals(new Point3i(3, 1, 1), cells.get(3).getIndex());
		assertEquals(1.0, cells.get(1).getPathLength(), 1e-6);
	}

	@Test
	void meshSampling() throws Exception
	{
		J3DGeometry box = new J3DGeometry();
		ArrayList<Point3d> points = new ArrayList<Point3d>();
		// The faces of a ±0.6 cube supply the box geometry's coordinates.
		for (J3DFace face : new Range(-0.6, 0.6, -0.6, 0.6, -0.6, 0.6).getFaces())
			points.addAll(face.getPoints());
		box.setCoordinates(points);
		// Cells are 0.5 wide, so their centres lie at ±0.25 and ±0.75. Only the eight centres at
		// ±0.25 fall inside the box, which gives 8 volume points. Every surface point must lie on
		// a face, where the largest absolute coordinate is 0.6.
		IrasGrid<String> grid = new IrasGrid<String>(4, new Point3d(-1, -1, -1), new Point3d(1, 1, 1));
		assertEquals(8, grid.getVolumePoints(box).size());
		assertEquals(56, grid.getSurfacePoints(box).size());
		for (var point : grid.getSurfacePoints(box))
		{
			Point3d s = point.getPosition();
			double m = Math.max(Math.abs(s.x), Math.max(Math.abs(s.y), Math.abs(s.z)));
			assertEquals(0.6, m, 1e-9);
		}
	}
}
