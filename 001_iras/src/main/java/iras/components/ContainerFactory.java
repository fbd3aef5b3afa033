package iras.components;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;

/**
 * Helpers which walk the component tree.
 */
public class ContainerFactory
{
	private ContainerFactory()
	{
	}

	/**
	 * All components inside the container, at any depth
	 */
	public static ArrayList<Component> getSubComponents(Container container)
	{
		ArrayList<Component> list = new ArrayList<Component>();
		// Depth first: each component comes right before its own descendants.
		for(Component c : container.getComponents())
		{
			list.add(c);
			if(c instanceof Container)
				list.addAll(getSubComponents((Container)c));
		}
		return list;
	}

	/**
	 * The component and its parents, up to the window
	 */
	public static ArrayList<Component> getParentComponents(Component component)
	{
		ArrayList<Component> list = new ArrayList<Component>();
		// The component itself comes first, then each parent until there is none.
		for(Component c = component; c != null; c = c.getParent())
			list.add(c);
		return list;
	}

	/**
	 * Enables or disables the container and everything in it
	 */
	public static void enableContainer(Container container, boolean value)
	{
		// The container itself is switched too, not only its contents.
		container.setEnabled(value);
		for(Component c : getSubComponents(container))
			c.setEnabled(value);
	}
}
