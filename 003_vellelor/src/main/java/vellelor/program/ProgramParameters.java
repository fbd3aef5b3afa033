/*
 * Settings holder for a Program: a most-recent-first list of project files capped by maxRecent,
 * saved toolbar items and the native decorations flag. readResolve restores defaults for fields
 * that deserialization leaves at 0 or null.
 */
package vellelor.program;

import java.util.ArrayList;

import vellelor.property.KoBooleanProperty;
import vellelor.util.KoParameters;

public abstract class ProgramParameters extends KoParameters
{
    private static final long serialVersionUID = 1L;

    public ProgramParameters()
    {
        initialize();
    }

    private void initialize()
    {
    }

    @Override
    public void dispose()
    {
        super.dispose();
    }

    /**
     * Moves s to the front: an existing copy is removed first, and when the list is full the entry
     * at index maxRecent - 1 is dropped. With maxRecent 5 and [a,b,c,d,e], adding f gives
     * [f,a,b,c,d], and adding c gives [c,a,b,d,e].
     */
    public void addRecent(String s)
    {
        if (recentList.contains(s))
        {
            recentList.remove(s);
        }
        if (recentList.size() >= maxRecent)
        {
            recentList.remove(maxRecent - 1);
        }
        recentList.add(0, s);
    }

    public String getRecentIcon_64()
    {
        return "/vellelor/images/recent_64.png";
    }

    public String getRecentIcon_32()
    {
        return "/vellelor/images/recent_32.png";
    }

    private int maxRecent = 5;
    private ArrayList<String> recentList = new ArrayList<>();
    private ArrayList toolBarItems = new ArrayList<>();
    protected KoBooleanProperty nativeDecorationsProperty = new KoBooleanProperty(false);

    /**
     * Sets maxRecent back to 5 when it is zero or less and recreates a null decorations flag, so
     * the stored object can be used directly.
     */
    public Object readResolve()
    {
        if (maxRecent <= 0)
        {
            maxRecent = 5;
        }

        if (nativeDecorationsProperty == null)
        {
            nativeDecorationsProperty = new KoBooleanProperty(false);
        }

        return this;
    }

    public ArrayList<String> getRecentList()
    {
        return recentList;
    }

    public int getMaxRecent()
    {
        return maxRecent;
    }

    /**
     * No range check is made here; a value of zero or less is only corrected by the next
     * readResolve.
     */
    public void setMaxRecent(int value)
    {
        maxRecent = value;
    }

    public ArrayList getToolBarItems()
    {
        return toolBarItems;
    }

    public KoBooleanProperty nativeDecorationsProperty()
    {
        return nativeDecorationsProperty;
    }

}
