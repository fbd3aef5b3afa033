package iras.components;

import java.awt.Color;

import javax.swing.JButton;

/**
 * A button that shows a colour (e.g. in a table cell).
 */
public class ColorJButton extends JButton
{
	private static final long serialVersionUID = 1L;

	private Color color = Color.white;

	public ColorJButton()
	{
		setColor(color);
	}

	public void setColor(Color c)
	{
		// The background shows the colour, so it always matches getColor.
		color = c;
		setBackground(c);
	}

	public Color getColor()
	{
		return color;
	}
}
