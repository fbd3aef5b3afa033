package iras.graph;

import iras.graph.axes.Axis;
import iras.graph.parameters.GraphParameters;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * A panel with a plotting area (the graph panel) inside margins, on which its
 * axes draw their ticks, grid and border.
 */
public class Graph extends JPanel
{
	private static final long serialVersionUID = 1L;

	private GraphParameters parameters = new GraphParameters();
	private JPanel graphPanel = new JPanel();
	private ArrayList<Axis> axes = new ArrayList<Axis>();

	public Graph()
	{
		setLayout(new BorderLayout());
		// Margins of 30 top, 50 left, 40 bottom and 30 right pixels around the graph panel, which
		// the axes can draw into.
		setBorder(BorderFactory.createEmptyBorder(30, 50, 40, 30));
		// Transparent so the axes painted by Graph beneath it stay visible.
		graphPanel.setOpaque(false);
		add(graphPanel, BorderLayout.CENTER);
	}

	public JPanel getGraphPanel()
	{
		return graphPanel;
	}

	public GraphParameters getParameters()
	{
		return parameters;
	}

	public void addAxis(Axis axis)
	{
		// The axis gets its graph before it is first drawn.
		axis.setGraph(this);
		axes.add(axis);
		repaint();
	}

	@Override
	protected void paintComponent(Graphics g)
	{
		super.paintComponent(g);

		for (Axis axis : axes)
			axis.draw(g);
	}
}
