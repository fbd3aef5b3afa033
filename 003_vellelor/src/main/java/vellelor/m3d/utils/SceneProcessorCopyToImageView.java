/*
 * Sends a viewport's output into an offscreen FrameBuffer whose size comes from two integer
 * properties. It copies each finished frame to the CPU and paints it into a JavaFX WritableImage
 * shared by the registered ImageViews. A size change only sets a flag; the next preFrame on the
 * render thread rebuilds the buffer, resizes the camera and publishes a new image on the FX
 * thread. postFrame flips the rows into a byte array, stores it in pendingFrame and schedules
 * showFrame on the FX thread, which draws only when the array fits the current image. bind must
 * supply the viewport before reshape runs, because reshape reads its camera.
 */
package vellelor.m3d.utils;

import com.jme3.post.SceneProcessor;
import com.jme3.profile.AppProfiler;
import com.jme3.renderer.Camera;
import com.jme3.renderer.RenderManager;
import com.jme3.renderer.ViewPort;
import com.jme3.renderer.queue.RenderQueue;
import com.jme3.texture.FrameBuffer;
import com.jme3.texture.FrameBuffer.FrameBufferTarget;
import com.jme3.texture.Image;
import com.jme3.util.BufferUtils;

import java.nio.ByteBuffer;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import javafx.application.Platform;
import javafx.scene.image.ImageView;
import javafx.scene.image.PixelFormat;
import javafx.scene.image.WritableImage;

import vellelor.event.KoEvent;
import vellelor.m3d.M3DFactory;
import vellelor.property.KoIntegerProperty;

/**
 * Renders its viewport into a frame buffer, reads every frame back and shows it in the JavaFX ImageViews added to it.
 */
public class SceneProcessorCopyToImageView implements SceneProcessor
{
	private KoIntegerProperty					widthProperty		= new KoIntegerProperty(640);
	private KoIntegerProperty					heightProperty		= new KoIntegerProperty(480);
	private KoEvent<WritableImage>				imageChangedEvent	= new KoEvent<>();
	private CopyOnWriteArrayList<ImageView>	imageViews			= new CopyOnWriteArrayList<>();
	/**
	 * Holds the latest frame waiting for the FX thread; a newer frame replaces one not yet shown,
	 * so only the newest is drawn.
	 */
	private AtomicReference<byte[]>				pendingFrame		= new AtomicReference<>();

	private RenderManager						renderManager;
	private ViewPort							viewPort;
	private FrameBuffer							frameBuffer;
	private ByteBuffer							buffer;
	/**
	 * The current target image. It is set on the FX thread by the task that reshape schedules, and
	 * stays null until that task has run once.
	 */
	private volatile WritableImage				image;
	/**
	 * Starts as true so that the first preFrame builds the frame buffer.
	 */
	private volatile boolean					reshapeNeeded		= true;
	/**
	 * Size of the current frame buffer, each value at least 1; postFrame sizes its copy from these
	 * values.
	 */
	private int									width, height;

	/************************************************************************/
	/* CONSTRUCT															*/
	/************************************************************************/
	public SceneProcessorCopyToImageView()
	{
		widthProperty.addListener((a, b, c) -> onSizeChanged());
		heightProperty.addListener((a, b, c) -> onSizeChanged());
	}

	private void onSizeChanged()
	{
		setReshapeNeeded();
		M3DFactory.getUniverse().enqueue(() -> {});
	}

	/************************************************************************/
	/* BIND																	*/
	/************************************************************************/
	public void bind(ViewPort view)
	{
		viewPort = view;
		// The viewport renders the universe's world node.
		viewPort.attachScene(M3DFactory.getUniverse().getWorldNode());
		viewPort.addProcessor(this);
	}

	public void unbind()
	{
		// Calling unbind before bind, or calling it twice, does nothing.
		if (viewPort == null) return;
		viewPort.removeProcessor(this);
		viewPort.clearScenes();
		viewPort = null;
	}

	/************************************************************************/
	/* PROCESSOR															*/
	/************************************************************************/
	@Override
	public void initialize(RenderManager rm, ViewPort vp)
	{
		renderManager = rm;
		viewPort = vp;
		// A fresh initialize forces a rebuild, so a processor added again after cleanup gets a new
		// frame buffer.
		reshapeNeeded = true;
	}

	@Override
	public void reshape(ViewPort vp, int w, int h)
	{
		// The w and h that jME passes are ignored; the size comes only from the two properties.
		setReshapeNeeded();
	}

	@Override
	public boolean isInitialized()
	{
		return renderManager != null;
	}

	@Override
	public void preFrame(float tpf)
	{
		// The rebuild happens at frame start on the render thread, so the new buffer is in place
		// before anything is drawn into it.
		if (reshapeNeeded) reshape();
	}

	@Override
	public void postQueue(RenderQueue rq)
	{
	}

