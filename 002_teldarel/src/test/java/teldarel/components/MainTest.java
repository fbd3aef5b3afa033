/*
 * Starts the whole application through Main.main and checks what it shows, without mocking
 * anything. It finds the visible MainFrame and checks the look-and-feel name. It then walks every
 * component under the frame's content pane on the Swing event thread. Last, it checks the toolbar
 * button labels, that the chart and properties panel types are present, and that each
 * ChartContainer holds the project's chart.
 */
package teldarel.components;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import iras.chart.components.ChartContainer;
import iras.chart.components.ChartCoordinatesPanel;
import iras.chart.components.ChartPanel;
import iras.components.ContainerFactory;

import java.awt.Component;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.jupiter.api.Test;

import teldarel.Main;
import teldarel.Project;

class MainTest {

    @Test
    void startOpensMainFrameWithChartAndToolbar() throws Exception {
        Main.main(new String[0]);
        MainFrame frame = null;
        // If several visible MainFrames exist, the last one in getFrames order wins; if none is
        // visible, frame stays null and the next assertion fails.
        for (Frame f : Frame.getFrames())
            if (f instanceof MainFrame && f.isVisible()) frame = (MainFrame) f;
        assertNotNull(frame, "main frame shown");
        assertEquals("Custom", UIManager.getLookAndFeel().getName());

        // frame is reassigned in the loop, so it is not effectively final; this copy is what lets
        // the lambda capture it.
        MainFrame mf = frame;
        List<String> texts = new ArrayList<>();
        List<Class<?>> types = new ArrayList<>();
        // invokeAndWait runs the walk on the event thread and blocks until it ends, so both lists
        // are complete before the asserts read them.
        SwingUtilities.invokeAndWait(() -> {
            for (Component c : ContainerFactory.getSubComponents(mf.getContentPane())) {
                types.add(c.getClass());
                if (c instanceof AbstractButton) texts.add(((AbstractButton) c).getText());
            }
        });
        // containsAll allows extra buttons and any order; the message prints the labels actually
        // found.
        assertTrue(texts.containsAll(List.of("New", "Open", "Save", "Image", "Ascii", "Map", "Reset", "Color",
                "Region", "Bin", "Add", "Select", "Delete", "Zoom", "Pan")), texts.toString());
        assertTrue(types.contains(ChartContainer.class));
        assertTrue(types.contains(ChartPanel.class));
        assertTrue(types.contains(ChartCoordinatesPanel.class));
        assertTrue(types.contains(PropertiesPanel.class));
        // Every ChartContainer found must hold a chart equal to the one Project.instance()
        // returns.
        for (Component c : ContainerFactory.getSubComponents(mf.getContentPane()))
            if (c instanceof ChartContainer)
                assertEquals(Project.instance().getChart(), ((ChartContainer) c).getChart());
    }
}
