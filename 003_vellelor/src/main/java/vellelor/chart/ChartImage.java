/*
 * Pairs an image with the rectangle it covers in chart coordinates (x0 to x1, y0 to y1) and a
 * display name, which toString returns. The bounds and name are Ko properties so callers can
 * observe or bind them. The image is transient, so after Java deserialization it is null until
 * setImage supplies one. copy gives a new instance with copied bounds that shares the same image
 * object.
 */
package vellelor.chart;

import java.awt.image.BufferedImage;
import java.io.Serializable;

import javafx.embed.swing.SwingFXUtils;
import javafx.scene.image.Image;

import vellelor.property.KoDoubleProperty;
import vellelor.property.KoStringProperty;

public class ChartImage implements Serializable{
	private static final long serialVersionUID = 1L;
	private final KoDoubleProperty x0Property = new KoDoubleProperty(0); //System coordinates
	private final KoDoubleProperty x1Property = new KoDoubleProperty(0);
	private final KoDoubleProperty y0Property = new KoDoubleProperty(0);
	private final KoDoubleProperty y1Property = new KoDoubleProperty(0);
	private KoStringProperty nameProperty = new KoStringProperty("");
	private transient Image image;
	
	public ChartImage(){
	    
	}
	/**
	 * Bounds are stored exactly as given, with no ordering check, so a max below its min makes
	 * getWidth or getHeight negative.
	 */
	public ChartImage(Image image,double minX,double maxX,double minY,double maxY){
		this.x0Property.set(minX);
		this.x1Property.set(maxX);
		this.y0Property.set(minY);
		this.y1Property.set(maxY);
		this.image = image;
	}
	public ChartImage(BufferedImage image,double minX,double maxX,double minY,double maxY) {
		// SwingFXUtils converts the AWT image; passing null as the target makes it allocate a new
		// JavaFX WritableImage.
		this(SwingFXUtils.toFXImage(image,null), minX, maxX, minY, maxY);
	}
	public ChartImage copy(){
	    ChartImage imageCopy = new ChartImage();
	    imageCopy.x0Property.copy(x0Property);
	    imageCopy.x1Property.copy(x1Property);
	    imageCopy.y0Property.copy(y0Property);
	    imageCopy.y1Property.copy(y1Property);
	    // Only the reference is copied, so the original and the copy point to the same Image
	    // instance.
	    imageCopy.setImage(image);
	    return imageCopy;
	}
	/**
	 * For example, x0 = 2 and x1 = 5 give a width of 3 in chart units, not pixels.
	 */
	public double getWidth(){
	    return x1Property.get()-x0Property.get();
	}
	public double getHeight(){
	    return y1Property.get()-y0Property.get();
	}
	public KoDoubleProperty x0Property(){
		return this.x0Property;
	}
	public KoDoubleProperty x1Property(){
		return this.x1Property;
	}
	public KoDoubleProperty y0Property(){
		return this.y0Property;
	}
	public KoDoubleProperty y1Property(){
		return this.y1Property;
	}
	public Image getImage(){
		return this.image;
	}
	public void setImage(Image image){
		this.image = image;
	}
	public KoStringProperty nameProperty(){return nameProperty;}
	@Override
	public String toString(){return nameProperty.get();}
}
