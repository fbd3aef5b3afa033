package iras.image.precisionimage;

import iras.error.ErrorHandler;
import iras.image.fitsimage.FitsImage;
import iras.image.precisionimage.modifiers.ImageModifierList;
import iras.imaging.buffered.ImageFileChooser;
import iras.imaging.buffered.ImageOp;
import iras.io.IrasDataFileReader;
import iras.io.IrasDataFileWriter;
import iras.jfits.JFits;
import iras.misc.IrasColor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.awt.image.SampleModel;
import java.awt.image.WritableRaster;
import java.awt.image.renderable.ParameterBlock;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamException;
import java.io.Serializable;

import javax.media.jai.DataBufferDouble;
import javax.media.jai.JAI;
import javax.media.jai.PlanarImage;
import javax.media.jai.RasterFactory;
import javax.media.jai.RenderedOp;
import javax.media.jai.TiledImage;
import javax.vecmath.Color3f;

import vellelor.parallel.KoFork;
import vellelor.parallel.KoForkPool;

/**
 * Three-channel image with one double per channel, held in a JAI TiledImage. The TiledImage is
 * transient, so serialization goes through the pixels array instead.
 */
public class PrecisionImage implements Serializable
{
	private static final long serialVersionUID = 1064614523157830741L;
	/**
	 * Rebuilt in readResolve from size and pixels. It is null whenever the size is not positive.
	 */
	protected transient TiledImage image = null;
	private Dimension size = new Dimension();
	/**
	 * Holds the interleaved samples only while the object is being written or read; it is null at
	 * all other times.
	 */
	private double[] pixels = null;

	
	/**
	 * Constructor. Creates an empty image.
	 */
	public PrecisionImage(){}
	
	/**
	 * Constructor. Creates a copy of the supplied image.
	 * @param image PreceisionImage to copy when creating a new PreceisionImage.
	 */
	public PrecisionImage(PrecisionImage image)
	{
		this(image.getSize());
		copy( image );		
	}
	
	/**
	 * Constructor. Initializes the image to the supplided size.
	 * @param size The size of the image.
	 */
	public PrecisionImage(Dimension size)
	{
		create(size);
	}
	
	/**
	 * Constructor.
	 * @param bImage Image to initialize this image to.
	 */
	public PrecisionImage(BufferedImage bImage)
	{
		// A null image leaves an empty 0x0 instance with no TiledImage.
		setImage(bImage);
	}
	
	/**
	 * Constructor
	 * @param fits Fits header and image data used to initialize this Image.
	 */
	public PrecisionImage(JFits fits)
	{
		create(fits);
	}
	
	/**
	 * Constructor. Encapsulates the supplied image such that it can be persisted.
	 * @param i Base of data to initialize this Image with.
	 */
	public PrecisionImage(PlanarImage i)
	{
		create(new Dimension(i.getWidth(), i.getHeight()));
		copy( i );
	}
	
	/**
	 * Constructor.  Creates a new image from a raw data image file.
	 * @param filename The path and filename of the image to be loaded.
	 */
	public PrecisionImage(String filename)
	{
		// A failed read is only printed, so the instance can be left empty.
		try{		
			read(filename);
		}
		catch (Exception e)
		{
			System.err.println(e);
		}
	}
	
	/**
	 * Releases any checked-out writable tiles before clearing them. Afterwards size is null, and
	 * methods that read it will throw until create runs again.
	 */
	public void dispose()
	{
        if (image != null)
        {
        	Point[] points = image.getWritableTileIndices();
        	if (points != null)
        		for (int i = 0; i < points.length; i++)
        			image.releaseWritableTile(points[i].x, points[i].y);

        	image.clearTiles();
        	image.dispose();
        }
        
        image = null;
        size = null;
	}
	
