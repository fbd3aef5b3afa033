/*
 * Stand-in for Java Advanced Imaging (JAI) javax.media.jai.JAI, which no registry serves.
 * Only the statistics operations "extrema" (properties "minimum", "maximum") and "mean"
 * (property "mean") over the whole image, parameters (roi, xPeriod, yPeriod) with no ROI.
 */
package javax.media.jai;

import java.awt.RenderingHints;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.awt.image.renderable.ParameterBlock;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class JAI
{
	private JAI() {}

	public static RenderedOp create(String opName, ParameterBlock pb)
	{
		return create(opName, pb, null);
	}

	/**
	 * The hints argument is never read in this stub, whereas JAI applies rendering hints to the
	 * operation it creates.
	 */
	public static RenderedOp create(String opName, ParameterBlock pb, RenderingHints hints)
	{
		RenderedImage src = pb.getRenderedSource(0);
		// Parameter 0, the ROI, is never read in this stub, so every sampled pixel is counted; JAI
		// limits the statistics to the ROI's pixels.
		int xPeriod = (pb.getNumParameters() > 1) ? pb.getIntParameter(1) : 1;
		int yPeriod = (pb.getNumParameters() > 2) ? pb.getIntParameter(2) : 1;
		Raster r = src.getData();
		int bands = r.getNumBands();
		double[] min = new double[bands], max = new double[bands], sum = new double[bands];
		Arrays.fill(min, Double.POSITIVE_INFINITY);
		Arrays.fill(max, Double.NEGATIVE_INFINITY);
		double[] pix = new double[bands];
		long n = 0;
		for (int y = r.getMinY(); y < r.getMinY() + r.getHeight(); y += yPeriod)
			for (int x = r.getMinX(); x < r.getMinX() + r.getWidth(); x += xPeriod, n++)
			{
				r.getPixel(x, y, pix);
				for (int b = 0; b < bands; b++)
				{
					min[b] = Math.min(min[b], pix[b]);
					max[b] = Math.max(max[b], pix[b]);
					sum[b] += pix[b];
				}
			}
		Map<String, Object> props = new HashMap<String, Object>();
		if ("extrema".equalsIgnoreCase(opName))
		{
			props.put("minimum", min);
			props.put("maximum", max);
		}
		else if ("mean".equalsIgnoreCase(opName))
		{
			for (int b = 0; b < bands; b++)
				sum[b] /= n;
			props.put("mean", sum);
		}
		else
			throw new IllegalArgumentException("Operation not supported: " + opName);
		return new RenderedOp(src, props);
	}
}
