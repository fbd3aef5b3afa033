/*
 * Stand-in for Java Advanced Imaging (JAI) javax.media.jai.RasterFactory, which no registry serves.
 * Builds sample models and rasters through java.awt.image.
 */
package javax.media.jai;

import java.awt.Point;
import java.awt.image.DataBuffer;
import java.awt.image.PixelInterleavedSampleModel;
import java.awt.image.Raster;
import java.awt.image.SampleModel;
import java.awt.image.WritableRaster;

public class RasterFactory
{
	public static PixelInterleavedSampleModel createPixelInterleavedSampleModel(int dataType, int width, int height, int numBands)
	{
		int[] offsets = new int[numBands];
		for (int i = 0; i < numBands; i++)
			offsets[i] = i;
		return new PixelInterleavedSampleModel(dataType, width, height, numBands, numBands * width, offsets);
	}

	public static WritableRaster createWritableRaster(SampleModel sampleModel, DataBuffer dataBuffer, Point location)
	{
		return Raster.createWritableRaster(sampleModel, dataBuffer, location);
	}
}
