/*
 * Lets the window that holds a Region be resized by dragging near its edges. Each mouse event
 * tests which edges lie within dx pixels of the pointer in screen coordinates. While no drag is in
 * progress, that result sets the cursor. A press stores those edges and marks dragging, and a
 * release clears the mark. Drag events resize along the edges stored at the press, not along edges
 * under the pointer now. Subclasses may override resize and the edge tests.
 */
package vellelor.util.handlers;

import javafx.event.EventHandler;
import javafx.geometry.Bounds;
import javafx.scene.Cursor;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Region;
import javafx.stage.Window;

/**
 * Allow a stage/window to be resized by dragging its edges
 */
public class ResizeWindowHandler implements EventHandler<MouseEvent> {

    // ATTRIBUTES

    /** Window or segment which is being resized.
     *
     */
    protected Region region;

    /** Resize direction.
     */
    private boolean north = false, south = false, east = false, west = false;

    /** Is the resizing at a resizable border?
     */
    private boolean isDragging = false;

    /** Resize clickable area.
     */
    private double dx = 5;

    public ResizeWindowHandler(Region pane) {
        region = pane;
    }

    @Override
    public void handle(MouseEvent evt) {

        // A region that is not resizable gets no cursor change and no resizing.
        if (!region.isResizable()) {
            return;
        }

        Bounds screenBounds = region.localToScreen(region.boundsInLocalProperty().get());

        boolean n = isNorth(evt, screenBounds);
        boolean s = isSouth(evt, screenBounds);
        boolean e = isEast(evt, screenBounds);
        boolean w = isWest(evt, screenBounds);

        // The cursor is frozen during a drag, so it does not change when the pointer leaves the
        // edge band.
        if (!isDragging) {
            setIcon(n, s, w, e);
        }

        // A press away from every edge stores all four as false, so the drags that follow do
        // nothing.
        if ((evt.getEventType()).equals(MouseEvent.MOUSE_PRESSED)) {

            this.north = n;
            this.south = s;
            this.east = e;
            this.west = w;

            this.isDragging = true;

        }

        if ((evt.getEventType()).equals(MouseEvent.MOUSE_RELEASED)) {

            this.isDragging = false;

        }

        if ((evt.getEventType()).equals(MouseEvent.MOUSE_DRAGGED)) {

            // Arguments go in north, south, west, east order to match resize's parameters.
            this.resize(evt, north, south, west, east);

        }

    }

    private void setIcon(boolean n, boolean s, boolean w, boolean e) {

        // Corners are tested before single edges, so a pointer near both the bottom and the right
        // edge gets SE_RESIZE rather than S_RESIZE.
        if (n && w) {

            region.setCursor(Cursor.NW_RESIZE);

        } else if (n && e) {

            region.setCursor(Cursor.NE_RESIZE);

        } else if (s && w) {

            region.setCursor(Cursor.SW_RESIZE);

        } else if (s && e) {

            region.setCursor(Cursor.SE_RESIZE);

        } else if (s) {

            region.setCursor(Cursor.S_RESIZE);

        } else if (n) {

            region.setCursor(Cursor.N_RESIZE);

        } else if (e) {

            region.setCursor(Cursor.E_RESIZE);

        } else if (w) {

            region.setCursor(Cursor.W_RESIZE);

        } else {

            region.setCursor(Cursor.DEFAULT);

        }

    }

    protected void resize(MouseEvent event, boolean n, boolean s, boolean w, boolean e) {

        if (!n && !s && !e && !w) {
            return;
        }

        // Needs the region to be in a Scene that has a Window; the whole window's size and
        // position change, not the region's.
        Window window = region.getScene().getWindow();

        double wX = window.getX();
        double wY = window.getY();

        double wWidth = window.getWidth();
        double wHeight = window.getHeight();

        double screenX = event.getScreenX();
        double screenY = event.getScreenY();

        // East is checked before west, so if both were stored, only the east edge moves.
        if (e) {

            // The minimum is the region's own minimum width at the current window height; a
            // narrower drag is ignored, not clamped.
            double minWidth = region.minWidth(wHeight);

            // With the window at x=200 and the pointer at 650, the width becomes 450.
            double width = Math.abs(screenX - window.getX());

            if (width > minWidth) {
                window.setWidth(width);
            }

        } else if (w) {

            double minWidth = region.minWidth(wHeight);

            // The right edge stays fixed: with the window at x=200, width 400 and the pointer at
            // 150, the width is 400 + 50 = 450 and x moves to 150.
            double width = wWidth + (wX - screenX);

            if (width > minWidth) {
                window.setX(screenX);
                window.setWidth(width);
            }

        }

        if (s) {

            double minHeight = region.minHeight(wWidth);

            // Height is measured from the window's top edge, the same way the east width is
            // measured from its left edge.
            double height = Math.abs(screenY - wY);

            if (height > minHeight) {
                window.setHeight(height);
            }

        }



    }

    /**
     * Evaluate whether the pointer position is at a resize border.
     * 
     * @param evt
     * @param screenBounds
     * @return
     */
    protected boolean isNorth(MouseEvent evt, Bounds screenBounds) {
        double pointer = evt.getScreenY();
        double edge = screenBounds.getMinY();
        // The band is inclusive and 2*dx wide, so with dx=5 an edge at 300 accepts pointers from
        // 295 to 305, inside or outside the region.
        return edge - dx <= pointer && pointer <= edge + dx;
    }

    protected boolean isSouth(MouseEvent evt, Bounds screenBounds) {
        double pointer = evt.getScreenY();
        double edge = screenBounds.getMaxY();
        return edge - dx <= pointer && pointer <= edge + dx;
    }

    protected boolean isEast(MouseEvent evt, Bounds screenBounds) {
        double pointer = evt.getScreenX();
        double edge = screenBounds.getMaxX();
        return edge - dx <= pointer && pointer <= edge + dx;
    }

    protected boolean isWest(MouseEvent evt, Bounds screenBounds) {
        double pointer = evt.getScreenX();
        double edge = screenBounds.getMinX();
        return edge - dx <= pointer && pointer <= edge + dx;
    }
}
