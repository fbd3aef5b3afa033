/*
 * Wraps a jME offscreen-surface context and forwards every JmeContext call to it. The inner
 * context is created on the first setSettings call. That call copies the given settings into a
 * fresh AppSettings, forces the LWJGL OpenGL 2 renderer and asks JmeSystem for an OffscreenSurface
 * context. Later setSettings calls pass the settings straight to that context. Every other method
 * reads the field, so setSettings must run first; before it, each of them throws
 * NullPointerException.
 */
package vellelor.m3d.utils;

import com.jme3.input.JoyInput;
import com.jme3.input.KeyInput;
import com.jme3.input.MouseInput;
import com.jme3.input.TouchInput;
import com.jme3.opencl.Context;
import com.jme3.renderer.Renderer;
import com.jme3.system.AppSettings;
import com.jme3.system.JmeContext;
import com.jme3.system.JmeSystem;
import com.jme3.system.SystemListener;
import com.jme3.system.Timer;

/**
 * Context named by AppSettings.setCustomRenderer: it makes jME's own offscreen surface with a real OpenGL renderer
 * and hands every call to it.
 */
public class JmeContextOffscreenSurface implements JmeContext
{
	/**
	 * The inner context that does the real work; it stays null until setSettings has run once.
	 */
	private JmeContext	context;

	/************************************************************************/
	/* SETTINGS																*/
	/************************************************************************/
	@Override
	public void setSettings(AppSettings settings)
	{
		// Only the first call builds the inner context; every later call changes the one that
		// already exists.
		if (context == null)
		{
			// The false argument skips the default values, so every setting comes from the
			// caller's object through copyFrom.
			AppSettings rendererSettings = new AppSettings(false);
			rendererSettings.copyFrom(settings);
			// The copy carries over the caller's renderer setting. It is overwritten after the
			// copy, so the inner context always uses LWJGL OpenGL 2.
			rendererSettings.setRenderer(AppSettings.LWJGL_OPENGL2);
			// The context type is fixed to OffscreenSurface whatever the settings say, so the
			// inner context renders without a window.
			context = JmeSystem.newContext(rendererSettings, Type.OffscreenSurface);
		}
		else
		{
			context.setSettings(settings);
		}
	}

	@Override
	public AppSettings getSettings()
	{
		// Like every delegate below, this throws NullPointerException if setSettings has not yet
		// run.
		return context.getSettings();
	}

	/************************************************************************/
	/* DELEGATE																*/
	/************************************************************************/
	@Override
	public Type getType()
	{
		return context.getType();
	}

	@Override
	public SystemListener getSystemListener()
	{
		return context.getSystemListener();
	}

	@Override
	public void setSystemListener(SystemListener listener)
	{
		context.setSystemListener(listener);
	}

	@Override
	public Renderer getRenderer()
	{
		return context.getRenderer();
	}

	@Override
	public Context getOpenCLContext()
	{
		return context.getOpenCLContext();
	}

	@Override
	public MouseInput getMouseInput()
	{
		return context.getMouseInput();
	}

	@Override
	public KeyInput getKeyInput()
	{
		return context.getKeyInput();
	}

	@Override
	public JoyInput getJoyInput()
	{
		return context.getJoyInput();
	}

	@Override
	public TouchInput getTouchInput()
	{
		return context.getTouchInput();
	}

	@Override
	public Timer getTimer()
	{
		return context.getTimer();
	}

	@Override
	public void setTitle(String title)
	{
		context.setTitle(title);
	}

	@Override
	public boolean isCreated()
	{
		return context.isCreated();
	}

	@Override
	public boolean isRenderable()
	{
		return context.isRenderable();
	}

	@Override
	public void setAutoFlushFrames(boolean enabled)
	{
		context.setAutoFlushFrames(enabled);
	}

	@Override
	public void create(boolean waitFor)
	{
		// The waitFor flag is passed through unchanged, so the inner context decides whether the
		// caller blocks.
		context.create(waitFor);
	}

	@Override
	public void restart()
	{
		context.restart();
	}

	@Override
	public void destroy(boolean waitFor)
	{
		context.destroy(waitFor);
	}

	@Override
	public int getFramebufferHeight()
	{
		return context.getFramebufferHeight();
	}

	@Override
	public int getFramebufferWidth()
	{
		return context.getFramebufferWidth();
	}

	@Override
	public int getWindowXPosition()
	{
		return context.getWindowXPosition();
	}

	@Override
	public int getWindowYPosition()
	{
		return context.getWindowYPosition();
	}
}
