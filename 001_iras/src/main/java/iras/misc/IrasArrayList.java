/*
 * Extends ArrayList so that an out-of-range get returns null and a set past the end grows the
 * list. It adds static helpers that move, replace and sort elements of any ArrayList. The move and
 * replace helpers find elements with indexOf, so they act on the first equal element.
 */
package iras.misc;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;

public class IrasArrayList<T> extends ArrayList<T>
{
    public IrasArrayList()
    {
        super();
    }
    
    public IrasArrayList(Collection c)
    {
        super(c);
    }
    
    public IrasArrayList(int initialCapacity)
    {
        super(initialCapacity);
    }
    
    /**
     * A negative index is ignored. An index at or past size pads with nulls until the element
     * lands exactly there, so set(5,x) on a 3-element list adds two nulls and then x. The old
     * element is returned only when one was replaced.
     */
    public T set(int index, T element)
    {
        if (index < 0)
            return null;
        
        if (index < size())
        {
            return super.set(index, element);
        }
        else
        {
            // pad with nulls up to the requested index
            while (size() < index)
            {
                add(null);
            }
            
            add(element);
            
            return null;
        }
    }
    
    /**
     * A stored null and a missing slot both come back as null.
     */
    public T get(int index)
    {
        if (index < 0 || index >= size())
            return null;
        else
            return super.get(index);        
    }
    
    public void shift(Object o, int num)
    {
        shift(this, o, num);
    }
    
    /**
     * The target index is clamped to the list ends: in a 4-element list, moving index 1 by 5 gives
     * 6, which is clamped to 3, the last slot.
     */
    public static void shift(ArrayList list, Object o, int num)
    {
        if (list == null || num == 0)
            return;
        
        int index = list.indexOf(o);
        
        if (index < 0)
            return;
        
        int nIndex = index + num;
        
        if (nIndex < 0)
            nIndex = 0;
        if (nIndex >= list.size())
            nIndex = list.size() - 1;
        
        list.remove(index);
        list.add(nIndex, o);
    }
    
    /**
     * All found elements move by num. If any of them would land outside the list, nothing moves,
     * and elements not in the list are skipped. The sort puts the element furthest along the
     * direction of travel first, so each remove and add leaves the indices of the elements still
     * to move unchanged. For example, moving a and b in [a,b,c,d] by 1 moves b first and gives
     * [c,a,b,d].
     */
    public static void shift(ArrayList list, ArrayList objects, int num)
    {
        if (list == null || num == 0 || objects == null || objects.size() <= 0)
            return;
        
        class ObjectClass implements Comparable
        {
            public Object o;
            public int index=-1;
            public int newIndex=0;

            public int compareTo(Object o)
            {
                ObjectClass o2 = (ObjectClass)o;
                ObjectClass o1 = this;
                
                
                if (o1.index < o2.index)
                    return (int)Math.signum(num);
                else if (o1.index > o2.index)
                    return -(int)Math.signum(num);
                else
                    return 0; 
            }
        }
        
        ArrayList<ObjectClass> sortedList = new ArrayList<ObjectClass>();
        
        for (int i = 0; i < objects.size(); i++)
        {
            int index = list.indexOf(objects.get(i));
            
            if (index >= 0)
            {
                ObjectClass c = new ObjectClass();
                c.index = index;
                c.newIndex = index + num;
                c.o = objects.get(i);
                
                if (c.newIndex < 0 || c.newIndex >= list.size())
                    return;
                
                sortedList.add(c);
            }
        }
 
        Collections.sort(sortedList);

        for (int i = 0; i < sortedList.size(); i++)
        {
            ObjectClass oC = sortedList.get(i);
            Object o = oC.o;
            
            list.remove(oC.index);
            list.add(oC.newIndex, o);            
        }
    }
    
    public static void replace(ArrayList list, int index, Object o)
    {
        if (list == null || index < 0 || index >= list.size())
            return;

        list.remove(index);
        list.add(index, o);
    }
    
    /**
     * A missing s gives index -1, which the index overload ignores.
     */
    public static void replace(ArrayList list, Object s, Object d)
    {
        if (list == null || s == null || d == null)
            return;
        
        int index = list.indexOf(s);
        
        replace(list, index, d);
    }
    
    public static void sort(ArrayList list)
    {
        Sorter s = new Sorter();
        
        Collections.sort(list,s);
    }
    
     /**
      * Orders by toString text, so a null element throws NullPointerException.
      */
     static class Sorter implements Comparator 
     {
         public int compare(Object o1, Object o2)
         {
             return o1.toString().compareTo(o2.toString());
         }
     }
}
