/*
 * An off-screen Canvas3D that renders into a BufferedImage held as its off-screen buffer. Each
 * real resize through setSize sets the Screen3D's pixel and physical size from the graphics
 * configuration bounds and a fixed meters-per-pixel constant, then rebuilds the buffer. getImage
 * renders one frame and waits for it, so a positive setSize must come first, since no buffer is
 * made before that; the coordinate methods delegate to J3DCalculator.
 */
package iras.j3d;

import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.image.BufferedImage;

import javax.media.j3d.Canvas3D;
import javax.media.j3d.GraphicsConfigTemplate3D;
import javax.media.j3d.ImageComponent;
import javax.media.j3d.ImageComponent2D;
import javax.media.j3d.Screen3D;
import javax.vecmath.Point3d;

public class J3DCanvas extends Canvas3D  {
  
  private static final long serialVersionUID = 1L;
  private static double METERS_PER_PIXEL = 0.00028222222222222223; // TODO: Figure out how to get this value programmatically

  public J3DCanvas() {
    // The second argument makes the canvas off-screen.
    super(defaultGraphicsConfig(), true);
    initialize();
  }
  
  public J3DCanvas(GraphicsConfiguration g) {
    super(g, true);
    initialize();
  }
  
  private void initialize() {
  }
  
  public void dispose() {
  }
  
  // You can insert code to compute the resolution at here
  private void computePhysicalDimensions() {
      // Off-screen rendering needs the Screen3D size and physical dimensions set explicitly; both
      // come from the configuration bounds, not from the canvas size.
      Rectangle screenRect = getGraphicsConfiguration().getBounds();
      int screenWidth = (int) screenRect.getWidth();
      int screenHeight = (int) screenRect.getHeight();
      Screen3D screen = getScreen3D();
      screen.setSize(screenWidth, screenHeight);
      screen.setPhysicalScreenWidth(screenWidth * METERS_PER_PIXEL);
      screen.setPhysicalScreenHeight(screenHeight* METERS_PER_PIXEL);
  }
  
  // Setup up off-screen buffer based on new canvas size
  @Override
  public void setSize(int width, int height) {
      // Non-positive or unchanged sizes return early and keep the current buffer.
      if ( width <= 0 || height <= 0){
          return;
      }
      if((width == getWidth()) && (height == getHeight())){
          return;
      }
      // Retrieve the old off-screen buffer
      ImageComponent2D buffer = getOffScreenBuffer();
      if((buffer != null) && (buffer.getImage() != null)){
          // Releases the old image's resources before a replacement is made.
          buffer.getImage().flush(); 
      }
      createOffScreenBuffer(width, height);
      super.setSize(width, height);
  }

  // Create new off-screen buffer used by off-screen render
  private void createOffScreenBuffer(int width, int height) {
      computePhysicalDimensions();
      // create a new off-screen image
      BufferedImage     bImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB );
      // Init as a ImageComponent2D object
      // isByReference is set to true, and yUp is set to false
      ImageComponent2D  image  = new ImageComponent2D(ImageComponent.FORMAT_RGBA, bImage, true, false);
      // Lets the image be read and replaced while the canvas is live.
      image.setCapability(ImageComponent2D.ALLOW_IMAGE_READ);
      image.setCapability(ImageComponent2D.ALLOW_IMAGE_WRITE);

      // Waiting for any frame in progress keeps the buffer from being swapped mid-render.
      waitForOffScreenRendering();
      // Set the off-screen buffer attach to the off-screen canvas
      setOffScreenBuffer(image);
  }
  
  public synchronized void preRender() {

      boolean test=false;
  }
  
  public void postRender() {
      boolean test=false;
  }

  @Override
  public synchronized void postSwap() {
      boolean test=false;

  }
  
  public static GraphicsConfiguration defaultGraphicsConfig() {
    GraphicsDevice device = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
    GraphicsConfigTemplate3D template = new GraphicsConfigTemplate3D();
    // UNNECESSARY accepts configurations with or without stereo and double buffering.
    template.setStereo(GraphicsConfigTemplate3D.UNNECESSARY);
    template.setDoubleBuffer(GraphicsConfigTemplate3D.UNNECESSARY);
    GraphicsConfiguration graphicsConfig = device.getBestConfiguration(template);
    return graphicsConfig;
  }
  
  public BufferedImage getImage() {
    // renderOffScreenBuffer only schedules a frame, so the wait is needed before reading; the
    // returned image is the by-reference buffer, so a later render overwrites its pixels.
    renderOffScreenBuffer();
    waitForOffScreenRendering();
    BufferedImage image = getOffScreenBuffer().getImage();
    return image;
  }
  
  public Point3d canvasToWorld(Point p) {
    return J3DCalculator.canvasToWorld(p, this);
  }
  
  public Point worldToCanvas(Point3d p) {
    return J3DCalculator.worldToCanvas(p, this);
  }
  
  public Point3d worldEye() {
    return J3DCalculator.worldEye(this);
  }
  
  @Override
  public void processMouseEvent(MouseEvent e) {
    super.processMouseEvent(e);
  } 
  
  @Override
  public void processMouseMotionEvent(MouseEvent e) {
    super.processMouseMotionEvent(e);
  }
  
  @Override
  public void processMouseWheelEvent(MouseWheelEvent e) {
    super.processMouseWheelEvent(e);
    
  }

  
}
