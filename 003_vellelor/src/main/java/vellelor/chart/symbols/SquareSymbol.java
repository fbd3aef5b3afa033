/*
 * Draws an axis-aligned square with side size, centred on (x, y); fill and stroke use the same
 * rectangle.
 */
package vellelor.chart.symbols;

import javafx.scene.canvas.GraphicsContext;

/**
 * Square symbol
 *
 */
public class SquareSymbol extends KoChartSymbol {
	
	private static final long serialVersionUID = 1L;

	@Override
	public String getName() {
		return "Square";
	}

	@Override
	public void fill(GraphicsContext gc, double x, double y, double size) {
		// For example, x=10, y=20 and size=4 give a 4x4 rectangle starting at (8, 18).
		gc.fillRect(
			x - size / 2.0,
			y - size / 2.0,
			size,
			size
		);
		
	}
	
	@Override
	public void stroke(GraphicsContext gc, double x, double y, double size) {
		gc.strokeRect(
			x - size / 2.0,
			y - size / 2.0,
			size,
			size
		);
	}

}
