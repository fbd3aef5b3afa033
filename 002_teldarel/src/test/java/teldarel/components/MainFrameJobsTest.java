/*
 * Drives the digitizer end to end through its main frame. A synthetic PNG holding the plotted
 * curve is written once and the frame is opened once; before each test a new project is made and
 * the image is loaded through the buttons. Helpers find components by type or text, click on the
 * event thread, and post mouse events to the chart panel. Modal dialogs block the click that opens
 * them, so each dialog's answer is armed with onDialog, which polls the open windows from a
 * background thread, before that click. Tests share the static frame and read all state through
 * the project object.
 */
package teldarel.components;

import static org.junit.jupiter.api.Assertions.*;

import iras.chart.Chart;
import iras.chart.ConversionCalculator;
import iras.chart.components.ChartPanel;
import iras.chart.components.ChartPopupMenu;
import iras.chart.components.parameters.AxesParametersPanel;
import iras.chart.data.ImageData;
import iras.chart.data.PointData;
import iras.chart.painters.Painter;
import iras.components.ContainerFactory;
import iras.components.IrasJSpinner;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.vecmath.Point3d;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import teldarel.Project;

/**
 * The digitizer's jobs, run through the main frame's buttons, mouse and dialogs
 * on a plotted curve: y = x^2 for x in 0..10, axes at pixel (40,260) = (0,0),
 * (360,260) = (10,0) and (40,40) = (0,100), one red pixel per column.
 */
class MainFrameJobsTest {

    /**
     * 24-bit RGB without alpha; pixels are masked to their low 24 bits before being compared with
     * it.
     */
    static final int RED = 0xFF0000;
    static MainFrame frame;
    static ChartPanel panel;
    static File image;
    @TempDir
    static File dir;

    /**
     * Every assertion reads the chart, point data and image data through this object.
     */
    Project project = Project.instance();

    /**
     * Maps x in 0..10 to an image row: 260 at x = 0 rising to 40 at x = 10, with 100 units over
     * 220 rows; x = 5 gives 260 − 55 = 205.
     */
    static int py(double x) {
        return (int) Math.round(260 - x * x / 100 * 220);
    }

