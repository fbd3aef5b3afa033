/*
 * Tests the conversions, tick choice and drawing in Axis through XAxis. XAxis is a minimal
 * horizontal axis whose pixel span is the graph panel's width and whose value span is 0..10, or
 * 1..1000 on a log scale. The graph is sized 280 x 170, which puts the graph panel at 200 x 100 at
 * (50, 30), so every conversion has exact expected numbers.
 */
package iras.graph.axes;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import iras.graph.Graph;
import iras.graph.axes.ticks.Tick;
import iras.misc.Extents;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import org.junit.jupiter.api.Test;

class AxisTest
{
	/** a horizontal axis over [0, 10] on the graph panel's width */
	static class XAxis extends Axis
	{
		/**
		 * Switches both isLogScale and the value extents. The tests flip it directly.
		 */
		boolean log;

		XAxis(Graph g)
		{
			super(g);
		}

		public double scale(double value)
		{
			// Negative values become NaN, which valueToPixel then rejects with an exception.
			return value < 0 ? Double.NaN : value;
		}

		public boolean isLogScale()
		{
			return log;
		}

		public Extents getPixelExtents()
		{
			Rectangle r = graph.getGraphPanel().getBounds();
			return new Extents(r.x, r.x + r.width);
		}

		public Extents getValueExtents()
		{
			return log ? new Extents(1, 1000) : new Extents(0, 10);
		}

		protected ArrayList<Tick> getChildTicks()
		{
			ArrayList<Tick> list = new ArrayList<Tick>();
			int y = graph.getGraphPanel().getBounds().y + graph.getGraphPanel().getHeight();
			for (double v : getTickValues())
			{
				try
				{
					// Each tick value yields two ticks. A labelled tick sits on the panel's bottom
					// edge with offset 5, and an unlabelled one sits on the top edge with offset
					// -5. Any value that fails to convert is skipped by the empty catch.
					list.add(new Tick(new Point(valueToPixel(v, false), y), getLabel(v), 0, 5));
					list.add(new Tick(new Point(valueToPixel(v, false), graph.getGraphPanel().getY()), null, 0, -5));
				} catch (Exception e)
				{
				}
			}
			return list;
		}
	}

	private static Graph graph()
	{
		Graph g = new Graph();
		g.setSize(280, 170); // graph panel: 200 x 100 at (50, 30)
		g.doLayout();
		return g;
	}

	@Test
	void valuesAndPixels() throws Exception
	{
		XAxis a = new XAxis(graph());

		// The axis has 200 pixels over 10 units, which is 20 pixels per unit, so 0 maps to 50 and
		// 5 maps to 150.
		assertEquals(50, a.valueToPixel(0, true));
		assertEquals(150, a.valueToPixel(5, true));
		assertEquals(5.0, a.pixelToValue(150), 1e-12);
		assertEquals(20.0, a.pixelPerValue(), 1e-12);
		assertThrows(Exception.class, () -> a.valueToPixel(-1, true));

		a.log = true;
		// The log range 1..1000 covers three decades in 200 pixels, so 10 lands one decade in, at
		// 50 + 66 = 116. Pixel 150 is halfway across, which is 10^1.5.
		assertEquals(50 + 200 / 3, a.valueToPixel(10, false));
		assertEquals(Math.pow(10, 1.5), a.pixelToValue(150), 1e-9);
	}

	@Test
	void niceTicksAndGrid()
	{
		Graph g = graph();
		XAxis a = new XAxis(g);
		// With nice numbers on, the ticks step by 5. With them off, the range is split into even
		// quarters.
		assertArrayEquals(new double[] { 0, 5, 10 }, a.getTickValues(), 1e-12);
		g.getParameters().niceNumbers = false;
		assertArrayEquals(new double[] { 0, 2.5, 5, 7.5, 10 }, a.getTickValues(), 1e-12);
		g.getParameters().niceNumbers = true;

		// Three tick values with two ticks each give six ticks.
		assertEquals(6, a.getTicks().size());

		BufferedImage image = new BufferedImage(280, 170, BufferedImage.TYPE_INT_RGB);
		Graphics2D g2d = image.createGraphics();
		g2d.setColor(Color.white);
		g2d.fillRect(0, 0, 280, 170);
		Color before = g2d.getColor();
		a.draw(g2d);
		// draw must leave the Graphics2D colour as it found it.
		assertEquals(before, g2d.getColor());
		// a grid line at x = 5 (pixel 150), dotted from top to bottom
		int dark = 0;
		// The grid line at value 5 runs down column 150 from the panel top at 30 to the bottom at
		// 130. Column 140, between grid lines, stays white.
		for (int y = 30; y <= 130; y++)
			if ((image.getRGB(150, y) & 0xffffff) != 0xffffff)
				dark++;
		assertNotEquals(0, dark);
		assertEquals(0xffffff, image.getRGB(140, 80) & 0xffffff);
	}
}
