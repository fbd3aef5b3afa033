/*
 * Static color helpers: packing and unpacking 32-bit ARGB ints, clamped channel sums, conversions
 * between AWT Color, Color3f and Color3d, HSB-based lightening and darkening, and a mapping from a
 * value in a range onto an approximate visible-spectrum RGB. getWavelengthColor maps the range
 * linearly onto 400 to 700 nm, picks a color from piecewise-linear bands and dims it near the ends
 * of vision. ColorBarParameters uses it for its color bar.
 */
package iras.misc;

import iras.image.precisionimage.Color3d;

import java.awt.Color;
import java.awt.EventQueue;

import javax.vecmath.Color3f;

public class IrasColor
{
    public static int RGBBLACK = 0xFF000000;
    public static int RGBWHITE = 0xFFFFFFFF;
    
    public static Color getRandomColor()
    {
        int red = (int)(256*Math.random());
        int green = (int)(256*Math.random());
        int blue = (int)(256*Math.random());
        Color color = new Color(red, green, blue );
        
        return color;
    }
    
    /**
     * A negative factor is treated as 1, and results are truncated and capped at 255, so scaling
     * (200,100,0) by 1.5 gives (255,150,0). The returned Color is opaque whatever alpha c had.
     */
    public static Color scale(Color c, double factor)
    {
        if (factor < 0)
            factor = 1;
        
        int r = (int)(c.getRed()*factor);
        int g = (int)(c.getGreen()*factor);
        int b = (int)(c.getBlue()*factor);
        
        if (r > 255)
            r = 255;
        if (g > 255)
            g = 255;
        if( b > 255)
            b = 255;
        
        Color nC = new Color(r, g, b);
        
        return nC;
    }
    
    public static int getRGB(int red, int green, int blue)
    {
        return getRGB(red, green, blue, 0xFF);
    }
    
    public static int getRGB(int red, int green, int blue, int alpha)
    {
        // Each channel is masked to 8 bits before shifting, so out-of-range inputs wrap instead of
        // spilling into the next channel; getRGB(1,2,3) gives 0xFF010203.
        long value = (alpha & 0xFF)<<24 | (red & 0xFF)<<16 | 
                    (green & 0xFF)<<8 | (blue & 0xFF)<<0;
        
        return (int)value;
    }
    
    /**
     * The mask removes the sign extension of the arithmetic shift, so an opaque color has alpha
     * 255, not -1.
     */
    public static int getAlpha(int rgb)
    {
        return ((rgb >> 24) & 0xFF);
    }

    public static int getRed(int rgb)
    {
        return ((rgb >> 16) & 0xFF);
    }

    public static int getGreen(int rgb)
    {
        return ((rgb >> 8 ) & 0xFF);
    }
    
    public static int getBlue(int rgb)
    {
        return ((rgb >> 0 ) & 0xFF);
    }
    
    public static double getGrey(int rgb)
    {
        double value = (double)(getRed(rgb) + getGreen(rgb) + getBlue(rgb))/(double)3;
                               
        return value;
    }
        
    public static double getGrey(Color3f c)
    {
        double value = (double)(c.x + c.y + c.z)/(double)3;
        
        return value;
    }
    
    public static boolean equal(Color c1, Color3f c2)
    {
        Color3f c3 = new Color3f(c1);
        
        return c3.equals(c2);
    }
    
    public static boolean equal(Color c1, Color c2)
    {
        Color3f c3 = new Color3f(c1);
        Color3f c4 = new Color3f(c2);
        
        return c3.equals(c4);        
    }
    
    public static Color getColor(Color3f c)
    {
        Color color = new Color(c.x, c.y, c.z);
        return color;
    }
    
    public static Color getColor(Color3d c)
    {
        Color color = new Color((float)c.x, (float)c.y, (float)c.z);
        return color;
    }
    
    /**
     * Stores the raw 0..255 channel values, not 0..1 fractions. The given c is reused, and a new
     * one is created only when c is null.
     */
    public static Color3f rgbToColor3f(int rgb, Color3f c)
    {
        if (c == null)
        {
            c = new Color3f();
        }

        int red = getRed(rgb);
        int green = getGreen(rgb);
        int blue = getBlue(rgb);
        
        c.set(red,green,blue);
        
        return c;
    }
    
    public static int addRGB(int rgb1, int rgb2)
    {
        int a1 = getAlpha(rgb1);
        int r1 = getRed(rgb1);
        int g1 = getGreen(rgb1);
        int b1 = getBlue(rgb1);
        
        int a2 = getAlpha(rgb2);
        int r2 = getRed(rgb2);
        int g2 = getGreen(rgb2);
        int b2 = getBlue(rgb2);

        // Alpha is summed and capped like the other channels, so two opaque colors stay opaque.
        int a = clamp(a1+a2);
        int r = clamp(r1+r2);
        int g = clamp(g1+g2);
        int b = clamp(b1+b2);
        
        return getRGB(r,g,b,a);
    }
    
    public static int clamp(int color)
    {
        if (color < 0)
            color = 0;
        if (color > 255)
            color = 255;
        
        return color;
    }
    
