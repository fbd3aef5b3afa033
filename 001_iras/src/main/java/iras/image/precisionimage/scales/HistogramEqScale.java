/*
 * Multiplies a value by normalization/(max - min) to get a bin index and, when a histogram is
 * attached, passes that index through the histogram's equalization; with no histogram it returns
 * the same result as the linear scale.
 */
package iras.image.precisionimage.scales;

import iras.image.precisionimage.Histogram;

public class HistogramEqScale extends Scale
{
    private Histogram hist = null;

    public HistogramEqScale()
    {
    }

    public HistogramEqScale(double min, double max, Histogram hist)
    {
        setRange(min, max);
        this.hist = hist;
    }

    protected String getName()
    {
        return "Histogram";
    }

    @Override
    public double scale(final double value)
    {
        double scale = nBins / (getMax() - getMin());
        if (getHist() == null) return value * scale;
        // The cast truncates toward zero, so a product of 12.9 asks for bin 12.
        return getHist().getEqualizedValue((int) (value * scale));
    }

    public Histogram getHist()
    {
        return hist;
    }

    public void setHist(Histogram hist)
    {
        this.hist = hist;
    }
}
