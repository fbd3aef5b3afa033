/*
 * Draws a circle of diameter size centred on (x, y); fill and stroke use the same bounding box.
 */
package vellelor.chart.symbols;

import javafx.scene.canvas.GraphicsContext;

/**
 * Circle symbol
 *
 */
public class CircleSymbol extends KoChartSymbol {
	
	private static final long serialVersionUID = 1L;

	@Override
	public String getName() {
		return "Circle";
	}

	@Override
	protected void fill(GraphicsContext gc, double x, double y, double size) {
		// The box's top-left corner is the centre minus half the size. For example, x=10, y=20 and
		// size=6 give a 6x6 box at (7, 17).
		gc.fillOval(
			x - size / 2.0,
			y - size / 2.0,
			size,
			size
		);
	}
	
	@Override
	protected void stroke(GraphicsContext gc, double x, double y, double size) {
		gc.strokeOval(
			x - size / 2.0,
			y - size / 2.0,
			size,
			size
		);
	}

}
