/*
 * Stand-in for Java Advanced Imaging (JAI) javax.media.jai.TiledImage, which no registry serves.
 * A writable image whose tiles are java.awt.image rasters made on first use.
 */
package javax.media.jai;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.ColorModel;
import java.awt.image.Raster;
import java.awt.image.SampleModel;
import java.awt.image.TileObserver;
import java.awt.image.WritableRaster;
import java.awt.image.WritableRenderedImage;
import java.util.ArrayList;

public class TiledImage extends PlanarImage implements WritableRenderedImage
{
	private WritableRaster[][] tiles;
	private int[][] writers;

	public TiledImage(int minX, int minY, int width, int height, int tileGridXOffset, int tileGridYOffset,
			SampleModel tileSampleModel, ColorModel colorModel)
	{
		this.minX = minX;
		this.minY = minY;
		this.width = width;
		this.height = height;
		this.tileGridXOffset = tileGridXOffset;
		this.tileGridYOffset = tileGridYOffset;
		this.tileWidth = tileSampleModel.getWidth();
		this.tileHeight = tileSampleModel.getHeight();
		this.sampleModel = tileSampleModel;
		this.colorModel = colorModel;
		clearTiles();
	}

	/**
	 * Drops all tile data; tiles come back zeroed when next used.
	 */
	public void clearTiles()
	{
		tiles = new WritableRaster[getNumYTiles()][getNumXTiles()];
		writers = new int[getNumYTiles()][getNumXTiles()];
	}

	public synchronized Raster getTile(int tx, int ty)
	{
		int i = ty - getMinTileY(), j = tx - getMinTileX();
		if ((i < 0) || (j < 0) || (i >= tiles.length) || (j >= tiles[0].length)) return null;
		if (tiles[i][j] == null)
			tiles[i][j] = Raster.createWritableRaster(sampleModel, new Point(tileXToX(tx), tileYToY(ty)));
		return tiles[i][j];
	}

	public synchronized WritableRaster getWritableTile(int tx, int ty)
	{
		WritableRaster tile = (WritableRaster) getTile(tx, ty);
		if (tile != null)
			writers[ty - getMinTileY()][tx - getMinTileX()]++;
		return tile;
	}

	public synchronized void releaseWritableTile(int tx, int ty)
	{
		int i = ty - getMinTileY(), j = tx - getMinTileX();
		if ((i >= 0) && (j >= 0) && (i < writers.length) && (j < writers[0].length) && (writers[i][j] > 0))
			writers[i][j]--;
	}

	public synchronized boolean isTileWritable(int tx, int ty)
	{
		return writers[ty - getMinTileY()][tx - getMinTileX()] > 0;
	}

	public synchronized boolean hasTileWriters()
	{
		return getWritableTileIndices() != null;
	}

	public synchronized Point[] getWritableTileIndices()
	{
		ArrayList<Point> points = new ArrayList<Point>();
		for (int i = 0; i < writers.length; i++)
			for (int j = 0; j < writers[i].length; j++)
				if (writers[i][j] > 0)
					points.add(new Point(j + getMinTileX(), i + getMinTileY()));
		return points.isEmpty() ? null : points.toArray(new Point[0]);
	}

	/**
	 * Copies the part of the supplied raster lying inside the image into the tiles.
	 */
	public synchronized void setData(Raster r)
	{
		Rectangle rect = r.getBounds().intersection(getBounds());
		if (rect.isEmpty()) return;
		for (int ty = YToTileY(rect.y); ty <= YToTileY(rect.y + rect.height - 1); ty++)
			for (int tx = XToTileX(rect.x); tx <= XToTileX(rect.x + rect.width - 1); tx++)
			{
				WritableRaster tile = (WritableRaster) getTile(tx, ty);
				Rectangle part = tile.getBounds().intersection(rect);
				if (!part.isEmpty())
					tile.setRect(r.createChild(part.x, part.y, part.width, part.height, part.x, part.y, null));
			}
	}

	/**
	 * This stub discards the observer and never calls one, whereas JAI's TiledImage keeps its
	 * observers and notifies them when tiles are checked out for writing and released.
	 */
	public void addTileObserver(TileObserver to) {}

	public void removeTileObserver(TileObserver to) {}

	public void dispose()
	{
		tiles = new WritableRaster[0][0];
		writers = new int[0][0];
	}
}
