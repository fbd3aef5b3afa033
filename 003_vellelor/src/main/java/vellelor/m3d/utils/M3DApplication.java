package vellelor.m3d.utils;

import com.jme3.app.LostFocusBehavior;
import com.jme3.app.SimpleApplication;
import com.jme3.app.state.AppState;

/**
 * The jME application of the universe. It renders a frame only when one is requested through render(), queued
 * tasks run always.
 */
public class M3DApplication extends SimpleApplication
{
	/**
	 * Starts at 2 so the first two updates render without a request. Volatile so a request made on
	 * another thread is seen by the render thread.
	 */
	private volatile int	framesRequested	= 2;

	/************************************************************************/
	/* CONSTRUCT															*/
	/************************************************************************/
	public M3DApplication()
	{
		// no input, so none of the default states (their cleanup needs an input manager)
		super(new AppState[0]);
		// The application keeps running when the window loses focus.
		setLostFocusBehavior(LostFocusBehavior.Disabled);
	}

	/************************************************************************/
	/* INIT																	*/
	/************************************************************************/
	@Override
	public void simpleInitApp()
	{
		// M3DUniverse.enqueue runs a task at once when it is on the render thread, known by this name
		Thread.currentThread().setName("LWJGL Renderer Thread");

		setDisplayFps(false);
		setDisplayStatView(false);

		// the cameras render through their own views
		viewPort.setEnabled(false);
		guiViewPort.setEnabled(false);
	}

	/************************************************************************/
	/* RENDER																*/
	/************************************************************************/
	public void render()
	{
		// two frames: the one being made may already be past the change
		framesRequested = 2;
	}

	/**
	 * Each rendered update uses up one request. With none left, only the queued tasks run; scene
	 * updates and rendering are skipped.
	 */
	@Override
	public void update()
	{
		// Runs before the frame check, so enqueued work is never held back waiting for a render
		// request.
		runQueuedTasks();

		if (framesRequested <= 0) return;
		framesRequested--;

		super.update();
	}
}
