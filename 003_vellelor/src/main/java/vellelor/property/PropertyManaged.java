/*
 * Lets a type expose properties by name through its manager, returning null when it has none.
 */
package vellelor.property;

import javafx.beans.property.Property;

public interface PropertyManaged
{

	public abstract KoPropertyManager getPropertyManager();

	default Property getProperty(String name)
	{
		KoPropertyManager manager = getPropertyManager();
		if (manager == null)
			return null;

		return manager.getProperty(name);

	}

}
