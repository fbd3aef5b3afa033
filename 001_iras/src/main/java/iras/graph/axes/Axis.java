package iras.graph.axes;

import iras.graph.Graph;
import iras.graph.axes.ticks.Tick;
import iras.graph.parameters.GraphParameters;
import iras.misc.Extents;
import iras.misc.IrasGraphics;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;

public abstract class Axis{

	protected Graph graph = null;

	//Name of this Axis
	private String name = "Axis";

	public Axis(Graph graph){
		setGraph(graph);
	}

	public Axis(){
	}

	public abstract double scale(double value);

	public abstract boolean isLogScale();


	//returns the pixel Extents of the GraphPanel
	public abstract Extents getPixelExtents();

	//Returns the value Extents for this axis
	public abstract Extents getValueExtents();

	//Must overide this method when extending this class
	protected abstract ArrayList<Tick> getChildTicks();
	
	/**
	 * Drops ticks outside the graph panel. Width and height grow by one because Rectangle.contains
	 * excludes the right and bottom edges, and ticks on those edges should stay. The list from
	 * getChildTicks is modified in place.
	 */
	protected ArrayList<Tick> getTicks(){
		ArrayList<Tick> list = getChildTicks();
		Rectangle bounds = graph.getGraphPanel().getBounds();
		bounds.width++;
		bounds.height++;
		
		for (int i = 0; i < list.size(); i++){
			Tick tick = list.get(i);
			if (!bounds.contains(tick.getCoordinates())){
				list.remove(i--);
			}
		}
		return list;
	}
	


	public void setGraph(Graph g){
		graph = g;
	}

	// Returns the pixel (x or y, depending on the Axis) of a given value based on the range of the pixel and Extents
	public int valueToPixel(double value, boolean scale) throws Exception{

		double vStart = getValueExtents().min();
		double vEnd = getValueExtents().max();
		int pStart = (int)getPixelExtents().min();

		boolean logScale = isLogScale();

		if (scale){
			value = scale(value);
			if (Double.isNaN(value))
				throw new Exception("Undefined pixel");

		}


		// Log scale needs positive value extents and value; otherwise log10 yields NaN or
		// -Infinity.
		if (logScale){
			vStart = Math.log10(vStart);
			vEnd = Math.log10(vEnd);
			value = Math.log10(value);
		}


		// Values 0..50 over 200 pixels starting at 40: value 10 gives dX 0.2 and pixel 40 + 40 =
		// 80. floor rounds toward lower pixels.
		double dX = (value - vStart) / (vEnd - vStart);
		int pixel = (int)Math.floor(( dX * getPixelExtents().getWidth())) + pStart;

		return pixel;

	}

	//returns The  Value at a given pixel point
	public double pixelToValue(int pixel){
		double vStart = getValueExtents().min();
		int pStart = (int)getPixelExtents().min();

		if (isLogScale()){
			double lStart = Math.log10(vStart);
			double lEnd = Math.log10(getValueExtents().max());
			// Int over double, so this is a fractional position, not integer division.
			double dX = (pixel - pStart) / getPixelExtents().getWidth();
			return Math.pow(10, lStart + dX * (lEnd - lStart));
		}

		// Inverse of the linear case of valueToPixel, except for the flooring done there.
		double value = valuePerPixel() * (pixel-pStart) + vStart;

		return value;
	}

	//returns the value width covered by one pixel on this Axis.
	public double valuePerPixel(){
		Extents pRange = getPixelExtents();
		Extents vRange = getValueExtents();
		double pWidth = pRange.getWidth();
		double vWidth = vRange.getWidth();

		double value = vWidth / pWidth;

		return value;
	}

	//returns the number of pixels per unit value on this Axis.
	public double pixelPerValue(){
		double value = valuePerPixel();
		value = 1d/value;

		return value;
	}




	// Set the name for this axis
	public void setName(String n ){
		name = n;
	}

	// return the name of the Axis
	public String getName(){
		return name;
	}

	// Returns the Axis Label for a given value
	// You should override this method for your custom axis to specify its own names.
	public String getLabel(double value){
		String label = "";

		// Without a graph the label is empty.
		if (graph == null) return label;

		label = graph.getParameters().sFormat.format(value);

		return label;

	}


	//Draw function to draw the Axis and grid on the panel
	public void draw(Graphics g){
		GraphParameters param = graph.getParameters();
		Graphics2D g2d = (Graphics2D) g;

		IrasGraphics stored = new IrasGraphics();
		// State is saved once and restored after each section, so the grid's dashed stroke and
		// clip do not carry into the border.
		stored.saveState(g2d);

		try{
			Font font = new Font(param.fontName, Font.PLAIN, param.labelSize);
			g2d.setFont(font);

			//draw Tick marks
			drawTicks(g2d);

			//Draw grid on the graph panel
			if (param.showGrid){
				g2d.setStroke(getGridStroke());
				g2d.setColor(getGridColor());
				drawGrid(g2d);
				stored.restoreState(g2d);
			}



			//Draw border on the graphPanel
			if (param.drawBorder){
				g2d.setStroke(new BasicStroke(param.tickWidth));
				g2d.setColor(param.tickColor);
				drawBorder(g2d);
				stored.restoreState(g2d);
			}

			if (param.drawAxisNames){
				g2d.setColor(param.labelColor);
				g2d.setFont(font);
				drawAxisLabel(g2d);
			}
		} finally{
			stored.restoreState(g2d);
			stored.dispose();
		}
	}