    public static void getWavelengthColor(double wavelength, Range range, Color3d color)    
    {
        if (range == null || color == null)
            return;
        
	double gamma = 1; // gamma slope (1 being neutral)
        
	double rW = 700; // wavelength for saturate red
	double oW = 645; // wavelength for orange
	double yW = 580; // wavelength for saturate yellow
	double yoW = 510; // wavelength for yellow-orange
        
	double gW = 490; // wavelength for saturate green
	double bW = 440; // wavelength for saturate blue
	double vW = 400; // wavelength for saturate violet
        
        double r = 0;
        double g = 0;
        double b = 0;
        
        double vMin = range.xMin();
        double vWidth = range.getWidth();
        
        double pMin = vW;
        double pWidth = rW - vW;
        
        // pW is 400 at range.xMin() and grows by 300 per range width, so with xMin 400e-9 and
        // width 300e-9 the value 631e-9 gives 631.
        double pW = pMin + pWidth/vWidth*(wavelength - vMin); //value mapped onto the visible wavelength scale (nm)
        
        // Outside 400 to 700, or for a NaN pW, every band test fails and the color is black. At
        // 631 the yellow-to-orange band gives r 1, g (645-631)/65 ≈ 0.215 and b 0.
        if (vW <= pW && pW < bW)
        {
            r = -(pW-bW)/(bW-vW);
            g = 0;
            b = 1;
        }
        else if (bW <= pW && pW < gW)
        {
            r = 0;
            g = ((pW-bW))/(gW-bW);
            b = 1;
        }
        else if (gW <= pW && pW < yoW)
        {
            r = 0;
            g = 1;
            b = -(pW-yoW)/(yoW-gW);
        }
        else if (yoW <= pW && pW < yW)
        {
            r = (pW-yoW)/(yW-yoW);
            g = 1;
            b = 0;
        }
        else if (yW <= pW && pW < oW)
        {
            r = 1;
            g = -(pW-oW)/(oW-yW);
            b = 0;
        }
        else if (oW <= pW && pW <= rW)
        {
            r = 1;
            g = 0;
            b = 0;
        }
        else
        {
            r = 0;
            g = 0;
            b = 0;
        }
        
	// Let the intensity fall off near the vision limits
        double factor = 0;
	// Within the colored 400 to 700 span the factor is below 1 only from 400 to 420, starting at
	// 0.3+0.7*50/70 = 0.8 at 400.
	if (pW >= 350 && pW < 420)
		factor = 0.3 + 0.7*(pW - 350)/70;
	else if (pW >= 420 && pW < 700)
		factor = 1.0;
	else if (pW >= 700 && pW <= 780)
		factor = 0.3 + 0.7*(780 - pW)/80;
	else 
		factor = 0;
	// Gamma adjust and output
 
	r = Math.pow(r*factor, gamma);
	g = Math.pow(g*factor, gamma);
	b = Math.pow(b*factor, gamma);
        
        color.x = r;
        color.y = g;
        color.z = b;

    }
    
    /**
     * Scales so the largest channel becomes 1; an all-zero color gives NaN components.
     */
    public static void normalize(Color3f color)
    {
        float max = Float.NEGATIVE_INFINITY;
        
        max = Math.max(color.x, color.y);
        max = Math.max(max, color.z);

        color.scale(1f/max);
    }
    
    public static void normalize(Color3d color)
    {
        double max = Double.NEGATIVE_INFINITY;
        
        max = Math.max(color.x, color.y);
        max = Math.max(max, color.z);

        color.scale(1f/max);
    }
    
    /**
     * Expects components in 0..1, truncates each to 0..255, and overwrites c in place with hue,
     * saturation and brightness.
     */
    public static void RGBtoHSB(Color3d c)
    {
        int red = (int)(c.x*255);
        int green = (int)(c.y*255);
        int blue = (int)(c.z*255);
        
        float[] hsb = Color.RGBtoHSB(red, green, blue, null);
        
        c.set(hsb[0], hsb[1], hsb[2]);
    }
    
    /**
     * Brightness becomes factor times (1 + old brightness), capped at 1, so factor 0.5 on
     * brightness 0.4 gives 0.7. darker only multiplies brightness by factor, with no cap.
     */
    public static Color lighter(Color c, double factor)
    {
        float hsbVals[] = Color.RGBtoHSB(c.getRed(), c.getGreen(),
                                         c.getBlue(), null);
        Color highlight = Color.getHSBColor(hsbVals[0],
                                            hsbVals[1], Math.min(1.0f, (float)factor * (1.0f + hsbVals[2])));
        return highlight;
    }
    
    public static Color darker(Color c, double factor)
    {
        float hsbVals[] = Color.RGBtoHSB(c.getRed(), c.getGreen(),
                                         c.getBlue(), null);
        Color highlight = Color.getHSBColor(hsbVals[0],
                                            hsbVals[1], (float)factor * (hsbVals[2]));
        return highlight;        
    }
    
    /**
     * Prints the color for 631e-9 in a 400e-9 to 700e-9 range, scaled to 0..255.
     */
    public static void main(String[] args)
    {
        EventQueue.invokeLater(new Runnable()
        {
            public void run()
            {
                double w1 = 400e-9;
                double w2 = 700e-9;
                double w = 631e-9;
                
                Range range = new Range();
                range.set(w1, w2);
                
                Color3d c = new Color3d();
                IrasColor.getWavelengthColor(w, range, c);
               
                c.scale(255);
                
                System.out.println("Wavelength: "+w+", Color (RGB): "+c.toString());
            }    
        });
    }
}
