/*
 * Stand-in for Java Advanced Imaging (JAI) javax.media.jai.PlanarImage, which no registry serves.
 * A RenderedImage on a regular tile grid, implemented over java.awt.image.
 */
package javax.media.jai;

import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Transparency;
import java.awt.color.ColorSpace;
import java.awt.image.ColorModel;
import java.awt.image.ComponentColorModel;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.awt.image.SampleModel;
import java.awt.image.WritableRaster;
import java.util.Hashtable;
import java.util.Vector;

public abstract class PlanarImage implements RenderedImage
{
	protected int minX, minY, width, height;
	protected int tileGridXOffset, tileGridYOffset, tileWidth, tileHeight;
	protected SampleModel sampleModel;
	protected ColorModel colorModel;
	protected Hashtable<String, Object> properties = new Hashtable<String, Object>();

	/**
	 * Returns a ComponentColorModel fitting the sample model: grey for 1-2 bands, sRGB for 3-4,
	 * the even counts carrying alpha; null for other band counts.
	 */
	public static ColorModel createColorModel(SampleModel sm)
	{
		int bands = sm.getNumBands();
		if ((bands < 1) || (bands > 4)) return null;
		ColorSpace cs = ColorSpace.getInstance(bands < 3 ? ColorSpace.CS_GRAY : ColorSpace.CS_sRGB);
		boolean alpha = (bands % 2) == 0;
		return new ComponentColorModel(cs, alpha, false, alpha ? Transparency.TRANSLUCENT : Transparency.OPAQUE,
				sm.getDataType());
	}

	public int getMinX() { return minX; }
	public int getMinY() { return minY; }
	public int getWidth() { return width; }
	public int getHeight() { return height; }
	public Rectangle getBounds() { return new Rectangle(minX, minY, width, height); }
	public SampleModel getSampleModel() { return sampleModel; }
	public ColorModel getColorModel() { return colorModel; }
	public int getTileWidth() { return tileWidth; }
	public int getTileHeight() { return tileHeight; }
	public int getTileGridXOffset() { return tileGridXOffset; }
	public int getTileGridYOffset() { return tileGridYOffset; }
	public int getMinTileX() { return XToTileX(minX); }
	public int getMinTileY() { return YToTileY(minY); }
	public int getNumXTiles() { return XToTileX(minX + width - 1) - getMinTileX() + 1; }
	public int getNumYTiles() { return YToTileY(minY + height - 1) - getMinTileY() + 1; }
	public int XToTileX(int x) { return Math.floorDiv(x - tileGridXOffset, tileWidth); }
	public int YToTileY(int y) { return Math.floorDiv(y - tileGridYOffset, tileHeight); }
	public int tileXToX(int tx) { return tx * tileWidth + tileGridXOffset; }
	public int tileYToY(int ty) { return ty * tileHeight + tileGridYOffset; }

	public Vector<RenderedImage> getSources() { return null; }

	public Object getProperty(String name)
	{
		// In this stub, names must match with their exact case, whereas JAI looks up property
		// names ignoring case.
		Object value = properties.get(name);
		return (value == null) ? Image.UndefinedProperty : value;
	}

	/**
	 * With no properties this stub gives an empty array, whereas JAI's PlanarImage returns null
	 * when it has no property names.
	 */
	public String[] getPropertyNames() { return properties.keySet().toArray(new String[0]); }

	public Raster getData() { return getData(getBounds()); }

	/**
	 * Returns a copy of the supplied region as a WritableRaster.
	 */
	public Raster getData(Rectangle rect)
	{
		SampleModel sm = sampleModel.createCompatibleSampleModel(rect.width, rect.height);
		WritableRaster raster = Raster.createWritableRaster(sm, new Point(rect.x, rect.y));
		return copyData(raster);
	}

	public WritableRaster copyData(WritableRaster raster)
	{
		if (raster == null)
			return (WritableRaster) getData();
		Rectangle r = raster.getBounds().intersection(getBounds());
		if (r.isEmpty()) return raster;
		for (int ty = YToTileY(r.y); ty <= YToTileY(r.y + r.height - 1); ty++)
			for (int tx = XToTileX(r.x); tx <= XToTileX(r.x + r.width - 1); tx++)
			{
				Raster tile = getTile(tx, ty);
				Rectangle part = tile.getBounds().intersection(r);
				if (!part.isEmpty())
					raster.setRect(tile.createChild(part.x, part.y, part.width, part.height, part.x, part.y, null));
			}
		return raster;
	}

	public void dispose() {}
}
