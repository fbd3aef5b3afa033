package vellelor.render.cameras.mouse;

import java.awt.AWTEvent;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.event.MouseInputAdapter;

/**
 * Mouse listener that dispatches events to per-button handlers.
 */
public class Mouse extends MouseInputAdapter implements MouseWheelListener {
    protected Point prevPoint = null;


    /**
     * Tells if the pressed button is left, middle or right
     *
     * @param evt the Java2D mouse event
     * @return 1, 2 or 3 for the pressed button, -1 if none
     */
    protected int getPressedButton(MouseEvent evt) {
        // The button is found by searching the AWT modifier text. Button1 is tested first, so if
        // several buttons are held, left wins over middle, and middle over right.
        String mod = MouseEvent.getMouseModifiersText(evt.getModifiers());
        if (mod.contains("Button1"))
            return 1;
        else if (mod.contains("Button2"))
            return 2;
        else if (mod.contains("Button3"))
            return 3;
        // With no button modifier, -1 matches no branch in the dispatchers, so no handler runs.
        return -1;
    }


    /**
     * Processes mouse moved event
     *
     * @param evt
     */
    public void mouseMoved(MouseEvent evt) {
        // Recording the position on plain moves gives the first drag a reference point.
        this.prevPoint = evt.getPoint();
    }


    /**
     * Processes mouse wheel event
     *
     * @param evt
     */
    public void mouseWheelMoved(MouseWheelEvent evt) {
    }


    /* (non-Javadoc)
     * @see java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
     */
    public void mousePressed(MouseEvent evt) {
        if (getPressedButton(evt) == 1)
            leftMousePressed(evt);
        else if (getPressedButton(evt) == 2)
            middleMousePressed(evt);
        else if (getPressedButton(evt) == 3)
            rightMousePressed(evt);
    }

    /**
     * Processes right mouse pressed
     *
     * @param evt
     */
    public void rightMousePressed(MouseEvent evt) {
    }

    /**
     * Processes left mouse pressed event
     *
     * @param evt
     */
    public void leftMousePressed(MouseEvent evt) {
    }

    /**
     * Processes a middle mouse pressed event
     *
     * @param evt
     */
    public void middleMousePressed(MouseEvent evt) {
    }


    /**
     * (non-Javadoc)
     *
     * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
     */
    public void mouseClicked(MouseEvent evt) {
        if (getPressedButton(evt) == 1)
            leftMouseClicked(evt);
        else if (getPressedButton(evt) == 2)
            middleMouseClicked(evt);
        else if (getPressedButton(evt) == 3)
            rightMouseClicked(evt);
    }

    /**
     * Processes a right mouse clicked event
     *
     * @param evt
     */
    public void rightMouseClicked(MouseEvent evt) {
    }

    /**
     * Processes a left mouse clicked event
     *
     * @param evt
     */
    public void leftMouseClicked(MouseEvent evt) {
    }

    /**
     * Processes a middle mouse clicked event
     *
     * @param evt
     */
    public void middleMouseClicked(MouseEvent evt) {
    }

    /* (non-Javadoc)
     * @see java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)
     */
    public void mouseReleased(MouseEvent evt) {
        if (getPressedButton(evt) == 1)
            leftMouseReleased(evt);
        else if (getPressedButton(evt) == 2)
            middleMouseReleased(evt);
        else if (getPressedButton(evt) == 3)
            rightMouseReleased(evt);
    }

    /**
     * Processes a right mouse released event
     *
     * @param evt
     */
    public void rightMouseReleased(MouseEvent evt) {
    }

    /**
     * Processes a left mouse released event
     *
     * @param evt
     */
    public void leftMouseReleased(MouseEvent evt) {
    }

    /**
     * Processes a middle mouse released event
     *
     * @param evt
     */
    public void middleMouseReleased(MouseEvent evt) {
    }


    /**
     * Processes mouse moved and left ,middle and right
     * buttons pressed
     *
     * @param evt
     */
    public void mouseDragged(MouseEvent evt) {
        // getPressedButton may run up to three times here. Each call parses the same event, so all
        // calls return the same button.
        if (getPressedButton(evt) == 1)
            leftMouseDragged(evt);
        else if (getPressedButton(evt) == 2)
            middleMouseDragged(evt);
        else if (getPressedButton(evt) == 3)
            rightMouseDragged(evt);


        // prevPoint is updated only after dispatch, so drag handlers still see the previous
        // position through prevPoint.
        this.prevPoint = evt.getPoint();
    }

    /**
     * Right mouse dragged.
     *
     * @param evt the evt
     */
    public void rightMouseDragged(MouseEvent evt) {

    }

    /**
     * Left mouse dragged.
     *
     * @param evt the evt
     */
    public void leftMouseDragged(MouseEvent evt) {

    }

    /**
     * Middle mouse dragged.
     *
     * @param evt the evt
     */
    public void middleMouseDragged(MouseEvent evt) {


    }


    /**
     * Process event.
     *
     * @param evt the evt
     */
    public void processEvent(AWTEvent evt) {
        // Only mouse events are routed. Other AWT events and unlisted mouse IDs are ignored.
        if (evt instanceof MouseEvent) {
            MouseEvent mEvt = (MouseEvent) evt;

            switch (mEvt.getID()) {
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
                    // invoke no other method here
                    mouseEntered(mEvt);
                    break;
                case MouseEvent.MOUSE_EXITED:
                    // invoke no other method here
                    mouseExited(mEvt);
                    break;
                case MouseEvent.MOUSE_DRAGGED:
                    mouseDragged(mEvt);
                    break;
                case MouseEvent.MOUSE_WHEEL:
                    // Events with ID MOUSE_WHEEL are delivered as MouseWheelEvent, which is what
                    // this cast relies on.
                    mouseWheelMoved((MouseWheelEvent) mEvt);
                    break;
            }
        }
    }


    /**
     * The offset is current minus previous, e.g. moving from (10,10) to (13,8) gives (3,-2). It is
     * (0,0) until a position has been recorded.
     */
    protected Point getOffset(MouseEvent evt) {
        if (this.prevPoint == null)
            return new Point(0, 0);
        Point p = evt.getPoint();

        return new Point(p.x - prevPoint.x, p.y - prevPoint.y);
    }

}
