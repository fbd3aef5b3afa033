/*
 * Checks the value ranges of the textures, the clumpy texture and its grid, how TextureList
 * combines its textures, and the Swing preview panel. extent samples a texture over a fixed block
 * of points with seed 0. The preview tests render the panel's image component off screen and
 * compare grey levels and single pixels before and after a texture is switched off through its own
 * panel.
 */
package iras.textures;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import iras.components.ImageJPanel;
import iras.misc.Range;
import iras.particlesystem.Particle;
import iras.textures.components.panels.TexturePanel;
import iras.textures.grid.ClumpyGrid;

import java.awt.Component;
import java.awt.Container;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.vecmath.Point3d;

import org.junit.jupiter.api.Test;

class TexturesTest
{
	/** Lowest and highest value of the texture over a block of points */
	static double[] extent(Texture t)
	{
		// Starting from the extreme opposite values means the first sample sets both the minimum
		// and the maximum.
		double[] e = {Double.MAX_VALUE, -Double.MAX_VALUE};
		// 15 × 15 × 4 = 900 samples: x from -50 to 52.2, y from -40 to 31.4, z at 0, 11, 22 and
		// 33.
		for (int i = 0; i < 15; i++)
			for (int j = 0; j < 15; j++)
				for (int k = 0; k < 4; k++)
				{
					double v = t.apply(i * 7.3 - 50, j * 5.1 - 40, k * 11.0, new double[] {0});
					e[0] = Math.min(e[0], v);
					e[1] = Math.max(e[1], v);
				}
		return e;
	}

	/** Clumps along the x axis every 5 units */
	static class Clumps extends ClumpyTexture
	{
		private static final long serialVersionUID = 1L;

		protected void build()
		{
			// The grid spans ±100 on every axis, so all clump centres fall inside it.
			grid = new ClumpyGrid(new Point3d(-100, -100, -100), new Point3d(100, 100, 100), 4, 20);
			// 30 centres on the x axis at -75, -70, …, 70; the origin is one of them.
			for (int i = 0; i < 30; i++)
				grid.add(new Particle(i * 5 - 75, 0, 0));
		}
	}

	@Test
	void texturesGiveValuesInRange()
	{
		// Each of these four has to stay within 0..1 and must not be constant over the block.
		for (Texture t : new Texture[] {new PerlinNoiseTexture(), new SCNoiseTexture(), new SpiralTexture(), new PathTexture()})
		{
			double[] e = extent(t);
			assertTrue(e[0] >= 0 && e[1] <= 1 && e[1] > e[0], t + " " + Arrays.toString(e));
		}
		// Simplex noise is expected to take both signs within -1..1.
		double[] e = extent(new SimplexNoiseTexture());
		assertTrue(e[0] >= -1 && e[0] < 0 && e[1] <= 1 && e[1] > 0, Arrays.toString(e));

		// clumpy: a gaussian on each clump centre, nothing where no clump is near
		Clumps clumps = new Clumps();
		// The origin is a clump centre, so the gaussian peaks at 1 there.
		assertEquals(1, clumps.apply(0, 0, 0, new double[] {0}), 1e-4);
		// (0, 90, 90) lies 127 units from the nearest centre, and the value there has to be
		// exactly 0.
		assertEquals(0, clumps.apply(0, 90, 90, new double[] {0}));
		assertTrue(extent(clumps)[0] >= 0);
	}

	@Test
	void clumpGridStopsSplittingAtItsMinimumSize()
	{
		// Five identical points at one spot: the search has to return all five, so that piling
		// points into one cell does not lose any.
		ClumpyGrid grid = new ClumpyGrid(new Point3d(0, 0, 0), new Point3d(10, 10, 10), 3, 1);
		for (int i = 0; i < 5; i++)
			grid.add(new Particle(1, 1, 1));
		assertEquals(5, grid.search(new Point3d(1, 1, 1), 0.5).size());
	}

