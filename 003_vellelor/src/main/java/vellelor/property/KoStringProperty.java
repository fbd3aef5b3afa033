/*
 * String object property defaulting to an empty string; toString returns the value itself, which
 * may be null.
 */
package vellelor.property;

import java.io.Serializable;

public class KoStringProperty extends KoObjectProperty<String> implements Serializable
{

	private static final long serialVersionUID = 1L;

	public KoStringProperty(String name, String value)
	{
		super(name, value);
	}
	
	public KoStringProperty()
	{
		this("");
	}

	public KoStringProperty(String s)
	{
		super();
		setValue(s);
	}

	@Override
	public String toString()
	{
		return getValue();
	}

}