	//Here you should specify the type of Stroke you want the Axis to use for the dashed lines
	protected BasicStroke getGridStroke(){
		GraphParameters param = graph.getParameters();
		// Dash pattern of 1 unit drawn and 10 skipped.
		final BasicStroke dashedStrock = new BasicStroke(param.tickWidth, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER, 1.0f, new float[]{1.0f, 10.0f}, 0f);


		return dashedStrock;
	}

	//Here you should specify the color of the Axis dashed line
	protected Color getGridColor(){
		return graph.getParameters().tickColor;
	}


	/* Internal Methods */

	//The drawTicks function will specify how to draw the ticks on the Axis
	protected void drawTicks(Graphics g){
		ArrayList<Tick> ticks = getTicks();

		for (int i = 0; i < ticks.size(); i++){
			Tick tick = ticks.get(i);
			tick.draw(g);
		}
		ticks.clear();
	}


	//This is called to draw the Grid onto the graph panel -- should only be run by the Axis.
	protected void drawGrid(Graphics g){
		Rectangle cBounds = graph.getGraphPanel().getBounds();
		// This clip is not undone here; draw() restores the saved state afterwards.
		g.clipRect(cBounds.x, cBounds.y, cBounds.width, cBounds.height);

		ArrayList<Tick> ticks = getTicks();

		// Joins every pair of distinct ticks that share an x or a y coordinate. Each pair is
		// visited in both orders.
		for (int i = 0; i < ticks.size(); i++){
			Tick t1 = ticks.get(i);
			Point c1 = t1.getCoordinates();
			for (int j = 0; j < ticks.size(); j++){
				Tick t2 = ticks.get(j);
				Point c2 = t2.getCoordinates();

					if (t1 != t2){
						if (c1.x == c2.x){
							g.drawLine(c1.x, c1.y, c2.x, c2.y);
						}
						else if (c1.y == c2.y){
							g.drawLine(c1.x, c1.y, c2.x, c2.y);
						}
					}
			}

		}
	}

	//This method is to be called to draw a border around the graph which encompassed the drawing area
	//Override this method to define how to draw the border for your custom axis
	protected void drawBorder(Graphics g){

	}



	//This method is called to draw the name of the axis onto the panel.
	//You should over ride the method to design how to draw it.
	protected void drawAxisLabel(Graphics g){

	}


	//Returns an array of doubles with the values for the tick marks
	protected double[] getTickValues(){
		// Any exception makes this return null.
		try{
			Extents vExtents = getValueExtents();
			double min = vExtents.min();
			double max = vExtents.max();
			GraphParameters param = graph.getParameters();


			double range = 0;
			double d = 0;
			if (param.niceNumbers) range = nicenum(max - min, false );
			else
				range = max - min;
			if (param.niceNumbers) d = nicenum( range / (param.numTickmarks-1), true);

			else
				d = range / (param.numTickmarks-1);


			// The bounds are snapped outward to multiples of d. With min 3, max 47, 6 tick marks
			// and nice numbers: range = nicenum(44) = 50 and d = nicenum(10) = 10, so graphMin is
			// 0 and graphMax is 50.
			double graphMin = Math.floor(min /d) * d;
			double graphMax = Math.ceil(max /d) * d;

			// The extra half step keeps rounding error from dropping the last tick: (50 + 5 - 0) /
			// 10 = 5.5, ceil gives 6 values, 0 to 50.
			double dSize = (graphMax+0.5* d - graphMin) /d;
			int size = (int)Math.ceil(dSize);


			double[] array = new double[size];

			for (int i = 0; i < size; i++){
				double x = graphMin + i * d;

				array[i] = x;

			}

			return array;
		} catch (Exception e){
			return null;
		}

	}



	/* Internal Methods */

	//finds a "nice" range of number of the given range and tells
	//if this is a digit range or axis range.
	private double nicenum(double num, boolean round){
		// num must be positive. 44 gives exp 1 and f 4.4; unrounded that becomes 5 × 10 = 50, and
		// rounded it would become 5 × 10 = 50 as well, while f 3.2 rounds to 2.
		int exp = (int)Math.floor(Math.log10(num));
		double f = num / (Math.pow(10, exp));
		double nf = 0;

		if (round){
			if (f < 1.5)
				nf = 1;
			else if (f <= 4)
				nf = 2;
			else if (f <= 7)
				nf = 5;
			else
				nf = 10;
		}

		else{
			if (f < 1)
				nf = 1;
			else if (f <= 2)
				nf = 2;
			else if (f <= 5)
				nf = 5;
			else
				nf = 10;
		}
		return nf * (Math.pow(10, exp));
	}

}
