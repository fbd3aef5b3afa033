/*
 * Stand-in for Java Advanced Imaging (JAI) javax.media.jai.RenderedOp, which no registry serves.
 * The result of an operation: its source image with the properties the operation computed.
 */
package javax.media.jai;

import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.util.Map;
import java.util.Vector;

public class RenderedOp extends PlanarImage
{
	private final RenderedImage source;

	public RenderedOp(RenderedImage source, Map<String, Object> props)
	{
		this.source = source;
		minX = source.getMinX();
		minY = source.getMinY();
		width = source.getWidth();
		height = source.getHeight();
		tileGridXOffset = source.getTileGridXOffset();
		tileGridYOffset = source.getTileGridYOffset();
		tileWidth = source.getTileWidth();
		tileHeight = source.getTileHeight();
		sampleModel = source.getSampleModel();
		colorModel = source.getColorModel();
		properties.putAll(props);
	}

	public Raster getTile(int tx, int ty) { return source.getTile(tx, ty); }

	public Vector<RenderedImage> getSources()
	{
		Vector<RenderedImage> v = new Vector<RenderedImage>();
		v.add(source);
		return v;
	}
}
