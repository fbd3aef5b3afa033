/*
 * Drives a jMonkeyEngine camera from observable properties: five rotation angles in degrees, a
 * translation and a background colour. bind creates a main view with a clone of the application's
 * camera and hooks in a scene processor that feeds added ImageViews and getImage. Until bind has
 * run on the render thread, getCamera returns null and updates are skipped. Any property change
 * queues updateCamera, which rebuilds the orientation, the location and the viewport background.
 * Transient parts are rebuilt in readResolve, and subclasses supply zoom.
 */
package vellelor.m3d.cameras;

import com.jme3.math.ColorRGBA;
import com.jme3.math.Matrix4f;
import com.jme3.math.Quaternion;
import com.jme3.math.Vector3f;
import com.jme3.renderer.Camera;
import com.jme3.renderer.ViewPort;

import java.io.Serializable;

import javafx.beans.value.ChangeListener;
import javafx.scene.image.ImageView;
import javafx.scene.image.WritableImage;
import javafx.scene.paint.Color;

import javax.vecmath.Matrix4d;

import vellelor.event.KoEvent;
import vellelor.m3d.M3DFactory;
import vellelor.m3d.M3DUniverse;
import vellelor.m3d.utils.SceneProcessorCopyToImageView;
import vellelor.property.KoColorProperty;
import vellelor.property.KoDoubleProperty;
import vellelor.property.KoIntegerProperty;
import vellelor.property.KoObjectProperty;
import vellelor.util.KoAngle;

public abstract class M3DCamera implements Serializable
{
	private static final long		serialVersionUID	= 1L;

	// PERSISTANT
	protected KoDoubleProperty		xRotProperty		= new KoDoubleProperty(0);
	protected KoDoubleProperty		yRotProperty		= new KoDoubleProperty(0);
	protected KoDoubleProperty		zRotProperty		= new KoDoubleProperty(0);
	private KoDoubleProperty		paRotProperty		= new KoDoubleProperty(0);
	private KoDoubleProperty		incRotProperty		= new KoDoubleProperty(0);

	protected KoDoubleProperty		xTransProperty		= new KoDoubleProperty(0);
	protected KoDoubleProperty		yTransProperty		= new KoDoubleProperty(0);
	/**
	 * The camera starts 10 units along negative z. updateCamera rotates this offset by the
	 * orientation, so with all angles at 0 the camera sits at (0, 0, -10).
	 */
	protected KoDoubleProperty		zTransProperty		= new KoDoubleProperty(-10);

	protected KoColorProperty		backgroundColorProperty;

	// TRANSIENT
	protected transient KoObjectProperty<ViewPort>				viewPortProperty;
	protected transient ChangeListener		updateMethod;
	protected transient SceneProcessorCopyToImageView	sceneProcessor;

	/**************/
	/* CONSTRUCT 	*/
	/**************/
	public M3DCamera()
	{
		initialize();
	}

	/**************/
	/* INIT 			*/
	/**************/
	private void initialize()
	{
		// Color.gray(0, 0) is black with zero opacity, so the viewport clears to a fully
		// transparent background unless this property is changed.
		backgroundColorProperty = new KoColorProperty(Color.gray(0, 0));
		initializeTransient();
	}

	private void initializeTransient()
	{
		// One shared listener is registered on all nine persistent properties. Every change queues
		// a full updateCamera, so setting three properties queues three updates.
		updateMethod = (a, b, c)->  {	updateCamera(); };
		sceneProcessor = new SceneProcessorCopyToImageView();
		viewPortProperty = new KoObjectProperty<ViewPort>();

		xTransProperty.addListener(updateMethod);
		yTransProperty.addListener(updateMethod);
		zTransProperty.addListener(updateMethod);
		xRotProperty.addListener(updateMethod);
		yRotProperty.addListener(updateMethod);
		zRotProperty.addListener(updateMethod);
		paRotProperty.addListener(updateMethod);
		incRotProperty.addListener(updateMethod);
		backgroundColorProperty.addListener(updateMethod);
	}

	/**************/
	/* DISPOSE 		*/
	/**************/
	public void dispose()
	{
	}

	/**************/
	/* READRESOLV	*/
	/**************/
	protected Object readResolve()
	{
		// Deserialization restores only the persistent properties, so the listener, the scene
		// processor and a new, empty viewport property are created here. The camera must be bound
		// again before it renders.
		initializeTransient();
		return this;
	}

	/**************/
	/* BIND			*/
	/**************/
	public void bind(final M3DUniverse m3dUniverse)
	{
		// The work is queued on the factory's universe. The universe passed in only supplies the
		// camera to clone and the render manager.
		M3DFactory.getUniverse().enqueue(()-> {
			// Cloning leaves the application's default camera untouched, and the new main view
			// clears colour, depth and stencil each frame.
			Camera c = m3dUniverse.getApp().getCamera().clone();
			ViewPort view = m3dUniverse.getApp().getRenderManager().createMainView("", c);
			view.setClearFlags(true, true, true);

			sceneProcessor.bind(view);

			// Setting the viewport fires its listeners, which ParallelCamera uses to set up its
			// projection, and makes getCamera non-null before updateCamera runs.
			viewPortProperty().set(view);

			updateCamera();
		});
	}
	
