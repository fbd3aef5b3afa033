/*
 * Paints one vertical line per pixel column. Column x is mapped to a value between the parameters'
 * min and max, geometrically when log is set and linearly otherwise, and drawn in the parameters'
 * colour for that value. The min and max values are then written in the 20-pixel strip below the
 * bar.
 */
package iras.components;

import iras.misc.ColorBarParameters;
import iras.misc.IrasColor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * Panel that draws the colours of a ColorBarParameters from its minimum (left) to its
 * maximum (right), with the two values written below.
 */
public class ColorBarPanel extends JPanel
{
	private ColorBarParameters parameters = new ColorBarParameters();

	public ColorBarPanel()
	{
		setPreferredSize(new Dimension(300, 60));
	}

	public void setParameters(ColorBarParameters param)
	{
		parameters = param;
		repaint();
	}

	public void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		int w = getWidth();
		// Keeps 20 pixels at the bottom for the labels, with at least 1 pixel left for the bar.
		int barHeight = Math.max(1, getHeight() - 20);
		double min = parameters.getMin();
		double max = parameters.getMax();
		for (int x = 0; x < w; x++)
		{
			// t runs from 0 to 1 across the width; a panel 1 pixel wide uses t = 0, which avoids
			// dividing by zero.
			double t = w > 1 ? x / (double) (w - 1) : 0;
			// With min 1, max 100 and t 0.5, log mode gives 10 while linear mode gives 50.5.
			double value = parameters.isLog() ? min * Math.pow(max / min, t) : min + t * (max - min);
			g.setColor(IrasColor.getColor(parameters.getColor(value)));
			g.drawLine(x, 0, x, barHeight);
		}
		g.setColor(Color.BLACK);
		g.drawString(String.valueOf(min), 2, getHeight() - 4);
		String s = String.valueOf(max);
		// Right-aligns the max label 2 pixels from the right edge.
		g.drawString(s, w - g.getFontMetrics().stringWidth(s) - 2, getHeight() - 4);
	}
}
