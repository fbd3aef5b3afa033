package vellelor.chart.symbols;

import java.io.Serializable;

import javafx.scene.canvas.GraphicsContext;

import vellelor.property.KoList;

/**
 * Chart symbol (drawn at each point of series)
 *
 */
public abstract class KoChartSymbol implements Serializable {
	
	private static final long serialVersionUID = 1L;
	

	/**
	 * Constructor
	 */
	public KoChartSymbol() {
		initialize();
	}
	
	
	/**
	 * Initialize
	 */
	private void initialize() {
		
	}
	
	
	/**
	 * Dispose
	 */
	public void dispose() {
		
	}
	
	
	/**
	 * Get types
	 * @return list of symbols
	 */
	public static KoList<KoChartSymbol> getTypes() {
		// Builds new instances on every call, in the order Circle, Square, Diamond.
		KoList<KoChartSymbol> types = new KoList<>();
		types.add(new CircleSymbol());
		types.add(new SquareSymbol());
		types.add(new DiamondSymbol());
		return types;
	}
	
	
	/**
	 * Gets the name of the symbol
	 * @return the name of the symbol
	 */
	public abstract String getName();
	
	
	/**
	 * To string
	 */
	@Override
	public String toString() {
		// Lets the symbol appear by its name wherever it is turned into text.
		return getName();
	}
	
	
	/**
	 * Draw the symbol
	 * @param gc GC
	 * @param x1 first X coordinate
	 * @param y1 first Y coordinate
	 * @param size size
	 */
	public void draw(GraphicsContext gc, double x1, double y1, double size) {
		// Fill runs before stroke so the outline is painted over the interior and stays visible.
		fill(gc, x1, y1, size);
		stroke(gc, x1, y1, size);
	}
	
	
	/**
	 * Fill the symbol
	 * @param gc GC
	 * @param x first X coordinate
	 * @param y first Y coordinate
	 * @param size size
	 */
	protected abstract void fill(GraphicsContext gc, double x, double y, double size);
	
	
	/**
	 * Stroke the symbol
	 * @param gc GC
	 * @param x first X coordinate
	 * @param y first Y coordinate
	 * @param size size
	 */
	protected abstract void stroke(GraphicsContext gc, double x, double y, double size);

}
