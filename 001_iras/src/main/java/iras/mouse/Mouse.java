/*
 * Base mouse handler for Swing components. Each press, click, release or drag is sent to exactly
 * one left, middle or right hook, picked from the event's modifier text, and subclasses override
 * those hooks. The handler keeps the previous event and the current point so hooks can measure
 * movement with getOffset or getAbsoluteOffset. It also swaps the component's cursor on enter and
 * exit, and it registers itself as a key listener with the shared keyboard so getMask can read the
 * X and Y keys.
 */
package iras.mouse;

import iras.components.ContainerFactory;
import iras.components.cursors.CursorFactory;
import iras.keyboards.Keyboard;
import iras.keyboards.UniversalKeyboard;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.io.Serializable;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.event.MouseInputAdapter;

public class Mouse extends MouseInputAdapter implements MouseWheelListener, KeyListener, Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Point of the last move or drag in component coordinates; setCurrentPoint swaps in a new
	 * Point rather than changing this one, so a point a caller already holds does not change.
	 */
	protected Point currentPoint = new Point();
	/**
	 * Previous event used as the base for offsets; it is null until the first event is recorded,
	 * and again after deserialization because the field is transient.
	 */
	protected transient MouseEvent oldEvent = null;
	private transient Cursor oldCursor = null;

	public Mouse() {
		// Deserialization does not run this constructor, so readResolve repeats the registration.
		UniversalKeyboard.instance().addKeyListener(this);
	}

	/**
	 * Returns which axes are active, based on whether the [X] and [Y] keys
	 * are held down. If neither or both keys are down, both axes are active.
	 * 
	 * @param evt
	 * @return Point(x,y) with 1 for each active axis.
	 */
	public Point getMask(final MouseEvent evt) {
		// Example: only X held gives (1,0) and only Y gives (0,1); neither or both give (1,1).
		final Point mask = new Point(0, 0);

		// detect keys from central keyboard
		if (Keyboard.isKeyDown(KeyEvent.VK_X))
			mask.x = 1;
		if (Keyboard.isKeyDown(KeyEvent.VK_Y))
			mask.y = 1;

		// neither or both keys pressed: use both axes
		if (mask.x == mask.y)
			mask.setLocation(1, 1);
		return (mask);
	}

	public MouseEvent getOldEvent() {
		return (oldEvent);
	}

	/**
	 * Sets mouse coordinate state.
	 * 
	 * @param evt
	 *            Java MouseEvent (required)
	 */
	public void setOldEvent(final MouseEvent evt) {
		oldEvent = evt;
	}

	/**
	 * Utility method to extract which mouse button was pressed.
	 * 
	 * @param evt
	 *            Java MouseEvent
	 * @return int button press
	 */
	public static int getPressedButton(final MouseEvent evt) {
		// Button1 is checked first, so when several buttons are held the lowest number wins; -1 is
		// returned if none of the three names appear in the text.
		final String mod = MouseEvent.getMouseModifiersText(evt
				.getModifiers());
		if (mod.contains("Button1"))
			return (1);
		if (mod.contains("Button2"))
			return (2);
		if (mod.contains("Button3"))
			return (3);
		return (-1);
	}

	public Point getCurrentPoint() {
		return (currentPoint);
	}

	public Cursor getCursor() {
		return (CursorFactory.defaultCursor());
	}

	

	public void mouseEntered(final MouseEvent evt) {
		super.mouseEntered(evt);

		// If getCursor returns null, no cursor is saved, so mouseExited leaves the component's
		// cursor alone.
		final Cursor cursor = getCursor();
		if (cursor == null)
			return;
		if (evt.getComponent() != null) {
			// The component's own cursor is saved so that mouseExited can put it back.
			oldCursor = evt.getComponent().getCursor();
			evt.getComponent().setCursor(cursor);
		}
	}

	public void mouseExited(final MouseEvent evt) {
		super.mouseExited(evt);

		if (evt.getComponent() != null && oldCursor != null) {
			evt.getComponent().setCursor(oldCursor);
			// Cleared after restoring so a second exit without an enter does not apply a stale
			// cursor.
			oldCursor = null;
		}
	}

	public void mouseMoved(final MouseEvent evt) {
		setOldEvent(evt);
		setCurrentPoint(evt);
	}

	// MouseWheelListener overridden methods

	public void mouseWheelMoved(final MouseWheelEvent evt) {
	}

	public void mousePressed(final MouseEvent evt) {
		// The hook runs before setOldEvent, so inside the hook getOldEvent and getOffset still
		// refer to the previous event.
		if (getPressedButton(evt) == 1)
			leftMousePressed(evt);
		else if (getPressedButton(evt) == 2)
			middleMousePressed(evt);
		else if (getPressedButton(evt) == 3)
			rightMousePressed(evt);

		setOldEvent(evt);
	}

	public void rightMousePressed(final MouseEvent evt) {
	}

	public void leftMousePressed(final MouseEvent evt) {
	}

	public void middleMousePressed(final MouseEvent evt) {
	}

	// ---------------------------------------------------------------
	// MouseListener

	public void mouseClicked(final MouseEvent evt) {
		if (getPressedButton(evt) == 1)
			leftMouseClicked(evt);
		else if (getPressedButton(evt) == 2)
			middleMouseClicked(evt);
		else if (getPressedButton(evt) == 3)
			rightMouseClicked(evt);

		setOldEvent(evt);
	}

	public void rightMouseClicked(final MouseEvent evt) {
	}

	public void leftMouseClicked(final MouseEvent evt) {
	}

	public void middleMouseClicked(final MouseEvent evt) {
	}

	// ---------------------------------------------------------------
	// MouseListener

	public void mouseReleased(final MouseEvent evt) {
		if (getPressedButton(evt) == 1)
			leftMouseReleased(evt);
		else if (getPressedButton(evt) == 2)
			middleMouseReleased(evt);
		else if (getPressedButton(evt) == 3)
			rightMouseReleased(evt);

		setOldEvent(evt);
	}

	public void rightMouseReleased(final MouseEvent evt) {
	}

	public void leftMouseReleased(final MouseEvent evt) {
	}

	public void middleMouseReleased(final MouseEvent evt) {
	}

	// ---------------------------------------------------------------
	// MouseMotionListener

	public void mouseDragged(final MouseEvent evt) {
		// The current point is updated before the hook and the old event after it, so during
		// leftMouseDragged getCurrentPoint is the new position and getOffset gives the movement
		// since the last recorded event.
		setCurrentPoint(evt);

		if (getPressedButton(evt) == 1)
			leftMouseDragged(evt);
		else if (getPressedButton(evt) == 2)
			middleMouseDragged(evt);
		else if (getPressedButton(evt) == 3)
			rightMouseDragged(evt);

		setOldEvent(evt);
	}

	public void rightMouseDragged(final MouseEvent evt) {

	}

	public void leftMouseDragged(final MouseEvent evt) {

	}

	public void middleMouseDragged(final MouseEvent evt) {

	}

	// ---------------------------------------------------------------
	// Additional methods

	public Point getOffset(final MouseEvent evt) {
		final Point offset = new Point();

		// With no previous event, evt becomes the base and (0,0) is returned, so the first drag
		// causes no jump.
		if (oldEvent == null) {
			setOldEvent(evt);
			return (new Point());
		}

		final Point oldPoint = oldEvent.getPoint();
		// Example: old point (10,20) and new point (13,18) give an offset of (3,-2) in component
		// coordinates.
		offset.x = evt.getPoint().x - oldPoint.x;
		offset.y = evt.getPoint().y - oldPoint.y;

		return (offset);
	}

	public Point getAbsoluteOffset(final MouseEvent evt) {
		final Point offset = new Point();

		// Unlike getOffset, this does not store evt when there is no previous event, and it uses
		// screen coordinates, so the offset is not thrown off if the component itself moves.
		if (getOldEvent() == null)
			return (offset);

		final Point oldPoint = oldEvent.getLocationOnScreen();
		final Point newPoint = evt.getLocationOnScreen();

		offset.x = newPoint.x - oldPoint.x;
		offset.y = newPoint.y - oldPoint.y;

		return (offset);
	}

	/**
	 * Routes an AWT event to the listener method that matches its id; non-mouse events and unknown
	 * ids are ignored.
	 */
	public void processEvent(final AWTEvent evt) {
		if (evt instanceof MouseEvent) {
			final MouseEvent mEvt = (MouseEvent) evt;
			switch (evt.getID()) {
			case MouseEvent.MOUSE_CLICKED:
				mouseClicked(mEvt);
				break;
			case MouseEvent.MOUSE_PRESSED:
				mousePressed(mEvt);
				break;
			case MouseEvent.MOUSE_RELEASED:
				mouseReleased(mEvt);
				break;
			case MouseEvent.MOUSE_MOVED:
				mouseMoved(mEvt);
				break;
			case MouseEvent.MOUSE_ENTERED:
				mouseEntered(mEvt);
				break;
			case MouseEvent.MOUSE_EXITED:
				mouseExited(mEvt);
				break;
			case MouseEvent.MOUSE_DRAGGED:
				mouseDragged(mEvt);
				break;
			case MouseEvent.MOUSE_WHEEL:
				mouseWheelMoved((MouseWheelEvent) mEvt);
				break;
			default:
				break;
			}
		}
	}

	@SuppressWarnings("unchecked")
	public static Object getComponent(final MouseEvent evt, final Class tclass,
			final boolean instance) {
		try {
			// Walks the list from ContainerFactory.getParentComponents for the event source and
			// returns the first entry that is a subclass of tclass when instance is true, or
			// exactly tclass when it is false. Any exception, such as a source that is not a
			// JComponent, gives null.
			final JComponent c = (JComponent) evt.getSource();
			final ArrayList<Component> cList = ContainerFactory
					.getParentComponents(c);

			for (int i = 0; i < cList.size(); i++) {
				final Component cc = cList.get(i);
				if (instance && tclass.isAssignableFrom(cc.getClass()))
					return (cc);
				if (!instance && cc.getClass().equals(tclass))
					return (cc);
			}
			return (null);

		} catch (Exception e) {
			return (null);
		}
	}

	protected void setCurrentPoint(final MouseEvent evt) {
		currentPoint = new Point(evt.getPoint());
	}

	/**
	 * Restores the keyboard registration after deserialization; oldCursor and oldEvent come back
	 * as null because they are transient.
	 */
	protected Object readResolve() {
		UniversalKeyboard.instance().addKeyListener(this);
		return (this);
	}

	/* KeyListener Methods */

	public void keyReleased(final KeyEvent evt) {
	}

	public void keyPressed(final KeyEvent evt) {
	}

	public void keyTyped(final KeyEvent evt) {
	}

}
