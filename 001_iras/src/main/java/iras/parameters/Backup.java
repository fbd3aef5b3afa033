package iras.parameters;

import iras.misc.ObjectCloner;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Keeps a copy of the field values of a Parameters object, so that after a
 * change one can ask which parameter changed since the last backup.
 */
public class Backup
{
	private Parameters parameters;
	private HashMap<String, Object> values = new HashMap<String, Object>();

	public Backup(Parameters parameters)
	{
		this.parameters = parameters;
	}

	public void dispose()
	{
		values.clear();
		parameters = null;
	}

	/**
	 * Copy the current values of all fields
	 */
	public void backup()
	{
		// Old values are dropped first, so a failed read leaves no stale value behind.
		values.clear();
		if(parameters == null)
			return;
		// Walks from the runtime class up to, but not including, Object, so inherited fields are
		// copied too.
		for(Class<?> c = parameters.getClass(); c != null && c != Object.class; c = c.getSuperclass())
		{
			for(Field f : c.getDeclaredFields())
			{
				int m = f.getModifiers();
				// Static and transient fields are skipped. When a subclass field has the same name
				// as a superclass field, the first one found, the most derived, wins.
				if(Modifier.isStatic(m) || Modifier.isTransient(m) || values.containsKey(f.getName()))
					continue;
				try
				{
					f.setAccessible(true);
					// Fields that cannot be read or copied are left out, so isChanged reports them
					// as changed.
					values.put(f.getName(), ObjectCloner.deepCopy(f.get(parameters)));
				}
				catch(Exception e)
				{
				}
			}
		}
	}

	/**
	 * Whether the named field differs from its backed up value (true if unknown)
	 */
	public boolean isChanged(String name)
	{
		if(parameters == null || !values.containsKey(name))
			return true;
		for(Class<?> c = parameters.getClass(); c != null && c != Object.class; c = c.getSuperclass())
		{
			try
			{
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				// Wrapping both values lets deepEquals compare arrays element by element and cope
				// with null.
				return !Arrays.deepEquals(new Object[]{f.get(parameters)}, new Object[]{values.get(name)});
			}
			catch(NoSuchFieldException e)
			{
			}
			catch(Exception e)
			{
				return true;
			}
		}
		return true;
	}
}