	public void unBind(M3DUniverse m3dUniverse)
	{
		M3DFactory.getUniverse().enqueue(() -> {
			// The view is removed from the render manager before the processor is cleaned up and
			// unbound. Clearing the property last makes any later updateCamera return early.
			m3dUniverse.getApp().getRenderManager().removeMainView(viewPortProperty.get());
			sceneProcessor.cleanup();
			sceneProcessor.unbind();
			viewPortProperty().set(null);
		});
	}
	/**************/
	/* UPDATE 		*/
	/**************/
	protected void updateCamera()
	{
		M3DFactory.getUniverse().enqueue(() -> {
			// This early return covers property changes made before bind or after unBind.
			if (getCamera() == null) return;

			// to own format of angles [0-360]
			double xAngle = KoAngle.clamp(xRotProperty.get());
			double yAngle = KoAngle.clamp(yRotProperty.get());
			double zAngle = KoAngle.clamp(zRotProperty.get());
			double paAngle = KoAngle.clamp(paRotProperty.get());
			double incAngle = KoAngle.clamp(incRotProperty.get());

			// The test uses the clamped value, so only an exact 90 or 270 is nudged; 90 becomes
			// 90.001, while 89.9999 is left as it is.
			if (xAngle == 90 || xAngle == 270)
			{
				// if x is 90 degree we reach a pole 
				// this is a problem and gives gimble lock due to euler angles
				// So just add a very little bit to be sure this wont happen
				xAngle += 0.001;
			}

			// to radians
			float xRads = (float) Math.toRadians(xAngle);
			float yRads = (float) Math.toRadians(yAngle);
			float zRads = (float) Math.toRadians(zAngle);

			float paRads = (float) Math.toRadians(paAngle);
			float incRads = (float) Math.toRadians(incAngle);

			// to quaternion
			Quaternion QX = new Quaternion();
			Quaternion QY = new Quaternion();
			Quaternion QZ = new Quaternion();
			Quaternion QPA = new Quaternion();
			Quaternion QINC = new Quaternion();

			// Each axis is negated, so a positive angle turns the same way as a negative angle
			// about the positive axis. Inclination shares the x axis with xRot, and the position
			// angle shares the z axis with zRot.
			QX.fromAngleAxis(xRads, new Vector3f(-1, 0, 0));
			QY.fromAngleAxis(yRads, new Vector3f(0, -1, 0));
			QZ.fromAngleAxis(zRads, new Vector3f(0, 0, -1));
			QINC.fromAngleAxis(incRads, new Vector3f(-1, 0, 0));
			// Q equals QX·QY·QZ·QINC·QPA. Applied to a vector, the position angle acts first, then
			// the inclination, z, y and finally x.
			QPA.fromAngleAxis(paRads, new Vector3f(0, 0, -1));

			// multiply to the correct order
			Quaternion Q = QX.mult(QY.mult(QZ.mult(QINC.mult(QPA))));
			
			// trans
			float x = (float) xTransProperty.get();
			float y = (float) yTransProperty.get();

			// The translation is given in the rotated frame: the offset is rotated by Q, and the
			// camera gets Q as its orientation. Changing only angles therefore moves the camera
			// around the origin at a constant distance, which is 10 for the default offset.
			Vector3f location = new Vector3f(x, y, (float) zTransProperty.get());
			location = Q.mult(location);

			getCamera().setLocation(location);
			getCamera().setRotation(Q);

			// JavaFX channels are already in the 0 to 1 range, so they pass straight into
			// ColorRGBA, with opacity becoming alpha.
			Color c = (Color) backgroundColorProperty.get();
			
			((ViewPort)viewPortProperty.get()).setBackgroundColor(new ColorRGBA(	(float)c.getRed(), 
																									(float)c.getGreen(), 
																									(float)c.getBlue(), 
																									(float)c.getOpacity()));
		});
	}

	/**************/
	/* ZOOM 			*/
	/**************/
	public abstract void zoom(double factor);

