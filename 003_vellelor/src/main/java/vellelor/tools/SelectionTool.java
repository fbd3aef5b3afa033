/*
 * Draws a rubber-band selection box: a left press anchors a zero-size rectangle at the cursor,
 * dragging stretches it between anchor and cursor, and release calls selectionDone before hiding
 * it. The rectangle and colors are transient, so readResolve rebuilds them after deserialization.
 */
package vellelor.tools;

import javafx.scene.input.MouseEvent;
import javafx.scene.paint.Color;
import javafx.scene.shape.Rectangle;

public class SelectionTool extends MouseTool
{	
	private static final long serialVersionUID = 1L;
	private transient Rectangle rect;
	private transient Color fillColor;
	private transient Color strokeColor;
	private double anchorX;
	private double anchorY;
	
	public SelectionTool()
	{
		initialize();
	}
	private void initialize()
	{
		fillColor = new Color(0,0,1,.1); 
		strokeColor = new Color(0,0,1,1); 
		rect = new Rectangle();
		rect.setFill(fillColor);
		rect.setStroke(strokeColor);
	}
	
	protected Object readResolve()
	{
		initialize();
		return super.readResolve();
	}
	
	public void dispose(){  }

	public String getName() { return "Selection"; }
	
	protected void leftMousePressed(MouseEvent evt)
	{
		anchorX = evt.getX();
		anchorY = evt.getY();
		rect.setX(evt.getX());
		rect.setY(evt.getY());
		rect.setWidth(0);
		rect.setHeight(0);
		rect.setVisible(true);
	}
	protected void leftMouseReleased(MouseEvent evt)
	{ 
		// Runs while the rectangle still holds its final bounds.
		selectionDone();
		rect.setVisible(false);
	}
	protected void leftMouseDragged(MouseEvent evt)
	{
		double dx = evt.getX() - anchorX;
		double dy = evt.getY() - anchorY;
		
		// Min and abs keep width non-negative when dragging left or up; anchor x 50 with cursor 20
		// gives x 20, width 30.
		rect.setX(Math.min(anchorX, evt.getX()));
		rect.setY(Math.min(anchorY, evt.getY()));
		rect.setWidth(Math.abs(dx));
		rect.setHeight(Math.abs(dy));
	}
	
	/**
	 * Hook with an empty default.
	 */
	protected void selectionDone(){}

	public Rectangle getNode(){ return rect; }	
}