	/**
	 * Initializes the image data with the supplied FITS data.
	 * @param fits JFits object to initialize this image with.
	 */
	protected void create(JFits fits)
	{
		create(fits.getSize());
		
		Point point = new Point();
		int w = size.width;
		int h = size.height;		
		for (int x = 0; x < w; x++)
			for (int y = 0; y < h; y++)
			{
				// Rows are flipped vertically, so for h = 100, image row 0 takes FITS row 99.
				point.setLocation(x,h-y-1);
				// The single FITS value is copied to all three channels, giving a grey pixel.
				float  value = fits.getValue(point);
				set(x,y,value,value,value);
			}
	}
	
	/**
	 * Loads data from the supplied filename to
	 * initialize this image.
	 * @param filename The name and path of the file to load.
	 */
	public void create(String filename)
	{
		try
		{
			BufferedImage bImage = ImageOp.loadImage(filename);
			setImage(bImage);
		}
		catch (Exception e)
		{
			// On any load failure the exception is dropped and the image becomes a 256x256
			// all-zero image.
			create(new Dimension(256,256));
		}
	}
	
	/**
	 * Adds the supplied image to this one.
	 * @param image Image to add. Must have the same dimension as this one.
	 */
	public void add(PrecisionImage image)
	{
		// A size mismatch makes this a silent no-op. Pixels where either read fails are skipped.
		if (!image.getSize().equals(this.getSize())) return;
		
		Pixel p = new Pixel();
		Pixel nP = new Pixel();
		for (int x = 0; x < image.getSize().width; x++)
			for (int y = 0; y < image.getSize().height; y++)
				if (get(x,y,p) && image.get(x, y, nP))
				{
					p.add(nP);
					set(x,y,p);
				}
	}
	
	/**
	 * Initializes the image to the supplied size.
	 * @param size The size of the image in pixels
	 */
	protected void create(Dimension size)
	{
		// Dispose runs first, so size is null until the end of this method. If construction
		// throws, size stays null. The size argument still holds its Dimension even when it is
		// this field.
		dispose();
		
        int width = size.width;
        int height = size.height;
        // A non-positive width or height yields a 0x0 size and no TiledImage.
        if ( (width <= 0) || (height <= 0)) { this.size = new Dimension(); return; }
        
        // Three interleaved doubles per pixel, e.g. 640x480 needs 921600 doubles.
        double[] data = new double[width*height*3];
        DataBufferDouble dbuffer = new DataBufferDouble(data, width*height*3);
        try
        {
	         SampleModel sampleModel = RasterFactory.
	            createPixelInterleavedSampleModel(DataBuffer.TYPE_DOUBLE, width,
	            		height, 3);
	         
	         ColorModel colorModel = PlanarImage.
	            createColorModel(sampleModel);
	         
	        WritableRaster raster = RasterFactory.createWritableRaster(sampleModel, dbuffer, new Point(0, 0));
	         
	        // The sample model covers the whole image, so there is a single tile and every
	        // coordinate maps to tile (0, 0).
	        image = new TiledImage(0,0, width, height, 0, 0, sampleModel, colorModel);
	        image.setData(raster);
	        // Size is assigned only after the image has been built successfully.
	        this.size = new Dimension();
	        this.size.setSize(size);

        }
        catch (Exception e)
        {
        	ErrorHandler.writeError(e);
        }
	}
	
	/**
	 * Copies the supplied image into this image, creates a new image if necessary.
	 * @param image The PrecisionImage to copy.
	 */
	public void copy(PrecisionImage image)
	{
		// A null or empty source clears this image to black but keeps its current size.
		if ( (image == null) || (image.image == null))
		{
			clear();
			return;
		}
		
		Dimension tSize = getSize();
		Dimension iSize = image.getSize();
		
		// The image is rebuilt only when sizes differ; otherwise the existing pixels are
		// overwritten in place.
		if (!iSize.equals(tSize))
			create(iSize);
		
		// Each worker copies columns [start, end) with its own Pixel. Inside this class, image is
		// the source parameter, which shadows the field, while size and set refer to this image.
		class CopyFork extends KoFork
		{
			public void execute(int start, int end)
			{
				Pixel p = new Pixel();
				for (int x = start; x < end; x++)
					for (int y = 0; y < size.height; y++)
					{
						image.get(x, y, p);
						set(x,y,p);
					}
                    
			}
		    protected KoFork newInstance()
		    { return new CopyFork(); }
		};
		
		// Blocks until every column is written, so the copy is complete when this method returns.
		KoForkPool.createAndRun(new CopyFork(), size.width).waitUntilDone();
	}
	
