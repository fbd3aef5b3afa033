package iras.graph.axes.ticks;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;

/**
 * A tick mark at a pixel of an axis: a short line from the pixel in the
 * direction (dx, dy) and its label beyond the end of the line.
 */
public class Tick
{
	private Point coordinates;
	private String label;
	private int dx;
	private int dy;

	public Tick(Point coordinates, String label, int dx, int dy)
	{
		this.coordinates = coordinates;
		this.label = label;
		this.dx = dx;
		this.dy = dy;
	}

	public Point getCoordinates()
	{
		return coordinates;
	}

	public String getLabel()
	{
		return label;
	}

	public void draw(Graphics g)
	{
		int x = coordinates.x + dx;
		int y = coordinates.y + dy;
		g.drawLine(coordinates.x, coordinates.y, x, y);

		// A null label draws only the line.
		if (label == null)
			return;

		FontMetrics fm = g.getFontMetrics();
		int w = fm.stringWidth(label);
		int h = fm.getAscent();
		// Centres the label on the line end, then shifts it by half its width plus 2 pixels in the
		// x direction of the tick; e.g. w=20, dx=-5 gives lx = x-22, so the text ends 2 pixels
		// left of the line.
		int lx = x - w / 2 + Integer.signum(dx) * (w / 2 + 2);
		// Same for y using the ascent; drawString takes the baseline, so +h/2 centres the text
		// vertically when dy is 0.
		int ly = y + h / 2 + Integer.signum(dy) * (h / 2 + 2);
		g.drawString(label, lx, ly);
	}
}