	/**************/
	/* POS		 	*/
	/**************/
	public Vector3f getWorldPosition(double imageX, double imageY)
	{
		// Unprojects an image pixel to a world point. The view-projection matrix is inverted in
		// double precision through a vecmath Matrix4d and copied back. The pixel is then mapped to
		// normalized device coordinates at NDC depth 0 (projZPos 0.5), transformed, divided by w,
		// and every component is negated. This needs a bound camera, because getCamera is null
		// otherwise.
		Vector3f pos = new Vector3f();

		Matrix4f inverseMat = new com.jme3.math.Matrix4f(getCamera().getViewProjectionMatrix());
		
		Matrix4d m = new Matrix4d(inverseMat.m00,inverseMat.m01,inverseMat.m02,inverseMat.m03,
										  inverseMat.m10,inverseMat.m11,inverseMat.m12,inverseMat.m13,
										  inverseMat.m20,inverseMat.m21,inverseMat.m22,inverseMat.m23,
										  inverseMat.m30,inverseMat.m31,inverseMat.m32,inverseMat.m33);
		
		m.invert();
		inverseMat.set((float)m.m00,(float)m.m01,(float)m.m02,(float)m.m03,
							(float)m.m10,(float)m.m11,(float)m.m12,(float)m.m13,
							(float)m.m20,(float)m.m21,(float)m.m22,(float)m.m23,
							(float)m.m30,(float)m.m31,(float)m.m32,(float)m.m33);

		float projZPos = 0.5f;
		// 2D Viewport Coordinates -> 2D Normalized Device Coordinates

			Camera c = getCamera();
			// Example: with viewport left 0, right 1 and a width of 800, imageX 400 gives 400/800
			// = 0.5, and 0.5 * 2 - 1 = 0, the horizontal centre; imageX 0 gives -1. imageY is
			// mapped the same way, with no flip.
			pos.set(
			      (  (float)imageX             / c.getWidth()  - c.getViewPortLeft()               ) /
			       (c.getViewPortRight() - c.getViewPortLeft())   * 2 - 1,
			      (  (float)imageY  / c.getHeight() - c.getViewPortBottom()           ) /
			       (c.getViewPortTop() - c.getViewPortBottom())   * 2 - 1,
			      projZPos                                        * 2 - 1
			    );

		    // Get clip space coordinates, still a 4d vector
		    float w = inverseMat.multProj(pos, pos);
		    // Compute 3D world space coordinates
		    pos.multLocal(1f / w);
		    

		    pos.x *= -1;
		    pos.y *= -1;
		    pos.z *= -1;

		return pos;
	}
	
	public void addImageView(ImageView imageView)
	{
		sceneProcessor.addImageView(imageView);
	}

	public void removeImageView(ImageView imageView)
	{
		sceneProcessor.removeImageView(imageView);
	}

	/**************/
	/* LISTENER		*/
	/**************/
	public KoIntegerProperty imageWidthProperty()
	{
		// These sizes belong to the current scene processor. After readResolve a new processor
		// exists, so listeners have to be attached again.
		return sceneProcessor.widthProperty();
	}

	public KoIntegerProperty imageHeightProperty()
	{
		return sceneProcessor.heightProperty();
	}

	/**
	 * The same listener goes on all three translation properties, so a move along two axes calls
	 * it twice.
	 */
	public void addTranslationListener(ChangeListener l)
	{
		xTransProperty.addListener(l);
		yTransProperty.addListener(l);
		zTransProperty.addListener(l);
	}

	public void removeTranslationListener(ChangeListener l)
	{
		xTransProperty.removeListener(l);
		yTransProperty.removeListener(l);
		zTransProperty.removeListener(l);
	}

	public void addRotationListener(ChangeListener l)
	{
		xRotProperty.addListener(l);
		yRotProperty.addListener(l);
		zRotProperty.addListener(l);
		paRotProperty.addListener(l);
		incRotProperty.addListener(l);
	}

	public void removeRotationListener(ChangeListener l)
	{
		xRotProperty.removeListener(l);
		yRotProperty.removeListener(l);
		zRotProperty.removeListener(l);
		paRotProperty.removeListener(l);
		incRotProperty.removeListener(l);
	}

	/**************/
	/* GET 			*/
	/**************/
	public WritableImage getImage()
	{
		return sceneProcessor.getImage();
	}

	public KoEvent<WritableImage> getImageChangedEvent()
	{
		return sceneProcessor.getImageChangedEvent();
	}

	public Camera getCamera()
	{
		// This is null until bind has set a viewport and again after unBind; updateCamera and the
		// subclasses rely on this check.
		if(viewPortProperty.get() == null)
		{
			return null;
		}
		return ((ViewPort)viewPortProperty.get()).getCamera();
	}

	public KoDoubleProperty xRotProperty()
	{
		return xRotProperty;
	}

	public KoDoubleProperty yRotProperty()
	{
		return yRotProperty;
	}

	public KoDoubleProperty zRotProperty()
	{
		return zRotProperty;
	}

	public KoDoubleProperty xTransProperty()
	{
		return xTransProperty;
	}

	public KoDoubleProperty yTransProperty()
	{
		return yTransProperty;
	}

	public KoDoubleProperty zTransProperty()
	{
		return zTransProperty;
	}

	public KoColorProperty backgroundColorProperty()
	{
		return backgroundColorProperty;
	}

	public KoObjectProperty<ViewPort> viewPortProperty()
	{
		return viewPortProperty;
	}

	public KoDoubleProperty paRotProperty()
	{
		return paRotProperty;
	}

	public KoDoubleProperty incRotProperty()
	{
		return incRotProperty;
	}
}
