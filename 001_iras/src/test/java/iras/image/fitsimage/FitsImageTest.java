/*
 * Saves a PrecisionImage as FITS, then reads it back both through JFits and into a new
 * PrecisionImage. The FITS file holds one value per pixel, namely the mean of the three channels.
 * Its rows come back in reverse order, so image row 0 of a two-row image is read at FITS row 1.
 */
package iras.image.fitsimage;

import static org.junit.jupiter.api.Assertions.*;

import iras.image.precisionimage.Pixel;
import iras.image.precisionimage.PrecisionImage;
import iras.jfits.JFits;

import java.awt.Dimension;
import java.awt.Point;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FitsImageTest
{
	@TempDir
	java.nio.file.Path dir;

	@Test
	void savedFitsReadsBackTheSameValues() throws Exception
	{
		PrecisionImage image = new PrecisionImage(new Dimension(3, 2));
		image.set(0, 0, 1.5, 1.5, 1.5);
		image.set(2, 1, 1000, 2000, 3000);
		String name = dir.resolve("a.fts").toString();
		// The extension check also accepts the upper-case ".FITS".
		assertTrue(FitsImage.isFits("A.FITS"));
		image.save(name);

		JFits fits = new JFits(name);
		assertEquals(new Dimension(3, 2), fits.getSize());
		assertEquals(1.5f, fits.getValue(new Point(0, 1)));
		// Pixel (2, 1), with channels 1000, 2000 and 3000, is stored as their mean, 2000, and read
		// at FITS row 0.
		assertEquals(2000f, fits.getValue(new Point(2, 0)));

		PrecisionImage read = new PrecisionImage(fits);
		Pixel p = new Pixel();
		read.get(2, 1, p);
		// An image built from FITS data repeats the single stored value in all three channels.
		assertEquals("(2000.0, 2000.0, 2000.0)", p.toString());
		read.get(0, 0, p);
		assertEquals(1.5, p.g());
	}
}
