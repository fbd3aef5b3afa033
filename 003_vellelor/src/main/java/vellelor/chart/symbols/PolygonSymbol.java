package vellelor.chart.symbols;

import javafx.scene.canvas.GraphicsContext;

/**
 * Polygon symbol
 *
 */
public abstract class PolygonSymbol extends KoChartSymbol {

	private static final long serialVersionUID = 1L;
	private boolean open = false;
	

	
	public PolygonSymbol(boolean open) {
		this.open = open;
	}
	
	/**
	 * Fill the symbol
	 * @param x first X coordinate
	 * @param y first Y coordinate
	 * @param size size
	 */
	public void fill(GraphicsContext gc, double x, double y, double size) {
		// Row 0 holds the X values and row 1 the Y values, and both rows must be the same length,
		// because row 0's length is passed as the point count.
		double[][] coords = getCoordinates(x, y, size);
		gc.fillPolygon(coords[0], coords[1], coords[0].length);
	}
	
	
	/**
	 * Stroke the symbol
	 * @param x first X coordinate
	 * @param y first Y coordinate
	 * @param size size
	 */
	public void stroke(GraphicsContext gc, double x, double y, double size) {
		double[][] coords = getCoordinates(x, y, size);
		// The coordinates are recomputed here rather than shared with fill.
		gc.strokePolygon(coords[0], coords[1], coords[0].length);
	}
	
	
	/**
	 * Get the polygon coordinates
	 * @param x first X coordinate
	 * @param y first Y coordinate
	 * @param size size
	 * @return two dimension array with X and Y coordinates
	 */
	protected abstract double[][] getCoordinates(double x, double y, double size);

}