    @BeforeAll
    static void start() throws Exception {
        // White 400 × 300 image with black axis lines along column 40 and row 260.
        BufferedImage im = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 400; x++)
            for (int y = 0; y < 300; y++)
                im.setRGB(x, y, x == 40 || y == 260 ? 0 : 0xFFFFFF);
        // 321 columns from 40 to 360, with 32 pixels per unit: px = 200 is x = 5, drawn at row
        // 205.
        for (int px = 40; px <= 360; px++)
            im.setRGB(px, py((px - 40) / 32.0), RED);
        image = new File(dir, "curve.png");
        ImageIO.write(im, "png", image);
        SwingUtilities.invokeAndWait(() -> {
            frame = new MainFrame();
            frame.setSize(1100, 800);
            frame.setVisible(true);
        });
        // All synthetic mouse events go to this first chart panel.
        panel = find(frame, ChartPanel.class).get(0);
    }

    @BeforeEach
    void newProjectWithImage() throws Exception {
        // The chooser answer is armed after New and before Image, which opens the file dialog.
        click("New");
        chooseFile(image);
        click("Image");
    }

    // ---------------------------------------------------------------- helpers

    static <T> List<T> find(Container c, Class<T> type) {
        // Collects every match among the components ContainerFactory returns, in its order.
        List<T> list = new ArrayList<>();
        for (Component s : ContainerFactory.getSubComponents(c))
            if (type.isInstance(s)) list.add(type.cast(s));
        return list;
    }

    static AbstractButton button(Container c, String text) {
        for (AbstractButton b : find(c, AbstractButton.class))
            if (text.equals(b.getText())) return b;
        // An unknown label fails the test with its text instead of a null pointer.
        throw new AssertionError("no button " + text);
    }

    static void click(String text) throws Exception {
        // If the click opens a modal dialog, invokeAndWait does not return until that dialog
        // closes, which is why answers are armed first.
        SwingUtilities.invokeAndWait(() -> button(frame.getContentPane(), text).doClick());
    }

    /** Acts on the next dialog shown which satisfies the test (from the EDT). */
    static void onDialog(Predicate<JDialog> test, Consumer<JDialog> action) {
        // Polls about every 50 ms for up to 200 rounds, about ten seconds, then gives up quietly;
        // the action goes through invokeLater so it runs in the modal dialog's own event loop.
        Thread t = new Thread(() -> {
            for (int i = 0; i < 200; i++) {
                for (Window w : Window.getWindows())
                    if (w instanceof JDialog && w.isShowing() && test.test((JDialog) w)) {
                        SwingUtilities.invokeLater(() -> action.accept((JDialog) w));
                        return;
                    }
                try { Thread.sleep(50); } catch (InterruptedException e) { return; }
            }
        });
        // A daemon thread, so a watcher that never matched does not keep the JVM running.
        t.setDaemon(true);
        t.start();
    }

    static void chooseFile(File f) {
        // Matches any showing dialog that contains a file chooser, then selects the file and
        // approves as if the user had confirmed.
        onDialog(d -> !find(d, JFileChooser.class).isEmpty(), d -> {
            JFileChooser fc = find(d, JFileChooser.class).get(0);
            fc.setSelectedFile(f);
            fc.approveSelection();
        });
    }

    /** Types the values into the dialog's text fields and presses the button. */
    static void fillDialog(String title, String button, String... values) {
        onDialog(d -> title.equals(d.getTitle()), d -> {
            // Values go into the text fields in the order find returns them; for Map Point that is
            // x, then y.
            List<JTextField> fields = find(d.getContentPane(), JTextField.class);
            for (int i = 0; i < values.length; i++) fields.get(i).setText(values[i]);
            button(d.getContentPane(), button).doClick();
        });
    }

    /**
     * The plot area inside the panel, as Painter lays it out for the current chart.
     */
    Rectangle area() {
        return Painter.getAreaBounds(chart(), new Rectangle(panel.getSize()));
    }

    Chart chart() {
        return project.getChart();
    }

    /**
     * Chart value to panel pixel, using the current chart range and plot area.
     */
    Point pixel(double x, double y) {
        return ConversionCalculator.valueToPixel(x, y, chart(), area());
    }

    /** The panel pixel which shows the given image pixel */
    Point imagePixel(int x, int y) {
        ImageData iData = project.getImageData();
        boolean xLog = chart().getParameters().isxAxisLOG(), yLog = chart().getParameters().isyAxisLOG();
        Point2D v = iData.pixelToValue(x, y, xLog, yLog);
        Point p = pixel(v.getX(), v.getY());
        // Two rounding conversions can land one pixel off, so the 5 × 5 neighbourhood is searched
        // for a panel pixel that maps back exactly to the image pixel; otherwise the first
        // estimate is used.
        for (int dx = -2; dx <= 2; dx++)
            for (int dy = -2; dy <= 2; dy++) {
                Point2D w = ConversionCalculator.pixelToValue(p.x + dx, p.y + dy, chart(), area());
                if (new Point(x, y).equals(iData.valueToPixel(w.getX(), w.getY(), xLog, yLog)))
                    return new Point(p.x + dx, p.y + dy);
            }
        return p;
    }

    static void mouse(int id, Point p, int button) throws Exception {
        int down = button == 1 ? MouseEvent.BUTTON1_DOWN_MASK : button == 2 ? MouseEvent.BUTTON2_DOWN_MASK
                : MouseEvent.BUTTON3_DOWN_MASK;
        // A release carries no down mask, and a drag reports NOBUTTON but keeps the down mask, as
        // AWT events do.
        int mods = id == MouseEvent.MOUSE_RELEASED ? 0 : down;
        int b = id == MouseEvent.MOUSE_DRAGGED ? MouseEvent.NOBUTTON : button;
        // Each event is dispatched synchronously on the event thread, so its effect is done when
        // mouse returns.
        MouseEvent e = new MouseEvent(panel, id, System.currentTimeMillis(), mods, p.x, p.y, 1, false, b);
        SwingUtilities.invokeAndWait(() -> panel.dispatchEvent(e));
    }

    /**
     * A press and release at one spot, which the tools treat as a click.
     */
    static void press(Point p, int button) throws Exception {
        mouse(MouseEvent.MOUSE_PRESSED, p, button);
        mouse(MouseEvent.MOUSE_RELEASED, p, button);
    }

    /**
     * One drag step at the midpoint before the end gives the tools an intermediate position.
     */
    static void drag(Point a, Point b) throws Exception {
        mouse(MouseEvent.MOUSE_PRESSED, a, 1);
        mouse(MouseEvent.MOUSE_DRAGGED, new Point((a.x + b.x) / 2, (a.y + b.y) / 2), 1);
        mouse(MouseEvent.MOUSE_DRAGGED, b, 1);
        mouse(MouseEvent.MOUSE_RELEASED, b, 1);
    }

    void map() throws Exception {
        click("Map");
        mark();
    }

    /** Clicks the three map points with their axis values */
    void mark() throws Exception {
        // Origin (0, 0), then the x-axis end (10, 0), then the y-axis top (0, 100); each dialog
        // answer is armed before the click that opens it.
        int[][] marks = { { 40, 260, 0, 0 }, { 360, 260, 10, 0 }, { 40, 40, 0, 100 } };
        for (int[] m : marks) {
            Point p = imagePixel(m[0], m[1]);
            fillDialog("Map Point", "OK", "" + m[2], "" + m[3]);
            press(p, 1);
        }
    }

    void pickRed() throws Exception {
        click("Color");
        // Image column 200 is x = 5, whose red pixel is at row 205.
        Point p = imagePixel(200, py(5));
        press(p, 1);
        // Lets events queued by the press, such as the colour dialog's work, finish before points
        // are read.
        SwingUtilities.invokeAndWait(() -> { });
    }

    /**
     * Points are copied out in index order.
     */
    List<Point3d> points() {
        List<Point3d> list = new ArrayList<>();
        PointData d = project.getPointData();
        for (int i = 0; i < d.size(); i++) list.add(d.getPoint(i));
        return list;
    }

    // ---------------------------------------------------------------- jobs

    @Test
    void newProjectStartsEmptyAndToolsUseIt() throws Exception {
        // The point added before New stays in the old data; the next click has to reach the new
        // project's data.
        click("Add");
        press(pixel(1, 1), 1);
        assertEquals(1, project.getPointData().size());
        PointData old = project.getPointData();
        click("New");
        assertNotSame(old, project.getPointData());
        assertEquals(0, project.getPointData().size());
        // New also drops the image that the setup loaded.
        assertNull(project.getImageData().getImage());
        press(pixel(2, 3), 1);
        assertEquals(1, project.getPointData().size());
        assertEquals(1, old.size());
    }

    @Test
    void saveAndOpenProject() throws Exception {
        map();
        click("Add");
        press(pixel(4, 16), 1);
        // The label is set directly so the test can check it comes back after Open.
        chart().getParameters().setxAxisLabel("Time");
        File f = new File(dir, "p.proj");
        chooseFile(f);
        click("Save");
        assertTrue(f.length() > 0);
        // Cloned so the comparison uses the extent from before New and Open.
        Point2D min = (Point2D) project.getImageData().getMin().clone();
        click("New");
        chooseFile(f);
        click("Open");
        assertEquals("Time", chart().getParameters().getxAxisLabel());
        assertEquals(1, project.getPointData().size());
        assertNotNull(project.getImageData().getBufferedImage());
        assertEquals(min, project.getImageData().getMin());
        // After Open, the chart container has to show the loaded chart object itself.
        assertSame(chart(), find(frame, iras.chart.components.ChartContainer.class).get(0).getChart());
        press(pixel(5, 25), 1);
        assertEquals(2, project.getPointData().size());
    }

    @Test
    void openingACutProjectKeepsTheProject() throws Exception {
        File f = new File(dir, "cut.proj");
        // The file holds only a Chart; Open is expected to fail and show "Error", while the
        // current chart and its data stay in place.
        try (java.io.ObjectOutputStream out = new java.io.ObjectOutputStream(new java.io.FileOutputStream(f))) {
            out.writeObject(new Chart());
        }
        Chart chart = chart();
        // Both watchers poll at the same time, and each one acts only on its own dialog.
        onDialog(d -> "Error".equals(d.getTitle()), JDialog::dispose);
        chooseFile(f);
        click("Open");
        assertSame(chart, chart());
        assertTrue(chart.getData().contains(project.getPointData()));
    }

    @Test
    void imageIsShownOverTheChartRange() throws Exception {
        ImageData iData = project.getImageData();
        // Right after Image is loaded, the image covers exactly the chart range.
        assertEquals(chart().getParameters().getMin(), iData.getMin());
        assertEquals(chart().getParameters().getMax(), iData.getMax());
        BufferedImage shot = new BufferedImage(panel.getWidth(), panel.getHeight(), BufferedImage.TYPE_INT_RGB);
        SwingUtilities.invokeAndWait(() -> panel.paint(shot.getGraphics()));
        // Searches a 5 × 5 block around the curve pixel, so one-pixel scaling offsets still find
        // red.
        Point p = imagePixel(200, py(5));
        boolean red = false;
        for (int dx = -2; dx <= 2; dx++)
            for (int dy = -2; dy <= 2; dy++)
                red |= (shot.getRGB(p.x + dx, p.y + dy) & 0xFFFFFF) == RED;
        assertTrue(red, "curve drawn on the chart");
    }

    @Test
    void asciiWritesSortedPoints() throws Exception {
        click("Add");
        press(pixel(5, 2), 1);
        // This point has the smaller x, so the sorted file lists it first: a header line, then one
        // tab-separated line per point.
        press(pixel(-3, 4), 1);
        File f = new File(dir, "points.txt");
        chooseFile(f);
        click("Ascii");
        List<String> lines = Files.readAllLines(f.toPath());
        assertEquals("# Data: Data", lines.get(0));
        assertEquals(3, lines.size());
        String[] a = lines.get(1).split("\t"), b = lines.get(2).split("\t");
        assertEquals(-3, Double.parseDouble(a[0]), 0.1);
        assertEquals(4, Double.parseDouble(a[1]), 0.1);
        assertEquals(5, Double.parseDouble(b[0]), 0.1);
    }

    @Test
    void mapPutsTheImageOnTheTypedAxes() throws Exception {
        // a middle click drops the points clicked so far
        click("Map");
        // This answer is for the stray first mark, which the middle click below drops.
        fillDialog("Map Point", "OK", "7", "7");
        press(imagePixel(200, 100), 1);
        press(imagePixel(200, 100), 2);
        mark();
        ImageData iData = project.getImageData();
        // The image is 400 wide with 32 px per unit from column 40: (0 − 40)/32 = −1.25 and (400 −
        // 40)/32 = 11.25. It is 300 high with 2.2 px per unit from row 260: 260/2.2 ≈ 118.18 and
        // −40/2.2 ≈ −18.18.
        assertEquals(-1.25, iData.getMin().x, 0.1);
        assertEquals(11.25, iData.getMax().x, 0.1);
        assertEquals(-18.18, iData.getMin().y, 1.0);
        assertEquals(118.18, iData.getMax().y, 1.0);
        assertEquals(2, chart().getData().size());
        // picking Map again and another tool releases the markers
        click("Map");
        // The second Map click, then Add, has to leave the chart with the same two data sets as
        // before.
        click("Map");
        click("Add");
        assertEquals(2, chart().getData().size());
        // mapped again where the image now lies, the image stays where it is
        map();
        // The image now lies at its mapped extent, so the axis pixels give the same values and
        // mapping again changes nothing.
        assertEquals(-1.25, iData.getMin().x, 0.1);
        assertEquals(118.18, iData.getMax().y, 1.0);
    }

    @Test
    void mapAndColorOnLogAxes() throws Exception {
        // Log axes over 1..1000; Reset then spreads the image over that range.
        chart().getParameters().setRange(1, 1, 1000, 1000);
        chart().getParameters().setxAxisLOG(true);
        chart().getParameters().setyAxisLOG(true);
        chart().getParameters().update();
        click("Reset");
        click("Map");
        // On log axes, column 200 is half of the 320 columns from 1 to 100, so x = √100 = 10; row
        // 150 is 110 of 220 rows, so y = 100^(1/2).
        int[][] marks = { { 40, 260, 1, 1 }, { 360, 260, 100, 1 }, { 40, 40, 1, 100 } };
        for (int[] m : marks) {
            Point p = imagePixel(m[0], m[1]);
            fillDialog("Map Point", "OK", "" + m[2], "" + m[3]);
            press(p, 1);
        }
        ImageData iData = project.getImageData();
        Point2D v = iData.pixelToValue(200, 150, true, true);
        assertEquals(10, v.getX(), 0.5);
        assertEquals(Math.pow(100, 110 / 220.0), v.getY(), 0.5);
        // the picked colour and the points' values follow the log axes
        pickRed();
        // One point for each of the 321 red columns.
        assertEquals(321, points().size());
        for (Point3d p : points()) {
            // Each point has to map back to the curve's row in its column.
            Point px = iData.valueToPixel(p.x, p.y, true, true);
            assertEquals(py((px.x - 40) / 32.0), px.y, "" + p);
        }
    }

    @Test
    void resetPutsTheImageBackOnTheChartRange() throws Exception {
        map();
        click("Reset");
        assertEquals(chart().getParameters().getMin(), project.getImageData().getMin());
        assertEquals(chart().getParameters().getMax(), project.getImageData().getMax());
    }

    @Test
    void colorAddsOnePointPerPixelOfTheCurve() throws Exception {
        map();
        pickRed();
        List<Point3d> pts = points();
        // Each y has to be within 1.5 of x²; one image row is 100/220 ≈ 0.45 units.
        assertEquals(321, pts.size());
        for (Point3d p : pts)
            assertEquals(p.x * p.x, p.y, 1.5);
    }

    @Test
    void regionLimitsTheColorSearch() throws Exception {
        map();
        click("Region");
        // The region spans x 2..5 and a y range that takes in the whole curve there, about 3 × 32
        // ≈ 96 columns.
        drag(pixel(2, 120), pixel(5, -10));
        pickRed();
        List<Point3d> pts = points();
        assertTrue(pts.size() > 80 && pts.size() < 110, "" + pts.size());
        for (Point3d p : pts)
            assertTrue(p.x >= 1.9 && p.x <= 5.1, "" + p.x);
        // The colour dialog is shared through a static field, so its region is cleared to keep
        // later tests from inheriting it.
        SwingUtilities.invokeAndWait(() -> teldarel.tools.SelectColorTool.dialog.setRange(null));
    }

    @Test
    void binAveragesThePoints() throws Exception {
        map();
        pickRed();
        // The Bin dialog's answer is armed before the click that opens it.
        fillDialog("Bin", "OK", "10");
        click("Bin");
        List<Point3d> pts = points();
        // The test expects about ten points after binning, within one, with the first at x ≈ 0.
        assertEquals(10, pts.size(), 1);
        assertEquals(0, pts.get(0).x, 0.1);
    }

    @Test
    void addPutsAPointWhereClicked() throws Exception {
        click("Add");
        press(pixel(3, -4), 1);
        Point3d p = points().get(0);
        assertEquals(3, p.x, 0.1);
        assertEquals(-4, p.y, 0.1);
    }

    @Test
    void selectAndDeletePoints() throws Exception {
        click("Add");
        press(pixel(1, 1), 1);
        press(pixel(5, 5), 1);
        press(pixel(8, 8), 1);
        click("Select");
        // A click on a point selects it.
        press(pixel(1, 1), 1);
        assertTrue(project.getPointData().isPointSelected(0));
        // The box from (4, 9) to (9, 4) holds only the 2nd and 3rd points, and it drops the
        // earlier selection.
        drag(pixel(4, 9), pixel(9, 4));
        assertFalse(project.getPointData().isPointSelected(0));
        assertTrue(project.getPointData().isPointSelected(1) && project.getPointData().isPointSelected(2));
        // Delete removes the selected points, leaving the one at (1, 1).
        click("Delete");
        assertEquals(1, points().size());
        assertEquals(1, points().get(0).x, 0.1);
    }

    @Test
    void zoomAndPan() throws Exception {
        click("Zoom");
        // The zoom box becomes the new range, -5..5 on both axes.
        drag(pixel(-5, 5), pixel(5, -5));
        assertEquals(-5, chart().getParameters().getMin().getX(), 0.1);
        assertEquals(5, chart().getParameters().getMax().getY(), 0.1);
        Point c = pixel(0, 0);
        // One wheel unit at the origin widens the range, moving min x from -5 to about -6.
        MouseWheelEvent w = new MouseWheelEvent(panel, MouseEvent.MOUSE_WHEEL, 0, 0, c.x, c.y, 0, false,
                MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, 1);
        SwingUtilities.invokeAndWait(() -> panel.dispatchEvent(w));
        assertEquals(-6, chart().getParameters().getMin().getX(), 0.2);
        // A middle click puts the range back on the image's extent.
        press(c, 2);
        assertEquals(project.getImageData().getMin(), chart().getParameters().getMin());
        click("Pan");
        // Dragging the content by (+2, +1) moves the view by (−2, −1), so the expected minimum
        // (−12, −11) is the minimum before the pan shifted by that amount.
        drag(pixel(0, 0), pixel(2, 1));
        assertEquals(-12, chart().getParameters().getMin().getX(), 0.1);
        assertEquals(-11, chart().getParameters().getMin().getY(), 0.1);
    }

    /** The component of the given type in the label's row of a form */
    static <T extends Component> T atLabel(Container root, String label, Class<T> type, boolean axes) {
        // Only a label whose text matches exactly and that is inside or outside an axes panel, as
        // axes says, is used.
        for (javax.swing.JLabel l : find(root, javax.swing.JLabel.class)) {
            boolean inAxes = SwingUtilities.getAncestorOfClass(AxesParametersPanel.class, l) != null;
            if (!label.equals(l.getText()) || inAxes != axes) continue;
            Container form = l.getParent();
            // The label's parent has to use GridBagLayout, otherwise the cast throws; the match is
            // the component of that type in the same grid row.
            java.awt.GridBagLayout layout = (java.awt.GridBagLayout) form.getLayout();
            for (Component c : form.getComponents())
                if (type.isInstance(c) && layout.getConstraints(c).gridy == layout.getConstraints(l).gridy)
                    return type.cast(c);
        }
        throw new AssertionError("no " + label);
    }

    @Test
    void propertiesChangeImageAndChart() throws Exception {
        PropertiesPanel props = find(frame, PropertiesPanel.class).get(0);
        SwingUtilities.invokeAndWait(() -> {
            // postActionEvent commits the text as Enter would; this X min is the field outside the
            // axes panel and is expected to move the image.
            IrasJSpinner xMin = atLabel(props, "X min:", IrasJSpinner.class, false);
            JTextField text = find(xMin, JTextField.class).get(0);
            text.setText("-3");
            text.postActionEvent();
            JTextField label = atLabel(props, "X label:", JTextField.class, true);
            label.setText("Wavelength");
            label.postActionEvent();
            IrasJSpinner yMax = atLabel(props, "Y max:", IrasJSpinner.class, true);
            text = find(yMax, JTextField.class).get(0);
            text.setText("50");
            text.postActionEvent();
        });
        assertEquals(-3, project.getImageData().getMin().x, 1e-9);
        assertEquals("Wavelength", chart().getParameters().getxAxisLabel());
        assertEquals(50, chart().getParameters().getMax().getY(), 1e-9);
    }

    void menu(String item, Point at) throws Exception {
        // The menu is opened at the point, so its actions apply to that location; each item is
        // clicked only after the menu is hidden.
        ChartPopupMenu menu = (ChartPopupMenu) panel.getComponentPopupMenu();
        SwingUtilities.invokeAndWait(() -> menu.show(panel, at.x, at.y));
        for (Component c : menu.getComponents())
            if (c instanceof JMenuItem && item.equals(((JMenuItem) c).getText()))
                SwingUtilities.invokeAndWait(() -> { menu.setVisible(false); ((JMenuItem) c).doClick(); });
    }

    @Test
    void chartMenu() throws Exception {
        menu("Add Point", pixel(2, 3));
        assertEquals(1, points().size());
        fillDialog("Set Point", "OK", "4", "5");
        menu("Set Point", pixel(2, 3));
        assertEquals(new Point3d(4, 5, 0), points().get(0));
        menu("Mirror Point", pixel(4, 5));
        assertEquals(-4, points().get(0).x, 1e-9);
        menu("Remove Point", pixel(-4, 5));
        assertEquals(1, points().size());
        boolean lock = chart().getParameters().isLockX();
        // Toggled twice so the lock ends as it began.
        menu("Lock/Unlock Range", pixel(0, 0));
        assertNotEquals(lock, chart().getParameters().isLockX());
        menu("Lock/Unlock Range", pixel(0, 0));
        menu("Show/Hide Crosshairs", pixel(0, 0));
        assertFalse(chart().getParameters().isShowCrosshairs());
        menu("Show/Hide Coordinates", pixel(0, 0));
        assertFalse(chart().getParameters().isShowCoordinates());
        menu("Show/Hide Toolbar", pixel(0, 0));
        assertTrue(chart().getParameters().isShowToolbar());
        File ascii = new File(dir, "menu.txt");
        chooseFile(ascii);
        menu("Save Ascii", pixel(0, 0));
        assertTrue(Files.readAllLines(ascii.toPath()).contains("# Data: Data"));
        File png = new File(dir, "chart.png");
        chooseFile(png);
        menu("Save Image", pixel(0, 0));
        BufferedImage saved = ImageIO.read(png);
        // The saved image has to be as wide as the panel's parent.
        assertEquals(panel.getParent().getWidth(), saved.getWidth());
        menu("Properties", pixel(0, 0));
        iras.chart.dialogs.ChartParametersDialog d = iras.chart.dialogs.ChartParametersDialog.instance();
        assertTrue(d.isVisible());
        assertSame(chart(), d.getPlot());
        SwingUtilities.invokeAndWait(() -> d.setVisible(false));
    }
}
