/*
 * Wraps fields of one object in JavaFX Property instances, created on first request by field name
 * and cached, and links them to the object through getter and setter methods found by reflection.
 * getProperty picks a property kind from the field's declared type, seeds it from the getter, and
 * attaches a listener that writes each new value back through the setter, plus the listeners given
 * to the constructor. updateAllProperties re-reads every cached property from its getter. The
 * typed getters return null when the field cannot be wrapped or has another kind.
 */
package vellelor.property;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import javafx.beans.property.Property;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;

public class KoPropertyManager
{

	private KoList<Property> properties = new KoList();
	private Object object;
	private ChangeListener[] listeners;

	public KoPropertyManager(Object o, ChangeListener... l)
	{
		this.object = o;

		listeners = l;

	}

	/**
	 * Only methods declared by the object's own class are searched, not inherited ones; the first
	 * name matching "get" or "is" plus the field name, ignoring case, is invoked with no
	 * arguments, so field "active" finds isActive or getActive.
	 */
	private Object getField(String fieldName) throws Exception
	{
		String searchName = "get" + fieldName;
		String searchName2 = "is" + fieldName;

		Method[] methods = object.getClass().getDeclaredMethods();
		for (int i = 0; i < methods.length; i++)
		{
			Method method = methods[i];
			if (method.getName().equalsIgnoreCase(searchName) || method.getName().equalsIgnoreCase(searchName2))
			{
				Object o = method.invoke(object);
				return o;
			}
		}
		throw new Exception("Unable to find getter method");
	}

	/**
	 * If no declared method is named "set" plus the field name, ignoring case, or the call throws,
	 * the value is not written and nothing is reported.
	 */
	private void setField(String fieldName, Object newValue)
	{
		try
		{
			String searchName = "set" + fieldName;

			Method[] methods = object.getClass().getDeclaredMethods();
			for (int i = 0; i < methods.length; i++)
			{
				Method method = methods[i];
				if (method.getName().equalsIgnoreCase(searchName))
				{
					method.invoke(object, newValue);
					return;
				}
			}
		}
		catch (Exception e)
		{

		}
	}

	public void updateProperty(String fieldName, Object newValue)
	{
		Property p = getProperty(fieldName);
		if (p == null)
			return;
		// Setting the value fires the write-back listener, so the change also reaches the object's
		// setter.
		p.setValue(newValue);

	}

	public void updateAllProperties()
	{
		for (int i = 0; i < properties.size(); i++)
		{
			try
			{
				Property p = properties.get(i);

				// A property's name is the field name it was created with, so it doubles as the
				// getter lookup key; a failure skips only that property.
				String name = p.getName();
				Object o = getField(name);

				p.setValue(o);
			}
			catch (Exception e)
			{
			}
		}
	}

	public Property getProperty(String fieldName)
	{

		// Names match exactly here, so repeated requests return the cached instance and listeners
		// are attached only once per field.
		for (int i = 0; i < properties.size(); i++)
		{
			Property p = properties.get(i);
			if (p.getName().equals(fieldName))
			{
				if (p instanceof Property)
					return p;
			}
		}

		try
		{
			Field field = object.getClass().getDeclaredField(fieldName);
			if (field == null)
				return null;
			String name = field.getName();

			Class clazz = field.getType();
			Object value = getField(name);

			Property p;

			// Boxed and primitive types map to the same property kind; every other type gets an
			// object property holding whatever the getter returned.
			if (clazz.equals(Double.class) || clazz.equals(double.class))
				p = new KoDoubleProperty(name);
			else if (clazz.equals(Integer.class) || clazz.equals(int.class))
				p = new KoIntegerProperty(name);
			else if (clazz.equals(String.class))
				p = new KoStringProperty(name);
			else if (clazz.equals(Boolean.class) || clazz.equals(boolean.class))
				p = new KoBooleanProperty(name);
			else
				p = new KoObjectProperty(name, null);

			// The value is seeded before any listener is attached, so this first value is not
			// written back or reported to the constructor's listeners.
			p.setValue(value);

			p.addListener((ObservableValue ov, Object t, Object t1) ->
			{
				setField(name, t1);
			});
			for (int i = 0; i < listeners.length; i++)
			{
				p.addListener(listeners[i]);
			}

			properties.add(p);

			return p;

		}
		catch (Exception e)
		{
			return null;
		}

	}

	/**
	 * Null also results when the field exists but was wrapped as a different kind, as for a String
	 * field here.
	 */
	public KoDoubleProperty getDoubleProperty(String fieldName)
	{
		Property p = getProperty(fieldName);
		if (p != null)
			if (p instanceof KoDoubleProperty)
				return (KoDoubleProperty) p;
		return null;
	}

	public KoIntegerProperty getIntegerProperty(String fieldName)
	{
		Property p = getProperty(fieldName);
		if (p != null)
			if (p instanceof KoIntegerProperty)
				return (KoIntegerProperty) p;
		return null;
	}

	public KoStringProperty getStringProperty(String fieldName)
	{
		Property p = getProperty(fieldName);
		if (p != null)
			if (p instanceof KoStringProperty)
				return (KoStringProperty) p;
		return null;
	}

	public KoBooleanProperty getBooleanProperty(String fieldName)
	{
		Property p = getProperty(fieldName);
		if (p != null)
			if (p instanceof KoBooleanProperty)
				return (KoBooleanProperty) p;
		return null;
	}

	public KoObjectProperty getObjectProperty(String fieldName)
	{
		Property p = getProperty(fieldName);
		if (p != null)
			if (p instanceof KoObjectProperty)
				return (KoObjectProperty) p;
		return null;
	}

}
