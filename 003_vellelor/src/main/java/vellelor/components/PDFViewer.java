/*
 * Shows a PDF one group of pages at a time inside a Pagination control, with a context menu for
 * zoom. setFile loads the document on a background task and stores it in currentFile. Listeners
 * and bindings on currentFile then reset the page index, set the page count, enable the pagination
 * and update the window title. Each page request and each zoom change calls updateImage, which
 * draws numDisplayedPages consecutive pages side by side into one image shown in a scroll pane.
 * Loading and rendering run one at a time on a single worker thread, and the whole control is
 * disabled while each task runs.
 */
package vellelor.components;

import com.sun.pdfview.PDFFile;
import com.sun.pdfview.PDFPage;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javafx.beans.binding.Bindings;
import javafx.beans.binding.IntegerBinding;
import javafx.beans.property.DoubleProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.concurrent.Task;
import javafx.embed.swing.SwingFXUtils;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.MenuItem;
import javafx.scene.control.Pagination;
import javafx.scene.control.ScrollPane;
import javafx.scene.image.ImageView;
import javafx.scene.layout.BorderPane;
import javafx.stage.Stage;
import javafx.stage.Window;

import vellelor.error.KoError;

public class PDFViewer extends BorderPane {

	private Pagination pagination;
	ContextMenu menu;

	/**
	 * Setting this drives the title, page count, page index and enabled state through the
	 * listeners and bindings added in initialize.
	 */
	private ObjectProperty<PDFFile> currentFile;
	private ObjectProperty<ImageView> currentImage;

	private ScrollPane scroller;

	private DoubleProperty zoom;
	/**
	 * Written by the render task on the worker thread and read by zoomFit and zoomWidth: the
	 * unzoomed width of the page group including gaps, and the height of its tallest page.
	 */
	private PageDimensions currentPageDimensions;

	/**
	 * A single-thread executor, so file loads and renders finish in the order they were submitted.
	 */
	private ExecutorService imageLoadService;
	private static final double ZOOM_DELTA = 1.5;

	/**
	 * How many consecutive pages each rendered image holds; a new value is used from the next
	 * render.
	 */
	private int numDisplayedPages = 2;

	/** Constructor */
	public PDFViewer(File file) {
		initialize();
		setFile(file);
	}

	/** Constructor */
	public PDFViewer() {
		initialize();
	}

	/** Initializes the control */
	private void initialize() {
		// Setup the context menu
		menu = new ContextMenu();
		MenuItem i1 = new MenuItem("Zoom in");
		i1.setOnAction(event -> zoomIn());
		MenuItem i2 = new MenuItem("Zoom out");
		i2.setOnAction(event -> zoomOut());
		MenuItem i3 = new MenuItem("Fit");
		i3.setOnAction(event -> zoomFit());
		MenuItem i4 = new MenuItem("Zoom to width");
		i4.setOnAction(event -> zoomWidth());

		menu.getItems().addAll(i1, i2, i3, i4);

		// Initialize the pagination object
		pagination = new Pagination();
		pagination.setContextMenu(menu);
		setCenter(pagination);
		scroller = new ScrollPane();
		scroller.setPannable(true);

		createAndConfigureImageLoadService();

		currentFile = new SimpleObjectProperty<>();
		updateWindowTitleWhenFileChanges();

		currentImage = new SimpleObjectProperty<>();
		// Each finished render replaces the scroll pane's content through this binding.
		scroller.contentProperty().bind(currentImage);

		zoom = new SimpleDoubleProperty(1.0);
		// Any zoom change re-renders the page group at the current pagination index.
		zoom.addListener((observable, oldValue, newValue) -> updateImage(pagination.getCurrentPageIndex()));

		bindPaginationToCurrentFile();
		createPaginationPageFactory();
	}

	/** Configures the image loading task */
	private void createAndConfigureImageLoadService() {
		// Daemon threads keep queued work from holding the JVM open at exit.
		imageLoadService = Executors.newSingleThreadExecutor(r -> {
			Thread thread = new Thread(r);
			thread.setDaemon(true);
			return thread;
		});
	}

