/*
 * Opens TestDialog on the event thread and reads back the image its render panel produced. The
 * first picture has to be brighter near the cube's corners than at its centre. A left drag then
 * has to change the picture, and a wheel step has to enlarge the lit area.
 */
package iras.render;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class TestDialogTest {

    /** pixels that some ray through the cube lit */
    private static int lit(BufferedImage image) {
        // A pixel counts as lit when its lowest byte, the blue channel, is above zero.
        int n = 0;
        for (int y = 0; y < image.getHeight(); y++)
            for (int x = 0; x < image.getWidth(); x++)
                if ((image.getRGB(x, y) & 0xff) > 0)
                    n++;
        return n;
    }

    @Test
    void castsTheFunctionAndFollowsTheMouse() throws Exception {
        TestDialog[] dialog = new TestDialog[1];
        // The dialog is built and shown on the event thread, and invokeAndWait blocks until that
        // is done, so the panel exists before its image is read.
        SwingUtilities.invokeAndWait(() -> {
            dialog[0] = new TestDialog(new JFrame(), false);
            dialog[0].setVisible(true);
        });
        BufferedImage first = dialog[0].rPanel.getImage();
        int s = first.getWidth();
        // u^2+v^2+w^2 summed along the rays: dark in the middle, bright at the corners of the cube
        int centre = first.getRGB(s / 2, s / 2) & 0xff;
        // The corner sample is offset by a fifth of the width on both axes: for s = 200 it is (60,
        // 60), against the centre at (100, 100).
        int corner = first.getRGB(s / 2 - s / 5, s / 2 - s / 5) & 0xff;
        assertTrue(corner > centre, corner + " > " + centre);

        // a left drag turns the camera and the panel renders again
        SwingUtilities.invokeAndWait(() -> {
            // The move sets the drag's start at (10, 10); the drag then goes 30 pixels right and
            // 20 down with the left button held.
            MouseEvent move = new MouseEvent(dialog[0].rPanel, MouseEvent.MOUSE_MOVED, 0, 0, 10, 10, 0, false);
            dialog[0].rPanel.dispatchEvent(move);
            MouseEvent drag = new MouseEvent(dialog[0].rPanel, MouseEvent.MOUSE_DRAGGED, 0,
                    MouseEvent.BUTTON1_DOWN_MASK | MouseEvent.BUTTON1_MASK, 40, 30, 0, false);
            dialog[0].rPanel.dispatchEvent(drag);
        });
        // An empty task waits until every event queued ahead of it, such as a repaint, has run.
        SwingUtilities.invokeAndWait(() -> { });
        BufferedImage turned = dialog[0].rPanel.getImage();
        int changed = 0;
        // Every fourth pixel in each direction is compared; a single difference is enough.
        for (int y = 0; y < s; y += 4)
            for (int x = 0; x < s; x += 4)
                if (first.getRGB(x, y) != turned.getRGB(x, y))
                    changed++;
        assertTrue(changed > 0);

        // the wheel zooms the orthographic view: the cube grows in the picture
        SwingUtilities.invokeAndWait(() -> dialog[0].rPanel.dispatchEvent(new MouseWheelEvent(dialog[0].rPanel,
                MouseEvent.MOUSE_WHEEL, 0, 0, 10, 10, 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, 2)));
        SwingUtilities.invokeAndWait(() -> { });
        BufferedImage zoomed = dialog[0].rPanel.getImage();
        // After the wheel step, the count of lit pixels has to exceed one and a half times the
        // count before it.
        assertTrue(lit(zoomed) > lit(turned) * 1.5, lit(zoomed) + " > 1.5 * " + lit(turned));
        SwingUtilities.invokeAndWait(() -> dialog[0].dispose());
    }
}
