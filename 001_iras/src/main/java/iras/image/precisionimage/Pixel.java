package iras.image.precisionimage;

import iras.misc.IrasColor;

import java.io.Serializable;

import javax.vecmath.Color3f;

/**
 * 
 * A single pixel instance storing three red, green, and blue intensity
 * values, each value is expressed as a double.  This is the smallest representation
 * of color and intensity data for a single image pixel.
 * 
 */
public class Pixel implements Serializable
{
	/**
	 * Alpha is a fourth stored channel, but clamp, scale, exp, normalize, grey and isNAN only ever
	 * touch r, g and b.
	 */
	private static final long serialVersionUID = 1L;
	private double r;
	private double g;
	private double b;
	private double a;
	
	/**
	 * Returns a new (0,0,0) Pixel.
	 */
	public Pixel(){a = b = g = r = 0;}
	
	/**
	 * Creates a new pixel from a java AWT.RGB int.
	 * @param rgb Represents an int encoded RGB value.
	 */
	public Pixel(int rgb){setRGB(rgb);}
	
	/**
	 * Returns a new Pixel equal to the supplied Pixel.
	 * @param pixel Pixel to reference for the returned pixel.
	 */
	public Pixel(Pixel pixel){this(pixel.r, pixel.g, pixel.b, pixel.a);}
	
	/**
	 * Returns a new Pixel with supplied intensity values.
	 * @param r The red value for the returned Pixel.
	 * @param g The green value for the returned Pixel.
	 * @param b The blue value for the returned Pixel.
	 */
	public Pixel(double r, double g, double b){set(r,g,b);}
	
	/**
	 * Returns a new Pixel with supplied intensity values.
	 * @param r The red value.
	 * @param g The green value.
	 * @param b The blue value.
	 * @param a The alpha value.
	 */
	public Pixel(double r, double g, double b, double a){set(r,g,b,a);}
	
	/**
	 * Fits the pixel values within the supplied ranges.
	 * @param minValue The minimim allowed value.
	 * @param maxValue The maximum allowed value.
	 */
	public void clamp(double minValue, double maxValue)
	{
		// The upper bound is applied before the lower one, so if minValue exceeds maxValue every
		// channel ends at minValue. Alpha is left as it is.
		if (r > maxValue) r = maxValue;
		if (g > maxValue) g = maxValue;
		if (b > maxValue) b = maxValue;
		if (r < minValue) r = minValue;
		if (g < minValue) g = minValue;
		if (b < minValue) b = minValue;
	}
	
	/**
	 * Multiply a Pixel by a scaler.
	 * @param factor Scaler used to multiply the pixel channels.
	 */
	public void scale(double factor){scale(factor,factor,factor);}
	
	/**
	 * Scale individual pixels by supplied scalers.
	 * @param rF Scaler used to multiply the r channel.
	 * @param gF Scaler used to multiply the g channel.
	 * @param bF Scaler used to multiply the b channel.
	 */
	public void scale(double rF, double gF, double bF){r *= rF; g *= gF; b *= bF;}
	
	/**
	 * Sets the value of a pixel.
	 * @param r The red value of the updated Pixel.
	 * @param g The green value of the updated Pixel.
	 * @param b The blue value of the updated Pixel.
	 */
	public void set(double r, double g, double b)
	{
		setR(r);
		setG(g);
		setB(b);
		// The three-channel set always resets alpha to 1, so callers that need another alpha must
		// set it afterwards.
		setA(1);
	}
	
	/**
	 * Sets the value of a pixel.
	 * @param r The red value of the updated Pixel.
	 * @param g The green value of the updated Pixel.
	 * @param b The blue value of the updated Pixel.
	 * @param a the alpha value of the updated pixel.
	 */
	public void set(double r, double g, double b, double a)
	{
		set(r,g,b);
		// This must come after set(r,g,b), which has just overwritten alpha with 1.
		setA(a);
	}
	
	/**
	 * Sets the value of this pixel from the supplied pixel.
	 * @param p Pixel to copy the values from.
	 */
	public void set(Pixel p)
	{
		// A null source leaves this pixel unchanged.
		if (p == null) return;
		set(p.r(),p.g(),p.b(),p.a());
	}
	
	/**
	 * Sets the red channel of the pixel.
	 * @param v Value of the red channel.
	 */
	public void setR(double v){r = v;}
	/**
	 * Sets the green channel of the pixel.
	 * @param v Value of the green channel.
	 */
	public void setG(double v){g = v;}
	/**
	 * Sets the blue channel of the pixel.
	 * @param v Value of the blue channel.
	 */
	public void setB(double v){b = v;}
	/**
	 * Sets the alpha channel of the pixel.
	 * @param a Value of the alpha channel.
	 */
	public void setA(double a){this.a = a;}
	/**
	 * Adds the supplied value to all channels of this pixel.
	 * @param v Value to add to each channel of this pixel.
	 */
	public void add(double v) {add(v,v,v);}
	
	/**
	 * Add two pixels together.
	 * @param p Pixel to add to this pixel.
	 */
	public void add(Pixel p)
	{
		if (p == null) return;
		// Alpha is summed here as well, unlike add(r,g,b), which adds zero alpha.
		add(p.r,p.g,p.b,p.a);
	}
	
