/*
 * Static image helpers that bridge JavaFX images and colours with AWT buffered images. They build
 * a grid of images on a solid background, pack colours into ARGB ints for pixel-level colour
 * replacement, and convert a JavaFX image to a buffered one.
 */
package vellelor.image;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.nio.IntBuffer;

import javafx.embed.swing.SwingFXUtils;
import javafx.scene.image.Image;
import javafx.scene.image.PixelFormat;
import javafx.scene.image.PixelReader;
import javafx.scene.image.PixelWriter;
import javafx.scene.image.WritableImage;
import javafx.scene.image.WritablePixelFormat;
import javafx.scene.paint.Color;

import vellelor.property.KoList;
import vellelor.util.KoColor;

public abstract class KoImageUtils {
	private static final long serialVersionUID = 1L;
	
	//==================================================
	
	public static BufferedImage imageGrid(KoList<BufferedImage> images, int rows, int cols, int space, Color bgColor) {
		int mWidth = Integer.MIN_VALUE;
		int mHeight = Integer.MIN_VALUE;
		for(int i=0; i<images.size(); i++) {
			BufferedImage image = images.get(i);
			if(image==null) continue;
			if(image.getWidth()>=mWidth) mWidth = image.getWidth();
			if(image.getHeight()>=mHeight) mHeight = image.getHeight();
		}
		
		int tWidth = (cols*mWidth)+((cols-1)*space);
		int tHeight = (rows*mHeight)+((rows-1)*space);

		// For example, rows 0 with space 10 gives a height of -10, and the method returns null
		// instead of building an image.
		if(tWidth<0 || tHeight<0) return null;
		
		BufferedImage rImage = new BufferedImage(tWidth,tHeight,BufferedImage.TYPE_INT_RGB);
		Graphics g = rImage.getGraphics();
		g.setColor(KoColor.convert(bgColor));
		g.fillRect(0, 0, tWidth, tHeight);
		int index = 0;
		for(int i=0; i<rows; i++) {
			for(int j=0; j<cols; j++) {
				if(index>=images.size()) break;
				BufferedImage image = images.get(index);
				index++;
				if(image==null) continue;
				// Centres the image in its cell. For a 60-wide image in 100-wide cells with space
				// 10 in column 2, dx is 20 and x = 20 + 200 + 20 = 240.
				double dx = (mWidth-image.getWidth())/2.0;
				double dy = (mHeight-image.getHeight())/2.0;
				g.drawImage(image, (int)dx+(j*mWidth+(j*space)), (int)dy+(i*mHeight+(i*space)), null);
			}
		}
		return rImage;
	}
	
	//==================================================
	
	public static int getArgb(Color c) {
		//get the opacity and the rgb values
		int a = (int)Math.round(c.getOpacity()*255);
		int r = (int)Math.round(c.getRed()*255);
		int g = (int)Math.round(c.getGreen()*255);
		int b = (int)Math.round(c.getBlue()*255);
		// Packs the channels as 0xAARRGGBB; opaque pure red gives a=255, r=255, g=b=0, which is
		// 0xFFFF0000.
		int argb = ((a & 0xFF) << 24) + ((r & 0xFF) << 16) + ((g & 0xFF) << 8) + (b & 0xFF);
		return argb;
	}
	
	public static void replace(WritableImage image, Color c1, Color c2) {
		PixelReader pr = image.getPixelReader();
		PixelWriter pw = image.getPixelWriter();
		int width = (int)image.getWidth();
		int height = (int)image.getHeight();
		int[] pixels = new int[width*height];
		WritablePixelFormat<IntBuffer> pixelFormat = PixelFormat.getIntArgbPreInstance();
		// Pixels are read as premultiplied ARGB, which equals getArgb's straight values only for
		// fully opaque colours, and the matching below compares the whole int exactly.
		pr.getPixels(0, 0, width, height, pixelFormat, pixels, 0, width);
		
		int argb1 = getArgb(c1);
		int argb2 = getArgb(c2);
		
		int[] newPixels = new int[pixels.length];
		for(int i=0; i<pixels.length; i++) {
			int c = pixels[i];
			if(c==argb1) {
				newPixels[i] = argb2;
			} else {
				newPixels[i] = c;
			}
		}
		pw.setPixels(0,0,width,height,pixelFormat,newPixels,0,width);
    }
	
	//==================================================
	
	public static BufferedImage convert(Image image) {
		if(image==null) return null;
		BufferedImage bImage = SwingFXUtils.fromFXImage(image, null);
		return bImage;
	}
}