	/**
	 * Creates a new instance of this image and copies the data from this one into the new image.
	 * @return A copy of this image.
	 */
	public PrecisionImage copy()
	{
		// The sizes already match, so copy(PrecisionImage) will not rebuild nImage.
		PrecisionImage nImage = new PrecisionImage(this.getSize());
		nImage.copy(this);
		return nImage;
	}
	
	/**
	 * Sets all pixels in the image to black.
	 */
	public void clear()
	{
		for (int x=0; x<size.width; x++)
			for (int y=0; y<size.height; y++)
				set(x,y,0,0,0);
	}
	
	/**
	 * Writes a raw data image to a .raw formatted file containing basic image information.
	 * @param filename
	 */
	public void write(String filename)
	{
		// File layout: width, height, then the interleaved doubles (width*height*3). read expects
		// exactly this order.
		Raster r = image.getData();
		if (r == null) return;

		int w = getWidth();
		int h = getHeight();
		
		if ( (w <= 0) || (h <= 0)) return;
		
		double[] dArray = r.getPixels(0, 0, w, h, (double[])null);
		
		IrasDataFileWriter writer = new IrasDataFileWriter();
		writer.open(filename);
		try
		{
			writer.writeInt(w);
			writer.writeInt(h);
			writer.writeObject(dArray);
			writer.close();
		}
		catch (Exception e)
		{
			System.err.println(e.getMessage());
		}
	}
	
	/**
	 * Reads a raw data image file and initializes the image with the file values.
	 * @param filename The name and path to the .raw formatted file.
	 */
	public void read(String filename) throws Exception
	{
		IrasDataFileReader reader = new IrasDataFileReader();
		reader.open(filename);
		
		try
		{
			int w = reader.readInt();
			int h = reader.readInt();
			// The array is expected to hold w*h*3 values, matching write.
			double[] array = (double[])(double[])reader.readObject();

			create(new Dimension(w, h));
			
			// getData returns a copy of the raster, so the edits only reach the image through the
			// setData below.
			WritableRaster r = (WritableRaster)image.getData();
			if (r == null) return;

			r.setPixels(0,0,w,h,array);
			
			image.setData(r);
		}
		finally
		{
			reader.close();		
		}
	}
	
	/**
	 * Writes the current image to a file of the supplied name and suppled filetype.
	 * @param filename The name and path of the file to save the current image to.
	 * The current image and the filetype will be determined from the file extension
	 * (.raw, .fts, .png, .jpg, and .bmp).
	 */
	public void save(String filename)
	{
		save(filename, null);
	}
	
	/**
	 * Save the current image with the supplied modifiers to a file of the supplied name and file type.
	 * @param filename The name and path to save the file to.
	 * @param modifiers The modifiers to apply to the image before saving the file.
	 */
	public void save(String filename, ImageModifierList modifiers)
	{
		try
		{
			// The check is a plain suffix test without a dot. The raw and FITS paths ignore
			// modifiers and write the unmodified image.
			if (filename.endsWith("raw"))
			{
				write(filename);
				return;
			}
			if (FitsImage.isFits(filename))
			{
				FitsImage fits = new FitsImage(this);
				fits.write(filename);
				return;
			}
			
			PrecisionImage mImage;
			if (modifiers != null)
			{
				// Modifiers are applied to a copy, so this image is not changed by saving.
				mImage = copy();
				modifiers.apply(mImage);
			}
			else
				mImage = this;
			
			BufferedImage bImage;
			// Only a lower-case ".png" keeps alpha; every other extension, including ".PNG", gets
			// an RGB image.
			if (filename.endsWith(".png"))
				bImage = mImage.getBufferedImage();
			else
				bImage = mImage.getBufferedImageRGB();
			
			ImageOp.saveImage(filename, bImage);
		}
		catch (Exception e)
		{
			ErrorHandler.display(e);
		}
	}

