/*
 * Writes ints and doubles to a file as raw big-endian binary through a DataOutputStream, with no
 * header or type tags. Open errors are swallowed, and valid reports whether a stream is open.
 * Write calls made before a successful open throw NullPointerException.
 */
package iras.io;

import java.io.DataOutputStream;
import java.io.FileOutputStream;

public class RawDataFileWriter
{
	private DataOutputStream dos;
	private FileOutputStream fos;
	private String filename = null;

	public void open(String filename, boolean append)
	{
		this.filename = filename;
		close();
		try
		{
			fos = new FileOutputStream(filename, append);
			dos = new DataOutputStream(fos);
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
			// Closing the DataOutputStream also closes the underlying file stream.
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
		// Values are written in row-major order without length prefixes, so a reader needs the
		// dimensions.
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
