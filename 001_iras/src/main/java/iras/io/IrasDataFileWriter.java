/*
 * Writes Java-serialized objects and raw ints and doubles to one file through an
 * ObjectOutputStream. open closes any earlier stream first. When appending to a non-empty file, it
 * leaves out the stream header so the file still reads as one stream. open swallows errors, so
 * callers check valid before writing.
 */
package iras.io;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

public class IrasDataFileWriter
{
	private ObjectOutputStream dos;
	private FileOutputStream fos;
	private String filename = null;

	public void open(String filename, boolean append)
	{
		this.filename = filename;
		close();
		try
		{
			// a file that is appended to keeps its one stream header
			final boolean header = !append || new File(filename).length() == 0;
			fos = new FileOutputStream(filename, append);
			dos = new ObjectOutputStream(fos)
			{
				protected void writeStreamHeader() throws IOException
				{
					// Otherwise a reset marker goes in place of a header, and a reader takes it as
					// part of the stream already in the file.
					if(header) super.writeStreamHeader();
					else reset();
				}
			};
		}
		catch(Exception e)
		{
		}
	}

	public void open(String filename)
	{
		open(filename, false);
	}

	public void close()
	{
		if(fos == null) return;
		try
		{
			// Closing the object stream also closes fos underneath it.
			dos.close();
		}
		catch(Exception e)
		{
		}
		fos = null;
		dos = null;
	}

	public boolean valid()
	{
		if(dos == null) return false;
		else return true;
	}

	public void writeObject(Object o) throws Exception
	{
		dos.writeObject(o);
	}

	public void writeDouble(double d) throws Exception
	{
		dos.writeDouble(d);
	}

	public void writeDouble(double[] d) throws Exception
	{
		for(int i = 0; i < d.length; i++)
			writeDouble(d[i]);
	}

	public void writeDouble(double[][] d) throws Exception
	{
		// Values go out row by row with no length prefixes, so the reader must already know every
		// row's size.
		for(int i = 0; i < d.length; i++)
			for(int j = 0; j < d[i].length; j++)
				writeDouble(d[i][j]);
	}

	public void writeInt(int v) throws Exception
	{
		dos.writeInt(v);
	}

	public void writeInt(int[] a) throws Exception
	{
		for(int i = 0; i < a.length; i++)
			writeInt(a[i]);
	}

	public String getFilename()
	{
		return filename;
	}
}
