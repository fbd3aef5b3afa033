/*
 * Turns Double values into table-cell text: parsing comes from DoubleStringConverter, and each
 * toString call formats through a fresh KoDecimalFormat built from the current decimal count.
 */
package vellelor.text;

import javafx.util.converter.DoubleStringConverter;

import vellelor.property.KoIntegerProperty;

/**
 * A special (number) formatter for table editing
 * For labels/textfields: use KoDecimalFormat
 */
public class KoDoubleStringConverter extends DoubleStringConverter
{
    protected KoIntegerProperty numDecimalsProperty = new KoIntegerProperty();
    
    public KoDoubleStringConverter()
    {
    }
    
    public KoDoubleStringConverter(int numDecimals)
    {
        this.numDecimalsProperty.set(numDecimals);
    }
    
    public KoDoubleStringConverter(KoIntegerProperty numDecimalsProperty)
    {
        // Bound, so later changes to the passed property change the decimals used by later calls.
        this.numDecimalsProperty.bind(numDecimalsProperty);
    }

    @Override
    public String toString(Double value)
    {
        if (value == null)
        {
            return "";
        }
        
        // Read on each call; e.g. 3 gives pattern 0.000, so 1.5 shows as 1.500.
        int prec = this.numDecimalsProperty.get();
        KoDecimalFormat format = new KoDecimalFormat(prec);
        String s = format.format(value);
        return s;
    }

    /**
     * @return the numDecimalsProperty
     */
    public KoIntegerProperty numDecimalsProperty()
    {
        return numDecimalsProperty;
    }


}
