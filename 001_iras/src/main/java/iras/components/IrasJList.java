/*
 * JList helper that reads and sets its selection as lists of the shown elements rather than as
 * indices.
 */
package iras.components;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JList;

/**
 * JList that selects and reports its selection as the objects it shows.
 */
public class IrasJList extends JList<Object>
{
	private static final long serialVersionUID = 1L;

	public ArrayList<Object> getSelectedObjects()
	{
		return new ArrayList<Object>(getSelectedValuesList());
	}

	public void setSelectedObject(Object o)
	{
		// A null object clears the selection; otherwise setSelectedValue also scrolls the element
		// into view.
		if (o == null)
			clearSelection();
		else
			setSelectedValue(o, true);
	}

	public void setSelectedObjects(List<Object> objects)
	{
		ArrayList<Integer> indices = new ArrayList<Integer>();
		// Selects every index whose element is contained (by equals) in the given list. Objects
		// not shown are ignored, and an empty list clears the selection.
		for (int i = 0; i < getModel().getSize(); i++)
			if (objects.contains(getModel().getElementAt(i)))
				indices.add(i);
		int[] array = new int[indices.size()];
		for (int i = 0; i < array.length; i++)
			array[i] = indices.get(i);
		setSelectedIndices(array);
	}

	public void removeSelectedObjects(List objects)
	{
		ArrayList<Object> selected = getSelectedObjects();
		// Keeps the current selection minus the given objects and applies the rest again.
		selected.removeAll(objects);
		setSelectedObjects(selected);
	}
}
