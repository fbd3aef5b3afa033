/*
 * JUnit tests that build number and date charts, show them in real stages and check ranges, axis
 * mapping and mouse tools. start boots the JavaFX toolkit once. show opens a stage, plots, waits,
 * then plots again. Every read or event on nodes goes through fx, so it runs on the FX thread.
 * mouse sends primary-button events at scene coordinates. All steps of the first test share one
 * chart and depend on their order, since each zoom or tool changes the ranges the next step reads.
 */
package vellelor.chart;

import static org.junit.jupiter.api.Assertions.*;
import static vellelor.Fx.fx;

import java.sql.Date;
import java.time.LocalDate;

import javafx.application.Platform;
import javafx.event.EventType;
import javafx.geometry.Point2D;
import javafx.geometry.Side;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.canvas.Canvas;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.input.ScrollEvent;
import javafx.scene.paint.Color;
import javafx.stage.Stage;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import vellelor.chart.axis.KoNumberAxis;
import vellelor.chart.axis.components.KoDateAxisNode;
import vellelor.chart.axis.components.KoNumberAxisNode;
import vellelor.chart.painters.RegionPainter;
import vellelor.chart.tools.SelectPointsTool;
import vellelor.util.KoDate;
import vellelor.util.scale.Log10Scale;

class ChartsTest {

	@BeforeAll
	static void start() {
		// Platform.startup may run only once per JVM, which is why it sits in a BeforeAll method.
		Platform.startup(() -> {});
	}

	static void show(KoChart<?, ?> chart) throws Exception {
		fx(() -> {
			Stage stage = new Stage();
			stage.setScene(new Scene(chart.getNodeContainer(), 800, 600));
			stage.show();
			chart.plot();
			return null;
		});
		// Sleeps outside the FX thread so the shown stage can lay out before the second plot runs.
		Thread.sleep(500);
		fx(() -> {
			chart.plot();
			return null;
		});
	}

	static void mouse(Node n, EventType<MouseEvent> type, Point2D scene, int clicks) {
		// The click count lets the same helper send double clicks; only primaryButtonDown is true,
		// and the screen coordinates are 0.
		n.fireEvent(new MouseEvent(type, scene.getX(), scene.getY(), 0, 0, MouseButton.PRIMARY, clicks, false, false,
				false, false, true, false, false, false, false, false, null));
	}

	static double num(Object o) {
		return ((Number) o).doubleValue();
	}

