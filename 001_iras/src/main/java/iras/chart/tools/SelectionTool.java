/*
 * Draws a rubber-band rectangle: a left press anchors a zero-size box at the pointer, each drag
 * adds the mouse offset to its width and height, and paint draws its outline with a centre cross
 * over a translucent fill. Release discards the box unless clear is false, in which case it stays
 * drawn and subclasses can read it through getBounds or convert it to chart values with getRange.
 * The box is kept in component pixels and may hold negative width or height.
 */
package iras.chart.tools;

import iras.chart.data.PointData;
import iras.misc.Range;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class SelectionTool extends ChartTool {

	@Override
	public JPanel createPanel() {
		return new JPanel();
	}

	// //////////////////////////////////////////////////////////////////////////
	// Graphics and style Parameters
	// //////////////////////////////////////////////////////////////////////////

	// Bounding color
	private Color color = PointData.selectedColor;

	// Bounding stroke
	private BasicStroke stroke = new BasicStroke();

	// //////////////////////////////////////////////////////////////////////////
	// Geometric parameters
	// //////////////////////////////////////////////////////////////////////////

	private Rectangle box = new Rectangle();
	/**
	 * drawFlag gates painting of the box; clear decides whether release discards it; transparency
	 * is the fill alpha, 0 to 255, so 64 is about a quarter opaque.
	 */
	private boolean drawFlag = false;
	private boolean clear = true;
	private int transparency = 64;

	// //////////////////////////////////////////////////////////////////////////
	// Graphics
	// //////////////////////////////////////////////////////////////////////////

	public void paint(Graphics g, Rectangle area) {
		// Crosshairs are painted first so the box lies on top of them.
		super.paint(g, area);
		if (!drawFlag)
			return;
		Rectangle dRect = new Rectangle();
		Color newColor = new Color(color.getRed(), color.getGreen(), color
				.getBlue(), transparency);
		((Graphics2D) g).setStroke(stroke);
		dRect.setRect(box.x, box.y, box.width, box.height);
		// Dragging left or up makes width or height negative; e.g. x=100, width=-30 is drawn from
		// x=70 with width 30.
		if (box.width < 0)
			dRect.setRect(box.x + box.width, dRect.y, -box.width, dRect.height);
		if (box.height < 0)
			dRect.setRect(dRect.x, box.y + box.height, dRect.width, -box.height);

		g.setColor(color);
		g.drawRect(dRect.x, dRect.y, dRect.width, dRect.height);
		// These two lines form a cross through the centre of the box.
		g.drawLine(dRect.x + dRect.width / 2, dRect.y, dRect.x + dRect.width / 2,
				dRect.y + dRect.height);
		g.drawLine(dRect.x, dRect.y + dRect.height / 2, dRect.x + dRect.width,
				dRect.y + dRect.height / 2);

		// The fill uses the same RGB with the transparency alpha; the Color constructor throws if
		// that value is outside 0 to 255.
		g.setColor(newColor);
		g.fillRect(dRect.x, dRect.y, dRect.width, dRect.height);
	}

	// //////////////////////////////////////////////////////////////////////////
	// Mouse events
	// //////////////////////////////////////////////////////////////////////////

	public void leftMousePressed(MouseEvent evt) {
		
		Point start = new Point(0, 0);
		
		// The box starts with zero size at the press point; start adds no offset.
		box.setRect(evt.getX() + start.x, evt.getY() + start.y, 0.0, 0.0);
		drawFlag = true;
	}

	public void leftMouseDragged(MouseEvent evt) {
		Point offset = getOffset(evt);
		// Width and height accumulate the offset of each drag event, so after several drags they
		// span the whole distance from the press point.
		box.width += offset.x;
		box.height += offset.y;		
		((JComponent) evt.getSource()).repaint();
	}

	public void leftMouseReleased(MouseEvent evt) {
		// With clear off, the box survives the release for later reading.
		if (isClear()) {
			box.setRect(0, 0, 0, 0);
			drawFlag = false;
		}
		((JComponent) evt.getSource()).repaint();
	}

	protected Range getRange(Component c) {
		// Corners are used as stored, not normalized as in paint, so after a leftward or upward
		// drag the min corner is the one at larger pixel coordinates.
		Point2D.Double min = pixelToValue(new Point(box.x, box.y), c);
		Point2D.Double max = pixelToValue(new Point(box.x + box.width, box.y
				+ box.height), c);
		Range range = new Range(min.x, max.x, min.y, max.y);
		return range;
	}

	// //////////////////////////////////////////////////////////////////////////
	// Getters and setters
	// //////////////////////////////////////////////////////////////////////////

	public final void setColor(Color c) {
		this.color = c;
	}

	public Color getColor() {
		return color;
	}

	public final void setStroke(BasicStroke stroke) {
		this.stroke = stroke;
	}

	public BasicStroke getStroke() {
		return stroke;
	}

	public Rectangle getBounds() {
		// The live rectangle is returned, so changes made by the caller alter what the tool
		// paints.
		return box;
	}

	public boolean isClear() {
		return clear;
	}

	public void setClear(boolean clear) {
		this.clear = clear;
	}

	public int getTransparency() {
		return transparency;
	}

	public void setTransparency(int transparency) {
		this.transparency = transparency;
	}

}
