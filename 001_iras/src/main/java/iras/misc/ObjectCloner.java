package iras.misc;

import iras.error.ErrorHandler;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Makes deep copies of serializable objects by writing and reading them back.
 */
public class ObjectCloner
{
	private ObjectCloner()
	{
	}

	/**
	 * Returns a deep copy of the object, or null if it cannot be copied
	 */
	public static Object deepCopy(Object o)
	{
		try
		{
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			// Every object reachable from o must be serializable.
			out.writeObject(o);
			out.close();
			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
			Object copy = in.readObject();
			in.close();
			return copy;
		}
		catch(Exception e)
		{
			// Any failure is logged and the caller gets null.
			ErrorHandler.writeError(e);
		}
		return null;
	}
}
