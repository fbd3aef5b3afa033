/*
 * Tests three custom widgets without showing them. It checks that IrasTabbedPane keeps one button
 * per tab, that MultiSplitPane selects a pressed panel and can maximise and restore it, and that
 * DoubleJSlider maps doubles to fixed-point ints and keeps a linked text field in step in both
 * directions.
 */
package iras.components;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.Enumeration;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

class WidgetsTest {

    /**
     * Counts every AbstractButton anywhere below c whose text equals the given text. Unlike
     * FunctionPanelsTest.find, it does not stop at the first match, so duplicate buttons would
     * show up in the count.
     */
    private static int buttons(Container c, String text) {
        int n = 0;
        for (Component child : c.getComponents()) {
            if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText()))
                n++;
            if (child instanceof Container)
                n += buttons((Container) child, text);
        }
        return n;
    }

    @Test
    void removedTabLeavesNoButton() {
        IrasTabbedPane pane = new IrasTabbedPane();
        pane.addTab(new JPanel(), "One");
        pane.addTab(new JPanel(), "Two");
        // Each tab gets exactly one button labelled with its title. Removing "Two" must take its
        // button away and leave the button for "One".
        assertEquals(1, buttons(pane, "Two"));
        pane.removeTab("Two");
        assertEquals(0, buttons(pane, "Two"));
        assertEquals(1, buttons(pane, "One"));
    }

    @Test
    void splitPaneMaximizesTheSelectedPanelAndRestores() {
        MultiSplitPane split = new MultiSplitPane();
        JPanel[] p = {new JPanel(), new JPanel(), new JPanel(), new JPanel()};
        split.setChildren(p[0], p[1], p[2], p[3]);
        // The press is handed straight to the pane's mouse listener, with p[2] as the event
        // source, and that is enough to make p[2] the selected panel.
        split.getMouse().mousePressed(new MouseEvent(p[2], MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false));
        assertSame(p[2], split.getSelectedPanel());
        // Maximising and restoring are driven by the action command strings "Maximize" and
        // "Restore" and apply to the selected panel.
        split.actionPerformed(new ActionEvent(split, 0, "Maximize"));
        assertSame(p[2], split.getMaximizedPanel());
        split.actionPerformed(new ActionEvent(split, 0, "Restore"));
        assertNull(split.getMaximizedPanel());
        // After the restore, p[2] is back in its place, three parent levels below the split pane.
        assertSame(split, p[2].getParent().getParent().getParent());
    }

    @Test
    void doubleSliderKeepsItsTextFieldInStep() {
        DoubleJSlider slider = new DoubleJSlider();
        JTextField field = new JTextField();
        slider.setTextField(field);
        // Precision 2 scales values by 100, so 2.51 becomes the int value 251 and the field shows
        // "2.51".
        slider.setPrecision(2);
        slider.setDoubleMaximum(5);
        slider.setDoubleValue(2.51);
        assertEquals(251, slider.getValue());
        assertEquals("2.51", field.getText());
        slider.setPaintLabels(true);
        // Label keys are int slider positions, and each label must show its key divided by 100.
        // For example, key 250 is labelled "2.5".
        for (Enumeration<?> e = slider.getLabelTable().keys(); e.hasMoreElements();) {
            Integer key = (Integer) e.nextElement();
            assertEquals(String.valueOf(key / 100.0), ((JLabel) slider.getLabelTable().get(key)).getText());
        }
        field.setText("1.5");
        // Posting an action from the field parses its text back into the slider's double value.
        field.postActionEvent();
        assertEquals(1.5, slider.getDoubleValue(), 1e-9);
    }
}
