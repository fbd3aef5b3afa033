/*
 * Reads a text file line by line, returning null and setting the eof flag at end of file or on any
 * read error; errors while opening are logged rather than thrown.
 */
package vellelor.io;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import vellelor.error.KoError;

public class KoFileReader {
	
	//==================================================
	
	private BufferedReader in = null;
	private File file = null;
	protected boolean eof = false;
	
	//==================================================
	
	public void open(String filename) {
		File file = new File(filename);
		open(file);
	}
	
	public void open(File file) {
		close();
		
		this.file = file;
		
		// For a missing file no reader is opened, so readLine yields null and marks eof.
		if(!file.exists()) return;
		
		try {
			in = new BufferedReader(new FileReader(file));
		} catch (Exception e) {
			KoError.writeError(e);
		}
		
		// Cleared only when the file exists; for a missing file the previous value stays until
		// readLine sets it.
		eof = false;
	}
	
	//==================================================
	
	public void close() {
		if(in==null) return;
		
		try {
			in.close();
		} catch(Exception e) {
			KoError.writeError(e);
		}
		
		in = null;
	}
	
	//==================================================
	
	public String readLine() throws Exception {
		String buffer = null;
		try {
			buffer = in.readLine();
		} catch(Exception e) { }
		if(buffer==null) eof = true;
		return buffer;
	}
	
	//==================================================
	
	public boolean isEOF() {
		return this.eof;
	}
}
