package iras.io;

import java.io.File;

/**
 * File filter for file choosers and directory listings: accepts files with one
 * of the given extensions (all files when none is given) and directories.
 */
public class GenericFileFilter extends javax.swing.filechooser.FileFilter implements java.io.FileFilter
{
	private String description;
	private String[] extensions;
	private boolean directoriesOnly = false;

	public GenericFileFilter(String description, String... extensions)
	{
		this.description = description;
		this.extensions = extensions;
	}

	public void directoriesOnly(boolean value)
	{
		directoriesOnly = value;
	}

	public boolean accept(File file)
	{
		// Directories always pass, even with directoriesOnly set, so a chooser can still move
		// through them.
		if(file.isDirectory())
			return true;
		if(directoriesOnly)
			return false;
		String name = file.getName().toLowerCase();
		boolean any = false;
		for(String e : extensions)
		{
			if(e == null || e.isEmpty())
				continue;
			any = true;
			// Matches the whole suffix without regard to case, e.g. "fits" accepts "A.FITS" but
			// not "afits".
			if(name.endsWith("." + e.toLowerCase()))
				return true;
		}
		// When no usable extension was given (all null or empty), every file is accepted.
		return !any;
	}

	public String getDescription()
	{
		return description;
	}
}
