/*
 * Reads classpath text resources as UTF-8 lines, reusing IrasFileReader's line reading and closing
 * through its reader field. It also lists the files directly inside a classpath directory, whether
 * it lies in a jar or on disk, and names from that listing can be passed to open.
 */
package iras.io;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.jar.JarFile;

/**
 * Reads text resources from the classpath line by line.
 */
public class ResourceReader extends IrasFileReader
{
	public ResourceReader()
	{
	}

	public void open(String resource) throws IOException
	{
		close();
		// The name goes to the class loader, so it is a slash-separated path relative to the
		// classpath root.
		InputStream in = getClass().getClassLoader().getResourceAsStream(resource);
		if(in == null) throw new IOException("Resource not found: " + resource);
		reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
	}

	/**
	 * Lists the resources in a classpath directory, given in package form ("a.b.c.*" or "a/b/c").
	 * 
	 * @return sorted resource names (usable with open), null if the directory is not found
	 */
	public ArrayList<String> getDirectoryListing(String directory) throws IOException
	{
		String path = directory;
		// Package form "a.b.c.*" becomes "a/b/c", while a name without ".*" is kept as given.
		if(path.endsWith(".*")) path = path.substring(0, path.length() - 2).replace('.', '/');
		final String dir = path.endsWith("/") ? path : path + "/";
		Enumeration<URL> urls = getClass().getClassLoader().getResources(dir);
		if(!urls.hasMoreElements()) return null;
		ArrayList<String> list = new ArrayList<String>();
		while(urls.hasMoreElements())
		{
			URL url = urls.nextElement();
			if(url.getProtocol().equals("jar"))
			{
				JarFile jar = ((JarURLConnection)url.openConnection()).getJarFile();
				jar.stream().forEach(e -> {
					String name = e.getName();
					// Only entries directly under dir are kept: "a/b/c/x.txt" is listed, but
					// "a/b/c/d/y.txt" is not, since a '/' follows dir.
					if(!e.isDirectory() && name.startsWith(dir) && name.indexOf('/', dir.length()) < 0) list.add(name);
				});
			}
			else
			{
				// The URL path is percent-encoded, so it is decoded before being used as a file
				// path.
				File[] files = new File(URLDecoder.decode(url.getPath(), "UTF-8")).listFiles();
				if(files == null) continue;
				for(File f : files)
					if(f.isFile()) list.add(dir + f.getName());
			}
		}
		Collections.sort(list);
		return list;
	}
}
