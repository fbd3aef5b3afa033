/*
 * Checks the spatial trees against answers known in advance. A small Kotree answers nearest and
 * radius queries. An Octree's nearest is compared with a brute-force scan over 500 seeded random
 * points. The file also checks a range's containment and centre, points drawn on a sphere, and
 * that a root that never split counts as the only leaf. The fixed seeds make the random cases
 * repeat exactly.
 */
package vellelor.data_structures.kotree;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Random;

import org.junit.jupiter.api.Test;

import vellelor.data_structures.octree.Octree;
import vellelor.data_structures.octree.OctreePositionData;
import vellelor.math.util.KoPoint3D;
import vellelor.property.KoList;
import vellelor.util.KoRandom;
import vellelor.util.KoRange;

class KotreeTest {

	@Test
	void nearestAndRadiusSearch() {
		Kotree<String> tree = new Kotree<>(new KoRange(new double[] { 0, 0, 0 }, new double[] { 10, 10, 10 }), 2, 0.01);
		double[][] points = { { 1, 1, 1 }, { 9, 9, 9 }, { 5, 5, 5 }, { 5.5, 5, 5 }, { 2, 8, 3 } };
		for (int i = 0; i < points.length; i++)
			tree.add(new KotreePositionData<>("p" + i, points[i]));
		// The query (5.6,5,5) is 0.1 from p3 at (5.5,5,5) and 0.6 from p2 at (5,5,5), so p3 is
		// nearest.
		assertEquals("p3", tree.nearest(new double[] { 5.6, 5, 5 }).getData());
		assertEquals("p0", tree.nearest(new double[] { 0.5, 0.5, 0.5 }).getData());
		// A radius of 1 around (5,5,5) takes p2 at distance 0 and p3 at 0.5. p4 lies sqrt(22) away
		// and the corner points farther, hence 2.
		KoList<KotreeData> near = tree.search(new double[] { 5, 5, 5 }, 1);
		assertEquals(2, near.size());
	}

	@Test
	void octreeNearestMatchesBruteForce() {
		Random random = new Random(1);
		Octree<Integer> tree = new Octree<>(new KoRange(new double[] { -5, -5, -5 }, new double[] { 5, 5, 5 }), 8, 0.01);
		double[][] points = new double[500][];
		for (int i = 0; i < points.length; i++) {
			points[i] = new double[] { random.nextDouble() * 10 - 5, random.nextDouble() * 10 - 5, random.nextDouble() * 10 - 5 };
			tree.add(new OctreePositionData<>(i, points[i]));
		}
		for (int q = 0; q < 20; q++) {
			double[] pos = { random.nextDouble() * 10 - 5, random.nextDouble() * 10 - 5, random.nextDouble() * 10 - 5 };
			double best = Double.POSITIVE_INFINITY;
			for (double[] p : points)
				best = Math.min(best, new OctreePositionData<>(0, p).distanceSquared(pos));
			assertEquals(best, tree.nearest(pos).distanceSquared(pos));
		}
	}

	@Test
	void rangeAndRandomPoints() {
		KoRange range = new KoRange(new double[] { 0, 0 }, new double[] { 2, 4 });
		assertTrue(range.contains(new double[] { 1, 3 }));
		assertFalse(range.contains(new double[] { 3, 3 }));
		// The centre of [0,2] by [0,4] is (1,2).
		assertArrayEquals(new double[] { 1, 2 }, range.getCenter());
		KoPoint3D p = new KoRandom(7).onSphere(2);
		// The length of the point must equal the radius 2, within 1e-9.
		assertEquals(2, Math.sqrt(p.getX() * p.getX() + p.getY() * p.getY() + p.getZ() * p.getZ()), 1e-9);
	}

	@Test
	void unsplitRootIsTheOnlyLeaf() {
		KoRange range = new KoRange(new double[] { 0, 0, 0 }, new double[] { 10, 10, 10 });
		Kotree<String> kotree = new Kotree<>(range, 4, 0.01);
		kotree.add(new KotreePositionData<>("a", new double[] { 1, 1, 1 }));
		// A single added point leaves the root unsplit, and getLeafs still counts it as a leaf, in
		// both tree kinds.
		assertEquals(1, kotree.getLeafs().size());
		Octree<String> octree = new Octree<>(range, 4, 0.01);
		octree.add(new OctreePositionData<>("a", new double[] { 1, 1, 1 }));
		assertEquals(1, octree.getLeafs().size());
	}
}
