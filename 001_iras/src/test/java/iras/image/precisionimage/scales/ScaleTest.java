/*
 * Checks that each scale from Scale.getTypes() maps the top of its range onto the normalization
 * value, with the midpoint strictly inside. It also checks the arcsinh and histogram equalization
 * scales on worked values.
 */
package iras.image.precisionimage.scales;

import static org.junit.jupiter.api.Assertions.*;

import iras.image.precisionimage.Histogram;
import iras.image.precisionimage.PrecisionImage;

import java.awt.Dimension;

import org.junit.jupiter.api.Test;

class ScaleTest
{
	@Test
	void everyListedScaleMapsTheRangeOntoTheBins()
	{
		for (Scale s : Scale.getTypes())
		{
			s.setRange(0, 100);
			s.setNormalizationValue(255);
			assertEquals(255, s.scale(100), 1e-9, s.toString());
			double mid = s.scale(50);
			assertTrue(mid > 0 && mid < 255, s + " " + mid);
		}
		// With no normalization set, a linear scale maps 50 of 0..100 to half of 65535, so
		// rescaling by 255/65535 gives 127.5.
		assertEquals(127.5, new LinearScale(0, 100).scale(50) * 255 / 65535, 1e-9);
	}

	@Test
	void asinhSoftensWithSigma()
	{
		ASinhScale s = new ASinhScale(0, 100, 10);
		s.setNormalizationValue(1);
		assertEquals(ASinhScale.arcsinh(5) / ASinhScale.arcsinh(10), s.scale(50), 1e-12);
	}

	@Test
	void histogramEqualizationSpreadsCrowdedValues()
	{
		PrecisionImage image = new PrecisionImage(new Dimension(4, 1));
		image.set(0, 0, 1, 1, 1);
		image.set(1, 0, 2, 2, 2);
		image.set(2, 0, 3, 3, 3);
		image.set(3, 0, 100, 100, 100);
		HistogramEqScale s = new HistogramEqScale(0, 100, new Histogram(image, 0, 100, 100));
		s.setNormalizationValue(100);
		// The values 1, 2, 3 and 100 each hold a quarter of the pixels, so 3 maps to 75 of 100;
		// with 100 bins over 0..100, 1.5 shares the bin of 1 and also maps to 25.
		assertEquals(75, s.scale(3), 1e-9);
		assertEquals(25, s.scale(1.5), 1e-9);
		assertEquals(100, s.scale(100), 1e-9);
	}
}
