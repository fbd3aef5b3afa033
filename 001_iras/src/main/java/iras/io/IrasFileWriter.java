/*
 * Writes text lines through a BufferedWriter. writeLine needs a prior open, and buffered lines
 * reach the file when the buffer fills or close flushes it.
 */
package iras.io;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Writes a text file line by line.
 */
public class IrasFileWriter
{
	private BufferedWriter writer = null;

	public IrasFileWriter()
	{
	}

	public void open(String filename) throws IOException
	{
		close();
		writer = new BufferedWriter(new FileWriter(filename));
	}

	public void writeLine(String line) throws IOException
	{
		writer.write(line);
		writer.newLine();
	}

	public void close()
	{
		if(writer == null)
			return;
		try
		{
			writer.close();
		}
		catch(IOException e)
		{
		}
		writer = null;
	}
}
