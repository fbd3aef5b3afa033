/*
 * Contract for controls that can be attached to a JavaFX Property.
 */
package vellelor.components;

import javafx.beans.property.Property;

public interface KoControl
{
	public void setProperty(Property property);
}
