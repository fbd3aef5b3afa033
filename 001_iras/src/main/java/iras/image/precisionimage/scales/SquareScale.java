/*
 * Squares the value and scales it by normalization/(max - min)^2, so with range 0..1 and 65535
 * bins, 0.5 gives 16383.75.
 */
package iras.image.precisionimage.scales;

public class SquareScale extends Scale
{
    public SquareScale()
    {
    }

    public SquareScale(double min, double max)
    {
        setRange(min, max);
    }

    protected String getName()
    {
        return "Square";
    }

    @Override
    public double scale(double value)
    {
        double scale = nBins / Math.pow(getMax() - getMin(), 2.0);
        return value * value * scale;
    }
}
