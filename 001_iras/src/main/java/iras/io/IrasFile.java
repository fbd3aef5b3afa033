package iras.io;

import iras.error.ErrorHandler;
import iras.misc.NumberUtils;

import java.awt.Component;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

import javax.swing.JOptionPane;

/**
 * An extension of the java File class, providing additional static methods for text and general file parsing and retrieval.
 *
 */
public class IrasFile extends File
{
	/** base directory, useful for converting absolute paths into relative paths */
	private static String userDir = "";

	/** get base directory, useful for converting absolute paths into relative paths */
	public static String getUserDir()
	{
		return userDir;
	}

	/** set the base directory, only use in initializing program */
	public static void setUserDir(String aUserDir)
	{
		if(aUserDir == null) return;
		userDir = aUserDir;
	}

	/**
	 * Create an IrasFile object
	 * 
	 * @param name Pathname
	 */
	public IrasFile(String name)
	{
		super(name);
	}

	/**
	 * Determine the number of lines a text file has. Uses a fast algorithm that estimates the number of lines from the average
	 * line length of up to the first 100 lines. It may produce different values than counting all lines. Use it where speed
	 * matters more than exactness.
	 * 
	 * @param file File to parse
	 * @return Estimated number of lines, -1 on error or for an empty file
	 */
	public static int numTextLinesFast(File file)
	{
		IrasFileReader reader = new IrasFileReader();

		try
		{
			// first get the file length
			long fileSize = file.length();

			// find the average size of a readline
			int average = 0;
			int num = 0;
			reader.open(file.getAbsolutePath());
			for(int i = 0; i < 100; i++)
			{
				String buffer = reader.nextLine();
				if(buffer == null) break;
				int size = buffer.getBytes().length;
				average += size;
				num++;
			}

			if(num == 0) return -1;
			// If every sampled line is empty, average is 0 and the division below throws, so -1 is
			// returned.
			average /= num;
			// estimate the number of lines
			int numLines = (int) fileSize / average;
			return numLines;
		}
		catch(Exception e)
		{
			return -1;
		}
		finally
		{
			reader.close();
		}
	}

	/**
	 * Determine the number of lines a text file has. Uses LineNumberReader to stream each line. So, it will be correct but not
	 * quite as fast as the numTextLinesFast method
	 * 
	 * @param file File to parse
	 * @return Number of lines
	 */
	public static int numTextLines(File file)
	{
		try
		{
			LineNumberReader lnr = new LineNumberReader(new FileReader(file));
			lnr.skip(Long.MAX_VALUE);
			int numLines = lnr.getLineNumber();
			lnr.close();
			return numLines;
		}
		catch(Exception e)
		{
			return -1;
		}
	}

	/**
	 * Get a rough estimate for a line number. It can't be accurate because of the line formatting.
	 * 
	 * @param file File to look at
	 * @return Estimate of the number of lines for this file
	 */
	public static int numLines(File file)
	{
		try
		{
			RandomAccessFile randFile = new RandomAccessFile(file, "r");
			long lastRec = randFile.length();
			randFile.close();

			FileReader fileRead = new FileReader(file);
			LineNumberReader lineRead = new LineNumberReader(fileRead);
			lineRead.skip(lastRec);
			// The result is one less than the terminators passed, and 0, not -1, is returned on
			// error.
			int countRec = lineRead.getLineNumber() - 1;
			fileRead.close();
			lineRead.close();
			return countRec;
		}
		catch(IOException e)
		{
			return 0;
		}
	}

	/**
	 * Recursively collects the files accepted by the filter in a directory and all of its subdirectories. Subdirectories are
	 * found with a GenericFileFilter that accepts directories only.
	 * 
	 * @param dir File that contains the directory name
	 * @param filter Filter for the files to collect
	 * @return List of the collected files
	 */
	public static ArrayList<File> listRecursively(File dir, FileFilter filter)
	{
		ArrayList<File> list = new ArrayList<File>();
		if(!dir.isDirectory()) return list;

		GenericFileFilter dFilter = new GenericFileFilter("", "", "", "", "");
		dFilter.directoriesOnly(true);
		// Subdirectory contents are listed before this directory's own files.
		File[] dirList = dir.listFiles(dFilter);
		for(int i = 0; i < dirList.length; i++)
		{
			list.addAll(listRecursively(dirList[i], filter));
		}
		list.addAll(Arrays.asList(dir.listFiles(filter)));

		return list;
	}

	/**
	 * Get the file extension. If no extension, an empty string is returned
	 * 
	 * @return File extension
	 */
	public String getExtension()
	{
		String name = getName();
		// Only the last dot counts: "a.tar.gz" gives "gz", and ".cfg" gives "cfg".
		int pos = name.lastIndexOf('.');
		if(pos < 0) return "";
		String ext = name.substring(pos + 1);
		return ext;
	}

	/** Copy a file */
	public static void copy(File in, File out)
	{
		try
		{
			FileInputStream fis = new FileInputStream(in);
			// An existing target file is overwritten. Errors are shown through
			// ErrorHandler.display rather than thrown.
			FileOutputStream fos = new FileOutputStream(out);
			byte[] buf = new byte[1024];
			int i = 0;
			while((i = fis.read(buf)) != -1)
			{
				fos.write(buf, 0, i);
			}
			fis.close();
			fos.close();
		}
		catch(Exception e)
		{
			ErrorHandler.display(e);
		}
	}

