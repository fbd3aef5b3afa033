/*
 * Tests the property helpers: a manager that mirrors a plain bean's fields as JavaFX properties,
 * coordinate conversion, bound 3D point properties, block shifting in a list, and a list whose
 * extractor must survive a deep copy. Each test builds its own objects.
 */
package vellelor.property;

import static org.junit.jupiter.api.Assertions.*;

import iras.misc.ObjectCloner;

import javafx.beans.InvalidationListener;
import javafx.beans.Observable;

import org.junit.jupiter.api.Test;

import vellelor.units.CoordinateSystem;

class KoPropertyTest {

	/**
	 * A plain bean with a double and a float behind get/set pairs, so the manager is tried on two
	 * value types.
	 */
	public static class Bean {
		private double width = 2;
		public double getWidth() { return width; }
		public void setWidth(double width) { this.width = width; }
		private float height = 1;
		public float getHeight() { return height; }
		public void setHeight(float height) { this.height = height; }
	}

	@Test
	void managerWritesPropertyChangesBackToTheObject() {
		Bean bean = new Bean();
		KoPropertyManager manager = new KoPropertyManager(bean);
		KoDoubleProperty p = manager.getDoubleProperty("width");
		assertEquals(2.0, p.get());
		// updateProperty writes through to the bean's setter. A change made on the bean reaches
		// the property only after updateAllProperties.
		manager.updateProperty("width", 5.0);
		assertEquals(5.0, bean.getWidth());
		bean.setWidth(7);
		manager.updateAllProperties();
		assertEquals(7.0, p.get());

		// a field of another type is found again under its name
		javafx.beans.property.Property<?> h = manager.getProperty("height");
		// Asking twice gives the same instance, so the property is reused by name.
		assertSame(h, manager.getProperty("height"));
		assertEquals("height", h.getName());
		manager.updateProperty("height", 4f);
		assertEquals(4f, bean.getHeight());
	}

	@Test
	void coordinateConvertsBetweenSystems() {
		KoCoordinate c = new KoCoordinate(0, 2, 0);
		// The point (0, 2, 0) in spherical form is radius 2 with both angles at 90, in degrees.
		double[] s = c.get(CoordinateSystem.SPHERICAL);
		assertArrayEquals(new double[] { 2, 90, 90 }, s, 1e-9);
		c.convert(CoordinateSystem.CYLINDRICAL);
		assertEquals(CoordinateSystem.CYLINDRICAL, c.getUnits());
		c.convert(CoordinateSystem.CARTESIAN);
		assertEquals(0, c.getX(), 1e-9);
		assertEquals(2, c.getY(), 1e-9);
		KoCoordinate copy = c.copy();
		assertEquals(c, copy);
	}

	@Test
	void point3DPropertyAndListShift() {
		KoPoint3DProperty a = new KoPoint3DProperty(1, 2, 3);
		KoPoint3DProperty b = new KoPoint3DProperty();
		b.bind(a);
		a.copy(new KoPoint3DProperty(4, 5, 6));
		assertEquals(new vellelor.math.util.KoPoint3D(4, 5, 6), b.asPoint3D());

		KoList<String> list = new KoList<>("a", "b", "c", "d");
		// Shifting a and b by one moves the pair one place later, past c, giving [c, a, b, d].
		list.shift(new String[] { "a", "b" }, 1);
		assertEquals("[c, a, b, d]", list.toArrayList().toString());
	}

	@Test
	void listKeepsItsExtractorThroughSerialization() throws Exception {
		KoList<KoDoubleProperty> list = new KoList<>((KoList.KoExtractor<KoDoubleProperty>) p -> new Observable[] { p });
		list.add(new KoDoubleProperty(1));
		// One invalidation after the value change shows that the extractor, which observes each
		// element, came through the copy.
		KoList<?> copy = (KoList<?>) ObjectCloner.deepCopy(list);
		int[] changes = { 0 };
		copy.addListener((InvalidationListener) o -> changes[0]++);
		((KoDoubleProperty) copy.get(0)).set(2);
		assertEquals(1, changes[0]);
	}
}