	@Test
	void listMultipliesItsEnabledTextures()
	{
		TextureList list = new TextureList();
		Texture perlin = new PerlinNoiseTexture();
		Texture spiral = new SpiralTexture();
		list.addTexture(perlin);
		list.addTexture(spiral);
		double[] seeds = {0};
		// The list's three-argument apply has to equal the product of its textures evaluated with
		// seed 0.
		assertEquals(perlin.apply(3, 4, 5, seeds) * spiral.apply(3, 4, 5, seeds), list.apply(3, 4, 5), 1e-12);
		// A disabled texture drops out of the product, leaving the Perlin value alone.
		spiral.getParameters().enabled = false;
		double v = perlin.apply(3, 4, 5, seeds);
		assertEquals(v, list.apply(3, 4, 5), 1e-12);
		// the bias lifts the value towards 1
		perlin.getParameters().bias = 0.5;
		// With bias 0.5 the expected result is 0.5 + 0.5·v; for v = 0.4 that is 0.7.
		assertEquals(0.5 + 0.5 * v, list.apply(3, 4, 5), 1e-12);
	}

	@Test
	void panelPreviewsItsTextures() throws Exception
	{
		TextureList list = new TextureList();
		SpiralTexture spiral = new SpiralTexture();
		list.addTexture(spiral);
		list.addTexture(new PerlinNoiseTexture());
		TexturePanel[] panel = new TexturePanel[1];
		JFrame[] frame = new JFrame[1];
		SwingUtilities.invokeAndWait(() -> {
			panel[0] = new TexturePanel();
			// The preview samples -100..100 on each axis.
			panel[0].setPreviewRange(new Range(-100, 100, -100, 100, -100, 100));
			panel[0].setTextureList(list);
			frame[0] = new JFrame("Textures");
			frame[0].add(panel[0]);
			frame[0].setSize(900, 700);
			frame[0].setVisible(true);
		});
		BufferedImage before = preview(panel[0]);
		int[] grey = greyRange(before);
		// Only pixels at least 10 from the edge count, and their lowest and highest grey values
		// must be more than 100 levels apart.
		assertTrue(grey[1] - grey[0] > 100, "a patterned preview: " + Arrays.toString(grey));

		// switching the spiral off on its panel redraws the preview with the noise alone
		SwingUtilities.invokeAndWait(() -> find(spiral.getPanel(), JCheckBox.class).doClick());
		assertFalse(spiral.getParameters().enabled);
		BufferedImage after = preview(panel[0]);
		// Once the spiral is switched off, at least one of the two sample pixels must differ.
		assertFalse(before.getRGB(64, 64) == after.getRGB(64, 64) && before.getRGB(100, 30) == after.getRGB(100, 30));
		SwingUtilities.invokeAndWait(() -> frame[0].dispose());
	}

	static BufferedImage preview(TexturePanel panel) throws Exception
	{
		// Paints the panel's image component into a fresh RGB image of the same size on the event
		// thread, without reading the screen.
		ImageJPanel image = find(panel, ImageJPanel.class);
		BufferedImage b = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
		SwingUtilities.invokeAndWait(() -> image.paint(b.getGraphics()));
		return b;
	}

	static int[] greyRange(BufferedImage b)
	{
		// Starts at min 255 and max 0 so the first pixel sets both; only the blue byte is read,
		// which for grey equals every channel.
		int[] r = {255, 0};
		for (int x = 10; x < b.getWidth() - 10; x++)
			for (int y = 10; y < b.getHeight() - 10; y++)
			{
				int g = b.getRGB(x, y) & 255;
				r[0] = Math.min(r[0], g);
				r[1] = Math.max(r[1], g);
			}
		return r;
	}

	static <T> T find(Container c, Class<T> type)
	{
		// Depth first: a direct child is tested before the search goes into it.
		for (Component child : c.getComponents())
		{
			if (type.isInstance(child))
				return type.cast(child);
			// The subtree is searched once to test for a match and again to return it.
			if (child instanceof Container && find((Container) child, type) != null)
				return find((Container) child, type);
		}
		// Null when no component of that type is anywhere below.
		return null;
	}
}