	/**
	 * Saves the current image using a file dialog..
	 */
	public void save(ImageModifierList modifiers)
	{
		ImageFileChooser fc = new ImageFileChooser();
		String filename = fc.getSaveFilename();
		if ((filename == null) || filename.isEmpty())
			return;
		save(filename,modifiers);
	}
	
	/**
	 * Returns an AWT.BufferedImage representation of this image.
	 * @return The generated AWT.BufferedImage.
	 */
	public BufferedImage getBufferedImage()
	{
		// An empty image returns null.
		if ((size.width <= 0) || (size.height <= 0)) return null;
		
		final BufferedImage bImage = new BufferedImage(size.width, size.height, BufferedImage.TYPE_INT_ARGB);

		// Workers write disjoint column ranges of bImage.
		class SetFork extends KoFork
		{
			public void execute(int start, int end)
			{
				Pixel p = new Pixel();
				
				for (int i = start; i < end; i++)
					for (int j = 0; j < size.height; j++)
						if (PrecisionImage.this.get(i,j,p))
						{
							// Clamping keeps each channel within 0..255 before the int cast. Alpha
							// must be forced to 255: a new Pixel has alpha 0, and get never sets
							// alpha.
							p.clamp(0,255);
							p.setA(255);
							bImage.setRGB(i, j, p.getRGB() );
						}
			}
		    protected KoFork newInstance()
		    { return new SetFork(); }
		};
		
		KoForkPool.createAndRun(new SetFork(), size.width).waitUntilDone();

		return bImage;
	}
	
	/**
	 * Returns an AWT.BufferedImage representation of this image excluding alpha channel.
	 * @return The generated AWT.BufferedImage.
	 */          
	public BufferedImage getBufferedImageRGB()
	{
		if ((size.width <= 0) || (size.height <= 0)) return null;
		
		BufferedImage bImage = new BufferedImage(size.width, size.height, BufferedImage.TYPE_INT_RGB);
		
		Pixel p = new Pixel();

		for (int i = 0; i < size.width; i++)
			for (int j = 0; j < size.height; j++)
				if (get(i,j,p))
				{
					p.clamp(0,255);
					p.setA(255);
					bImage.setRGB(i, j, p.getRGB() );
				}

		return bImage;

	}
	
	
	/**
	 * Copies the supplied planar image into the encapsulated image.
	 * @param i The planar image to copy.
	 */
	public void copy(PlanarImage i)
	{
		// Only the region matching this image's own bounds is read from i.
		if (i == null) return;
		
		Rectangle rect = new Rectangle();
		
		rect.width = image.getWidth();
		rect.height = image.getHeight();
		rect.x = image.getMinX();
		rect.y = image.getMinY();
		
		Raster r = i.getData(rect);
		
		image.setData(r);
	}
	
	/**
	 * Sets the image data to the supplied buffered image.
	 * If an image is already encapsulated by this image it will be discarded.
	 * @param bImage AWT.BufferedImage to encapsulate.
	 */
	public void setImage(BufferedImage bImage)
	{
		if (bImage == null) return;
		create(new Dimension(bImage.getWidth(), bImage.getHeight()));
		
		Dimension size = getSize();
		for (int i = 0; i < size.width; i++)
			for (int j = 0; j < size.height; j++)
			{
				// The source's alpha is discarded; only red, green and blue are stored.
				int rgb = bImage.getRGB(i,j);
				int r = IrasColor.getRed(rgb);
				int g = IrasColor.getGreen(rgb);
				int b = IrasColor.getBlue(rgb);
				
				set(i,j,r,g,b);
			}
	}
	
