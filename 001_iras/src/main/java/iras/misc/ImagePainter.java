/*
 * Draws a BufferedImage into a rectangle of a Graphics according to a placement mode and an
 * opacity, and converts between data values and pixels through the nested ImageMap. The
 * ImageMap-based paint turns a data range, or the map's whole value range, into a pixel rectangle
 * and passes it to the Rectangle-based paint, which picks destination corners for the mode and
 * draws with SRC_OVER alpha. getImagePosition does the same conversion but keeps the map's pixel
 * extent on any axis where the given range is flat. Mode and transparency are instance state read
 * by every paint call.
 */
package iras.misc;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.vecmath.Point2d;
import javax.vecmath.Point3d;

public class ImagePainter
{
    /**
     * Placement modes for setMode; any other value leaves the destination equal to the target
     * rectangle, just as FILL does.
     */
    public static final int CENTER = 0;
    public static final int FILL = 1;
    public static final int FILL_KEEPASPECT = 2;
    public static final int FILL_HORIZONTAL = 3;
    public static final int FILL_VERTICAL = 4;
    public static final int TOPLEFT = 5;
    
    private int mode = CENTER;
    /**
     * Alpha for the SRC_OVER composite, kept within 0 to 1 by setTransparency; 1 draws fully
     * opaque.
     */
    private double transparency = 1;
    
    public ImagePainter()
    {
        
    }
    
    /**
     * With no range the map's own value bounds are used. The pixel corners are sorted with min and
     * max because yValueToPixel flips the y axis, so the larger y value gives the smaller pixel
     * row.
     */
    public void paint(BufferedImage image, ImageMap map, Range range, Graphics g)
    {
        if (image == null || g == null || map == null)
            return;

        double minX = 0;
        double maxX = 0;
        double minY = 0;
        double maxY = 0;
        
        if (range != null)
        {
            Point3d min = range.getMin();
            Point3d max = range.getMax();
            
            minX = min.x;
            maxX = max.x;
            minY = min.y;
            maxY = max.y;
        }
        else
        {
            minX = map.value.xMin();
            maxX = map.value.xMax();
            minY = map.value.yMin();
            maxY = map.value.yMax();      
        }
        
        int pMinX = map.xValueToPixel(minX);
        int pMaxX = map.xValueToPixel(maxX);
        int pMinY = map.yValueToPixel(minY);
        int pMaxY = map.yValueToPixel(maxY);
        
        int xMin = Math.min(pMinX, pMaxX);
        int xMax = Math.max(pMinX, pMaxX);
        int yMin = Math.min(pMinY, pMaxY);
        int yMax = Math.max(pMinY, pMaxY);
        
        Rectangle r = new Rectangle(xMin, yMin, xMax-xMin, yMax-yMin);
        
        paint(image, r, g);
    }
    
