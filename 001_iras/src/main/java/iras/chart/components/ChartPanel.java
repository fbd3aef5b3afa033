/*
 * Displays a chart through a cached back buffer with live overlays. The chart is rendered into the
 * buffer only on a chart change, a resize or setPlot. Each paintComponent call copies the buffer,
 * then draws the mouse's current tool and any added painters on top. Overlays can therefore change
 * without rerendering the chart. The panel listens to the chart's change events and stops only
 * when setPlot moves it to another chart or dispose is called.
 */
package iras.chart.components;

import iras.chart.Chart;
import iras.chart.events.ChartChangedEvent;
import iras.chart.events.ChartChangedListener;
import iras.chart.mouse.ChartMouse;
import iras.chart.painters.ChartPainter;
import iras.chart.painters.Painter;
import iras.chart.painters.ToolPainter;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.swing.JPanel;

public class ChartPanel extends JPanel implements ChartChangedListener, ComponentListener {

	private static final long serialVersionUID = 1L;

	private Chart plot;

	private ChartPainter painter;
	private ToolPainter toolPainter;
	private ChartMouse mouse;
	private ChartPopupMenu menu;

	/**
	 * Kept at the panel's size; rebuilt when the size changes and reused otherwise.
	 */
	private BufferedImage backBuffer;

	/**
	 * Extra painters, drawn in insertion order after the tool on every paint; duplicates are
	 * allowed.
	 */
	private ArrayList<Painter> painterList;

	/**
	 * Initialize the component.
	 */
	public ChartPanel() {
		initialize();
	}

	private void initialize() {
		painterList = new ArrayList<>();

		painter = new ChartPainter();
		toolPainter = new ToolPainter();

		menu = new ChartPopupMenu(this);
		setComponentPopupMenu(menu);

		addComponentListener(this);
	}

	public void dispose() {
		if (plot != null) {
			plot.removeChangedListener(this);
		}
	}

	private void update() {

		// A panel that has not been laid out has no size, so no buffer is made; paintComponent
		// retries on the next paint.
		if (getWidth() <= 0 || getHeight() <= 0) {
			return;
		}

		// Reallocated only when the panel size differs; for example, a 400x300 buffer is replaced
		// after a resize to 500x300.
		if (backBuffer == null || backBuffer.getWidth() != getWidth() || backBuffer.getHeight() != getHeight()) {
			backBuffer = new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_INT_ARGB);
		}

		Graphics2D g = (Graphics2D) backBuffer.getGraphics();

		// With no chart, the buffer is still sized but nothing new is drawn into it.
		if (plot == null) {
			return;
		}

		Rectangle bounds = new Rectangle(0, 0, getWidth(), getHeight());
		painter.paint(g, plot, bounds);

		repaint();
	}

	/**
	 * Paints the back buffer, the current tool and the additional painters.
	 * 
	 * @param g
	 */
	@Override
	public void paintComponent(Graphics g) {
		Graphics2D g2d = (Graphics2D) g.create();

		super.paintComponent(g2d);

		// Covers the first paint, before any resize or chart change has built the buffer.
		if (backBuffer == null) {
			update();
		}
		g2d.drawImage(backBuffer, 0, 0, null);

		//Draw tool
		if (mouse != null) {
			toolPainter.setTool(mouse.getTool());
			// The tool is read from the mouse on every paint, so a tool change shows on the next
			// repaint.
			toolPainter.paint(g2d, plot, new Rectangle(backBuffer.getWidth(), backBuffer.getHeight()));
		}

		//Draw additional painters
		Rectangle bounds = getBounds();
		bounds.x = 0;
		bounds.y = 0;
		for (int i = 0; i < painterList.size(); i++) {
			Painter p = painterList.get(i);
			p.paint(g2d, plot, bounds);
		}

		g2d.dispose();
	}

	/**
	 * Sets the mouse for this component.
	 * 
	 * @param mouse
	 */
	public void setMouse(ChartMouse mouse) {
		// Detaching the old mouse first stops it from receiving this panel's events alongside the
		// new one. Passing null just detaches.
		if (this.mouse != null) {
			removeMouseListener(this.mouse);
			removeMouseMotionListener(this.mouse);
			removeMouseWheelListener(this.mouse);
		}

		this.mouse = mouse;

		if (this.mouse != null) {
			addMouseListener(mouse);
			addMouseMotionListener(mouse);
			addMouseWheelListener(mouse);
		}
	}

	/**
	 * Add a painter to the component.
	 * 
	 * @param p
	 */
	public void addPainter(Painter p) {
		if (p == null) {
			return;
		}
		painterList.add(p);
	}

	/**
	 * Remove a painter from the component.
	 * 
	 * @param p
	 */
	public void removePainter(Painter p) {
		// Removes only the first occurrence of a painter that was added more than once.
		painterList.remove(p);
	}

	/**
	 * Remove all painters from the component.
	 */
	public void clearPainters() {
		painterList.clear();
	}

	/**
	 * Updates and repaints the component.
	 * 
	 * @param evt
	 */
	@Override
	public void plotChanged(ChartChangedEvent evt) {
		update();
		repaint();
	}

	@Override
	public void componentHidden(ComponentEvent e) {
	}

	@Override
	public void componentMoved(ComponentEvent e) {
	}

	/**
	 * Updates and repaints the component.
	 * 
	 * @param e
	 */
	@Override
	public void componentResized(ComponentEvent e) {
		update();
	}

	@Override
	public void componentShown(ComponentEvent e) {
	}

	/**
	 * Sets the Plot to drawn in this component.
	 * 
	 * @param plot
	 */
	public void setPlot(Chart plot) {
		// Moves the change listener from the old chart to the new one, then renders the new chart
		// straight away.
		if (this.plot != null) {
			this.plot.removeChangedListener(this);
		}

		this.plot = plot;
		menu.setPlot(plot);

		if (this.plot != null) {
			this.plot.addChangedListener(this);
		}

		update();
		repaint();
	}

}
