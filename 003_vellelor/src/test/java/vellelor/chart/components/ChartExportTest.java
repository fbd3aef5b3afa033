/*
 * Builds a number chart with two series, a red background region and a circle annotation, and
 * shows it in an 800 by 600 stage. It then checks that the chart saves a PNG at a requested size
 * and writes its series as tab-separated text. It also checks that a title typed into the chart's
 * properties dialog reaches both the chart and its node. Fixed sleeps give the stage and the
 * dialog time to lay out before anything is read from them.
 */
package vellelor.chart.components;

import static org.junit.jupiter.api.Assertions.*;
import static vellelor.Fx.fx;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.imageio.ImageIO;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.paint.Color;
import javafx.scene.shape.Circle;
import javafx.stage.Stage;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import vellelor.chart.KoNumberChart;
import vellelor.chart.KoNumberChartPoint;
import vellelor.chart.KoNumberChartSeries;
import vellelor.chart.painters.RegionPainter;
import vellelor.components.KoTabPane;
import vellelor.components.KoTextField;

class ChartExportTest {

	@BeforeAll
	static void start() {
		// Starts the JavaFX toolkit before any stage or scene in this class is built.
		Platform.startup(() -> {});
	}

	@Test
	void chartExportsImageAndTextAndIsEditedThroughItsDialog(@TempDir Path dir) throws Exception {
		KoNumberChart chart = new KoNumberChart();
		chart.titleProperty().set("Demo");
		chart.getXAxis().labelProperty().set("t");
		chart.getYAxis().labelProperty().set("v");
		for (String name : new String[] { "up", "down" }) {
			KoNumberChartSeries s = new KoNumberChartSeries();
			s.nameProperty().set(name);
			for (int i = 0; i < 3; i++)
				s.getPoints().add(new KoNumberChartPoint(i, name.equals("up") ? i : -i));
			chart.addSeries(s);
		}
		fx(() -> {
			Stage stage = new Stage();
			stage.setScene(new Scene(chart.getNodeContainer(), 800, 600));
			stage.show();
			RegionPainter region = new RegionPainter();
			region.maxXProperty().set(1);
			region.maxYProperty().set(1);
			region.fillColorProperty().set(Color.RED);
			chart.getNodeContainer().getNode().getBackgroundPainters().add(region);
			chart.getNodeContainer().getNode().addAnnotation(new Circle(4), 1.0, 1.0);
			chart.plot();
			return null;
		});
		// Waits so the shown stage can lay out and plot before anything is exported.
		Thread.sleep(500);

		File png = dir.resolve("chart.png").toFile(), txt = dir.resolve("chart.txt").toFile();
		BufferedImage shown = fx(() -> {
			chart.saveImage(png, 640, 480);
			chart.saveText(txt);
			return chart.getBufferedImage();
		});
		BufferedImage saved = ImageIO.read(png);
		// The saved file takes the requested 640 by 480, while the on-screen image keeps the
		// 800-wide scene's width.
		assertEquals(640, saved.getWidth());
		assertEquals(480, saved.getHeight());
		assertEquals(800, shown.getWidth());
		// The text starts with a header made from the axis labels. Each series follows as a
		// "#name" line, then one "x<TAB>y" row per point.
		assertEquals(List.of("# t\t v", "#up", "0\t0", "1\t1", "2\t2", "#down", "0\t0", "1\t-1", "2\t-2"),
				Files.readAllLines(txt.toPath()));

		KoChartNode<Number, Number> node = chart.getNodeContainer().getNode();
		fx(() -> {
			node.showPropertiesDialog();
			((KoTabPane) node.dialog.getStage().getScene().getRoot().lookup(".ko-tab-pane")).selectFirst();
			return null;
		});
		Thread.sleep(500);
		fx(() -> {
			KoTextField title = null;
			// The title field is picked out by its current text "Demo". If no field matches, title
			// stays null and the setText below throws.
			for (Node n : node.dialog.getStage().getScene().getRoot().lookupAll(".text-field"))
				if (n instanceof KoTextField && "Demo".equals(((KoTextField) n).getText()))
					title = (KoTextField) n;
			title.setText("Edited");
			// A released ENTER key is what commits the typed text, here "Edited".
			title.fireEvent(new KeyEvent(KeyEvent.KEY_RELEASED, "", "", KeyCode.ENTER, false, false, false, false));
			return null;
		});
		assertEquals("Edited", chart.titleProperty().get());
		assertEquals("Edited", node.getTitle());
	}
}