    /**
     * Returns the rectangle the image was drawn into, or an empty rectangle when any argument is
     * null. The whole source image is always used; only the destination corners change with the
     * mode.
     */
    public Rectangle paint(BufferedImage image, Rectangle r, Graphics g)
    {
        if (image == null || r == null|| g == null)
            return new Rectangle();
        
        Graphics g2 = g.create();
        g2.setColor(Color.black);
        
        int sx1 = 0;
        int sx2 = 0;
        int sy1 = 0;
        int sy2 = 0;
        
        int dx1 = 0;
        int dx2 = 0;
        int dy1 = 0;
        int dy2 = 0;
        
        int pWidth = r.width;
        int pHeight = r.height;
        int iWidth = image.getWidth();
        int iHeight = image.getHeight();
        
        sy1 = 0;
        sx1 = 0;
        
        sx2 = iWidth;
        sy2 = iHeight;
        
        dx1 = r.x;
        dx2 = r.x + pWidth;
        dy1 = r.y;
        dy2 = r.y + pHeight;     

        if (mode == CENTER)
        {            
            // CENTER draws at natural size, offset by half the spare space: a 60-wide image in a
            // 100-wide target starts at r.x+20, and a larger image gets a negative offset and
            // overhangs both edges equally.
            dx1 = r.x + (pWidth - iWidth)/2;
            dx2 = dx1 + iWidth;
            dy1 = r.y + (pHeight - iHeight)/2;
            dy2 = dy1 + iHeight;
        }
        else if (mode == TOPLEFT)
        {
            dx1 = r.x;
            dx2 = r.x + iWidth;
            dy1 = r.y;
            dy2 = r.y + iHeight;
        }
        else if (mode == FILL)
        {
            dx1 = r.x;
            dx2 = r.x + pWidth;
            dy1 = r.y;
            dy2 = r.y + pHeight;  
        }
        else if (mode == FILL_HORIZONTAL)
        {
            dx1 = r.x;
            dx2 = r.x + pWidth;
            dy1 = r.y;
            dy2 = r.y + iHeight;
        }
        else if (mode == FILL_VERTICAL)
        {
            dx1 = r.x;
            dx2 = r.x + iWidth;
            dy1 = r.y;
            dy2 = r.y + pHeight;
        }
        else if (mode == FILL_KEEPASPECT)
        {
            // The image is scaled until it touches the target on one axis and is centred on the
            // other. Example: a 200x100 image has ratio 2, and in a 300x300 target 1 is not above
            // 2, so it is drawn 300 wide and 150 high with dy1 = r.y+75. A zero image or target
            // height makes these ratios infinite or NaN.
            double ratio = (double)iWidth/iHeight;
            double nWidth = 0;
            double nHeight = 0;
                
            if ((double)pWidth/pHeight > ratio)
            {
                nHeight = pHeight;
                nWidth = nHeight*ratio;
                            
                dx1 = r.x + (pWidth - (int)nWidth)/2;
                dx2 = dx1 + (int)nWidth;
                dy1 = r.y;
                dy2 = r.y + pHeight;
                            
            }
            else
            {
                nWidth = pWidth;
                nHeight = nWidth/ratio;
                                
                dx1 = r.x;
                dx2 = r.x + pWidth;
                dy1 = r.y + (pHeight - (int)nHeight)/2;
                dy2 = dy1 + (int)nHeight;
            }                
        }
        
        g2.dispose();
        
        Graphics2D g2d = (Graphics2D)g.create();          
        // Drawing on a copy made by g.create keeps the composite from leaking into the caller's
        // Graphics.
        g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float)transparency));
        
        g2d.drawImage(image, dx1, dy1, dx2, dy2, sx1, sy1, sx2, sy2, null);
        
        g2d.dispose();
        
        Rectangle imageRect = new Rectangle();
        imageRect.setBounds(dx1, dy1, dx2- dx1, dy2 - dy1);
        
        return imageRect;
    }
    
    public void setMode(int m)
    {
        mode = m;
    }
    
    public int getMode()
    {
        return mode;
    }
    
    /**
     * Out-of-range values are clamped, so -0.5 becomes 0 and 2 becomes 1.
     */
    public void setTransparency(double d)
    {
        if (d < 0) d = 0;
        if (d > 1) d = 1;
        
        transparency = d;
    }
    
    public double getTransparency()
    {
        return transparency;
    }
    
    /**
     * Starts from the map's full pixel rectangle and replaces an axis with the converted range
     * only when that axis of vRange has non-zero extent. Any exception in the conversion, such as
     * from a null vRange, is caught, and whatever was set before it is kept. Width and height use
     * absolute differences because the y flip can put end above start.
     */
    public Rectangle getImagePosition(ImageMap map, Range vRange)
    {
        Rectangle dRect = new Rectangle();
        
        int width = (int)map.pixels.getWidth();
        int height = (int)map.pixels.getHeight();
        Point sPoint = new Point((int)map.pixels.xMin(), (int)map.pixels.yMin());
        
        Point2d start = new Point2d();
        Point2d end = new Point2d();
        
        start.x = sPoint.x;
        start.y = sPoint.y;
        end.x = start.x + width;
        end.y = start.y + height;
        
        try
        {
        if (vRange.xMin() != vRange.xMax())
        {
            start.x = map.xValueToPixel(vRange.xMin());
            end.x = map.xValueToPixel(vRange.xMax());
        }
        
        if (vRange.yMin() != vRange.yMax())
        {
            start.y = map.yValueToPixel(vRange.yMin());
            end.y = map.yValueToPixel(vRange.yMax());
        }        
        }
        catch(Exception e)
        {
            
        }           

        dRect.x = (int)Math.min(start.x, end.x);
        dRect.y = (int)Math.min(start.y, end.y);
        dRect.width = (int)Math.abs(end.x - start.x);
        dRect.height = (int)Math.abs(end.y - start.y);
        
        return dRect;
    }

    /**
     * Pairs a value range with a pixel range and converts linearly between them; yValueToPixel
     * counts its pixels down from the top of the pixel range.
     */
    public static class ImageMap
    {
        private Range value = null;
        private Range pixels = null;
        
        public ImageMap(Range value, Range pixels)
        {
            this.value = value;
            this.pixels = pixels;
        }
        
        /**
         * Scales the distance from the value start by pixels per value, adds the truncated pixel
         * start and floors. With value start 0, value width 10, pixel start 100 and pixel width
         * 200 the scale is 20, so 2.5 maps to floor(20*2.5+100) = 150.
         */
        public int xValueToPixel(double value)
        {
            double vStart = this.value.xMin();
            int pStart = (int)pixels.xMin();
            
            int pixel = (int)Math.floor(xPixelPerValue()*(value-vStart) + pStart);
            
            return pixel;
        }
        
        public double xPixelToValue(int pixel)
        {
            double vStart = value.xMin();
            int pStart = (int)pixels.xMin();
            
            double v = xValuePerPixel()*(pixel-pStart) + vStart;
            
            return v;
        }
        
        /**
         * A zero pixel width gives Infinity here, and a zero value width makes xPixelPerValue
         * infinite.
         */
        public double xValuePerPixel()
        {
            double pWidth = pixels.getWidth();
            double vWidth = value.getWidth();
            
            double v = vWidth/pWidth;
            
            return v;
        }
        
        public double xPixelPerValue()
        {
            double v = xValuePerPixel();
            
            v = 1/v;
            
            return v;
        }
        
        /**
         * The unflipped pixel is mirrored within the pixel range: with pixel start 100, pixel yMax
         * 300 and an unflipped result of 150, it returns 300-50 = 250.
         */
        public int yValueToPixel(double value)
        {
            double vStart = this.value.yMin();
            int pStart = (int)pixels.yMin();
            
            double v = value;
            
            int pixel = (int)Math.floor(yPixelPerValue()*(v-vStart) + pStart);
            
            // screen y grows downwards, so flip against the top of the pixel range
            return (int)pixels.yMax() - (pixel - pStart);            
        }
        
        public double yPixelToValue(int pixel)
        {
            double vStart = value.yMin();
            int pStart = (int)pixels.yMin();
            
            double v = yValuePerPixel()*(pixel-pStart) + vStart;
            
            return v;
        }
        
        public double yValuePerPixel()
        {
            double pHeight = pixels.getHeight();
            double vHeight = value.getHeight();
            
            double v = vHeight/pHeight;
            
            return v;
        }
        
        public double yPixelPerValue()
        {
            double v = yValuePerPixel();
            
            v = 1/v;
            
            return v;
        }
    }
}
