/*
 * Holds the bounds and log-scale flag of a color bar and turns a data value into a Color3d by
 * handing the value and the bounds, as a Range, to IrasColor.getWavelengthColor, which spreads
 * that span from violet to red.
 */
package iras.misc;

import iras.image.precisionimage.Color3d;

import java.io.Serializable;

public class ColorBarParameters implements Serializable
{
private static final long serialVersionUID = 1L;
    private double min = 0;
    private double max = 1;
    private boolean log = false;
    
    public ColorBarParameters()
    {
        initialize();
    }

    private void initialize()
    {
        
    }
    
    public void dispose()
    {
        
    }
    
    /**
     * In log mode the bounds and the value are all replaced by their log10 before mapping, so min
     * 1 and max 1000 become 0 and 3 and a value of 10 becomes 1. Zero or negative inputs make
     * log10 return -Infinity or NaN.
     */
    public Color3d getColor(double value)
    {
        // A new Color3d is built on every call, so the caller owns the result.
        Color3d color = new Color3d();
        
        double nMin = min;
        double nMax = max;
        
        if (isLog())
        {
            nMin = Math.log10(nMin);
            nMax = Math.log10(nMax);
            value = Math.log10(value);
        }
        
        IrasColor.getWavelengthColor(value, new Range(nMin,nMax), color);            

        return color;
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
    
    public boolean isLog()
    {
        return log;
    }
    
    public void setLog(boolean log)
    {
        this.log = log;
    }
}
