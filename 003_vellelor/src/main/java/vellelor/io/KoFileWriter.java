/*
 * Writes text lines straight to a file and also buffers rows in Columns, which pads every value
 * with spaces to its column's widest value plus one. Buffered rows are written only when close
 * runs, after any lines written directly. The first row fixes the number of columns, and a row of
 * any other length throws IllegalArgumentException.
 */
package vellelor.io;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import vellelor.error.KoError;

public class KoFileWriter {
	
	//==================================================
	
	private BufferedWriter out = null;
	private File file = null;
	private Columns columns = null;
	
	//==================================================
	
	public void open(File file) {
		close();
		
		this.file = file;
		
		try {
			out = new BufferedWriter(new FileWriter(file));
		} catch (Exception e) {
			KoError.writeError(e);
		}
	}
	
	public void open(File file, boolean append) {
		close();
		
		this.file = file;
		
		try {
			// With append true, new text goes after the existing content; open(File) always
			// truncates.
			out = new BufferedWriter(new FileWriter(file,append));
		} catch (Exception e) {
			KoError.writeError(e);
		}
	}
	
	//==================================================
	
	public void close() {
		if(out==null) return;
		
		try {
			if(columns!=null) {
				// Rows are flushed just before closing, so they follow all writeLine output,
				// whatever the order of calls.
				columns.flush();
			}
			out.close();
		} catch(Exception e) {
			KoError.writeError(e);
		}
		
		columns = null;
		out = null;
	}
	
	//==================================================
	
	public void writeLine(String s) throws Exception {
		out.write(s);
		out.write("\r\n");
	}
	
	public void writeRow(String... strings) throws Exception {
		if (this.columns == null) this.columns = new Columns();
		this.columns.addLine(strings);
	}
	
	//==================================================

	public class Columns {
		List<List<String>> lines = new ArrayList<List<String>>();
		List<Integer> maxLengths = new ArrayList<Integer>();
		int numColumns = -1;
		
		public Columns addLine(String... line) {
			if (numColumns == -1) {
				numColumns = line.length;
				for (int i = 0; i < numColumns; i++) maxLengths.add(0);
			}
			
			if (numColumns != line.length)
				throw new IllegalArgumentException();
			
			for (int i = 0; i < numColumns; i++)
				maxLengths.set(i, Math.max(maxLengths.get(i), line[i].length()));
			
			// Copies the array so later changes to the caller's array do not alter the buffered
			// row.
			lines.add(Arrays.asList(Arrays.copyOf(line, line.length)));
			
			return this;
		}
		
		public void print() {
			System.out.println(this.toString());
		}
		
		@Override
		public String toString() {
			String result = "";
			for (List<String> line : lines) {
				for (int i = 0; i < numColumns; i++) {
					// If abc is the longest value, the width is 4, so ab becomes "ab  ". Every
					// column, the last one included, is followed by at least one space.
					result += pad(line.get(i), maxLengths.get(i) + 1);
				}
				result += System.lineSeparator();
			}
			return result;
		}
		
		public void flush() {
			try {
				for (List<String> line : lines) {
					String result = "";
					for (int i = 0; i < numColumns; i++) {
						result += pad(line.get(i), maxLengths.get(i) + 1);
					}
					writeLine(result);
				}
			} catch (Exception e) {
				KoError.writeError(e);
			}
		}
		
		private String pad(String word, int newLength) {
			while (word.length() < newLength)
				word += " ";
			return word;
		}
	}
	
	//==================================================
	
	
}
