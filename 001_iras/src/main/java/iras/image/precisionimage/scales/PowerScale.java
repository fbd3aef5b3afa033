/*
 * Raises the value to a settable exponent (2.0 by default) and scales it so that a value equal to
 * max - min reaches the normalization value; setExponent and getExponent only delegate to setExp
 * and getExp.
 */
package iras.image.precisionimage.scales;

public class PowerScale extends Scale
{
    private double exp = 2.0;

    public PowerScale()
    {
    }

    public PowerScale(final double min, final double max, final double exp)
    {
        setRange(min, max);
        setExponent(exp);
    }

    protected String getName()
    {
        return "Power";
    }

    public void setExponent(double v)
    {
        setExp(v);
    }

    public double getExponent()
    {
        return getExp();
    }

    public double scale(final double value)
    {
        double scale = nBins / Math.pow(getMax() - getMin(), getExp());
        // Math.pow returns NaN for a negative value with a non-integer exponent, e.g. (-4)^0.5.
        return scale * Math.pow(value, getExp());
    }

    public double getExp()
    {
        return exp;
    }

    public void setExp(double exp)
    {
        this.exp = exp;
    }

}
