package iras.graph.data;

import java.util.ArrayList;

import javax.vecmath.Point2d;

/**
 * The points of a graph, in the order they are drawn.
 */
public class GraphData extends ArrayList<Point2d>
{
	private static final long serialVersionUID = 1L;
}
