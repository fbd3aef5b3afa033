/*
 * Tests the function classes and their JavaFX editors. Analytic and hybrid functions are evaluated
 * directly. The chart, the demo window, the point editor panel and the hybrid text field are built
 * inside fx and driven with synthetic mouse and key events. The point-panel test shows its stage
 * and waits, because it converts data values to scene and screen positions through the laid-out
 * axes.
 */
package vellelor.math.functions.components.panels;

import static org.junit.jupiter.api.Assertions.*;
import static vellelor.Fx.fx;

import java.util.concurrent.atomic.AtomicInteger;

import javafx.application.Platform;
import javafx.event.EventType;
import javafx.geometry.Point2D;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.stage.Stage;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import vellelor.chart.components.KoChartNodeContainer;
import vellelor.components.KoTextField;
import vellelor.math.fitting.NormalFunction;
import vellelor.math.functions.KoAnalyticFunction;
import vellelor.math.functions.KoHybridFunction;
import vellelor.math.functions.KoPointFunction;
import vellelor.math.functions.components.FunctionChart;
import vellelor.math.functions.components.FunctionSeries;
import vellelor.math.functions.components.HybridFunctionField;
import vellelor.math.functions.components.HybridFunctionSeries;

class FunctionEditorsTest {

	@BeforeAll
	static void start() {
		Platform.startup(() -> {});
	}

	/**
	 * Sends a primary-button event straight to the node, with no hit testing. The scene position
	 * is given, screen coordinates stay 0, and the primary button is marked down.
	 */
	static void mouse(Node n, EventType<MouseEvent> type, Point2D scene, int clicks) {
		n.fireEvent(new MouseEvent(type, scene.getX(), scene.getY(), 0, 0, MouseButton.PRIMARY, clicks, false, false,
				false, false, true, false, false, false, false, false, null));
	}

	@Test
	void functionsGiveValuesIntegralsDerivativesAndEvents() {
		KoAnalyticFunction f = new KoAnalyticFunction("x^3");
		AtomicInteger events = new AtomicInteger();
		f.getChangedEvent().addListener(e -> events.incrementAndGet());
		assertEquals(8.0, f.getY(2));
		// The integral of x^3 from 0 to 2 is 2^4 / 4 = 4, and the slope at 2 is 3 * 2^2 = 12.
		assertEquals(4.0, f.integrate(2, 0, 1e-9), 1e-9);
		assertEquals(12.0, f.dF(2), 1e-4);
		// Replacing the expression fires exactly one changed event, and the new 2*x gives 4 at x =
		// 2.
		f.expressionProperty().set("2*x");
		assertEquals(1, events.get());
		assertEquals(4.0, f.getY(2));

		// With points (1, 10) and (3, 30), x = 2 lies between them and reads 20 by linear
		// interpolation. x = 5 lies past the last point and reads 5^2 = 25 from the expression.
		KoHybridFunction h = new KoHybridFunction("x^2");
		h.addPoint(1, 10);
		h.addPoint(3, 30);
		assertEquals(20.0, h.getY(2), 1e-12);
		assertEquals(25.0, h.getY(5));
	}

	@Test
	void chartSpansThePointsAndPlotsEachControlPointOnce() throws Exception {
		KoHybridFunction h = new KoHybridFunction("x^2");
		h.addPoint(0, 1);
		h.addPoint(2, 3);
		HybridFunctionSeries hybrid = new HybridFunctionSeries(h);
		FunctionChart chart = fx(() -> {
			FunctionChart c = new FunctionChart();
			c.addSeries(new FunctionSeries(new NormalFunction()));
			c.addSeries(hybrid);
			return c;
		});
		// a fit function has no extent of its own: the x range is the points' and a tenth more
		assertEquals(-0.2, (Double) chart.getXAxis().minProperty().get(), 1e-12);
		assertEquals(2.2, (Double) chart.getXAxis().maxProperty().get(), 1e-12);
		// 100 sampled points plus the 2 control points.
		assertEquals(100 + 2, hybrid.getPoints().size());
	}

