/*
 * Displaces vertices using a greyscale image. Each vertex is taken into the modifier's local space
 * through the inverse transform and projected onto the XZ plane. The pixel under that projection
 * is read, and its grey level goes through the height function. The vertex then moves by that
 * amount along +Y or, in radial mode, away from the anchor point. The image is held in a transient
 * field and reloaded from the filename by refresh, which copy, readResolve, getImage and the
 * optional Swing timer all call.
 */
package iras.modifiers.shapemodifiers;

import iras.imaging.buffered.filters.ScaleFilter;
import iras.imaging.old.ImageOp;
import iras.j3d.shapes.J3DIntersections;
import iras.j3d.shapes.geometry.J3DPlane;
import iras.misc.IrasColor;
import iras.modifiers.Modifier;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.ObjectStreamException;
import java.io.Serializable;

import javax.media.j3d.Transform3D;
import javax.swing.Timer;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import vellelor.property.KoBooleanProperty;
import vellelor.property.KoDoubleProperty;
import vellelor.property.KoIntegerProperty;
import vellelor.property.KoPoint3DProperty;
import vellelor.property.KoStringProperty;

/**
 * Takes an image and applied a displacement map to a object from it, i.e.
 * vertecies on the object will be moved in the direction of the normal an
 * amount proportional to the amount of grey on the image at that location
 * projected to the object surface
 *
 *
 */
public class ImageDisplacementModifier extends ShapeFunctionModifier implements Serializable {

  private static final long serialVersionUID = 1L;

  /**
   * Plain fields read only by readResolve, to build the property objects when a deserialized
   * instance has none.
   */
  private String filename;
  private double width;
  private double height;
  private int tInterval;
  private boolean radial;
  private Point3d anchor;

  private KoStringProperty filenameProperty = new KoStringProperty("");
  private KoDoubleProperty widthProperty = new KoDoubleProperty(50);
  private KoDoubleProperty heightProperty = new KoDoubleProperty(50);
  private KoIntegerProperty timeIntervalProperty = new KoIntegerProperty(1000);
  private KoBooleanProperty radialProperty = new KoBooleanProperty(false);
  private KoPoint3DProperty anchorProperty = new KoPoint3DProperty(0, 0, 0);

  /**
   * Transient, so after deserialization both are null until startTimer or refresh sets them.
   */
  private transient Timer timer = null;
  private transient BufferedImage image = null;

  /**
   * Plane through the origin with normal +Y; the image is laid out on it, with x across the width
   * and z across the height.
   */
  private final static J3DPlane XZ_PLANE = new J3DPlane(new Vector3d(0, 1, 0),
          new Point3d(0, 0, 0));

  public ImageDisplacementModifier() {
    try {
      // The default height function is the identity, so the grey value passes straight through as
      // the displacement; an exception here is ignored and construction goes on.
      hFunction.getAnalytic().setFunctionString("x");
      hFunction.select("Analytic");
    } catch (Exception e) {
    }
    setTypeName("Image Displacement");
    initialize();
  }

  private void initialize() {
  }

  public void dispose() {
  }

  @Override
  public void copy(Modifier m) {
    super.copy(m);

    if (!((m instanceof ImageDisplacementModifier))) {
      return;
    }

    ImageDisplacementModifier cm = (ImageDisplacementModifier) m;

    setWidth(cm.getWidth());
    setHeight(cm.getHeight());
    setFilename(cm.getFilename());
    setTimeInterval(cm.getTimeInterval());
    setRadial(cm.isRadial());
    setOrigin(cm.getOrigin());

    // Reloads the image because the filename may have changed and the image field itself is not
    // copied.
    refresh();
  }

  private Point getPixel(BufferedImage image, Point3d p) {
    // The default projection ray points straight down, -Y; in radial mode it points from p toward
    // the anchor instead, so the image is projected from that point.
    Vector3d dir = new Vector3d(XZ_PLANE.getNormal());
    dir.scale(-1);

    if (isRadial()) {
      dir.sub(getOrigin(), p);
    }
    dir.normalize();

    J3DIntersections calc = new J3DIntersections();
    // Null when the ray never meets the plane, for example a radial ray parallel to it; the vertex
    // is then left where it is.
    Point3d iPoint = calc.intersection(p, dir, XZ_PLANE);
    if (iPoint == null) {
      return null;
    }

    // The image rectangle is centred on the origin, with its width along x and its height along z.
    double xV0 = 0 - getWidth() / 2;
    double wV = getWidth();
    double yV0 = 0 - getHeight() / 2;
    double hV = getHeight();
    double xV = iPoint.x;
    double yV = iPoint.z;
    double wP = image.getWidth();
    double hP = image.getHeight();

    // map the intersection on the XZ plane to pixel coordinates
    double xP = (xV - xV0) / wV * wP;
    double yP = (yV - yV0) / hV * hP;

    // With width 50 and a 400-pixel-wide image, x = -25 gives pixel 0, x = 0 gives 200 and x = 25
    // gives 400, one past the last column, which getOffset rejects. Casting to int truncates
    // toward zero, so x = -25.05 also gives pixel 0.
    return new Point((int) xP, (int) yP);
  }

