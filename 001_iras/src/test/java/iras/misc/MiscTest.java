/*
 * Checks small helpers of iras.misc: the colour for a wavelength, how ImagePainter fits an image
 * inside a panel, Range and DisjointRange membership and growth, parallel vectors, random
 * directions in a cone, and RecentStore, a bounded newest-first list that later instances read
 * back.
 */
package iras.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import iras.image.precisionimage.Color3d;
import iras.shapes.Edge;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import org.junit.jupiter.api.Test;

class MiscTest {

    @Test
    void wavelengthColour() {
        Range range = new Range();
        range.set(400e-9, 700e-9);
        Color3d c = new Color3d();
        IrasColor.getWavelengthColor(631e-9, range, c);
        // Scaling by 255 moves the components from 0 to 1 onto the 0 to 255 scale the asserts use.
        c.scale(255);
        assertEquals(255.0, c.x, 1e-9);
        assertEquals(54.923, c.y, 1e-3);
        assertEquals(0.0, c.z, 1e-9);
    }

    @Test
    void keepAspectFitsTheImageInsideThePanel() {
        ImagePainter painter = new ImagePainter();
        painter.setMode(ImagePainter.FILL_KEEPASPECT);
        BufferedImage wide = new BufferedImage(400, 100, BufferedImage.TYPE_INT_RGB);
        BufferedImage g = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB);
        // a wider panel than tall, but the image is wider still: fit the width
        Rectangle r = painter.paint(wide, new Rectangle(0, 0, 300, 200), g.createGraphics());
        // The 400 × 100 image scales by 0.75 to 300 × 75 and is centred vertically: (200 − 75) / 2
        // = 62.5, cut to 62.
        assertEquals(new Rectangle(0, 62, 300, 75), r);
        BufferedImage tall = new BufferedImage(100, 400, BufferedImage.TYPE_INT_RGB);
        r = painter.paint(tall, new Rectangle(0, 0, 300, 200), g.createGraphics());
        // The tall image scales by 0.5 to 50 × 200 and is centred at x = (300 − 50) / 2 = 125.
        assertEquals(new Rectangle(125, 0, 50, 200), r);
        r = painter.paint(tall, new Rectangle(10, 20, 300, 200), g.createGraphics());
        // The panel's origin is added: 125 + 10 = 135, and y becomes 20.
        assertEquals(new Rectangle(135, 20, 50, 200), r);
    }

    @Test
    void rangesAndDisjointRanges() {
        Range a = new Range(0, 1, 0, 1, 0, 1);
        assertTrue(a.inRange(0.5, 0.5, 0.5));
        assertFalse(a.inRange(1.0, 0.5, 0.5)); // the upper edge is outside
        Range b = new Range(5, 6, 5, 6, 5, 6);
        assertFalse(a.intersects(b));
        assertTrue(b.contains(b));
        assertFalse(a.intersects(new Edge(new Point3d(2, 2, 2), new Point3d(3, 3, 3))));
        a.include(b);
        // a now spans 0 to 6 in x.
        assertEquals(6, a.getWidth(), 0);
        b.include(new Range());
        // Including an empty range leaves b unchanged.
        assertEquals(5, b.xMin(), 0);
        // A copy of an empty range is still not valid.
        assertFalse(new Range(new Range()).isValid());

        DisjointRange d = new DisjointRange();
        d.add(new Range(0, 1, 0, 1, 0, 1));
        d.add(b);
        // A point is in the disjoint range when any member range holds it; (3, 3, 3) falls between
        // them.
        assertTrue(d.inRange(5.5, 5.5, 5.5));
        assertFalse(d.inRange(3, 3, 3));
    }

    @Test
    void parallelVectorsOfOtherLengths() {
        assertTrue(IrasVector3d.isParallel(new Vector3d(1, 1, 1), new Vector3d(3, 3, 3)));
        // Opposite directions count as parallel too.
        assertTrue(IrasVector3d.isParallel(new Vector3d(1, 1, 1), new Vector3d(-3, -3, -3)));
        assertFalse(IrasVector3d.isParallel(new Vector3d(1, 1, 1), new Vector3d(1, 1, 0)));
    }

    @Test
    void coneAroundMinusZ() {
        // The fixed seed makes the 20 draws the same from run to run.
        IrasRandom random = new IrasRandom(1);
        for (int i = 0; i < 20; i++)
            assertTrue(random.nextRandomDirection(new Vector3d(0, 0, -1), 10).z < -0.98);
    }

    @Test
    void recentStoreKeepsNewestFirstAcrossInstances() {
        // The store keeps its list under this prefix, and the time in nanoseconds keeps separate
        // runs apart.
        String prefix = "iras_test_" + System.nanoTime();
        RecentStore store = new RecentStore(prefix, 2);
        store.add("a");
        store.add("b");
        store.add("a");
        store.add("c");
        RecentStore again = new RecentStore(prefix, 2);
        // Re-adding a moves it to the front, and the capacity of 2 drops the oldest: [a], [b, a],
        // [a, b], [c, a].
        assertEquals(java.util.List.of("c", "a"), again.get());
        assertEquals("c", again.getMostRecentFilename());
    }
}