	/**
	 * Overlays the supplied image over the encapsulated image.
	 * @param bImage The image to overlay the encapsulated image with.
	 */
	public void overlay(BufferedImage bImage)
	{
		if (bImage == null) return;
		if (	(bImage.getWidth() != getWidth()) ||
				(bImage.getHeight() != getHeight()) )
			return;
		
		// Overlay channels are scaled from 0..255 to this image's per-channel maximum, e.g. red
		// 128 with a red max of 1000 gives about 502. Pixels that are black in the overlay are
		// left unchanged.
		Pixel max = getExtrema()[1];
		
		for (int i = 0; i < getWidth(); i++)
			for (int j = 0; j < getHeight(); j++)
			{
				int rgb = bImage.getRGB(i,j);
				double r = IrasColor.getRed(rgb) / 255d * max.r();
				double g = IrasColor.getGreen(rgb) / 255d * max.g();
				double b = IrasColor.getBlue(rgb) / 255d * max.b();
				
				if ((r > 0) || (g > 0) || (b > 0) )
					set(i,j,r,g,b);
			}
	}
	
	/**
	 * Returns the underlying TiledImage.
	 * @return TiledImage encapsulated by this image.
	 */
	public TiledImage getImage(){return image;}
	
    /**
     * Returns the minimum and maximum PreceisionImage pixel intensities in an Array of length 2.
     * @return An array with the minimum and maximum image intensities.
     */
	public Pixel[] getExtrema()
	{
		// If the JAI operation fails, both entries remain null.
		Pixel[] extrema = new Pixel[2];
		try
		{
			ParameterBlock pbMaxMin = new ParameterBlock();
			pbMaxMin.addSource(image);
		    // JAI "extrema" reports one min and one max per band; indices 0..2 are r, g and b.
		    RenderedOp extremaOp = JAI.create("extrema", pbMaxMin);
		    
			double[] allMins = (double[])(double[])extremaOp.getProperty("minimum");
			double[] allMaxs = (double[])(double[])extremaOp.getProperty("maximum");
	
			Pixel pMin = new Pixel(allMins[0],allMins[1],allMins[2]);
			Pixel pMax = new Pixel(allMaxs[0],allMaxs[1],allMaxs[2]);
			
			extrema[0] = pMin;
			extrema[1] = pMax;
		}
		catch (Exception e)
		{
		}

		return extrema;
	}
	
	/**
	 *  Returns the mean pixel intensity value for the image
	 * @return The mean image pixel intensity.
	 */
	public Pixel getMean( )
	{
		ParameterBlock pb = new ParameterBlock();
		pb.addSource( image );
		// A null ROI covers the whole image, and sampling periods of 1, 1 visit every pixel.
		pb.add( null );
		pb.add( 1 );
		pb.add( 1 );
		RenderedImage meanImage = JAI.create( "mean", pb, null);
		
		double[] mean = (double[])(double[])meanImage.getProperty("mean");
		Pixel mPixel = new Pixel(mean[0], mean[1], mean[2]);
		return mPixel;
	}
	
	/**
	 * Every pixel accessor bounds-checks through this, so out-of-range coordinates are ignored
	 * rather than thrown.
	 */
	protected boolean isValid(int x, int y)
	{
		if (x < 0) return false;
		if (y < 0) return false;
		if (x >= getSize().width) return false;
		if (y >= getSize().height) return false;
		return true;
	}
	
	/**
	 * Adds the supplied value to, or sets it in, the image pixel data.
	 * @param x1 Upper left corner of the fill rectangle (x).
	 * @param y1 Upper left corner of the fill rectangle (y).
	 * @param x2 Lower right corner of the fill rectangle (x).
	 * @param y2 Lower right corner of the fill rectangle (y).
	 * @param r Red intensity.
	 * @param g Green intensity.
	 * @param b Blue intensity.
	 * @param overwrite TRUE to set the pixels, FALSE to add to them.
	 */
	public void fill(int x1, int y1, int x2, int y2, double r, double g, double b, boolean overwrite)
	{
		// Bounds are inclusive. x2 and y2 are clamped to the width and height, not width-1 and
		// height-1, so that last row and column are visited but rejected by isValid. Example: x1 =
		// -5, x2 = 10 on width 8 visits x = 0..8, and 8 is dropped.
		x1 = Math.max(0, x1);
		x2 = Math.min(x2, getWidth());
		
		y1 = Math.max(0, y1);
		y2 = Math.min(y2,getHeight());
		
		for (int x = x1; x <= x2; x++)
			for (int y = y1; y <= y2; y++)
			{
				if (!overwrite)
					add(x,y,r,g,b);
				else
					set(x,y,r,g,b);
			}
	}
	
