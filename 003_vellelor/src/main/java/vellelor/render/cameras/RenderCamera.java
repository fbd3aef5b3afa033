/*
 * Keeps camera rotation angles in degrees plus a translation, and turns them into a 3x4 view
 * matrix stored in inViewMatrix. Setters only store values. A caller changes rotation or
 * translation, calls updateViewMatrix to rebuild the matrix, then calls update to fire cameraEvent
 * for listeners. The mouse handler and event are transient and are recreated by readResolve after
 * deserialization, while the matrix array itself is serialized.
 */
package vellelor.render.cameras;

import java.io.Serializable;

import vellelor.event.KoEvent;
import vellelor.render.cameras.mouse.CameraMouse;

/**
 * Camera class undertaking necessary transforms for viewing the scene
 */
public class RenderCamera implements Serializable
{

	private float[] viewRotation = { 0, 0, 0 };// rotX, rotY, rotZ
	private float[] viewTranslation = { 0, 0, -5 };// transX, transY, transZ

	/**
	 * Row-major 3x4 matrix: indices 0-2, 4-6 and 8-10 hold the rotation rows, and 3, 7 and 11 hold
	 * the translation column.
	 */
	protected float[] inViewMatrix = new float[12];

	private boolean ortho = false;// Whether or not orthographic projection is enabled

	// Linking camera to a mouse handler.
	private transient CameraMouse mouse;

	protected transient KoEvent cameraEvent;

	public RenderCamera()
	{
		mouse = new CameraMouse(this);

		cameraEvent = new KoEvent();

		updateViewMatrix();
	}

	public void dispose()
	{
		cameraEvent.dispose();
	}

	/**
	 * gets the view matrix
	 */
	public float[] getViewMatrix()
	{
		// Returns the live array, which updateViewMatrix overwrites in place.
		return inViewMatrix;
	}

	/**
	 * @return is in identity position
	 */
	public boolean isIdentity()
	{
		// Only rotation is checked and translation is ignored, so the default camera at (0,0,-5)
		// counts as identity.
		if (viewRotation[0] == 0 && viewRotation[1] == 0 && viewRotation[2] == 0)
			return true;
		return false;
	}

	/**
	 * Perform the math, update the view matrix
	 */
	public void updateViewMatrix()
	{
		// Get ready
		float ax = -(float) Math.toRadians(viewRotation[0]);
		float ay = -(float) Math.toRadians(viewRotation[1]);
		float az = -(float) Math.toRadians(viewRotation[2]);

		// The translation is negated, so the last column becomes the rotation applied to minus
		// viewTranslation.
		float x = -viewTranslation[0];
		float y = -viewTranslation[1];
		float z = -viewTranslation[2];

		// Orthographic mode ignores the z of viewTranslation and uses a fixed z of -4.
		if (ortho)
			z = -4;

		// Do this only once for speed
		float sx = (float) Math.sin(ax);
		float cx = (float) Math.cos(ax);
		float sy = (float) Math.sin(ay);
		float cy = (float) Math.cos(ay);
		float sz = (float) Math.sin(az);
		float cz = (float) Math.cos(az);

		// Calculate view rotation matrix
		float m11 = cy * cz;
		float m21 = sx * sy * cz + cx * sz;
		float m31 = -cx * sy * cz + sx * sz;

		float m12 = -cy * sz;
		float m22 = -sx * sy * sz + cx * cz;
		float m32 = cx * sy * sz + sx * cz;

		float m13 = sy;
		float m23 = -sx * cy;
		float m33 = cx * cy;

		// Apply rotation matrix onto translation vector
		float m14 = m11 * x + m12 * y + m13 * z;
		float m24 = m21 * x + m22 * y + m23 * z;
		float m34 = m31 * x + m32 * y + m33 * z;

		inViewMatrix[0] = m11;
		inViewMatrix[1] = m12;
		inViewMatrix[2] = m13;
		inViewMatrix[3] = m14;
		inViewMatrix[4] = m21;
		inViewMatrix[5] = m22;
		inViewMatrix[6] = m23;
		inViewMatrix[7] = m24;
		inViewMatrix[8] = m31;
		inViewMatrix[9] = m32;
		inViewMatrix[10] = m33;
		inViewMatrix[11] = m34;
	}

	/**
	 * Fires cameraEvent without rebuilding the matrix, so updateViewMatrix must be called first.
	 */
	public void update()
	{
		cameraEvent.fireEvent(this);
	}

	/**
	 * Rebuilds the matrix but does not fire cameraEvent.
	 */
	public void reset()
	{
		setViewRotation(new float[] { 0, 0, 0 });
		setViewTranslation(new float[] { 0, 0, -5 });
		setOrtho(false);
		updateViewMatrix();
	}

	public float[] getViewRotation()
	{
		return viewRotation;
	}

	public void setViewRotation(float[] viewRotation)
	{
		// Stores the given array itself, without copying it or updating the matrix.
		this.viewRotation = viewRotation;
	}

	public float[] getViewTranslation()
	{
		return viewTranslation;
	}

	public void setViewTranslation(float[] viewTranslation)
	{
		this.viewTranslation = viewTranslation;
	}

	public CameraMouse getMouse()
	{
		return mouse;
	}

	/**
	 * mouse and cameraEvent are transient, so both are rebuilt here; without this step, getMouse
	 * and update would see null.
	 */
	public Object readResolve()
	{
		mouse = new CameraMouse(this);
		cameraEvent = new KoEvent();
		return this;
	}

	public boolean isOrtho()
	{
		return ortho;
	}

	public void setOrtho(boolean ortho)
	{
		this.ortho = ortho;
	}

	public KoEvent getCameraEvent()
	{
		return cameraEvent;
	}

}
