/*
 * Tests PrecisionImage as a floating-point RGB buffer. It covers setting, filling, adding and
 * drawing pixels with bounds checks, extrema and mean, and round trips through raw, PNG, BMP and
 * FITS files and through serialisation. It also covers copies of an empty image, overlays, scaling
 * pixels with a Scale before a save that applies an ImageModifierList, and Histogram equalisation.
 */
package iras.image.precisionimage;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import iras.image.precisionimage.modifiers.ImageModifierList;
import iras.image.precisionimage.modifiers.ReplaceColorModifier;
import iras.image.precisionimage.scales.Scale;
import iras.image.precisionimage.scales.SqrtScale;
import iras.jfits.JFits;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PrecisionImageTest
{
	@TempDir
	Path dir;

	@Test
	void pixelsStatisticsAndFiles() throws Exception
	{
		PrecisionImage image = new PrecisionImage(new Dimension(4, 3));
		// The fill covers all 12 pixels. For the mean of red, the fill gives 12 * 10 = 120,
		// setting (1, 1) to 100 adds 90, and the add at (2, 2) adds 1, for 211 / 12 in total. The
		// set at (9, 9) lies outside the image and changes nothing.
		image.fill(0, 0, 3, 2, 10, 20, 30, true);
		image.set(1, 1, 100, 0, 50);
		image.add(2, 2, 1, 2, 3);
		image.set(9, 9, 1, 1, 1);

		Pixel p = new Pixel();
		assertTrue(image.get(2, 2, p));
		assertEquals(11, p.r());
		assertEquals(33, p.b());
		// x = 4 is outside a width of 4, so get returns false.
		assertFalse(image.get(4, 0, p));

		Pixel[] extrema = image.getExtrema();
		assertEquals(0, extrema[0].g());
		assertEquals(100, extrema[1].r());
		assertEquals(211 / 12.0, image.getMean().r(), 1e-9);

		String raw = dir.resolve("a.raw").toString();
		image.save(raw);
		PrecisionImage read = new PrecisionImage(raw);
		assertEquals(new Dimension(4, 3), read.getSize());
		read.get(1, 1, p);
		assertEquals("(100.0, 0.0, 50.0)", p.toString());

		File png = dir.resolve("a.png").toFile();
		image.save(png.getPath());
		BufferedImage b = ImageIO.read(png);
		// Channels 100, 0 and 50 are written as the bytes 0x64, 0x00 and 0x32 under an opaque
		// alpha.
		assertEquals(0xFF64_0032, b.getRGB(1, 1));
		String bmp = dir.resolve("a.bmp").toString();
		image.save(bmp);
		assertEquals(0xFF640032, ImageIO.read(new File(bmp)).getRGB(1, 1));
		PrecisionImage loaded = new PrecisionImage(b);
		loaded.get(0, 0, p);
		// Loading from a BufferedImage gives channel values on the 0..255 scale.
		assertEquals("(10.0, 20.0, 30.0)", p.toString());
	}

	@Test
	void emptyImageCopies()
	{
		// Copying an empty image gives zero size and no BufferedImage, and clear keeps the width
		// at 0.
		PrecisionImage copy = new PrecisionImage(new PrecisionImage());
		assertEquals(new Dimension(), copy.getSize());
		assertNull(copy.getBufferedImage());
		copy.clear();
		assertEquals(0, copy.getWidth());
	}

	@Test
	void linesRectanglesAndOverlays()
	{
		PrecisionImage image = new PrecisionImage(new Dimension(5, 5));
		image.set(0, 0, 0, 40, 0);
		image.drawRect(1, 1, 2, 2, new javax.vecmath.Color3f(1, 0, 0));
		Pixel p = new Pixel();
		image.get(1, 3, p);
		assertEquals(40, p.r());
		image.get(2, 2, p);
		// The rectangle is drawn as an outline only, so the inner pixel (2, 2) keeps red 0.
		assertEquals(0, p.r());
		image.drawLine(0, 4, 4, 4, new javax.vecmath.Color3f(0, 0, 2));
		image.get(2, 4, p);
		// Drawn colour values are stored as given, so blue 2 stays 2.
		assertEquals(2, p.b());
		BufferedImage over = new BufferedImage(5, 5, BufferedImage.TYPE_INT_RGB);
		over.setRGB(4, 0, 0x00FF00);
		image.overlay(over);
		image.get(4, 0, p);
		assertEquals("(0.0, 40.0, 0.0)", p.toString());
	}

	@Test
	void madeImageGoesThroughLoadScaleModifierAndSave() throws Exception
	{
		BufferedImage made = new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB);
		made.setRGB(0, 0, 0x102030);
		made.setRGB(1, 0, 0xFFFFFF);
		File in = dir.resolve("in.png").toFile();
		ImageIO.write(made, "png", in);

		PrecisionImage image = new PrecisionImage();
		image.create(in.getPath());
		// With normalisation 255, each channel v becomes sqrt(v) * sqrt(255). For the first pixel,
		// 16, 32 and 48 become about 63.9, 90.3 and 110.6. The PNG then holds 0x3F, 0x5A and 0x6E.
		Scale scale = new SqrtScale(0, 255);
		scale.setNormalizationValue(255);
		Pixel p = new Pixel();
		for (int x = 0; x < 2; x++)
			for (int y = 0; y < 2; y++)
				if (image.get(x, y, p))
					image.set(x, y, scale.scale(p.r()), scale.scale(p.g()), scale.scale(p.b()));

		ImageModifierList modifiers = new ImageModifierList();
		ReplaceColorModifier replace = new ReplaceColorModifier();
		// The filter matches the source colour white (255, 255, 255) and replaces it with blue
		// 255, so pixel (1, 0) is saved as pure blue.
		replace.getFilter().setsR(255);
		replace.getFilter().setsG(255);
		replace.getFilter().setsB(255);
		replace.getFilter().setdB(255);
		modifiers.add(replace);

		String png = dir.resolve("out.png").toString();
		image.save(png, modifiers);
		BufferedImage out = ImageIO.read(new File(png));
		assertEquals(0xFF3F5A6E, out.getRGB(0, 0));
		assertEquals(0xFF0000FF, out.getRGB(1, 0));

		String fits = dir.resolve("out.fits").toString();
		image.save(fits, modifiers);
		JFits read = new JFits(fits);
		// The FITS value is the mean of the three scaled channels, and image row 0 is read at FITS
		// row 1.
		assertEquals((Math.sqrt(16) + Math.sqrt(32) + Math.sqrt(48)) * Math.sqrt(255) / 3,
				read.getValue(new Point(0, 1)), 1e-4);
		assertEquals(255f, read.getValue(new Point(1, 1)), 1e-4);
	}

	@Test
	void serializedImageKeepsPixelsAndHistogramStartsAtMin() throws Exception
	{
		PrecisionImage image = new PrecisionImage(new Dimension(4, 1));
		for (int x = 0; x < 4; x++)
			image.set(x, 0, 101 + x, 101 + x, 101 + x);
		// This overwrites the last pixel, so the values are 101, 102, 103 and 200.
		image.set(3, 0, 200, 200, 200);
		// deepCopy goes through serialisation, so the pixel data must survive it.
		PrecisionImage read = (PrecisionImage) iras.misc.ObjectCloner.deepCopy(image);
		Pixel p = new Pixel();
		read.get(1, 0, p);
		assertEquals("(102.0, 102.0, 102.0)", p.toString());
		assertEquals(75, new Histogram(image, 100, 200, 100).getEqualizedValue(3), 1e-9);
	}
}