	/**
	 * Adds the supplied intensities to the pixel at a specified location.
	 * @param x X coordinate of the pixel.
	 * @param y Y coordinate of the pixel.
	 * @param r Red intensity to add.
	 * @param g Green intensity to add.
	 * @param b Blue intensity to add.
	 */
	public synchronized void add(int x, int y, double r, double g, double b)
	{
		// Synchronized so that concurrent workers cannot interleave this read-modify-write and
		// lose additions.
		if (!isValid(x, y)) return;

		double[]  pix = new double[3];
        
        int xIndex = image.XToTileX( x );
        int yIndex = image.YToTileY( y );
        
        WritableRaster tileRaster = image.getWritableTile( xIndex, yIndex );
        if ( !( tileRaster == null ) ) 
        {
        	// Tile rasters are addressed in image coordinates, not tile-local ones.
        	tileRaster.getPixel( x, y, pix );
        	pix[0] += r;
        	pix[1] += g;
        	pix[2] += b;
        		
        	tileRaster.setPixel( x, y, pix );
        }

       // The release runs even when no tile was returned, keeping checkout and release paired.
       image.releaseWritableTile( xIndex, yIndex );		
	}
	
	/**
	 * Adds a pixel with supplied intensities val to a pixel a specified location.
	 * @param x X coordinate of the pixel.
	 * @param y Y coordinate of the pixel.
	 * @param pixel The intensity intensity to add to the image point.
	 */
	public void add(int x, int y, Pixel pixel)
	{
		add(x,y,pixel.r(),pixel.g(),pixel.b());
	}
	
	/**
	 * Sets the pixel at a specified location to the supplied intensities.
	 * @param x X coordinate of the pixel.
	 * @param y Y coordinate of the pixel.
	 * @param r Red intensity.
	 * @param g Green intensity.
	 * @param b Blue intensity.
	 */
	public synchronized void set(int x, int y, double r, double g, double b)
	{
		if (!isValid(x, y)) return;

		double[]  pix = new double[3];
        
        int xIndex = image.XToTileX( x );
        int yIndex = image.YToTileY( y );
        
        WritableRaster tileRaster = image.getWritableTile( xIndex, yIndex );
        if ( !( tileRaster == null ) ) 
        {
        	tileRaster.getPixel( x, y, pix );
        	pix[0] = r;
        	pix[1] = g;
        	pix[2] = b;
        		
        	tileRaster.setPixel( x, y, pix );
        }

       image.releaseWritableTile( xIndex, yIndex );		
	}
	
	/**
	 * Sets the value at the supplied point to the provided pixel.
	 * @param p Value to set at the current point.
	 */
	public void set(int x, int y, Pixel p)
	{
		if (p == null) return;
		
		set(x,y,p.r(),p.g(),p.b());
	}
	
	/**
	 * Sets the value at the supplied point to the provided values.
	 * @param pix R,G,B values to set at the current point.
	 */
	public void set(int x, int y, double[] pix)
	{
		set(x,y,pix[0],pix[1],pix[2]);
	}
	
	
	/**
	 * Gets the pixel at a specified location.
	 * @param x X coordinate of the pixel to retrieve.
	 * @param y Y coordinate of the pixel to retrieve.
	 * @param p The pixel to receive the values.
	 * @return TRUE only if pixel parameters and methods executed successfully.
	 */
	public boolean get(int x, int y, Pixel p)
	{
		// Only r, g and b are written into p; its alpha is left as it was.
		if (!isValid(x, y)) return false;

		double[]  pix = new double[3];

		if (!get(x, y, pix) ) return false;
		
		p.setR(pix[0]);
		p.setG(pix[1]);
		p.setB(pix[2]);
		
		return true;
	}
	
