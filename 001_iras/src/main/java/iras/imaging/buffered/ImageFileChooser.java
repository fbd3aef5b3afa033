/*
 * File chooser preset to a filter for png, jpg, jpeg, gif and bmp files. getOpenFilename()
 * forwards to the base class's getOpenFilename with null.
 */
package iras.imaging.buffered;

import iras.components.IrasFileChooser;
import iras.io.GenericFileFilter;

/**
 * File chooser for the image formats ImageIO reads and writes.
 */
public class ImageFileChooser extends IrasFileChooser
{
	private static final long serialVersionUID = 1L;

	public ImageFileChooser()
	{
		GenericFileFilter filter = new GenericFileFilter("Images (png, jpg, gif, bmp)", "png", "jpg", "jpeg", "gif", "bmp");
		addChoosableFileFilter(filter);
		// Also made the current filter, so the chooser opens showing only these files.
		setFileFilter(filter);
	}

	public String getOpenFilename()
	{
		return getOpenFilename(null);
	}
}
