/*
 * Paints FunctionPanel and VectorFunctionPanel off screen on the Swing event thread and judges the
 * result by counting non-white pixels. A Gaussian centred at +4 or at -4 must put more ink on its
 * own half of a 700-pixel-wide image. Switching the HybridFunction to the point type leaves the
 * curve undrawn. Changing a variable and calling update must move the curve on the next paint. For
 * the vector panel, the test checks that the V panel holds the very same function object and that
 * a tab title uses the theta symbol.
 */
package iras.components;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import iras.math.components.AnalyticPanel;
import iras.math.components.PointPanel;
import iras.mathparser.functions.GaussianFunction;
import iras.mathparser.functions.HybridFunction;
import iras.mathparser.functions.VectorFunction;
import iras.symbols.Greek;

import java.awt.Component;
import java.awt.Container;
import java.awt.image.BufferedImage;

import javax.swing.JComboBox;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.vecmath.Point2d;

import org.junit.jupiter.api.Test;

import vellelor.units.CoordinateSystem;

class FunctionPanelTest
{
	/** a FunctionPanel showing a Gaussian around b, painted into an image */
	private static BufferedImage gaussianPanel(double b, boolean pointType)
	{
		HybridFunction h = new HybridFunction();
		// copy loads the Gaussian template into the hybrid, and b is then set to the centre the
		// method comment names.
		h.copy(new GaussianFunction());
		h.getAnalytic().setVariable("b", b);
		h.getAnalytic().setVariable("c", 1.0);

		FunctionPanel panel = new FunctionPanel();
		panel.setFunction(h);
		// The view runs from x -10 to 10, so a centre at ±4 lies clearly to one side of the
		// panel's middle.
		panel.setDefault(new Point2d(-10, -0.05), new Point2d(10, 0.5));
		assertNotNull(FunctionPanelsTest.find(panel, AnalyticPanel.class, null));
		if (pointType)
		{
			// The first JComboBox found is the type selector. Picking POINT_FUNCTION must change
			// h's type and bring up a PointPanel.
			JComboBox<?> types = FunctionPanelsTest.find(panel, JComboBox.class, null);
			types.setSelectedItem(HybridFunction.POINT_FUNCTION);
			assertEquals(HybridFunction.POINT_FUNCTION, h.getType());
			assertNotNull(FunctionPanelsTest.find(panel, PointPanel.class, null));
		}

		// The panel is never put in a window, so setSize alone gives the children no bounds.
		// layout has to run before paint, or nothing inside the panel would be drawn.
		panel.setSize(700, 500);
		layout(panel);
		BufferedImage image = new BufferedImage(700, 500, BufferedImage.TYPE_INT_RGB);
		panel.paint(image.getGraphics());
		return image;
	}

	private static void layout(Container c)
	{
		// The parent is laid out before the recursion so that each child already has its size when
		// its own children are placed.
		c.doLayout();
		for (Component child : c.getComponents())
			if (child instanceof Container)
				layout((Container) child);
	}

	/** number of drawn (not white) pixels of the image between the columns x0 and x1 */
	private static int ink(BufferedImage image, int x0, int x1)
	{
		// Only the low byte, the blue channel, is tested. Pixels with a value of 250 or more count
		// as white, so very faint anti-aliasing is ignored.
		int n = 0;
		for (int x = x0; x < x1; x++)
			for (int y = 0; y < image.getHeight(); y++)
				if ((image.getRGB(x, y) & 0xff) < 250)
					n++;
		return n;
	}

	@Test
	void functionPanelShowsTheCurveOfItsGaussian() throws Exception
	{
		// invokeAndWait builds and paints every component on the event dispatch thread. A failed
		// assertion inside the lambda comes back out of invokeAndWait as an exception and fails
		// the test.
		SwingUtilities.invokeAndWait(() -> {
			BufferedImage right = gaussianPanel(4.0, false);
			BufferedImage left = gaussianPanel(-4.0, false);
			// the bump of each curve adds ink on its own side
			assertTrue(ink(right, 350, 700) > ink(left, 350, 700) + 100);
			assertTrue(ink(left, 0, 350) > ink(right, 0, 350) + 100);

			// as a point function (no points yet) the Gaussian is not drawn
			assertEquals(ink(gaussianPanel(4.0, true), 350, 700), ink(gaussianPanel(-4.0, true), 350, 700));
		});
	}

	@Test
	void previewFollowsAnEditedFunction() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			HybridFunction h = new HybridFunction();
			h.copy(new GaussianFunction());
			h.getAnalytic().setVariable("b", 4.0);
			h.getAnalytic().setVariable("c", 1.0);
			FunctionPanel panel = new FunctionPanel();
			panel.setFunction(h);
			panel.setDefault(new Point2d(-10, -0.05), new Point2d(10, 0.5));
			panel.setSize(700, 500);
			layout(panel);
			BufferedImage before = new BufferedImage(700, 500, BufferedImage.TYPE_INT_RGB);
			panel.paint(before.getGraphics());

			// The same panel is painted again without a new setFunction. Only the variable change
			// and update should move the curve to the left half.
			h.getAnalytic().setVariable("b", -4.0);
			h.getAnalytic().update();
			BufferedImage after = new BufferedImage(700, 500, BufferedImage.TYPE_INT_RGB);
			panel.paint(after.getGraphics());
			assertTrue(ink(after, 0, 350) > ink(before, 0, 350) + 100);
		});
	}

	@Test
	void vectorFunctionPanelShowsEachComponent() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			VectorFunction v = new VectorFunction(CoordinateSystem.SPHERICAL);
			VectorFunctionPanel panel = new VectorFunctionPanel();
			panel.setVectorFunction(v);

			// The panel shows the V component's function object itself, not a copy.
			assertSame(v.getFunction(VectorFunction.VFUNCTION), panel.getVPanel().getFunction());
			JTabbedPane tabs = FunctionPanelsTest.find(panel, JTabbedPane.class, null);
			// In SPHERICAL coordinates, the second tab's title contains the theta symbol.
			assertTrue(tabs.getTitleAt(1).contains(Greek.theta()));
		});
	}
}
