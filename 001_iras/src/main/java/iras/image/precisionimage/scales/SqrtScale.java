/*
 * Takes the square root of the value, scaled so that a value equal to max - min reaches the
 * normalization value; Math.sqrt gives NaN for a negative value.
 */
package iras.image.precisionimage.scales;

public class SqrtScale extends Scale
{
   public SqrtScale()
    {
    }

    public SqrtScale(double min, double max)
    {
        setRange(min, max);
    }

    protected String getName()
    {
        return "Sqrt";
    }

    @Override
    public double scale(double value)
    {
        double scale = nBins / Math.sqrt(getMax() - getMin());
        return scale * Math.sqrt(value);
    }
}
