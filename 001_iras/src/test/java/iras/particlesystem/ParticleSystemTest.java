/*
 * Tests a particle system through small subclasses: Cloud supplies the particle template, Clock a
 * time modifier fixed at 10 s, and Grid the child and particle factories of an adaptive grid. The
 * tests move particles by velocity times time, switch distance units, and check the node's point
 * cloud and copies. They also check that custom variables are held once, and add, remove and
 * search particles in the grid.
 */
package iras.particlesystem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import iras.j3d.shapes.geometry.J3DGeometry;
import iras.mathparser.Variable;
import iras.particlesystem.grid.AdaptiveGrid;
import iras.particlesystem.modifiers.TimeModifier;
import iras.units.distance.Meters;
import iras.units.time.Seconds;
import iras.units.time.Time;

import java.util.ArrayList;
import java.util.Arrays;

import javax.vecmath.Point3d;

import org.junit.jupiter.api.Test;

import vellelor.util.KoSet;

class ParticleSystemTest
{
	/** The system a caller supplies */
	static class Cloud extends ParticleSystem<Particle>
	{
		private static final long serialVersionUID = 1L;

		public Particle getTemplate()
		{
			return new Particle();
		}
	}

	/** A time modifier set to 10 s */
	static class Clock extends TimeModifier
	{
		private static final long serialVersionUID = 1L;

		Clock()
		{
			setTime(new Time(10, new Seconds()));
		}
	}

	static class Grid extends AdaptiveGrid<Particle>
	{
		private static final long serialVersionUID = 1L;

		Grid(Point3d min, Point3d max, int capacity)
		{
			super(min, max, capacity);
		}

		Grid(Point3d min, Point3d max, int capacity, Grid parent)
		{
			super(min, max, capacity, parent);
		}

		/**
		 * Each child records this grid as its parent.
		 */
		protected AdaptiveGrid newChild(Point3d min, Point3d max, int capacity)
		{
			return new Grid(min, max, capacity, this);
		}

		protected Particle newParticle()
		{
			return new Particle();
		}
	}

	@Test
	void timeModifierMovesParticlesByVelocityTimesTime()
	{
		Cloud cloud = new Cloud();
		for (int i = 0; i < 4; i++)
		{
			Particle p = new Particle(i, 0, 0);
			p.setVelocity(0, 1, 0);
			p.setTemperature(100 + i);
			p.setIds(new double[] {i});
			cloud.addParticle(p);
		}
		// A one-element array lets the lambda count events.
		int[] changes = {0};
		cloud.addChangedListener(evt -> changes[0]++);
		Clock time = new Clock();
		cloud.addModifier(time);
		// Adding the modifier fires one change event.
		assertEquals(1, changes[0]);

		// km and km/s: 10 s at 1 km/s is 10 km; the stored particle stays where it was
		Particle p = cloud.getTemplate();
		// Fills p with particle 2 after the modifiers; temperature and ids come through unchanged.
		cloud.getParticle(2, p);
		assertEquals(new Point3d(2, 10, 0), p.getPosition());
		assertEquals(102, p.getTemperature());
		assertEquals(2, p.getIds()[0]);
		// The stored particle keeps its original position, (2, 0, 0).
		assertEquals(new Point3d(2, 0, 0), cloud.getOriginalParticle(2).getPosition());
		// positions in metres: 1 km/s for 10 s is 10000 m
		time.setDistanceUnits(new Meters());
		cloud.getParticle(2, p);
		assertEquals(new Point3d(2, 10000, 0), p.getPosition());
		// Switches back to kilometres, so the rebuilt node below shows y = 10.
		time.setDistanceUnits(new iras.units.distance.KiloMeters());

		// the node's point cloud shows the moved particles
		cloud.rebuild();
		J3DGeometry geo = cloud.getNode().getPositionShape().getGeometry();
		assertEquals(4, geo.getNumVertices());
		// Vertex 3 is particle 3, moved from (3, 0, 0) to (3, 10, 0).
		assertEquals(new Point3d(3, 10, 0), geo.getCoordinate(3));

		ParticleSystem copy = cloud.copy();
		assertEquals(4, copy.size());
		// The copy's name is the default name with "_copy" appended.
		assertEquals("Particle System_copy", copy.getName());
	}

	@Test
	void customVariablesAreHeldOnce()
	{
		Variable v = new Variable("a", 1);
		KoSet<Variable> set = new Particle().getCustomVariableSet();
		set.addAll(Arrays.asList(v, v));
		set.add(0, v);
		set.addAll(0, Arrays.asList(v));
		// Two plain adds, an indexed add and an indexed addAll of the same variable leave one
		// entry.
		assertEquals(1, set.size());
	}

	@Test
	void adaptiveGridAddsRemovesAndSearches()
	{
		// There are 64 particles, one at the centre of each unit square of the plane z = 3.5; with
		// capacity 4, the assertion below expects the grid to split more than twice.
		Grid grid = new Grid(new Point3d(0, 0, 0), new Point3d(8, 8, 8), 4);
		ArrayList<Particle> particles = new ArrayList<Particle>();
		for (int i = 0; i < 8; i++)
			for (int j = 0; j < 8; j++)
			{
				Particle p = new Particle(i + 0.5, j + 0.5, 3.5);
				particles.add(p);
				grid.add(p);
			}
		assertTrue(grid.getDepth() > 2);
		// within 1.2 of (2.5, 2.5, 3.5): itself and its four neighbours
		assertEquals(5, grid.search(new Point3d(2.5, 2.5, 3.5), 1.2).size());
		// Index 2 * 8 + 2 is the particle at (2.5, 2.5, 3.5), the search centre itself.
		grid.remove(particles.get(2 * 8 + 2));
		ArrayList<Particle> found = grid.search(new Point3d(2.5, 2.5, 3.5), 1.2);
		// The removed particle is gone, which leaves its four neighbours at distance 1.
		assertEquals(4, found.size());
		assertTrue(!found.contains(particles.get(2 * 8 + 2)));
		// (7.9, 0.1, 7.9) is 4.4 from the plane z = 3.5, far beyond 0.3.
		assertTrue(grid.search(new Point3d(7.9, 0.1, 7.9), 0.3).isEmpty());
		// a search box covering the whole grid still keeps to the radius: 51 of the 63 left
		assertEquals(51, grid.search(new Point3d(4, 4, 4), 4.1).size());
		// an unsplit grid with nothing near gives no list
		assertNull(new Grid(new Point3d(0, 0, 0), new Point3d(1, 1, 1), 4).search(new Point3d(), 1));
	}
}
