/*
 * Reads back Java-serialized objects and ints through one ObjectInputStream. open first closes any
 * stream already held, and the read methods need a prior open.
 */
package iras.io;

import java.io.FileInputStream;
import java.io.ObjectInputStream;

/**
 * Reads back the files written by IrasDataFileWriter.
 */
public class IrasDataFileReader
{
	private ObjectInputStream dis;

	public void open(String filename) throws Exception
	{
		close();
		dis = new ObjectInputStream(new FileInputStream(filename));
	}

	public void close()
	{
		// Closing twice, or before any open, does nothing.
		if(dis == null) return;
		try
		{
			dis.close();
		}
		catch(Exception e)
		{
		}
		dis = null;
	}

	public Object readObject() throws Exception
	{
		return dis.readObject();
	}

	public int readInt() throws Exception
	{
		return dis.readInt();
	}
}
