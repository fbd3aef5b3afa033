package iras.chart.shapes;

import java.awt.geom.Path2D;

/**
 * Point marker in the form of a "+" cross filling the box -0.5..0.5.
 */
public class CrossShape extends Path2D.Double {

	private static final long serialVersionUID = 1L;

	public CrossShape() {
		// Two subpaths; the second moveTo keeps the bars from being joined.
		moveTo(-0.5, 0);
		lineTo(0.5, 0);
		moveTo(0, -0.5);
		lineTo(0, 0.5);
	}
}
