/*
 * Multiplies each value by normalization/(max - min); with the defaults 0, 1 and 65535, an input
 * of 0.5 gives 32767.5.
 */
package iras.image.precisionimage.scales;

public class LinearScale extends Scale
{
    public LinearScale()
    {
    }

    public LinearScale(double min, double max)
    {
        setRange(min, max);
    }

    protected String getName()
    {
        return "Linear";
    }

    @Override
    public double scale(final double value)
    {
        double scale = nBins / (getMax() - getMin());
        return value * scale;
    }
}