	@Test
	void numberChartRangesAndZoomsOnALogAxis() throws Exception {
		KoNumberChart chart = new KoNumberChart();
		KoNumberChartSeries a = new KoNumberChartSeries(), b = new KoNumberChartSeries();
		for (int i = 1; i <= 5; i++) {
			// Series a runs from 0.1 to 1000 and series b from 10 to 100000, so on a log10 scale a
			// spans -1 to 3.
			a.getPoints().add(new KoNumberChartPoint(i, Math.pow(10, i - 2)));
			b.getPoints().add(new KoNumberChartPoint(i, Math.pow(10, i)));
		}
		KoNumberAxis right = new KoNumberAxis();
		b.setYAxis(right);
		chart.addYAxis(right);
		chart.addSeries(a);
		chart.addSeries(b);
		chart.getYAxis().scaleProperty().set(new Log10Scale());
		show(chart);

		KoNumberAxis y = chart.getYAxis();
		// The expected ranges are the data range padded by 10% of its span. x from 1 to 5 gives
		// 0.6 to 5.4, and log y from -1 to 3 gives -1.4 to 3.4. On the linear right axis, 100000 +
		// 9999 gives 109999.
		assertEquals(0.6, num(chart.getXAxis().minProperty().get()), 1e-12);
		assertEquals(-1.4, num(y.minProperty().get()), 1e-12);
		assertEquals(3.4, num(y.maxProperty().get()), 1e-12);
		// the added axis is linear and on the right: its top point lies level with 1000 on the left
		assertEquals(109999, num(right.maxProperty().get()), 1e-9);
		assertEquals(fx(() -> y.getValue((Number) 1000.0, chart)), fx(() -> right.getValue((Number) 1e5, chart)), 1e-9);
		KoNumberAxisNode yNode = (KoNumberAxisNode) chart.getNodeContainer().getNode().getYAxis();
		// The axis node's upper bound equals the log-space maximum of the axis model.
		assertEquals(3.4, yNode.getUpperBound());
		assertEquals(Side.LEFT, y.sideProperty().get());

		// a region from (2, 1) to (4, 100) covers the point (3, 10) on the log axis
		RegionPainter region = new RegionPainter();
		region.minXProperty().set(2);
		region.maxXProperty().set(4);
		region.minYProperty().set(1);
		region.maxYProperty().set(100);
		region.fillColorProperty().set(Color.RED);
		assertEquals(Color.RED, fx(() -> {
			Canvas canvas = new Canvas(800, 600);
			region.draw(canvas.getGraphicsContext2D(), chart);
			// Samples the snapshot at the pixel of (3, 10), which lies inside the region on both
			// axes.
			return canvas.snapshot(null, null).getPixelReader().getColor((int) chart.getXAxis().getValue((Number) 3.0, chart),
					(int) y.getValue((Number) 10.0, chart));
		}));

		// box zoom from (2, 10) to (4, 100) lands on log10 range 1..2
		Node area = chart.getNodeContainer().getNode().getCustomPanel();
		// Axis values are local to the plot area, so they are converted to scene coordinates for
		// the synthetic events.
		Point2D p0 = fx(() -> area.localToScene(chart.getXAxis().getValue((Number) 2.0, chart), y.getValue((Number) 10.0, chart)));
		Point2D p1 = fx(() -> area.localToScene(chart.getXAxis().getValue((Number) 4.0, chart), y.getValue((Number) 100.0, chart)));
		fx(() -> {
			mouse(area, MouseEvent.MOUSE_PRESSED, p0, 1);
			mouse(area, MouseEvent.MOUSE_DRAGGED, p1, 1);
			mouse(area, MouseEvent.MOUSE_RELEASED, p1, 1);
			return null;
		});
		assertEquals(2.0, num(chart.getXAxis().minProperty().get()), 0.05);
		assertEquals(4.0, num(chart.getXAxis().maxProperty().get()), 0.05);
		assertEquals(1.0, num(y.minProperty().get()), 0.05);
		assertEquals(2.0, num(y.maxProperty().get()), 0.05);

		// wheel zooms out by 10% on each side, double click undoes the box zoom
		fx(() -> {
			area.fireEvent(new ScrollEvent(ScrollEvent.SCROLL, p0.getX(), p0.getY(), 0, 0, false, false, false, false,
					false, false, 0, -40, 0, 0, ScrollEvent.HorizontalTextScrollUnits.NONE, 0,
					ScrollEvent.VerticalTextScrollUnits.NONE, 0, 0, null));
			return null;
		});
		// Expects 2.1: the box-zoomed maximum of 2 plus 10% of the span of 1.
		assertEquals(2.1, num(y.maxProperty().get()), 0.06);
		fx(() -> {
			// A press with click count 2 acts as the double click.
			mouse(area, MouseEvent.MOUSE_PRESSED, p0, 2);
			return null;
		});
		// Back to exactly the full range from the first check.
		assertEquals(3.4, num(y.maxProperty().get()), 1e-12);

		// a selection box from (1.5, 0.05) to (3.5, 5) holds only the point (2, 1)
		SelectPointsTool<Number, Number> select = new SelectPointsTool<>();
		Point2D q0 = fx(() -> area.localToScene(chart.getXAxis().getValue((Number) 1.5, chart), y.getValue((Number) 0.05, chart)));
		Point2D q1 = fx(() -> area.localToScene(chart.getXAxis().getValue((Number) 3.5, chart), y.getValue((Number) 5.0, chart)));
		fx(() -> {
			chart.getToolBox().getTools().add(select);
			chart.getToolBox().selectTool(select);
			mouse(area, MouseEvent.MOUSE_PRESSED, q0, 1);
			mouse(area, MouseEvent.MOUSE_DRAGGED, q1, 1);
			mouse(area, MouseEvent.MOUSE_RELEASED, q1, 1);
			return null;
		});
		for (int i = 0; i < 5; i++) {
			// Only index 1, the point (2, 1), falls inside: (1, 0.1) lies left of 1.5 and (3, 10)
			// lies above 5. Every point of b lies above 5.
			assertEquals(i == 1, a.getPoints().get(i).isSelected(), "point " + i);
			assertFalse(b.getPoints().get(i).isSelected());
		}

		// dragging with the pan tool from x = 3.5 to x = 1.5 moves the range by 2
		double xMin = num(chart.getXAxis().minProperty().get());
		fx(() -> {
			chart.getToolBox().selectTool(chart.getToolBox().getTools().get(1));
			mouse(area, MouseEvent.MOUSE_PRESSED, q1, 1);
			// Only x changes during the drag, and no release is sent.
			mouse(area, MouseEvent.MOUSE_DRAGGED, new Point2D(q0.getX(), q1.getY()), 1);
			return null;
		});
		// Dragging left from 3.5 to 1.5 shifts the range right by 2, so the minimum grows by 2.
		assertEquals(xMin + 2, num(chart.getXAxis().minProperty().get()), 0.05);
	}

	@Test
	void dateChartFollowsItsDates() throws Exception {
		KoDateChart chart = new KoDateChart();
		KoChartSeries<KoDate, Number> s = new KoChartSeries<>("prices");
		for (int d = 1; d <= 20; d++)
			s.getPoints().add(new KoChartPoint<>(new KoDate(Date.valueOf(LocalDate.of(2020, 1, d))), (Number) (double) d));
		chart.addSeries(s);
		show(chart);
		// The x minimum is the first date itself, with no padding.
		assertEquals(new KoDate(Date.valueOf(LocalDate.of(2020, 1, 1))), chart.getXAxis().minProperty().get());
		KoDateAxisNode xNode = (KoDateAxisNode) chart.getNodeContainer().getNode().getXAxis();
		assertEquals(chart.getXAxis().maxProperty().get(), xNode.upperBoundProperty().get());
		double px = fx(() -> chart.getXAxis().getValue(new KoDate(Date.valueOf(LocalDate.of(2020, 1, 11))), chart));
		// The model's pixel for 11 January must match the axis node's display position within one
		// pixel.
		assertEquals(fx(() -> xNode.getDisplayPosition(new KoDate(Date.valueOf(LocalDate.of(2020, 1, 11))))), px, 1.0);
		// A date in mid-range must land well inside the plot, not at its left edge.
		assertTrue(px > 100);
	}

	@Test
	void chartsWithoutPointsGetAFiniteRange() throws Exception {
		KoNumberChart numbers = new KoNumberChart();
		KoDateChart dates = new KoDateChart();
		fx(() -> {
			numbers.resetRange();
			dates.resetRange();
			return null;
		});
		// With no points, resetRange still gives finite ranges, here -1 to 1.
		assertEquals(-1.0, num(numbers.getXAxis().minProperty().get()));
		assertEquals(1.0, num(numbers.getYAxis().maxProperty().get()));
		assertEquals(-1.0, num(dates.getYAxis().minProperty().get()));
	}
}
