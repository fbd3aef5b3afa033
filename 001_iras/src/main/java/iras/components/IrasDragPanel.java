/*
 * Scroll pane whose view can be panned by dragging. A single listener is moved from the old view
 * to each new view in setViewportView. It records the screen position on press, and on each drag
 * it shifts the visible rectangle against the mouse motion, so the content follows the pointer.
 */
package iras.components;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JViewport;

/**
 * Scroll pane whose view can also be dragged with the mouse.
 */
public class IrasDragPanel extends JScrollPane
{
	private static final long serialVersionUID = 1L;

	/**
	 * Screen position of the last press or drag event; it is null when no drag is in progress.
	 */
	private Point dragStart = null;

	private final MouseAdapter dragger = new MouseAdapter()
	{
		public void mousePressed(MouseEvent evt)
		{
			// Screen coordinates keep the reference point fixed while the view scrolls under the
			// mouse.
			dragStart = evt.getLocationOnScreen();
		}

		public void mouseReleased(MouseEvent evt)
		{
			dragStart = null;
		}

		public void mouseDragged(MouseEvent evt)
		{
			if(dragStart == null)
				return;
			Point p = evt.getLocationOnScreen();
			JViewport viewport = getViewport();
			Rectangle view = viewport.getViewRect();
			// Dragging 10 pixels right moves the view rectangle 10 pixels left, bringing content
			// further left into sight.
			view.translate(dragStart.x - p.x, dragStart.y - p.y);
			if(viewport.getView() instanceof JComponent)
				((JComponent)viewport.getView()).scrollRectToVisible(view);
			// Resetting the reference makes each event move the view only by the motion since the
			// previous event.
			dragStart = p;
		}
	};

	public IrasDragPanel()
	{
		// Each scroll-bar arrow step moves 16 pixels.
		getVerticalScrollBar().setUnitIncrement(16);
		getHorizontalScrollBar().setUnitIncrement(16);
	}

	public void setViewportView(Component view)
	{
		// The listener is taken off the previous view, so that view no longer pans the pane.
		Component old = getViewport() != null ? getViewport().getView() : null;
		if(old != null)
		{
			old.removeMouseListener(dragger);
			old.removeMouseMotionListener(dragger);
		}
		super.setViewportView(view);
		if(view != null)
		{
			view.addMouseListener(dragger);
			view.addMouseMotionListener(dragger);
		}
	}
}
