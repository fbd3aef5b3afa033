/*
 * Keeps a list of Range objects and answers point and overlap queries for their union: a query is
 * true as soon as one member says so, and an empty set answers false. Duplicates are allowed, and
 * remove drops the first equal element through ArrayList.remove. After dispose the list field is
 * null, so any later call throws NullPointerException.
 */
package iras.misc;

import java.io.Serializable;
import java.util.ArrayList;

import javax.vecmath.Tuple3d;

public class DisjointRange implements Serializable
{
private static final long serialVersionUID = 1L;    
    private ArrayList<Range> ranges = new ArrayList<Range>();
    
    public DisjointRange()
    {
        
    }
    
    /**
     * Every member range is disposed too, including ranges that other owners still hold.
     */
    public void dispose()
    {
        for (int i = 0; i < ranges.size(); i++)
        {
            ranges.get(i).dispose();
        }
        
        ranges.clear();
        ranges = null;
    }
    
    public void add(Range range)
    {
        ranges.add(range);
    }
    
    public void remove(Range range)
    {
        ranges.remove(range);
    }
    
    public boolean isEmpty()
    {
        return ranges.isEmpty();
    }
    
    public boolean inRange(double x, double y, double z)
    {
        for (int i = 0; i < ranges.size(); i++)
        {
            Range range = ranges.get(i);
            if (range.inRange(x, y, z))
            {
                return true;
            }   
        }
        
        return false;
    }
    
    public boolean inRange(Tuple3d point)
    {
        return inRange(point.x, point.y, point.z);
    }
    
    public boolean overlap(Range range, boolean xAxis, boolean yAxis, boolean zAxis)
    {
        for (int i = 0; i < ranges.size(); i++)
        {
            if (ranges.get(i).overlap(range, xAxis, yAxis, zAxis)==true)
            {
                return true;
            }
        }
        
        return false;
    }
}
