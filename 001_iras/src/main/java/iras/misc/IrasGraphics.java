/*
 * Snapshots the drawing attributes of a Graphics2D in saveState and writes them back in
 * restoreState, so drawing code can change the context and undo it afterwards; restoreState needs
 * a prior saveState, and dispose drops the stored references.
 */
package iras.misc;

import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;

/**
 * Keeps the drawing state of a Graphics2D (colour, paint, font, stroke,
 * transform, clip, composite, hints) so that it can be put back after drawing.
 */
public class IrasGraphics
{
	private Color color;
	private Paint paint;
	private Font font;
	private Stroke stroke;
	private AffineTransform transform;
	private Shape clip;
	private Composite composite;
	private RenderingHints hints;

	public void saveState(Graphics2D g)
	{
		color = g.getColor();
		paint = g.getPaint();
		font = g.getFont();
		stroke = g.getStroke();
		transform = g.getTransform();
		clip = g.getClip();
		composite = g.getComposite();
		// The clone keeps a separate copy of the hints, so later changes to that map do not alter
		// the snapshot.
		hints = (RenderingHints) g.getRenderingHints().clone();
	}

	public void restoreState(Graphics2D g)
	{
		// setPaint must follow setColor, because setColor also replaces the current paint and
		// would otherwise overwrite a saved gradient or texture paint.
		g.setColor(color);
		g.setPaint(paint);
		g.setFont(font);
		g.setStroke(stroke);
		g.setTransform(transform);
		g.setClip(clip);
		g.setComposite(composite);
		g.setRenderingHints(hints);
	}

	public void dispose()
	{
		color = null;
		paint = null;
		font = null;
		stroke = null;
		transform = null;
		clip = null;
		composite = null;
		hints = null;
	}
}