	/**
	 * Add the supplied red, green, blue, values to the pixel.
	 * @param r The value to add to the red intensity of the pixel.
	 * @param g The value to add to the green intensity of the pixel.
	 * @param b The value to add to the blue intensity of the pixel.
	 */
	public void add(double r, double g, double b)
	{
		add(r,g,b,0);
	}

	/**
	 * Adds the supplied red, green, blue, and alpha values to this pixel.
	 * @param r The value to add to the red intensity of the pixel.
	 * @param g The value to add to the green intensity of the pixel.
	 * @param b The value to add to the blue intensity of the pixel.
	 * @param a The value to add to the alpha value of the pixel.
	 */
	public void add(double r, double g, double b, double a)
	{
		this.r += r;
		this.g += g;
		this.b += b;
		this.a += a;
	}
	
	/**
	 * Subtracts one pixel from another.
	 * @param p Pixel subtracted from this pixel.
	 */
	public void sub(Pixel p)
	{
		// Alpha is subtracted too, mirroring add(Pixel).
		add(-p.r,-p.g,-p.b,-p.a);
	}
	
	/**
	 * Raises each channel to the power of the supplied scale.
	 * @param scale Exponent applied to each channel of this pixel.
	 */
	public void exp(double scale)
	{
		// Math.pow of a negative channel with a non-integer exponent gives NaN, which isNAN
		// reports.
		r = Math.pow(r,scale);
		g = Math.pow(g,scale);
		b = Math.pow(b,scale);
	}
	
	/**
	 * Returns the red channel intensity.
	 * @return Red channel intensity.
	 */
	public double r(){return r;}
	/**
	  * Returns the green channel intensity.
	  * @return Green channel intensity.
	  */
	public double g(){return g;}
	/**
	 * Returns the blue channel intensity.
	 * @return Blue channel intensity.
	 */
	public double b(){return b;}
	/**
	 * Returns the alpha channel intensity.
	 * @return Alpha channel intensity.
	 */
	public double a(){return a;}
	
	/**
	 * Returns the average pixel grayscale value.
	 * @return Average pixel grayscale value.
	 */
	public double grey()
	{
		// Unweighted mean of the three channels, e.g. (30, 60, 90) gives 60.
		double grey = (b + g + r) / 3;
		return grey;
	}
	
	/**
	 * Returns the java AWT formatted representation of this pixel.
	 * @return AWT formatted representation of the pixel color.
	 */
	public int getRGB()
	{
		// The int casts truncate toward zero, so 254.9 becomes 254. The image export methods clamp
		// to 0..255 and set alpha to 255 before calling this.
		return IrasColor.getRGB((int)r,(int)g,(int)b,(int)a);
	}
	
	/**
	 * Initializes this pixel to the supplied AWT.RGB int value.
	 * @param rgb Java AWT represented color.
	 */
	public void setRGB(int rgb)
	{
		// Going through set(r,g,b) means alpha is always 1 after this, whatever the alpha bits in
		// rgb.
		Color3f c = new Color3f();
		IrasColor.rgbToColor3f(rgb, c);
		set(c.x,c.y,c.z); 
	}
	
	/**
	 * Returns a string value of the pixel in r,g,b form.
	 */
	public String toString(){return "(" + r + ", " + g + ", " + b +")";}
	
	/**
	 * Returns a a copy of this pixel.
	 * @return Copy of this pixel.
	 */
	public Pixel copy()
	{
		Pixel p = new Pixel(this);
		return p;
	}
	
	/**
	 * Determines if the pixel has any NAN values.
	 * @return TRUE if pixel has a NAN value, else FALSE.
	 */
	public boolean isNAN()
	{
		// Alpha is not checked.
		if ( Double.isNaN(r) || Double.isNaN(g) || Double.isNaN(b)  )
			return true;
		return false;
	}
	
	/**
	 * Returns the color value of the pixel.
	 * @return The color value of the pixel.
	 */
	public Color3d getColor()
	{
		// Divides each channel by grey, giving a colour independent of brightness, e.g. (30, 60,
		// 90) gives (0.5, 1, 1.5).
		Color3d c = new Color3d(r(),g(),b());
		
		double grey = grey();
		
		// A zero or negative grey would divide by zero or flip signs, so the raw channels are
		// returned instead.
		if (grey <= 0)
			return c;
		c.x /= grey;
		c.y /= grey;
		c.z /= grey;		
		return c;
	}
	
	/**
	 * Normalizes the pixel such that the maximum of the three
	 * channels = 1.  N.B. no other constraints are placed on the
	 * other channels other than scaling them the same amount as the
	 * maximum channel.
	 */
	public void normalize()
	{	
		// Negatives are zeroed first so that max is never negative. A max of 0 then means all
		// channels are 0, and returning avoids dividing by zero. Example: (2, 4, -1) becomes (0.5,
		// 1, 0).
		if (r < 0) r = 0;
		if (g < 0) g = 0;
		if (b < 0) b = 0;
		
		double max = Double.NEGATIVE_INFINITY;
		max = Math.max(r,g);
		max = Math.max(max,b);
		
		if (max == 0)
			return;
		
		scale(1d/max);
	}	
}