	@Test
	void testWindowPlotsItsFunction() throws Exception {
		int points = fx(() -> {
			Stage stage = new Stage();
			new vellelor.math.functions.Test().start(stage);
			// The demo's first root child is a chart container. The count is taken only if it
			// holds exactly one series, otherwise 0 makes the assertion fail.
			KoChartNodeContainer<?, ?> c = (KoChartNodeContainer<?, ?>) stage.getScene().getRoot().getChildrenUnmodifiable().get(0);
			int n = c.getNode().getChart().numSeries() == 1 ? c.getNode().getChart().getSeries(0).getPoints().size() : 0;
			stage.close();
			return n;
		});
		assertTrue(points > 50, "points: " + points);
	}

	@Test
	void pointPanelAddsRemovesAndMovesPoints() throws Exception {
		KoPointFunction f = new KoPointFunction();
		f.addPoint(0, 0);
		f.addPoint(1, 1);
		f.addPoint(2, 0);
		PointFunctionPanel panel = fx(() -> {
			PointFunctionPanel p = (PointFunctionPanel) f.getPanel();
			Stage stage = new Stage();
			stage.setScene(new Scene(p, 600, 500));
			stage.show();
			return p;
		});
		// Gives the shown stage time to lay out the chart before axis positions are read.
		Thread.sleep(500);
		Node area = panel.chart.getNodeContainer().getNode().getCustomPanel();
		// The data point (1, 1) is mapped through the axes to the custom panel and then to scene
		// coordinates, where the synthetic events are aimed.
		Point2D at = fx(() -> area.localToScene(panel.chart.getXAxis().getValue((Number) 1.0, panel.chart),
				panel.chart.getYAxis().getValue((Number) 1.0, panel.chart)));
		fx(() -> {
			mouse(area, MouseEvent.MOUSE_PRESSED, at, 1);
			mouse(area, MouseEvent.MOUSE_DRAGGED, at.add(0, -40), 1);
			mouse(area, MouseEvent.MOUSE_RELEASED, at.add(0, -40), 1);
			return null;
		});
		// A drag 40 px up must keep the point at x = 1 and lift its y above 1.05.
		assertEquals(1.0, f.getPoint(1).getX(), 1e-9);
		assertTrue(f.getPoint(1).getY() > 1.05, "y: " + f.getPoint(1).getY());

		fx(() -> {
			Point2D s = area.localToScreen(panel.chart.getXAxis().getValue((Number) 1.5, panel.chart),
					panel.chart.getYAxis().getValue((Number) 0.5, panel.chart));
			// A secondary-button press at the screen position of (1.5, 0.5) is placed in
			// lastPressedEvent before onAddPoint. The new point is then expected as index 2,
			// between x = 1 and x = 2.
			panel.lastPressedEvent = new MouseEvent(MouseEvent.MOUSE_PRESSED, 0, 0, s.getX(), s.getY(),
					MouseButton.SECONDARY, 1, false, false, false, false, false, false, true, false, false, false, null);
			panel.onAddPoint();
			return null;
		});
		assertEquals(4, f.size());
		assertEquals(1.5, f.getPoint(2).getX(), 0.05);
		fx(() -> {
			// Removing one point brings the count back from 4 to 3.
			panel.onRemovePoint();
			return null;
		});
		assertEquals(3, f.size());
	}

	@Test
	void hybridFieldEditsTheExpression() throws Exception {
		KoHybridFunction h = new KoHybridFunction("x^2");
		KoTextField text = fx(() -> {
			HybridFunctionField field = new HybridFunctionField();
			field.setFunction(h);
			KoTextField t = (KoTextField) field.getChildren().get(0);
			t.setText("x+1");
			// The released ENTER key commits the text to the function's expression, and x+1 at 2
			// gives 3.
			t.fireEvent(new KeyEvent(KeyEvent.KEY_RELEASED, "", "", KeyCode.ENTER, false, false, false, false));
			return t;
		});
		assertEquals("x+1", h.expressionProperty().get());
		assertEquals(3.0, h.getY(2));
		assertNotNull(text);
	}
}
