/*
 * Keeps a most-recent-first list of strings, capped at max, and mirrors it to a text file named
 * from the prefix in the system temporary directory. The constructor reads the file, and each add
 * moves the entry to the front, trims the oldest and rewrites the file. Read and write failures
 * are swallowed, leaving the in-memory list as it stood.
 */
package iras.misc;

import iras.error.ErrorHandler;
import iras.io.IrasFileReader;
import iras.io.IrasFileWriter;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

public class RecentStore implements Serializable {
	private static final long serialVersionUID = 1L;
	private String prefix = "";
	private int max = 5;
	private ArrayList<String> list = new ArrayList<String>();
	
	public RecentStore(String prefix, int max) {
		this.prefix = prefix;
		this.max = max;
		initialize();
	}
	
	private void initialize() {
		load();
	}
	
	public void dispose() {
	}
	
	public String getMostRecentFilename() {
		if(list.isEmpty())
			return "";
		// add() puts the newest entry at the front of the list.
		return list.get(0);
	}
	
	private void save() {
		String filename = getFilename();
		if(filename.isEmpty())
			return;
		IrasFileWriter writer = new IrasFileWriter();
		try {
			writer.open(filename);
			for(int i=0; i<list.size(); i++)
				writer.writeLine(list.get(i));
		} catch (Exception e) {
		} finally {
			writer.close();
		}
	}

	/**
	 * Clears first, so a missing or unreadable file gives an empty list.
	 */
	private void load() {
		list.clear();
		String filename = getFilename();
		if(filename.isEmpty())
			return;
		IrasFileReader reader = new IrasFileReader();
		try {
			reader.open(filename);
			for(String s = reader.nextLine(); s != null; s = reader.nextLine())
				list.add(s);
		} catch (Exception e) {
		} finally {
			reader.close();
		}
	}
	
	/**
	 * Returns the live list, so callers' edits change it but are not written until the next add.
	 */
	public ArrayList<String> get() {
		return list;
	}

	/**
	 * Removing first keeps each string only once. Only one entry is dropped per call, so a list
	 * longer than max shrinks by at most one per add.
	 */
	public void add(String s) {
		list.remove(s);
		list.add(0, s);
		if(list.size() > max)
			list.remove(list.size()-1);
		save();
	}

	
	private String getFilename() {
		try {
			// createTempFile creates a real file on each call; only its parent directory is used.
			File file = File.createTempFile("temp", ""+System.nanoTime());
			String dir = file.getParent();
			String filename = dir + File.separator + prefix + "_Recent.txt";
			return filename;
		}catch(Exception e) {
			ErrorHandler.writeError(e);
			return "";
		}
	}

	public int getMax() {
		return max;
	}
	public void setMax(int max) {
		this.max = max;
	}

}
