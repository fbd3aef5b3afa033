/*
 * Holds a jMonkeyEngine application that renders offscreen, plus a World node for visible content
 * and a Hidden node. Both nodes are attached under the application's root node once start has run,
 * so callers must call start after construction. dispose stops the application, and reset
 * recreates the nodes and the application from scratch. Work that touches the scene goes through
 * enqueue, which runs it directly on the render thread or queues it there.
 */
package vellelor.m3d;

import com.jme3.app.SimpleApplication;
import com.jme3.scene.Node;
import com.jme3.scene.Spatial;
import com.jme3.system.AppSettings;

import java.util.concurrent.Future;

import vellelor.m3d.utils.JmeContextOffscreenSurface;
import vellelor.m3d.utils.M3DApplication;

public class M3DUniverse
{
	private M3DApplication	app;
	protected Node				worldNode;
	protected Node				hiddenNode;

	/**************/
	/* CONSTRUCT 	*/
	/**************/
	protected M3DUniverse()
	{
		initialize();
	}

	/**************/
	/* INIT 			*/
	/**************/
	private void initialize()
	{	
		worldNode = new Node("World");
		hiddenNode = new Node("Hidden");

		// These settings give an offscreen context with no input, a cap of 20 frames per second, 8
		// multisamples, no audio, and a custom offscreen surface as the renderer.
		AppSettings settings = new AppSettings(true);
		settings.setFullscreen(false);
		settings.setUseInput(false);
		settings.setFrameRate(20);
		settings.setSamples(8);
		settings.setAudioRenderer(null);
		settings.setCustomRenderer(JmeContextOffscreenSurface.class);
		
		app = new M3DApplication(); 
		app.setSettings(settings);
		app.setShowSettings(false);
	}

	public void start()
	{
		app.start();

		// The nodes are attached on the render thread, and f.get blocks the caller until that has
		// happened; any failure in that step is swallowed.
		Future f = app.enqueue(()-> {
			app.getRootNode().scale(1, 1, 1);
			app.getRootNode().attachChild(worldNode);
			app.getRootNode().attachChild(hiddenNode);		
			return null;
		});
		try
		{
			f.get();
		}
		catch (Exception e)
		{
		}
	}

	/**************/
	/* DISPOSE 		*/
	/**************/
	public void dispose()
	{
		if (app != null)
		{
			app.stop(true);
		}
		app = null;
	}

	public void reset()
	{
		// initialize creates new World and Hidden nodes, so spatials added before a reset are not
		// under the new world node.
		dispose();
		initialize();
		start();
	}

	/**************/
	/* ADD 			*/
	/**************/
	public void add(Spatial spatial)
	{
		add(spatial, worldNode);
	}

	public void add(Spatial spatial, Node node)
	{
		if (spatial == null) return;
		node.attachChild(spatial);
	}

	/****************/
	/* REMOVE 		*/
	/****************/
	public void remove(Spatial spatial)
	{
		remove(spatial, worldNode);
	}

	public void remove(Spatial spatial, Node node)
	{
		node.detachChild(spatial);
	}

	/**************/
	/* GET 			*/
	/**************/
	public SimpleApplication getApp()
	{
		return app;
	}

	public void render()
	{
		
		app.render();
		try
		{
			// After rendering, the caller's thread pauses for 100 ms, and an interruption is
			// ignored.
			Thread.sleep(100);
		}
		catch (Exception e)
		{
		}
	}

	public void enqueue(Runnable f)
	{
		// The render thread is recognised by its name containing LWJGL. From any other thread the
		// task is queued so that a frame is rendered first and the task runs after it.
		if (Thread.currentThread().getName().contains("LWJGL"))
		{
			// we are in render thread already so just run
			f.run();
		}
		else
		{
			getApp().enqueue(()-> {
				app.render();
				f.run();
				return true;
			});
		}
	}

	public Node getHiddenNode()
	{
		return hiddenNode;
	}

	public Node getWorldNode()
	{
		return worldNode;
	}
}