	@Override
	public void postFrame(FrameBuffer out)
	{
		// Only frames rendered into this processor's own buffer are read; before the first
		// reshape, frameBuffer is null and nothing is copied.
		if (frameBuffer == null || out != frameBuffer) return;

		buffer.clear();
		// Reads the colour target as BGRA8, 4 bytes per pixel, which matches the FX byte BGRA
		// format that showFrame writes with.
		renderManager.getRenderer().readFrameBufferWithFormat(frameBuffer, buffer, Image.Format.BGRA8);

		// OpenGL rows run bottom up
		byte[] pixels = new byte[width * height * 4];
		int row = width * 4;
		for (int y = 0; y < height; y++)
		{
			// Image row y comes from buffer row height-1-y. For example, with height 3, image row
			// 0 reads from byte 2*row.
			buffer.position((height - 1 - y) * row);
			buffer.get(pixels, y * row, row);
		}

		// Overwrites any frame that the FX thread has not shown yet.
		pendingFrame.set(pixels);
		Platform.runLater(this::showFrame);
	}

	@Override
	public void cleanup()
	{
		if (frameBuffer != null && renderManager != null)
		{
			// The buffer is deleted only while a renderManager is known, since deletion goes
			// through its renderer.
			renderManager.getRenderer().deleteFrameBuffer(frameBuffer);
		}
		frameBuffer = null;
		renderManager = null;
		// Makes the next initialize and preFrame build a new buffer.
		reshapeNeeded = true;
	}

	@Override
	public void setProfiler(AppProfiler profiler)
	{
	}

	/************************************************************************/
	/* RESHAPE																*/
	/************************************************************************/
	public void setReshapeNeeded()
	{
		reshapeNeeded = true;
	}

	private void reshape()
	{
		reshapeNeeded = false;

		// Sizes below 1 are raised to 1, so neither the FrameBuffer nor the byte buffer is ever
		// empty; a width of 0 becomes 1.
		width = Math.max(1, widthProperty.get());
		height = Math.max(1, heightProperty.get());

		// Releases the old buffer before a new one replaces it.
		if (frameBuffer != null) renderManager.getRenderer().deleteFrameBuffer(frameBuffer);

		frameBuffer = new FrameBuffer(width, height, 1);
		frameBuffer.setDepthTarget(FrameBufferTarget.newTarget(Image.Format.Depth));
		frameBuffer.addColorTarget(FrameBufferTarget.newTarget(Image.Format.RGBA8));
		buffer = BufferUtils.createByteBuffer(width * height * 4);

		Camera camera = viewPort.getCamera();
		// The third argument asks jME to fix the aspect ratio only for perspective cameras.
		camera.resize(width, height, !camera.isParallelProjection());
		viewPort.setOutputFrameBuffer(frameBuffer);

		WritableImage newImage = new WritableImage(width, height);
		// Drops a pending frame of the old size, since it could no longer fit the new image.
		pendingFrame.set(null);
		// The image field, the views and the event listeners all switch to the new image inside
		// one FX-thread task.
		Platform.runLater(() -> {
			image = newImage;
			for (ImageView imageView : imageViews)
			{
				imageView.setImage(newImage);
			}
			imageChangedEvent.fireEvent(newImage);
		});
	}

	private void showFrame()
	{
		byte[] pixels = pendingFrame.get();
		WritableImage current = image;
		// Nothing is drawn when no frame is pending or before the first image exists.
		if (pixels == null || current == null) return;
		// a frame of a new size waits for its image; its own call shows it
		if (pixels.length != (int) current.getWidth() * (int) current.getHeight() * 4) return;
		// compareAndSet clears the slot only if postFrame has not stored a newer frame in the
		// meantime; that newer frame keeps its own scheduled call.
		pendingFrame.compareAndSet(pixels, null);

		int w = (int) current.getWidth();
		// The scanline stride is w*4 bytes, matching the tightly packed array built in postFrame.
		current.getPixelWriter().setPixels(0, 0, w, (int) current.getHeight(), PixelFormat.getByteBgraInstance(), pixels, 0, w * 4);
	}

	/************************************************************************/
	/* IMAGE VIEWS															*/
	/************************************************************************/
	public void addImageView(ImageView imageView)
	{
		imageViews.add(imageView);
		// A view added after the first image gets that image at once; views added earlier receive
		// new images from reshape.
		if (image != null) imageView.setImage(image);
	}

	public void removeImageView(ImageView imageView)
	{
		imageViews.remove(imageView);
	}

	/************************************************************************/
	/* GET																	*/
	/************************************************************************/
	public WritableImage getImage()
	{
		return image;
	}

	public KoEvent<WritableImage> getImageChangedEvent()
	{
		return imageChangedEvent;
	}

	public KoIntegerProperty widthProperty()
	{
		return widthProperty;
	}

	public KoIntegerProperty heightProperty()
	{
		return heightProperty;
	}
}
