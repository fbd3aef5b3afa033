package iras.chart.painters;

import iras.chart.Chart;
import iras.chart.parameters.ChartParameters;

import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.io.Serializable;

/**
 * Something drawn on a chart component.
 */
public abstract class Painter implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Paints on the component whose bounds (from 0,0) are given
	 */
	public abstract void paint(Graphics2D g, Chart plot, Rectangle bounds);

	/**
	 * The plotting area inside the chart margins (of fixed size if the chart
	 * asks for it)
	 */
	public static Rectangle getAreaBounds(Chart plot, Rectangle bounds) {
		if (plot == null) {
			// Without a chart the whole bounds is the area, as a new Rectangle.
			return new Rectangle(bounds);
		}
		ChartParameters p = plot.getParameters();
		Insets m = p.getMargines();
		Rectangle area = new Rectangle(bounds.x + m.left, bounds.y + m.top,
				bounds.width - m.left - m.right, bounds.height - m.top - m.bottom);
		// A fixed size replaces the computed width and height but keeps the margin offset, so the
		// area may extend past the bounds.
		if (p.isFixed()) {
			area.width = p.getFixedWidth();
			area.height = p.getFixedHeight();
		}
		// Kept at least 1 x 1 even when the margins are larger than the bounds.
		area.width = Math.max(1, area.width);
		area.height = Math.max(1, area.height);
		return area;
	}
}
