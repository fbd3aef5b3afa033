/*
 * Panel that places a title label and a JSeparator side by side in a GridBagLayout. The separator
 * takes all the extra width.
 */
package iras.components;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;

/**
 * Horizontal separator line with a title in front.
 */
public class IrasSeparator extends JPanel
{
	private static final long serialVersionUID = 1L;

	private JLabel label = new JLabel();

	public IrasSeparator()
	{
		setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		// Leaves a 5-pixel gap between the title and the line.
		c.insets = new Insets(0, 0, 0, 5);
		add(label, c);
		c = new GridBagConstraints();
		c.fill = GridBagConstraints.HORIZONTAL;
		// weightx 1 gives all extra horizontal space to the separator, and HORIZONTAL fill
		// stretches the line across it.
		c.weightx = 1.0;
		add(new JSeparator(), c);
	}

	public void setTitle(String title)
	{
		label.setText(title);
	}

	public String getTitle()
	{
		return label.getText();
	}
}
