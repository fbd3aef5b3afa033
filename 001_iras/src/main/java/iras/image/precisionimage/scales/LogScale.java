/*
 * Maps a value onto a base-10 log curve after multiplying it by the linear factor, then clamps the
 * result into [0, normalization]; any value whose product is at most 1 comes out as 0.
 */
package iras.image.precisionimage.scales;

public class LogScale extends Scale
{
    private static final double log10 = Math.log(10.0);

    public LogScale()
    {
    }

    public LogScale(double min, double max)
    {
        setRange(min, max);
    }

    protected String getName()
    {
        return "Log";
    }

    @Override
    public double scale(double value)
    {
        if (value < 0.0) value = 0.0;
        // Chosen so that log10(nBins) maps to nBins: with 65535 bins, log10 ≈ 4.816 and the factor
        // ≈ 13606, so a product of 65535 returns 65535.
        final double logScaleFactor = nBins / (Math.log(nBins) / log10);
        final double linearScaleFactor = nBins / (getMax() - getMin());
        double v =
            value <= 0
                ? 0
                : Math.log(value * linearScaleFactor) / 
                  log10 * logScaleFactor;
        // Catches NaN or infinite results, e.g. a normalization of 1 gives log10(1) = 0 and an
        // infinite logScaleFactor.
        if ( Double.isNaN(v)) v = 0;
        if ( Double.isInfinite(v)) v = 0;
        if (v < 0) v = 0;
        if (v > nBins) v = nBins;
        return v;
    }
}