	/**
	 * Fills a double array with the R,G,B values at the supplied point.
	 * @param x X coordinate of the pixel to retrieve.
	 * @param y Y coordinate of the pixel to retrieve.
	 * @param pix The array to receive the values.
	 * @return TRUE if method executed successfully, FALSE otherwise.
	 */
	public synchronized boolean get(int x, int y, double[] pix)
	{
		try
		{
			if (!isValid(x, y)) return false;
			// The array must have exactly three elements, one per band.
			if ( (pix == null) || (pix.length != 3)) return false;
			
	        int xIndex = image.XToTileX( x );
	        int yIndex = image.YToTileY( y );

	        WritableRaster tileRaster = image.getWritableTile( xIndex, yIndex );
	        // If no tile is returned, pix is left untouched and the method still reports success.
	        if ( !( tileRaster == null ) )
	        	tileRaster.getPixel( x, y, pix );
	        
	       image.releaseWritableTile( xIndex, yIndex );	       
		}
		catch (Exception e)
		{
			// Any exception is reported only as false.
			return false;
		}
		return true;
	}
	
	/**
	 * Returns the size of the current image.
	 * @return Size of this image
	 */
	public Dimension getSize(){return size;}
	
	
	/**
	 * Returns the width of the current image.
	 * @return Width of the current image.
	 */
	public int getWidth(){return size.width;}
	
	/**
	 * Returns the height of the current image.
	 * @return Y (vertical) dimension of the current image.
	 */
	public int getHeight(){return size.height;}
	
	
	/**
	 * Adds all the pixels in a column and returns the result.  If the column
	 * index lies outside the image, return (0, 0, 0).
	 * @param column Column index of pixels to add.
	 * @return Sum of all pixels in a column or (0, 0, 0) if column does not
	 * lie within the image.
	 */
	public Pixel getColumn(int column)
	{
		Pixel pixel = new Pixel();

		if ((column < 0) || (column >= getSize().width)) return pixel;

		Pixel nP = new Pixel();

		for (int i = 0; i < getSize().height; i++)
			if (get(column, i, nP)) pixel.add(nP);

		return pixel;
	}
	
	
	/**
	 * Draws a scaled line on the encapsulated image.
	 * @param x1 X coordinate of start point of the line to draw.
	 * @param y1 Y coordinate of start point of the line to draw.
	 * @param x2 X coordinate of end point of the line to draw.
	 * @param y2 Y coordinate of end point of the line to draw.
	 * @param c Color of the line to draw.
	 */
	public void drawLine(int x1, int y1, int x2, int y2, Color3f c)
	{
		if (c == null) return;
		
		try
		{
			// The line is drawn white on a black scratch image of the same size; addImage then
			// adds c to the image wherever the scratch image is lit. Unlike drawRect, the colour
			// is not scaled to the image's brightness. Exceptions are swallowed.
			BufferedImage bImage = new BufferedImage(size.width, size.height, BufferedImage.TYPE_INT_RGB);
			Graphics2D g = bImage.createGraphics();
			g.setColor(new Color(255,255,255));
			g.drawLine(x1, y1, x2, y2);
			
			addImage(bImage, new Color3d(c) );
		}
		catch (Exception e){}
	}
	
	/**
	 * Draws a scaled rectangle on the encapsulated image.  Line color and line brightness are based on the supplied color and maximum brightness of the image.
	 * @param x X coordinate of the input rectangle.
	 * @param y Y coordinate of the input rectangle.
	 * @param width Width of the input rectangle.
	 * @param height Height of the input rectangle.
	 * @param c Color of the line to draw.
	 */
	public void drawRect(int x, int y, int width, int height, Color3f c)
	{
		if (c == null) return;
		
		try
		{
			BufferedImage bImage = new BufferedImage(size.width, size.height, BufferedImage.TYPE_INT_RGB);
			Graphics2D g = bImage.createGraphics();
			g.setColor(new Color(255,255,255));
			g.drawRect(x,y,width,height);
			
			Color3d scale = new Color3d(c);
			Pixel[] extrema = getExtrema();
			// Scales the colour by the brightest channel maximum, e.g. c = (1, 0, 0) with a max of
			// 4000 adds 4000 to red. If the maximum is not positive, c is used unscaled.
			double s = Math.max(Math.max(extrema[1].r(),extrema[1].g()),extrema[1].b());
			if (s > 0)
			scale.scale(s);
			
			addImage( bImage, scale );
		}
		catch (Exception e){}
	}
	
