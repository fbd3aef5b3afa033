/*
 * Resizes a Region itself, not its window, by overriding only the drag step of
 * ResizeWindowHandler. North and west tests always return false, so east and south drags alone set
 * the preferred width and height, measured from the region's current screen top-left corner. The
 * first resize records the region's screen bounds so that restore can put the preferred size back.
 */
package vellelor.util.handlers;

import javafx.geometry.Bounds;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Region;

public class ResizeRegionHandler extends ResizeWindowHandler {

    private Bounds originalBounds = null;

    public ResizeRegionHandler(Region region) {
        super(region);
    }

    @Override
    protected void resize(MouseEvent event, boolean n, boolean s, boolean w, boolean e) {

        if (!n && !s && !e && !w) {
            return;
        }

        Bounds regionBounds = region.localToScreen(region.getBoundsInLocal());

        // Kept until restore clears it, so repeated drags still restore to the size before the
        // first drag.
        if (originalBounds == null) {
            originalBounds = region.localToScreen(region.getBoundsInLocal());
        }

        double wX = regionBounds.getMinX();
        double wY = regionBounds.getMinY();

        double screenX = event.getScreenX();
        double screenY = event.getScreenY();

        if (e) {
            
            // With the region's left edge at 100 and the pointer at 80, abs gives a width of 20.
            double width = Math.abs(screenX - wX);

            region.setPrefWidth(width);

        }

        if (s) {
            
            double height = Math.abs(screenY - wY);

            

            region.setPrefHeight(height);

        }
    }

    public void restore() {

        if (originalBounds == null) {
            return;
        }
        region.setPrefWidth(originalBounds.getWidth());
        region.setPrefHeight(originalBounds.getHeight());

        // Cleared so that the next resize records fresh bounds.
        originalBounds = null;

    }

    @Override
    protected boolean isNorth(MouseEvent evt, Bounds screenBounds) {
        return false;
    }

    @Override
    protected boolean isWest(MouseEvent evt, Bounds screenBounds) {
        return false;
    }

}
