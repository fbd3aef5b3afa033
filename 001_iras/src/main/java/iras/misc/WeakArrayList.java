package iras.misc;

import java.lang.ref.WeakReference;
import java.util.AbstractList;
import java.util.ArrayList;

/**
 * List which holds its elements through weak references, so that listeners
 * kept in it can still be garbage collected. A collected element reads as null.
 */
public class WeakArrayList<T> extends AbstractList<T>
{
	private final ArrayList<WeakReference<T>> list = new ArrayList<WeakReference<T>>();

	public WeakArrayList()
	{
	}

	public T get(int index)
	{
		// Null once the element has been collected.
		return list.get(index).get();
	}

	public int size()
	{
		// Counts collected entries too.
		return list.size();
	}

	public void add(int index, T element)
	{
		list.add(index, new WeakReference<T>(element));
	}

	public T set(int index, T element)
	{
		// Returns the previous element, or null if it was already collected.
		return list.set(index, new WeakReference<T>(element)).get();
	}

	public T remove(int index)
	{
		return list.remove(index).get();
	}
}
