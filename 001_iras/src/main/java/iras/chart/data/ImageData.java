/*
 * Places an image in the chart's value space between two corner points, min and max. A source
 * PrecisionImage, loaded from filename or set directly, is passed through the modifier list to
 * give the cached BufferedImage bImage. update() rebuilds that cache and fires a change. Because
 * updateListener sits on the current modifier list, any modifier update recomputes the image. Both
 * images are transient, so after deserialization readResolve reloads the source from filename and
 * hooks the listener up again.
 */
package iras.chart.data;

import iras.chart.ConversionCalculator;
import iras.error.ErrorHandler;
import iras.image.precisionimage.Pixel;
import iras.image.precisionimage.PrecisionImage;
import iras.image.precisionimage.modifiers.ImageModifierList;
import iras.imaging.buffered.ImageOp;
import iras.misc.Range;

import java.awt.Point;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;

import vellelor.event.KoEventListener;

/**
 * This class introduces a colored image as a chart data. The modifiers are
 * im-/exheriting from PrecisionImage.
 * 
 * @see ImageModifierList
 */
public class ImageData extends ChartData {

	private static final long serialVersionUID = 1L;

	private transient PrecisionImage image = null;
	protected transient BufferedImage bImage = null;
	private String filename = null;

	private Point2D.Double min;
	private Point2D.Double max;
	private double transparency;
	private ImageModifierList modifiers = null;

	private transient KoEventListener updateListener;

	public ImageData() {
		initialize();
	}

	public ImageData(String name) {
		super(name);
		initialize();
	}

	private void initialize() {
		min = new Point2D.Double();
		max = new Point2D.Double();
		setTransparency(0.5);
		setModifiers(new ImageModifierList());

		initializeTransient();
	}

	// Necessary if object de-serialized
	private void initializeTransient() {
		updateListener = event -> update();

		// Registers on whatever list is current; setModifiers later moves the listener when the
		// list is replaced.
		modifiers.getUpdatedEvent().addListener(updateListener);
	}

	public Range getRange() {
		Range range = new Range();
		range.set(min.x, max.x, min.y, max.y);
		return range;
	}

	@Override
	protected String getType() {
		return "Image";
	}

	public void update() {
		// With no source image yet, this tries to load one from filename; a null or empty filename
		// clears everything and fires a change instead, and a successful load calls back into
		// update through setImage.
		if (image == null) {
			setFilename(filename);
			return;
		}

		PrecisionImage pImage;
		if (modifiers.size() > 0) {
			pImage = modifiers.apply(image, null);
		} else {
			pImage = image;
		}

		bImage = pImage.getBufferedImage();
		fireChangedEvent();
	}

	public void save(String filename) {
		if (filename == null) {
			return;
		}

		// A loaded PrecisionImage is saved together with the modifiers; otherwise the cached
		// bImage is written as it stands.
		if (getImage() != null) {
			getImage().save(filename, getModifiers());
		} else {
			ImageOp.saveImage(filename, getBufferedImage());
		}
	}

	public void copy(ImageData data) {
		getParameters().copy(data.getParameters());

		setMin(data.getMin());
		setMax(data.getMax());
		setModifiers((ImageModifierList) data.getModifiers().copy());
		setTransparency(data.getTransparency());

		// Reloading from the source file is preferred; only without a filename is the other
		// object's image copied.
		if (data.getFilename() != null && !data.getFilename().isEmpty()) {
			setFilename(data.getFilename());
		} else if (data.image != null) {
			PrecisionImage cImage = data.image.copy();
			setImage(cImage);
		}
	}

	public Pixel getPixel(int x, int y) {
		Pixel p = new Pixel();
		image.get(x, y, p);
		return p;
	}

	public Pixel getPixel(double xValue, double yValue) {
		Point p = valueToPixel(xValue, yValue, false, false);
		if (p == null) {
			return null;
		}

		Pixel pixel = getPixel(p.x, p.y);
		return pixel;
	}

	public Point valueToPixel(double x, double y, boolean xLOG, boolean yLOG) {
		if (image == null) {
			return null;
		}

		// The y bounds are passed as max.y then min.y, the reverse of the x order, so the vertical
		// axis is flipped relative to the horizontal one; the result is null when no image is
		// loaded.
		int xP = ConversionCalculator.valueToPixel(x, min.x, max.x, 0,
				image.getWidth(), xLOG);
		int yP = ConversionCalculator.valueToPixel(y, max.y, min.y, 0,
				image.getHeight(), yLOG);

		return new Point(xP, yP);
	}

	public Point2D pixelToValue(int x, int y, boolean xLOG, boolean yLOG) {
		// Uses the same reversed y bounds as valueToPixel, but there is no null check here, so an
		// image must be loaded.
		double xV = ConversionCalculator.pixelToValue(x, min.x, max.x, 0,
				image.getWidth(), xLOG);
		double yV = ConversionCalculator.pixelToValue(y, max.y, min.y, 0,
				image.getHeight(), yLOG);

		return new Point2D.Double(xV, yV);
	}

	public Object readResolve() {
		super.readResolve();

		// The image itself was not serialized, so it only comes back when a filename is stored;
		// otherwise image and bImage stay null.
		if (filename != null && !filename.isEmpty()) {
			setFilename(filename);
		}

		initializeTransient();
		return this;
	}

	public PrecisionImage getImage() {
		return image;
	}

	public void setImage(PrecisionImage image) {
		this.image = image;
		update();
	}

	public void clearImage() {
		this.image = null;
		bImage = null;
		filename = null;
		fireChangedEvent();
	}

	public BufferedImage getBufferedImage() {
		return bImage;
	}

	public Point2D.Double getMin() {
		return min;
	}

	public void setMin(Point2D min) {
		// Copies the coordinates into the existing object, so the object returned by getMin stays
		// the field itself.
		this.min.setLocation(min);
	}

	public Point2D.Double getMax() {
		return max;
	}

	public void setMax(Point2D max) {
		this.max.setLocation(max);
	}

	public double getTransparency() {
		return transparency;
	}

	public void setTransparency(double transparency) {
		this.transparency = transparency;
		// Clamped to [0, 1]: for example, 1.7 becomes 1.0 and -0.2 becomes 0.0.
		if (this.transparency > 1.0) {
			this.transparency = 1.0;
		}
		if (this.transparency < 0.0) {
			this.transparency = 0.0;
		}
	}

	public ImageModifierList getModifiers() {
		return modifiers;
	}

	public void setModifiers(ImageModifierList modifiers) {
		// Moving the listener means only the current list triggers update; a null list fails at
		// the next line.
		if (this.modifiers != null) {
			this.modifiers.getUpdatedEvent().removeListener(updateListener);
		}

		this.modifiers = modifiers;
		this.modifiers.getUpdatedEvent().addListener(updateListener);
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		if (filename == null || filename.isEmpty()) {
			clearImage();
			return;
		}

		try {
			// The name is stored before loading, so it is kept even when loading returns null, and
			// the previous image then stays in place; exceptions are passed to ErrorHandler, not
			// rethrown.
			this.filename = filename;

			BufferedImage im = ImageOp.loadImage(filename);
			if (im == null) {
				return;
			}

			PrecisionImage pIm = new PrecisionImage(im);
			setImage(pIm);
		} catch (Exception e) {
			ErrorHandler.writeError(e);
		}
	}
}