  private Vector3d getOffset(BufferedImage image, Point3d p) {

    // Vertices at a negative distance from the plane get no offset.
    double dV = XZ_PLANE.distance(p);
    if (dV < 0) {
      return null;
    }

    Point pixel = getPixel(image, p);
    // Projections that fall outside the image also give null, so only vertices over the image
    // rectangle are displaced.
    if (pixel == null || pixel.x < 0 || pixel.y < 0 || pixel.x >= image.getWidth()
            || pixel.y >= image.getHeight()) {
      return null;
    }

    int rgb = image.getRGB(pixel.x, pixel.y);

    // The grey level is scaled by 1/255 before the function, so a level of 255 gives 1.0.
    double grey = IrasColor.getGrey(rgb) / 255.0;
    double value = hFunction.getY(grey);

    // A unit direction is scaled by the function value: +Y normally, or from the anchor out
    // through p in radial mode. A negative value therefore pulls the vertex down or inward.
    Vector3d offset = new Vector3d(0, 1, 0);
    if (isRadial()) {
      offset.sub(p, getOrigin());
    }
    offset.normalize();
    offset.scale(value);

    return offset;
  }

  @Override
  protected void modify(float[] points) {
    if (image == null) {
      return;
    }

    // Rescales the image to the aspect ratio width over height while keeping its pixel height.
    // Width 100 and height 50 on a 200-pixel-high image give a 400 by 200 copy. This runs on every
    // modify call.
    double woh = getWidth() / getHeight();
    double newWidth = image.getHeight() * woh;

    ScaleFilter scaleFilter = new ScaleFilter((int) newWidth, image.getHeight());
    BufferedImage newImage = scaleFilter.filter(image, null);

    Transform3D iTransform = new Transform3D(getTransform());
    iTransform.invert();

    // While the loop runs, the anchor is replaced by its local-space copy, because getPixel and
    // getOffset read it through getOrigin and work in local coordinates. The saved world value is
    // restored at the end.
    Point3d origin = getOrigin();
    Point3d localOrigin = new Point3d(origin);
    iTransform.transform(localOrigin);
    setOrigin(localOrigin);

    for (int i = 0; i < points.length; i += 3) {
      Point3d p = get(points, i);
      // The range test uses the vertex as stored, before the inverse transform.
      if (!inRange(p)) {
        continue;
      }
      iTransform.transform(p);

      Vector3d offset = getOffset(newImage, p);

      if (offset != null) {
        p.add(offset);
        // Displaced points return to the shape's space through the forward transform; points with
        // no offset keep their stored values.
        getTransform().transform(p);
        set(p, points, i);
      }
    }

    setOrigin(origin);
  }

  public void startTimer() {
    ActionListener taskPerformer = new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent evt) {
        // Each tick rereads the image file and fires the change event for this modifier, at the
        // interval given in milliseconds.
        refresh();
        getChangedEvent().fireEvent(ImageDisplacementModifier.this);
      }
    };

    // Stops any earlier timer first so that each call leaves this object with a single running
    // timer.
    stopTimer();
    timer = new Timer(getTimeInterval(), taskPerformer);
    timer.start();
  }

  public void stopTimer() {
    if (timer == null) {
      return;
    }
    timer.stop();
  }

  @Override
  public Object readResolve() throws ObjectStreamException {
    super.readResolve();

    if (filenameProperty == null) {
      filenameProperty = new KoStringProperty(filename);
    }
    if (widthProperty == null) {
      widthProperty = new KoDoubleProperty(width);
    }
    if (heightProperty == null) {
      heightProperty = new KoDoubleProperty(height);
    }
    if (timeIntervalProperty == null) {
      timeIntervalProperty = new KoIntegerProperty(tInterval);
    }
    if (radialProperty == null) {
      radialProperty = new KoBooleanProperty(radial);
    }
    if (anchorProperty == null) {
      anchorProperty = new KoPoint3DProperty(anchor.x, anchor.y, anchor.z);
    }

    // The image is transient, so it is reloaded here after deserialization.
    refresh();
    return this;
  }

  public String getFilename() {
    return filenameProperty.get();
  }

  public void setFilename(String filename) {
    filenameProperty.set(filename);
  }

  public void refresh() {
    // A null or empty filename leaves the current image as it is.
    if (getFilename() == null || getFilename().isEmpty()) {
      return;
    }
    image = ImageOp.loadImage(getFilename());
  }

  public double getWidth() {
    return widthProperty.get();
  }

  public void setWidth(double width) {
    widthProperty.set(width);
  }

  public double getHeight() {
    return heightProperty.get();
  }

  public void setHeight(double height) {
    heightProperty.set(height);
  }

  public BufferedImage getImage() {
    // Loads the image on first request.
    if (image == null) {
      refresh();
    }
    return image;
  }

  public int getTimeInterval() {
    return timeIntervalProperty.get();
  }

  public void setTimeInterval(int tInterval) {
    this.timeIntervalProperty.set(tInterval);
  }

  public boolean isRadial() {
    return radialProperty.get();
  }

  public void setRadial(boolean radial) {
    this.radialProperty.set(radial);
  }

  public Point3d getOrigin() {
    return anchorProperty.asPoint3d();
  }

  public void setOrigin(Point3d origin) {
    anchorProperty.set(origin.x, origin.y, origin.z);
  }
}
