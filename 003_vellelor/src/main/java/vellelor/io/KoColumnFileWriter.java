/*
 * Writes comma-separated rows padded so that their columns line up. Rows are buffered in Columns,
 * which tracks the widest value per column, and they reach the file only when close flushes them.
 * Opening with append first reads the existing rows back into the buffer and then truncates the
 * file, so old and new rows are rewritten together.
 */
package vellelor.io;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;
import java.util.List;

import vellelor.error.KoError;
import vellelor.property.KoList;

public class KoColumnFileWriter {
	
	//==================================================
	
	private BufferedWriter out = null;
	private File file = null;
	private Columns columns = null;
	
	//==================================================
	
	public void open(File file) {
		// Flushes and closes any file still open, so its buffered rows are written before
		// switching to the new file.
		close();
		
		this.file = file;
		
		try {
			columns = new Columns();
			out = new BufferedWriter(new FileWriter(file));
		} catch (Exception e) {
			KoError.writeError(e);
		}
	}
	
	public void open(File file, boolean append) {
		close();
		
		this.file = file;
		
		try {
			columns = new Columns();
			
			if(append) {
				// Must run before the FileWriter below, which empties the file.
				columns.read(file);
			}
			
			out = new BufferedWriter(new FileWriter(file,false));
		} catch (Exception e) {
			KoError.writeError(e);
		}
	}
	
	//==================================================
	
	public void close() {
		if(out==null) return;
		
		try {
			if(columns!=null) {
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
		// Needs a prior open, since columns is null before open and after close.
		columns.addLine(strings);
	}
	
	public void replaceRow(int matchIndex, String... strings) throws Exception {
		// Overwrites the buffered row whose value in column matchIndex equals that of the given
		// row, or adds the row if there is no match.
		this.columns.replaceLine(matchIndex, strings);
	}
		
	//==================================================

	public class Columns {
		KoList<KoList<String>> lines = new KoList<KoList<String>>();
		KoList<Integer> maxLengths = new KoList<Integer>();
		int numColumns = -1;
		
		public void read(File file) {
			KoFileReader reader = new KoFileReader();
			try {
				reader.open(file);
				// The loop ends only through an exception. At end of file readLine returns null
				// and split throws; a row whose column count differs from the first row also stops
				// reading there. Either way the reader is closed.
				while(true) {
					String buffer = reader.readLine();
					String[] strings = buffer.split(",", -1);
					KoList<String> list = new KoList<String>();
					for(int i=0; i<strings.length; i++) {
						String s = strings[i];
						s = s.trim();
						// Values are trimmed of padding, and because every written value ends with
						// a comma, the last field is empty and dropped: "ab, c," gives [ab, c].
						if(i<strings.length-1 || !s.isEmpty()) list.add(s);
					}
					addLine(list.toArray(new String[0]));
				}
			} catch (Exception e) {
				reader.close();
			}
		}
		
		public Columns replaceLine(int stringID, String... line) {
			int tIndex = -1;
			for(int i=0; i<lines.size(); i++) {
				List<String> oldLine = lines.get(i);
				if(stringID<oldLine.size()) {
					String s = oldLine.get(stringID), tS = line[stringID];
					// There is no break, so the last matching row wins; if no row matches, the
					// line is added as a new row.
					if(s.equals(tS)) tIndex = i;
				}		
			}
			
			if(tIndex<0) {
				return addLine(line);
			}
			
			lines.set(tIndex, new KoList<String>(Arrays.copyOf(line, line.length)));
			
			return this;
		}
		
		public Columns addLine(String... line) {
			if(numColumns==-1) {
				numColumns = line.length;
				for (int i = 0; i < numColumns; i++) maxLengths.add(0);
			}
			
			if (numColumns != line.length)
				throw new IllegalArgumentException();
			
			for(int i=0; i<numColumns; i++) {
				String s = line[i];
				// Widths count one extra character for the comma that pad appends.
				maxLengths.set(i,Math.max(maxLengths.get(i), (s.length()+1)));
			}
			
			lines.add(new KoList<String>(Arrays.copyOf(line, line.length)));
			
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
		
		/**
		 * Appends a comma, then pads with spaces up to newLength - 1. If the longest value is abc,
		 * the width is 4 and newLength is 5, so ab becomes "ab, " and abc becomes "abc,".
		 */
		private String pad(String word, int newLength) {
			word += ",";
			while (word.length() < newLength - 1)
				word += " ";
			return word;
		}
	}
	
	public Columns getColumns() {
		return this.columns;
	}
	
	//==================================================
	
	
}
