/*
 * Diamond marker: the polygon's four corners sit at the same distance from the centre, on the
 * horizontal and vertical lines through it.
 */
package vellelor.chart.symbols;

public class DiamondSymbol extends PolygonSymbol {
	
	private static final long serialVersionUID = 1L;
	
	public DiamondSymbol() {
		// Passes false to PolygonSymbol's open flag.
		this(false);
	}
	
	protected DiamondSymbol(boolean value) {
		super(value);
	}
	

	@Override
	public String getName() {
		return "Diamond";
	}

	@Override
	protected double[][] getCoordinates(double x, double y, double size) {
		double dx = size / 2.0;
		double dy = size / 2.0;
		// d is half the diagonal of a square whose side is size. The diamond is that square turned
		// 45 degrees. For example, size=2 gives d≈1.414.
		double d = Math.sqrt(dx * dx + dy * dy);
		double x0 = x - d;
		double y0 = y;
		double x1 = x;
		double y1 = y + d;
		double x2 = x + d;
		double y2 = y;
		double x3 = x;
		double y3 = y - d;
		// Row 0 holds the X values and row 1 the Y values, in the order left, bottom, right, top.
		return new double[][] {
			{x0, x1, x2, x3},
			{y0, y1, y2, y3}
		};
		
	}

}