	/**
	 * Draws a supplied BufferedImage onto the PrecisionImage
	 * @param bImage BufferedImage to draw into the PrecisionImage.
	 */
	public void addImage(BufferedImage bImage, Color3d scale)
	{
		if ((bImage == null) || (scale == null) ) return;
		
		if (		(bImage.getWidth() != getWidth() ) ||
					(bImage.getHeight() != getHeight() ) )
			return;

		Pixel p = new Pixel();
		try
		{
			for (int x = 0; x < getWidth(); x++)
				for (int y = 0; y < getHeight(); y++)
				{
					int rgb = bImage.getRGB(x, y);
					// Scratch pixels whose grey value is zero are skipped. Lit pixels are mapped
					// to 0..1 and multiplied by scale before being added.
					if (IrasColor.getGrey(rgb) == 0) continue;
					
					double r = IrasColor.getRed(rgb) / 255d;
					double g = IrasColor.getGreen(rgb) / 255d;
					double b = IrasColor.getBlue(rgb) / 255d;
					
					if (get(x,y,p))
					{
						p.add(r*scale.x,g*scale.y,b*scale.z);
						set(x,y,p);
					}
				}
		}
		catch (Exception e){}
	}

	/**
	 * Fills a supplied rectangle (with opposing corners at (x1,y1) and (x2,y2) )
	 * with the supplied intensity value.
	 * @param x1 Upper left corner of the fill rectangle (x).
	 * @param y1 Upper left corner of the fill rectangle (y).
	 * @param x2 Lower right corner of the fill rectangle (x).
	 * @param y2 Lower right corner of the fill rectangle (y).
	 * @param c The Color3d with which to fill the rectangle.
	 */	
	public synchronized void fill(int x1, int y1, int x2, int y2, Color3d c, boolean overwrite)
	{
		// The fill is synchronized, and the synchronized set and add it reaches re-enter the same
		// lock.
		Pixel pixel = new Pixel(c.x,c.y,c.z);
		fill(x1,y1,x2,y2,pixel,overwrite);
	}
	
	/**
	 * Fills a supplied rectangle (with opposing corners at (x1,y1) and (x2,y2) )
	 * with the supplied intensity value.
	 * @param x1 Upper left corner of the fill rectangle (x).
	 * @param y1 Upper left corner of the fill rectangle (y).
	 * @param x2 Lower right corner of the fill rectangle (x).
	 * @param y2 Lower right corner of the fill rectangle (y).
	 * @param pixel The Pixel with which to fill the rectangle.
	 */
	public void fill(int x1, int y1, int x2, int y2, Pixel pixel, boolean overwrite)
	{
		fill(x1, y1, x2, y2,  pixel.r(), pixel.g(), pixel.b(), overwrite);
	}
	
	private void writeObject(ObjectOutputStream out) throws IOException
	{
		// The pixels are flattened into the serialized field only for the duration of the write,
		// then dropped again. An empty or disposed image writes null pixels.
		pixels = null;
		if ((image != null) && (size != null) && (size.width > 0) && (size.height > 0))
			pixels = image.getData().getPixels(0, 0, size.width, size.height, (double[])null);
		out.defaultWriteObject();
		pixels = null;
	}
	
	/**
	 * The TiledImage is transient, so it is rebuilt here from size. A missing size falls back to
	 * 256x256. pixels must hold width*height*3 values for that size.
	 */
	protected Object readResolve() throws ObjectStreamException
	{
		if (size == null)
			size = new Dimension(256, 256);
		
		create(size);
		
		if ((pixels != null) && (image != null))
		{
			WritableRaster r = (WritableRaster)image.getData();
			r.setPixels(0, 0, size.width, size.height, pixels);
			image.setData(r);
		}
		pixels = null;
		
		return this;
	}
}