	/**
	 * Load column data. The results are stored in a list, =null on error.
	 * 
	 * @param filename Name of the file
	 * @param columns Columns to load (index starts with 0), columns outside a line's tokens are left at 0
	 * @param separator Separator of columns
	 * @param comment Line comment
	 * @return List with double arrays of columns, size=number of columns
	 */
	public static ArrayList<double[]> loadColumnData(String filename, int[] columns, String separator, String comment)
	{
		ArrayList<double[]> rList = null;
		rList = new ArrayList<double[]>();

		try
		{
			IrasFileReader reader = new IrasFileReader();
			reader.open(filename);
			try
			{
				while(true)
				{
					String buffer = reader.nextLine();
					if(buffer == null) break;
					if(buffer.startsWith(comment)) continue;
					if(buffer.isEmpty()) continue;
					// Each character of separator is a delimiter, and repeated delimiters merge,
					// so empty fields vanish and later columns shift left.
					StringTokenizer token = new StringTokenizer(buffer, separator);
					String[] tokens = new String[token.countTokens()];
					for(int i = 0; i < tokens.length; i++)
						tokens[i] = token.nextToken();
					double[] data = new double[columns.length];
					for(int i = 0; i < columns.length; i++)
					{
						int tokenIndex = columns[i];
						if(tokenIndex >= 0 && tokenIndex < tokens.length) data[i] = NumberUtils.getDoubleValue(tokens[tokenIndex]);
					}
					// Each skipped line adds no row, so a row index need not match a line number.
					rList.add(data);
				}
			}
			catch(Exception e)
			{
			}
			reader.close();
		}
		catch(Exception e)
		{
			return null;
		}
		return rList;
	}

	/**
	 * Check if a file already exists and ask to overwrite.
	 * 
	 * @param parent Dialog's parent
	 * @param filename Filename
	 * @return If overwrite is agreed, return true
	 */
	public static boolean overwrite(Component parent, String filename)
	{
		// An empty name is refused. A file that does not exist is accepted without asking.
		if(filename.isEmpty()) return false;

		File file = new File(filename);
		if(file.exists())
		{
			int value = JOptionPane.showConfirmDialog(parent, "File exists, overwrite?", "", JOptionPane.YES_NO_OPTION);
			if(value != JOptionPane.YES_OPTION) return false;
		}
		return true;
	}

	/** delete a directory */
	public static boolean deleteDirectory(File dir)
	{
		if(dir.isDirectory())
		{
			String[] children = dir.list();
			for(int i = 0; i < children.length; i++)
			{
				// Deletion is depth first and stops at the first failure, which can leave a partly
				// deleted tree.
				boolean success = deleteDirectory(new File(dir, children[i]));
				if(!success) return false;
			}
		}
		return dir.delete();
	}

	/** get a path relative to the userDir. */
	public static String getRelativePath(String targetPath)
	{
		// get the directory separator
		String pathSeparator = File.separator;
		String basePath = userDir;
		if(basePath.isEmpty()) basePath = System.getProperty("user.dir") + pathSeparator;
		boolean isDir = false;
		File f = new File(targetPath);
		isDir = f.isDirectory();

		// Split with limit 0 drops trailing empty parts, so a trailing separator on basePath adds
		// no element.
		String[] base = basePath.split(Pattern.quote(pathSeparator), 0);
		String[] target = targetPath.split(Pattern.quote(pathSeparator), 0);

		// Identify the common prefix for the two paths (note that this is file system case sensitive)
		String common = "";
		int commonIndex = 0;
		for(int i = 0; i < target.length && i < base.length; i++)
		{
			if(target[i].equals(base[i]))
			{
				common += target[i] + pathSeparator;
				++commonIndex;
			}
			else break;
		}
		// With no shared leading element the target is returned unchanged. Two absolute Unix paths
		// always share the empty first element.
		if(commonIndex == 0) return targetPath;

		String relative = "";
		if(base.length == commonIndex)
		{
			relative = "." + pathSeparator;
		}
		else
		{
			// Example with "/": base "/home/u/" splits into 3 parts, and target "/home/v/a.txt"
			// shares 2. That gives 3 - 1 - 1 = 1 level up, so "../v/a.txt".
			int numDirsUp = base.length - (commonIndex - 1) - (isDir ? 0 : 1);
			for(int i = 1; i <= numDirsUp; i++)
				relative += ".." + pathSeparator;
		}
		if(targetPath.length() > common.length()) relative += targetPath.substring(common.length());
		return relative;
	}

	/** determine if a file is absolute */
	public static boolean isAbsolute(String filename)
	{
		File file = new File(filename);
		return file.isAbsolute();
	}

	/** get an absolute path */
	public static String getAbsolutePath(String filename)
	{
		File file = new File(filename);
		try
		{
			// The canonical path resolves "." and ".." before the replacement.
			String aPath = file.getCanonicalPath();
			if(userDir.isEmpty()) return aPath;
			String homeDir = System.getProperty("user.dir");
			// Every occurrence of the working directory text is replaced with userDir.
			aPath = aPath.replace(homeDir, userDir);
			return aPath;
		}
		catch(Exception e)
		{
			ErrorHandler.writeError(e);
		}
		return null;
	}
}