	/** Link title with its current file object */
	private void updateWindowTitleWhenFileChanges() {
		currentFile.addListener((observable, oldFile, newFile) -> {
			try {
				String title = newFile == null ? "PDF Viewer" : newFile.toString();
				// When the control is not yet in a scene, the failure is caught below and logged
				// rather than thrown.
				Window window = pagination.getScene().getWindow();
				if (window instanceof Stage) {
					((Stage) window).setTitle(title);
				}
			} catch (Exception e) {
				KoError.writeError(e);
			}

		});
	}

	/** Bind pagination to change */
	private void bindPaginationToCurrentFile() {
		currentFile.addListener((observable, oldFile, newFile) -> {
			if (newFile != null) {
				pagination.setCurrentPageIndex(0);
			}
		});

		// The count is recomputed whenever currentFile changes, and is 0 while no file is loaded.
		pagination.pageCountProperty().bind(new IntegerBinding() {
			{
				super.bind(currentFile);
			}

			@Override
			protected int computeValue() {
				return currentFile.get() == null ? 0 : currentFile.get().getNumPages();
			}
		});

		pagination.disableProperty().bind(Bindings.isNull(currentFile));
	}

	/** Create the pagination factory object */
	private void createPaginationPageFactory() {
		pagination.setPageFactory(pageNumber -> {
			if (currentFile.get() == null) {
				return null;
			}

			// pageNumber is zero-based; for a valid index the shared scroller is returned at once
			// and its content arrives when the render task finishes.
			if (pageNumber < currentFile.get().getNumPages() && pageNumber >= 0) {
				updateImage(pageNumber);
				return scroller;
			}
			return null;
		});
	}

	/** Opens a new PDF document */
	public final void setFile(String resource) {
		// The resource is copied to a temporary file because loading works from a memory-mapped
		// file channel.
		File cachedFile = createCachedFile(resource);
		if (cachedFile == null) return;
		setFile(cachedFile);
	}

	/** Opens a new PDF document */
	public final void setFile(File file) {
		if (file == null) return;
		Task<PDFFile> loadFileTask = new Task<PDFFile>() {
			@Override
			protected PDFFile call() throws Exception {
				try (RandomAccessFile randomAccessFile = new RandomAccessFile(file, "r");
						FileChannel channel = randomAccessFile.getChannel()) {

					// The whole file is mapped read-only; the mapping stays usable after the try
					// block closes the channel and file.
					ByteBuffer buffer = channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size());

					return new PDFFile(buffer);
				}
			}
		};

		// Task handlers run on the FX thread, so setting currentFile here fires its listeners on
		// that thread.
		loadFileTask.setOnSucceeded(event -> {
			setDisable(false);
			PDFFile pdfFile = loadFileTask.getValue();
			currentFile.set(pdfFile);
		});

		loadFileTask.setOnFailed(event -> {
			setDisable(false);
			KoError.writeError((Exception) loadFileTask.getException());
		});

