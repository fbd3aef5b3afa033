package vellelor.chart.tools;

import javafx.scene.canvas.Canvas;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.input.MouseEvent;
import javafx.scene.paint.Color;

import vellelor.property.KoColorProperty;

/**
 * Base for rubber-band tools. A left press records the start corner. Dragging updates the end
 * corner and repaints the guides and rectangle. Release clears the overlay and calls select with
 * the final corners, and a double-click calls restore. x0, y0, x1 and y1 are event coordinates on
 * the chart panel.
 */
public abstract class SelectionChartTool<X, Y> extends ChartTool<X, Y> {
	
	private static final long serialVersionUID = 1L;

	protected KoColorProperty selectionColor = new KoColorProperty(Color.GREEN);
	
	protected double x0 = 0.0;
	
	protected double y0 = 0.0;
	
	protected double x1 = 0.0;

	protected double y1 = 0.0;
	
	/**
	 * True only between a press that found a chart and the release; drawSelection paints only
	 * while it is true.
	 */
	protected boolean drawing = false;
	
	
	protected abstract void select(MouseEvent evt);
	protected abstract void restore(MouseEvent evt);
	
	@Override
	protected void draw(Canvas canvas, MouseEvent evt) {
		// The guides are drawn first so the rectangle ends up on top.
		super.draw(canvas, evt);
		drawSelection();
	}
	
	
	/**
	 * Double click mouse event
	 */
	@Override
	protected void leftMouseDoubleClicked(MouseEvent evt) {
		restore(evt);
	}
	
	
	
	/** 
	 * Pressed mouse event
	 */
	@Override
	protected void leftMousePressed(MouseEvent evt) {
		// Without a chart the press is ignored and drawing stays false.
		if (getChart() == null)
			return;
		x0 = evt.getX();
		y0 = evt.getY();
		x1 = x0;
		y1 = y0;
		drawing = true;
	}

	/** 
	 * Drag mouse event
	 */
	@Override
	protected void leftMouseDragged(MouseEvent evt) {
		x1 = evt.getX();
		y1 = evt.getY();
		redraw();
	}
	
	
	/** 
	 * Mouse release event
	 */
	@Override
	protected void leftMouseReleased(MouseEvent evt) {
		
		// drawing is reset before the chart check, so the rectangle stops being drawn in every
		// case.
		drawing = false;

		if (getChart() == null)
			return;
		
		// The rectangle is wiped before select applies the result.
		clearCanvas();

		select(evt);
		
	}
	
	
	/**
	 * Draw the selection
	 */
	protected void drawSelection() {
		
		if (canvas == null || !drawing)
			return;
		
		GraphicsContext gc = canvas.getGraphicsContext2D();
		gc.save();
		
		Color strokeColor = selectionColor.get();
		// The fill is the selection colour at 10% opacity.
		Color fillColor = Color.color(strokeColor.getRed(), strokeColor.getGreen(), strokeColor.getBlue(), 0.1);
		
		gc.setFill(fillColor);
		gc.setStroke(strokeColor);
		
		// The rectangle is normalised so a drag in any direction has a positive width and height.
		// For example, x0=50 and x1=20 give x=20 and w=30.
		double x = Math.min(x0, x1);
		double y = Math.min(y0, y1);
		double w = Math.abs(x1 - x0);
		double h = Math.abs(y1 - y0);
		
		gc.strokeRect(x, y, w, h);
		gc.fillRect(x, y, w, h);
		
		gc.restore();
	}
	
	public KoColorProperty selectionColor() {
		return selectionColor;
	}
	
	public boolean isDrawing() {
		return drawing;
	}

}
