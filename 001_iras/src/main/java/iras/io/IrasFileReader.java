package iras.io;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Reads a text file line by line.
 */
public class IrasFileReader
{
	protected BufferedReader reader = null;

	public IrasFileReader()
	{
	}

	public void open(String filename) throws IOException
	{
		// Any file already open is closed first.
		close();
		reader = new BufferedReader(new FileReader(filename));
	}

	/**
	 * Returns the next line, or null at the end of the file
	 */
	public String nextLine() throws IOException
	{
		// Before open or after close this reports end of file instead of throwing.
		if(reader == null)
			return null;
		return reader.readLine();
	}

	public void close()
	{
		if(reader == null)
			return;
		try
		{
			reader.close();
		}
		catch(IOException e)
		{
		}
		// Cleared even when close failed, so later calls behave as if never opened.
		reader = null;
	}
}
