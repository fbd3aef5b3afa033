/*
 * Tests the parameter base classes and the mouse adapters. A small Parameters subclass is checked
 * for change tracking, notification switching, save and load, and copying. ParametersChangedEvent
 * is checked for its on/off switch and for holding its listeners weakly. Mouse is checked for
 * routing presses and drags by button, and RenderCamera for turning and zooming from its own
 * mouse.
 */
package iras.parameters;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import iras.events.ParametersChangedEvent;
import iras.events.ParametersChangedListener;
import iras.mouse.Mouse;

import java.awt.Label;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import vellelor.render.cameras.RenderCamera;

class BaseClassesTest {

    /**
     * Two public doubles give the change checks one field that moves and one that stays; both
     * setDefault and copy set exactly those two fields.
     */
    public static class Values extends Parameters {
        private static final long serialVersionUID = 1L;
        public double value = 0;
        public double other = 0;

        public void setDefault() {
            value = 0;
            other = 0;
        }

        /**
         * The argument is cast to Values, so passing any other Parameters type throws
         * ClassCastException.
         */
        public void copy(Parameters p) {
            value = ((Values) p).value;
            other = ((Values) p).other;
        }
    }

    @Test
    void parametersReportWhatChangedAndSurviveSaveAndCopy() throws Exception {
        Values p = new Values();
        List<Boolean> changed = new ArrayList<>();
        // Each event records whether, at the moment it fired, "value" counted as changed and
        // "other" did not.
        ParametersChangedListener l = evt -> changed.add(p.isChanged("value") && !p.isChanged("other"));
        p.addChangedListener(l);
        // The first update, with nothing changed, still fires and records false; after value = 2
        // the second records true.
        p.update();
        p.value = 2;
        p.update();
        assertEquals(List.of(false, true), changed);
        // Once update has notified, the change flag for "value" no longer reads as set.
        assertFalse(p.isChanged("value"));

        // With notification off, update fires nothing, so the list stays at two entries.
        p.enableNotify(false);
        p.update();
        assertEquals(2, changed.size());

        // A save and load round trip through a temporary file has to carry value = 2 into a fresh
        // object.
        File file = File.createTempFile("values", ".par");
        p.save(file.getPath());
        Values loaded = new Values();
        loaded.load(file.getPath());
        assertEquals(2, loaded.value, 0);
        // copy() has to give a distinct object carrying the same field values.
        Values copy = (Values) p.copy();
        assertNotSame(p, copy);
        assertEquals(2, copy.value, 0);
    }

    @Test
    void eventsCanBeSwitchedOffAndHoldListenersWeakly() {
        ParametersChangedEvent event = new ParametersChangedEvent();
        int[] calls = {0};
        ParametersChangedListener l = evt -> calls[0]++;
        event.addEventListener(l);
        // Three fires with the middle one disabled: 1 + 0 + 1 = 2 calls.
        event.fireEvent(null);
        event.setEnabled(false);
        event.fireEvent(null);
        event.setEnabled(true);
        event.fireEvent(null);
        assertEquals(2, calls[0]);

        // This lambda is held by nothing but the event, and l is dropped below, so neither
        // listener stays strongly reachable.
        event.addEventListener(evt -> calls[0]++);
        assertEquals(2, event.getEventListeners().size());
        l = null;
        System.gc();
        event.fireEvent(null);
        // The event is fired once more before the count, and the test only asks that at least one
        // listener is gone.
        assertTrue(event.getEventListeners().size() < 2);
    }

    @Test
    void mouseDispatchesByButton() {
        List<String> seen = new ArrayList<>();
        // Only three handlers are overridden, so any event that is routed elsewhere adds nothing
        // to the list.
        Mouse mouse = new Mouse() {
            public void leftMousePressed(MouseEvent e) { seen.add("left"); }
            public void rightMousePressed(MouseEvent e) { seen.add("right"); }
            public void middleMouseDragged(MouseEvent e) { seen.add("middle drag"); }
        };
        Label c = new Label();
        mouse.mousePressed(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, MouseEvent.BUTTON1_DOWN_MASK, 1, 1, 1, false, MouseEvent.BUTTON1));
        mouse.mousePressed(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, MouseEvent.BUTTON3_DOWN_MASK, 1, 1, 1, false, MouseEvent.BUTTON3));
        // This drag is built without a button argument and carries only BUTTON2_DOWN_MASK, so the
        // middle-drag routing has to come from the modifier mask.
        mouse.mouseDragged(new MouseEvent(c, MouseEvent.MOUSE_DRAGGED, 0, MouseEvent.BUTTON2_DOWN_MASK, 2, 2, 0, false));
        assertEquals(List.of("left", "right", "middle drag"), seen);
    }

    @Test
    void cameraMouseTurnsAndZoomsTheCamera() {
        RenderCamera camera = new RenderCamera();
        int[] events = {0};
        camera.getCameraEvent().addListener(evt -> events[0]++);
        Label c = new Label();
        // The move at (10, 10) sets where the drag starts; the drag to (20, 15) is dx = 10, dy =
        // 5, which the test expects as rotations of -10 about y and -5 about x.
        camera.getMouse().mouseMoved(new MouseEvent(c, MouseEvent.MOUSE_MOVED, 0, 0, 10, 10, 0, false));
        camera.getMouse().mouseDragged(new MouseEvent(c, MouseEvent.MOUSE_DRAGGED, 0,
                MouseEvent.BUTTON1_DOWN_MASK | MouseEvent.BUTTON1_MASK, 20, 15, 0, false));
        assertEquals(-10, camera.getViewRotation()[1], 0);
        assertEquals(-5, camera.getViewRotation()[0], 0);
        // The argument list gives scroll amount 1 and wheel rotation 2, which the test expects to
        // move the view translation's z to -3.
        camera.getMouse().mouseWheelMoved(new java.awt.event.MouseWheelEvent(c, MouseEvent.MOUSE_WHEEL, 0, 0, 0, 0, 0, false,
                java.awt.event.MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, 2));
        assertEquals(-3, camera.getViewTranslation()[2], 0);
        // Two camera events: one from the drag and one from the wheel; the plain move fires none.
        assertEquals(2, events[0]);
    }
}
