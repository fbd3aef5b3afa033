package iras.components;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Panel (GridBagLayout) whose child panels fold up when their title strip (the top 20 pixels,
 * where a titled border stands) is clicked, and open again on the next click.
 */
public class IrasCollapsiblePanelContainer extends JPanel
{
	private static final long serialVersionUID = 1L;

	private static final int TITLE_HEIGHT = 20;

	public IrasCollapsiblePanelContainer()
	{
		setLayout(new GridBagLayout());
	}

	public void setBackgroundColor(Color c)
	{
		setBackground(c);
	}

	@Override
	protected void addImpl(Component comp, Object constraints, int index)
	{
		super.addImpl(comp, constraints, index);
		// Each added panel gets its own listener, and only clicks in its top 20 pixels toggle it.
		if (comp instanceof JComponent)
			comp.addMouseListener(new MouseAdapter()
			{
				public void mouseClicked(MouseEvent e)
				{
					if (e.getY() <= TITLE_HEIGHT)
						toggle((JComponent) comp);
				}
			});
	}

	private void toggle(JComponent panel)
	{
		// Each child's visibility is flipped on its own, not set to one shared state.
		for (Component c : panel.getComponents())
			c.setVisible(!c.isVisible());
		// Revalidate so the layout grows or shrinks around the folded panel.
		revalidate();
		repaint();
	}
}
