/*
 * Round-trips a small image through a BMP file, checks that a missing file loads as null, and
 * scales the image with ScaleFilter. It also checks which file extensions the ImageFileChooser
 * filter accepts.
 */
package iras.imaging.buffered;

import static org.junit.jupiter.api.Assertions.*;

import iras.imaging.buffered.filters.ScaleFilter;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ImageOpTest
{
	@TempDir
	Path dir;

	@Test
	void savesLoadsScalesAndChoosesImages()
	{
		BufferedImage image = new BufferedImage(4, 2, BufferedImage.TYPE_INT_ARGB);
		for (int x = 0; x < 4; x++)
			image.setRGB(x, 1, 0xFFFF0000);
		String bmp = dir.resolve("a.bmp").toString();
		// Saving goes through the ImageOp in iras.imaging.old, while loading uses the ImageOp of
		// this package.
		assertTrue(iras.imaging.old.ImageOp.saveImage(bmp, image));
		BufferedImage read = ImageOp.loadImage(bmp);
		assertEquals(0xFFFF0000, read.getRGB(3, 1));
		// Row 0 was never set, so its fully transparent pixels come back as opaque white after the
		// BMP round trip.
		assertEquals(0xFFFFFFFF, read.getRGB(3, 0));
		assertNull(iras.imaging.old.ImageOp.loadImage(dir.resolve("none.png").toString()));

		BufferedImage scaled = new ScaleFilter(8, 4).filter(read, null);
		assertEquals(8, scaled.getWidth());
		assertEquals(0xFFFF0000, scaled.getRGB(7, 3));

		ImageFileChooser chooser = new ImageFileChooser();
		// The filter accepts an upper-case extension, so at least for png the match ignores case.
		assertTrue(chooser.getFileFilter().accept(new File("x.PNG")));
		assertFalse(chooser.getFileFilter().accept(new File("x.fits")));
	}
}
