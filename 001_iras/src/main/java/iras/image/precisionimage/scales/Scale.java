/*
 * Abstract base for the value-to-bin mappings: it stores the range, sigma, normalization value and
 * auto flag that subclasses read on every scale() call, and builds a settings panel on first
 * request. getTypes, the index constants and SCALE_NAMES list the seven kinds in the same order.
 */
package iras.image.precisionimage.scales;

import iras.image.precisionimage.scales.panels.ScalePanel;

import java.io.Serializable;
import java.util.ArrayList;

import javax.swing.JPanel;

public abstract class Scale implements Serializable
{
    /**
     * Indexed by the constants below; this text differs from what toString returns through
     * getName, e.g. "Square Root" here versus "Sqrt".
     */
    public static final String[] SCALE_NAMES =
        { "Linear", "Log", "Square Root", "Square", "Hist EQ", "Arcsinh",
            "Power" };

    public static final int LINEAR = 0;
    public static final int LOG = 1;
    public static final int SQUARE_ROOT = 2;
    public static final int SQUARE = 3;
    public static final int HIST_EQ = 4;
    public static final int ASINH = 5;
    public static final int POWER = 6;

    private double min = 0.0;
    private double max = 1.0;
    /**
     * Read through getSigma by ASinhScale as the divisor of the input value.
     */
    protected double sigma = 1.0;
    /**
     * Normalization value, 2^16 - 1 = 65535 by default; subclasses use it as the output span of
     * scale().
     */
    protected double nBins = Math.pow(2.0, 16.0) - 1;

    private boolean auto = true;
    /**
     * Transient, so it is not serialized; after deserialization it is null and getPanel builds a
     * new one.
     */
    private transient JPanel panel = null;

    public Scale()
    {
    }

    @Override
    public boolean equals(Object o)
    {
        // Equality depends only on the concrete class: two LogScale objects with different ranges
        // are equal.
        if (!(o instanceof Scale)) return false;
        if (o.getClass() == this.getClass()) return true;
        return false;
    }

    public JPanel getPanel()
    {
        if (panel == null)
        {
            panel = createPanel();
        }

        return panel;
    }

    protected JPanel createPanel()
    {
        return new ScalePanel(this);
    }

    protected abstract String getName();

    public String toString()
    {
        return getName();
    }

    /**
     * Returns fresh default-configured instances on each call, ordered to match the LINEAR through
     * POWER constants.
     */
    public static ArrayList<Scale> getTypes()
    {
        ArrayList<Scale> types = new ArrayList<Scale>();
        types.add(new LinearScale());
        types.add(new LogScale());
        types.add(new SqrtScale());
        types.add(new SquareScale());
        types.add(new HistogramEqScale());
        types.add(new ASinhScale());
        types.add(new PowerScale());
        return types;
    }

    public void setRange(double min, double max)
    {
        setMin(min);
        setMax(max);
    }

    public abstract double scale(double value);

    /**
     * Takes effect on the next scale() call, because subclasses recompute their multiplier from
     * nBins each time.
     */
    public void setNormalizationValue(double value)
    {
        nBins = value;
    }

    public double getNormalizationValue()
    {
        return nBins;
    }

    public boolean isAuto()
    {
        return auto;
    }

    public void setAuto(boolean auto)
    {
        this.auto = auto;
    }

    public double getMin()
    {
        return min;
    }

    public void setMin(double min)
    {
        this.min = min;
    }

    public double getMax()
    {
        return max;
    }

    public void setMax(double max)
    {
        this.max = max;
    }
}
