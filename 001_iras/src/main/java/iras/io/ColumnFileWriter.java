/*
 * Writes a text file in two ways: writeLine sends a line at once with a CRLF ending, while
 * writeRow buffers rows in an inner Columns table that is written only by close, with each cell
 * padded to its column's widest entry plus one space. Errors in open and close go to ErrorHandler
 * and are not thrown.
 */
package iras.io;

import iras.error.ErrorHandler;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Writes text lines to a file. Rows written with writeRow are collected and written as padded columns when the file is closed.
 */
public class ColumnFileWriter
{
	private BufferedWriter out = null;
	private File file = null;
	private Columns columns = null;

	public void open(File file)
	{
		// If a file is already open, closing it first flushes its pending rows into it and drops
		// them before the switch.
		close();
		this.file = file;
		try
		{
			this.out = new BufferedWriter(new FileWriter(file));
		}
		catch(Exception e)
		{
			ErrorHandler.writeError(e);
		}
	}

	public void open(File file, boolean append)
	{
		close();
		this.file = file;
		try
		{
			this.out = new BufferedWriter(new FileWriter(file, append));
		}
		catch(Exception e)
		{
			ErrorHandler.writeError(e);
		}
	}

	public void close()
	{
		if(out == null) return;
		try
		{
			// Rows must be flushed before out is closed, because flush writes through writeLine on
			// this same stream.
			if(this.columns != null) this.columns.flush();
			out.close();
		}
		catch(Exception e)
		{
			ErrorHandler.writeError(e);
		}
		this.columns = null;
		this.out = null;
	}

	public void writeLine(String string) throws Exception
	{
		this.out.write(string);
		this.out.write("\r\n");
	}

	public void writeRow(String... strings) throws Exception
	{
		if(this.columns == null) this.columns = new Columns();
		this.columns.addLine(strings);
	}

	public class Columns
	{
		List<List<String>> lines = new ArrayList<List<String>>();
		List<Integer> maxLengths = new ArrayList<Integer>();
		int numColumns = -1;

		public Columns addLine(String... line)
		{
			if(this.numColumns == -1)
			{
				this.numColumns = line.length;
				for(int i = 0; i < this.numColumns; i++)
					this.maxLengths.add(0);
			}
			// Every row must have as many cells as the first row; a mismatch throws
			// IllegalArgumentException out of writeRow.
			if(this.numColumns != line.length) throw new IllegalArgumentException();
			for(int i = 0; i < this.numColumns; i++)
			{
				this.maxLengths.set(i, Math.max(this.maxLengths.get(i), line[i].length()));
			}
			// Stores a copy, so later changes to the caller's array do not alter the buffered row.
			lines.add(Arrays.asList(Arrays.copyOf(line, line.length)));
			return this;
		}

		public void print()
		{
			System.out.println(toString());
		}

		@Override
		public String toString()
		{
			String result = "";
			for(List<String> line : lines)
			{
				for(int i = 0; i < this.numColumns; i++)
					result += pad(line.get(i), maxLengths.get(i) + 1);
				// toString ends rows with the platform separator, whereas flush ends them with
				// CRLF through writeLine.
				result += System.lineSeparator();
			}
			return result;
		}

		public void flush()
		{
			try
			{
				for(List<String> line : lines)
				{
					String result = "";
					for(int i = 0; i < this.numColumns; i++)
						result += pad(line.get(i), maxLengths.get(i) + 1);
					writeLine(result);
				}
			}
			catch(Exception e)
			{
				ErrorHandler.writeError(e);
			}

		}

		private String pad(String word, int newLength)
		{
			while(word.length() < newLength)
				word = word + " ";
			return word;
		}
	}
}
