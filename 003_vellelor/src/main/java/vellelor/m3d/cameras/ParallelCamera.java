/*
 * An orthographic camera whose visible box is set by width, height and depth properties. Width and
 * height give symmetric left/right and top/bottom frustum bounds, and depth gives the near and far
 * planes. Each size change sends its frustum update through the universe's enqueue. When bind
 * stores a viewport, parallel projection is switched on and all three sizes are applied. zoom
 * scales all three sizes together.
 */
package vellelor.m3d.cameras;

import com.jme3.renderer.Camera;

import javafx.beans.value.ChangeListener;

import vellelor.m3d.M3DFactory;
import vellelor.property.KoDoubleProperty;

public class ParallelCamera extends M3DCamera
{
	private static final long	serialVersionUID	= 1L;

	protected KoDoubleProperty widthProperty = new KoDoubleProperty(10);
	protected KoDoubleProperty heightProperty = new KoDoubleProperty(10);
	protected KoDoubleProperty depthProperty = new KoDoubleProperty(20);

	/************************************************************************/
	/* CONSTRUCTOR															*/
	/************************************************************************/
	public ParallelCamera()
	{
		// The superclass constructor and this class's field initializers have run before this
		// body, so the size properties and viewPortProperty exist when listeners are added.
		initialize();
		initializeTransient();
	}

	/************************************************************************/
	/* INIT																	*/
	/************************************************************************/
	private void initialize()
	{
	}

	private void initializeTransient()
	{		
		widthProperty.addListener((a,b,c)->{ 
			onWidthSet();
		});
		
		heightProperty.addListener((a,b,c)->{ 
			onHeightSet();
		});

		depthProperty.addListener((a,b,c)->{
			onDepthSet();
		});
				
		// The null passed when unBind clears the viewport is ignored. For a new viewport, parallel
		// projection is switched on before the three sizes are applied to its camera.
		viewPortProperty.addListener((a,b,c) -> {
			if(c == null)
			{
				return;
			}
			
			Camera c2 = getCamera();
			c2.setParallelProjection(true);
			onDepthSet();
			onWidthSet();
			onHeightSet();
		});
	}

	/************************************************************************/
	/* READRESOLV															*/
	/************************************************************************/
	@Override
	protected Object readResolve()
	{			
		// super.readResolve creates a new viewport property and the base listeners, so the size
		// listeners and the viewport listener must be added after it.
		super.readResolve();
		initializeTransient();
		return this;
	}

	/************************************************************************/
	/* LISTENER																*/
	/************************************************************************/
	public void addSizeListener(ChangeListener l)
	{
		widthProperty.addListener(l);
		heightProperty.addListener(l);
		depthProperty.addListener(l);
	}

	public void removeSizeListener(ChangeListener l)
	{
		widthProperty.removeListener(l);
		heightProperty.removeListener(l);
		depthProperty.removeListener(l);
	}

	/************************************************************************/
	/* ZOOM																	*/
	/************************************************************************/
	@Override
	public void zoom(double factor)
	{
		// Example: factor 2 on the defaults 10, 10 and 20 gives 20, 20 and 40. The frustum becomes
		// ±10 horizontally and vertically, with near -80 and far 80. Each set sends its own
		// update.
		widthProperty.set(widthProperty.get() * factor);
		heightProperty.set(heightProperty.get() * factor);
		depthProperty.set(depthProperty.get() * factor);
	}

	/************************************************************************/
	/* PRIVATE																*/
	/************************************************************************/
	private void onWidthSet()
	{
		M3DFactory.getUniverse().enqueue(()-> {
			// Half the width goes on each side of the centre, and the sign is dropped: a width of
			// 10 or -10 gives left -5 and right 5.
			float width = Math.abs((float) ((float) 1 * (widthProperty.get() / 2)));
			Camera c = getCamera();
			if(c == null)
			{
				return;
			}
			c.setFrustumRight(width);
			c.setFrustumLeft(-width);
			
		});
	}

	private void onHeightSet()
	{
		M3DFactory.getUniverse().enqueue(()-> {
			float height = Math.abs((float) ((float) 1 * (heightProperty.get() / 2)));
			Camera c = getCamera();
			if(c == null)
			{
				return;
			}
			c.setFrustumTop(height);
			c.setFrustumBottom(-height);
		});
	}

	private void onDepthSet()
	{
		M3DFactory.getUniverse().enqueue(()-> {
			// The reshape request is made before the camera null check, so it happens even while
			// the camera is unbound.
			sceneProcessor.setReshapeNeeded(); // TODO need?
			float depth = Math.abs((float) ((float) 1 * (depthProperty.get())));
			Camera c = getCamera();
			if(c == null)
			{
				return;
			}
			
			// Near is placed behind the camera at minus twice the depth and far at twice the
			// depth. The default depth of 20 gives -40 to 40, so objects on both sides of the
			// camera plane are drawn.
			c.setFrustumNear(-2 * depth);
			c.setFrustumFar(2 * depth);
		});
	}

	/************************************************************************/
	/* GET																	*/
	/************************************************************************/
	public KoDoubleProperty widthProperty()
	{
		return this.widthProperty;
	}

	public KoDoubleProperty heightProperty()
	{
		return this.heightProperty;
	}

	public KoDoubleProperty depthProperty()
	{
		return this.depthProperty;
	}
}
