package iras.imaging.buffered.filters;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

/**
 * Scales an image to a given size (bilinear).
 */
public class ScaleFilter
{
	private int width;
	private int height;

	public ScaleFilter(int width, int height)
	{
		// A size below 1 pixel would make the new image fail, so both sides are clamped to at
		// least 1.
		this.width = Math.max(1, width);
		this.height = Math.max(1, height);
	}

	/**
	 * Draws the scaled source into dst (a new ARGB image when dst is null)
	 */
	public BufferedImage filter(BufferedImage src, BufferedImage dst)
	{
		if(dst == null)
			dst = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = dst.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		// Scales to dst's own size, so a dst passed in ignores width and height.
		g.drawImage(src, 0, 0, dst.getWidth(), dst.getHeight(), null);
		g.dispose();
		return dst;
	}
}
