package vellelor.text;

import java.io.Serializable;
import java.text.DecimalFormat;

import vellelor.property.KoDoubleProperty;
import vellelor.property.KoIntegerProperty;
import vellelor.property.KoStringProperty;

public class KoDecimalFormat implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * Static default decimal format
     */
    public final static KoDecimalFormat DEFAULT_FORMAT = new KoDecimalFormat();

    /**
     * threshold for scientific notation
     */
    protected KoDoubleProperty sciThresholdProperty = new KoDoubleProperty(4.0);
    
    /**
     * number of decimals
     */
    protected KoIntegerProperty numDecimalsProperty = new KoIntegerProperty(2);
    
    /**
     * discard zeros if needed
     */
    private boolean discardZero = false;
    
    /**
     * custom user pattern
     */
    protected KoStringProperty customPatternProperty = new KoStringProperty("");

    /**
     * factor the value is multiplied by before formatting
     */
    protected KoDoubleProperty timesFactorProperty = new KoDoubleProperty(1.0);
    
    /**
     * Constructor
     */
    public KoDecimalFormat()
    {
        initialize();
    }
    
    /**
     * Constructor with a custom format
     * @param formatString
     */
    public KoDecimalFormat(String formatString)
    {
        initialize();
        this.customPatternProperty.set(formatString);
    }
    
    /**
     * Constructor with a specific number of decimals
     * @param numDecimals
     */
    public KoDecimalFormat(int numDecimals)
    {
        initialize();
        this.numDecimalsProperty.set(numDecimals);
    }

    /**
     * Initializes the variables
     */
    private void initialize()
    {
    }

    /**
     * clean up
     */
    public void dispose()
    {

    }
    
    /**
     * formats the double to a string
     * @param d the number to format
     * @return the formatted text
     */
    public String format(double d)
    {
        // The pattern depends on the value itself, so a new DecimalFormat is built on every call.
        // The scaling factor is applied before the pattern is chosen, so the scientific threshold
        // tests the scaled value, not d.
        DecimalFormat format = new DecimalFormat(getPattern(d * timesFactorProperty.get()));
        return format.format(d * timesFactorProperty.get());
    }
    
    /**
     * Builds the DecimalFormat pattern for the given value
     * @param value the (scaled) value to format
     * @return the custom pattern if set, otherwise a generated one
     */
    private String getPattern(double value)
    {
        // A non-empty custom pattern overrides everything else, including the decimal count and
        // the switch to scientific notation. The empty string means no custom pattern.
        if (!customPatternProperty.get().isEmpty())
        {
            //user has custom pattern
            return this.customPatternProperty.get();
        }
        
        // Example: 2 decimals gives "0.00"; 3 decimals with discardZero gives "0.0##". Only the
        // first decimal is always shown. 0 decimals gives "0".
        String pattern = "0";
        if (numDecimalsProperty.get() > 0)
        {
            pattern += ".0";
        }
        String str = discardZero ? "#" : "0";
        for (int i = 1; i < numDecimalsProperty.get(); i++)
        {
            pattern += str;
        }
        
        // With the default threshold 4, values with magnitude at or above 10000 or at or below
        // 0.0001 switch to exponent form. For example, 12345 with 2 decimals gives "1.23E4". Zero
        // is excluded because it would otherwise pass the lower bound.
        if ((Math.abs(value) >= Math.pow(10.0, sciThresholdProperty.get()) ||
            Math.abs(value) <= Math.pow(10.0, -sciThresholdProperty.get())) &&
            value != 0.0)
        {
            pattern += "E0";
        }
        
        return pattern;
    }

    
    /**
     * Returns whether it discards trailing zero's
     */
    public boolean isDiscardZero()
    {
        return discardZero;
    }

    /**
     * Sets whether it discards trailing zero's
     * @param discardZero
     */
    public void setDiscardZero(boolean discardZero)
    {
        this.discardZero = discardZero;
    }

    /**
     * @return the sciThresholdProperty
     */
    public KoDoubleProperty sciThresholdProperty()
    {
        return sciThresholdProperty;
    }

    /**
     * @return the numDecimalsProperty
     */
    public KoIntegerProperty numDecimalsProperty()
    {
        return numDecimalsProperty;
    }

    /**
     * @return the customPatternProperty
     */
    public KoStringProperty customPatternProperty()
    {
        return customPatternProperty;
    }
    
    /**
     * @return the timesFactorProperty
     */
    public KoDoubleProperty timesFactorProperty()
    {
        return timesFactorProperty;
    }
}
