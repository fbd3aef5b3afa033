package iras.hdf.v2;

import iras.error.ErrorHandler;
import iras.misc.Range;

import java.io.File;
import java.util.ArrayList;

import javax.vecmath.Point3d;

/**
 * A directory of HDF files, iterated file by file.
 */
public class HDFDirectory {

	private String dir = "";
	private ArrayList<HDFFile> files = new ArrayList<HDFFile>();
	private int size = -1;
	private int currentFile = -1;

	/**
	 * A class representation of an HDF directory.
	 * This class is needed when large Volumes exist.
	 * <p>
	 * @param dirname directory name
	 */
	public HDFDirectory(String dirname) {
		dir = dirname;
	}

	/**
	 * Open a directory of volumes
	 */
	public void open() {

		// Files from an earlier listing are closed before the list is replaced.
		close();
		files.clear();
		// A value of -1 means the total size is not computed yet. size() caches it until the next
		// open.
		size = -1;

		// check if filename is directory
		File dirFile = new File(dir);
		if (!dirFile.isDirectory()) {
			return;
		}

		// cycle through files and read
		// their ranges
		Range previousRange = null;
		File[] fList = dirFile.listFiles();
		for (int i = 0; i < fList.length; i++) {

			try {
				// get file
				HDFFile file = new HDFFile(fList[i].getAbsolutePath());
				// The file is listed before it is opened, so one that fails to read stays in the
				// list. The break then skips every file after it.
				files.add(file);

				// get ranges
				file.open();
				Range range = file.getRange();
				file.close();

				// get return range and force overlap
				// if needed
				if (previousRange != null) {
					Point3d min = range.getMin();
					Point3d max = previousRange.getMax();
					// This sets the previous range's top z to this range's bottom z, so files that
					// are consecutive in listing order share a face.
					max.z = min.z;
				}
				previousRange = range;

			} catch (Exception e) {
				ErrorHandler.writeError(e);
				break;
			}
		}//end for: files

		// are there any files in this dir?
		if (files.size() <= 0) {
			return;
		}

		// This is reached only with at least one file, because reset reads index 0.
		reset();
	}

	/**
	 * Close directory
	 */
	public void close() {

		// close all files first
		for (int i = 0; i < files.size(); i++) {
			HDFFile file = files.get(i);

			// is the file open?
			if (file.isOpen()) {
				file.close();
			}
		}

		// mark all options to the start
		currentFile = -1;
	}

	/**
	 * Reset directory so that it points to the first file
	 */
	public void reset() {
		if (currentFile >= 0 && currentFile < numFiles()) {
			currentFile().close();
		}

		int startFile = 0;
		files.get(startFile).open();

		currentFile = startFile;
	}

	/**
	 * Get file from directory that matches the position
	 * <p>
	 * @param pos position to be tested
	 * @return HDFFile at given point 
	 */
	public HDFFile getFile(Point3d pos) {
		for (int i = 0; i < files.size(); i++) {
			HDFFile file = files.get(i);
			Range range = file.getRange();
			// The first match in list order wins where ranges share a boundary.
			if (range.inRange(pos)) {
				return file;
			}
		}

		return null;
	}

	/**
	 * Get list of files in directory
	 * <p>
	 * @return list of HDFFiles
	 */
	public ArrayList<HDFFile> getFiles() {
		return files;
	}

	/**
	 * Get number of files in directory
	 * <p>
	 * @return number of files
	 */
	public int numFiles() {
		return files.size();
	}

	/**
	 * Get total size of files
	 * <p>
	 * @return sum of the sizes of all files
	 */
	public int size() {

		if (size >= 0) {
			return size;
		}

		size = 0;
		for (int i = 0; i < files.size(); i++) {
			size += files.get(i).size();
		}

		return size;
	}

	/**
	 * Get the file the file pointer currently points to
	 * <p>
	 * @return HDF file representation, or null if none
	 */
	public HDFFile currentFile() {

		if (currentFile >= files.size() || currentFile < 0) {
			return null;
		}

		return files.get(currentFile);
	}

	/**
	 * Implements an iterator-like function. This goes through
	 * each file.
	 * <p>
	 * @return HDFFile representation of the next file in directory
	 */
	public HDFFile next() {

		if (currentFile() != null) {
			currentFile().close();
		}

		// The pointer can move to numFiles and beyond. isEnd reports this, and currentFile() then
		// returns null.
		currentFile++;
		if (currentFile >= numFiles()) {
			return null;
		}

		files.get(currentFile).open();
		return currentFile();
	}

	/**
	 * Open specified file in directory
	 * <p>
	 * @param file HDFFile representation of file in dir to open
	 */
	public void open(HDFFile file) {

		HDFFile openFile = currentFile();
		if (openFile == file) {
			// An already current file is neither closed nor reopened.
			return;
		}

		// close the current file
		if (openFile != null) {
			openFile.close();
		}

		// find index for file that is going
		// to be opened
		int index = files.indexOf(file);

		// if index doesn't exist, return
		if (index < 0) {
			// For a file not in the list, the current file is already closed here, yet the pointer
			// still refers to it.
			return;
		}

		// reopen file
		file.open();

		// set the new index
		currentFile = index;
	}

	/**
	 * Check if the file pointer has reached the end of the files
	 * <p>
	 * @return if the end of the files has been reached
	 */
	public boolean isEnd() {
		if (currentFile >= numFiles()) {
			return true;
		}
		return false;
	}

	/**
	 * Check if the file pointer is at the first file
	 * <p>
	 * @return if the file pointer is at the first file
	 */
	public boolean isStart() {
		if (currentFile == 0) {
			return true;
		}
		return false;
	}

	/**
	 * Get name of directory opened
	 * <p>
	 * @return string representation of directory that is opened
	 */
	public String getDirectoryName() {
		return this.dir;
	}

}//end class: HDFDirectory
