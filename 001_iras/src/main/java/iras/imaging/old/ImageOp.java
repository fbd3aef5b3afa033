package iras.imaging.old;

/**
 * Older entry point to the image loading and saving of
 * iras.imaging.buffered.ImageOp, kept for its callers.
 */
public class ImageOp extends iras.imaging.buffered.ImageOp
{
	/**
	 * Private, so no instance of this class can be created.
	 */
	private ImageOp()
	{
	}
}