		setDisable(true);
		imageLoadService.submit(loadFileTask);
	}

	/** Creates a file from the resource name */
	public final File createCachedFile(String resource) {
		try {
			InputStream in = this.getClass().getClassLoader().getResourceAsStream(resource);
			File tempFile = File.createTempFile("StudioH", "Manual");
			// createTempFile leaves an empty file behind, and Files.copy without a replace option
			// fails on an existing target, so the file is removed first.
			if (tempFile.exists()) {
				tempFile.delete();
			}

			Files.copy(in, tempFile.toPath());
			tempFile.deleteOnExit();

			return tempFile;
		} catch (Exception e) {
			KoError.writeError(e);
			return null;
		}
	}

	/** Handles the event when the zoom-in menu item is selected */
	private void zoomIn() {
		// Each step multiplies by 1.5, for example 1.0 to 1.5 to 2.25; zoomOut divides by the same
		// factor.
		zoom.set(zoom.get() * ZOOM_DELTA);
	}

	/** Handles the event when the zoom-out menu item is selected */
	private void zoomOut() {
		zoom.set(zoom.get() / ZOOM_DELTA);
	}

	/** Fits the page to the screen */
	public final void zoomFit() {
		// A 20-pixel margin is kept on each axis. For example, a 820x620 scroller and a 1249x792
		// group give 800/1249 ≈ 0.64 and 600/792 ≈ 0.76, so the smaller value, 0.64, is used.
		double horizZoom = (scroller.getWidth() - 20) / currentPageDimensions.width;
		double verticalZoom = (scroller.getHeight() - 20) / currentPageDimensions.height;
		zoom.set(Math.min(horizZoom, verticalZoom));
	}

	/** Fits the pages to the screen width */
	public final void zoomWidth() {
		zoom.set((scroller.getWidth() - 20) / currentPageDimensions.width);
	}

	/** Updates the image in the main screen */
	private void updateImage(int pageNumber) {
		Task<ImageView> updateImageTask = new Task<ImageView>() {
			@Override
			protected ImageView call() throws Exception {
				// Get the reference to the PDF pages
				ArrayList<PDFPage> pages = getPages(pageNumber);

				// Get bounding elements of the page
				double actualPageWidth = 0;
				double actualPageHeight = Double.NEGATIVE_INFINITY;
				for(int i = 0; i < pages.size(); i++) {
					PDFPage page = pages.get(i);
					Rectangle2D bbox = page.getBBox();
					actualPageHeight = Math.max(bbox.getHeight(), actualPageHeight);
					actualPageWidth += bbox.getWidth();
				}

				// Add spacing between pages
				int spacing = 25;
				// The 25-unit gap is added before zooming so that it scales with the pages. Two
				// 612x792 pages give 1224 wide, 1249 with the gap, and 792 high.
				double spacedPageWidth = actualPageWidth + (pages.size() - 1) * spacing;
				currentPageDimensions = new PageDimensions(spacedPageWidth, actualPageHeight);

				// Apply the zoom
				actualPageHeight *= zoom.get();
				actualPageWidth *= zoom.get();
				spacedPageWidth *= zoom.get();

				// Generate base image
				double w = actualPageWidth / pages.size();
				BufferedImage finalImage = new BufferedImage((int) spacedPageWidth, (int) actualPageHeight, BufferedImage.TYPE_INT_ARGB);
				Graphics2D g = finalImage.createGraphics();
				// This recovers the zoomed width of one gap: (1249 - 1224) / 1 = 25 at zoom 1.
				double spaceZoom = (spacedPageWidth - actualPageWidth) / (pages.size() - 1);
				for(int i = 0; i < pages.size(); i++) {
					PDFPage page = pages.get(i);
					Image awtImage = page.getImage((int) w, (int) actualPageHeight, page.getBBox(), null, true, true);
					// Page i starts at i times the page width plus the gap, so the second page in
					// the example starts at x = 637.
					g.drawImage(awtImage, i*(((int) (w + spaceZoom))), 0, (int) w, (int) actualPageHeight, null);
				}

				// Convert to FX image
				ImageView imageView = new ImageView(SwingFXUtils.toFXImage(finalImage, null));
				imageView.setPreserveRatio(true);
				return imageView;
			}
		};

		updateImageTask.setOnSucceeded(event -> {
			setDisable(false);
			currentImage.set(updateImageTask.getValue());
		});

		updateImageTask.setOnFailed(event -> {
			setDisable(false);
			KoError.writeError(updateImageTask.getException().getMessage());
		});

		setDisable(true);
		imageLoadService.submit(updateImageTask);
	}

	/** Returns the pages to be displayed */
	private ArrayList<PDFPage> getPages(int pageNumber) {
		ArrayList<PDFPage> pages = new ArrayList<>();
		for(int i = 0; i < numDisplayedPages; i++) {
			// The zero-based pagination index is shifted by one for getPage. Pages that come back
			// null are skipped, so the last index may give fewer pages.
			PDFPage page = currentFile.get().getPage(pageNumber+i+1);
			if(page != null)
				pages.add(page);
		}
		return pages;
	}

	public int getNumDisplayedPages() {
		return numDisplayedPages;
	}

	public void setNumDisplayedPages(int numDisplayedPages) {
		this.numDisplayedPages = numDisplayedPages;
	}

	/**
	 * Holds the unzoomed page-group size that the fit and width zoom modes divide into.
	 */
	private class PageDimensions {
		private double width, height;

		PageDimensions(double width, double height) {
			this.width = width;
			this.height = height;
		}

		@Override
		public String toString() {
			return String.format("[%.1f, %.1f]", width, height);
		}
	}
}
