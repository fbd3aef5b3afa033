/*
 * Maps a value through an inverse hyperbolic sine of value/sigma, scaled so that a value equal to
 * max - min lands exactly on the normalization value.
 */
package iras.image.precisionimage.scales;

public class ASinhScale extends Scale
{

    public ASinhScale()
    {
    }

    public ASinhScale(final double min, final double max, final double sigma)
    {
        setRange(min, max);
        this.sigma = sigma;
    }

    protected String getName()
    {
        return "aSinh";
    }

    public static double arcsinh(final double val)
    {
        return Math.log(val + Math.sqrt(1 + val * val));
    }

    public double scale(final double value)
    {
        // Example: min 0, max 1, sigma 1 and 65535 bins give 65535 / asinh(1) ≈ 74355, so a value
        // of 1 returns 65535; max == min makes the divisor 0 and the factor infinite.
        final double scale = nBins / arcsinh((getMax() - getMin()) / getSigma());
        return scale * arcsinh(value / getSigma());
    }

    public double getSigma()
    {
        return sigma;
    }

    public void setSigma(final double sigma)
    {
        this.sigma = sigma;
    }
}
