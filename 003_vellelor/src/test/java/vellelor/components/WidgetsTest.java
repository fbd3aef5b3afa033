/*
 * Tests vellelor's JavaFX widgets, building them on the FX thread through Fx.fx. It covers a
 * double field bound to a property, a scene whose close button respects a veto, table copying, and
 * property rows. It also covers a check menu bar, a selection tool after a serialization round
 * trip, and a PDF viewer fed a one-page PDF built in memory.
 */
package vellelor.components;

import static org.junit.jupiter.api.Assertions.*;
import static vellelor.Fx.fx;
import static vellelor.Fx.mouse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;

import iras.misc.ObjectCloner;

import javafx.application.Platform;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Pagination;
import javafx.scene.control.TableColumn;
import javafx.scene.input.Clipboard;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.GridPane;
import javafx.scene.shape.Rectangle;
import javafx.stage.Stage;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import vellelor.components.table.KoTableView;
import vellelor.property.KoDoubleProperty;
import vellelor.property.KoList;
import vellelor.tools.MouseTool;
import vellelor.tools.SelectionTool;
import vellelor.tools.ToolBox;

class WidgetsTest {

	@BeforeAll
	static void start() {
		// Starts the FX runtime once for all the tests in the class.
		Platform.startup(() -> {});
	}

	@Test
	void doubleFieldFollowsAndWritesItsProperty() throws Exception {
		KoDoubleProperty p = new KoDoubleProperty(1.5);
		KoDoubleField field = fx(() -> {
			KoDoubleField f = new KoDoubleField(2);
			f.setProperty(p);
			return f;
		});
		// The field shows two decimals, as set in its constructor.
		assertEquals("1.50", field.getText());
		p.set(2.25);
		// The text follows the property as soon as set returns.
		assertEquals("2.25", field.getText());
		fx(() -> {
			field.setText("7.5");
			// Releasing Enter commits the typed text to the property.
			field.fireEvent(new KeyEvent(KeyEvent.KEY_RELEASED, "", "", KeyCode.ENTER, false, false, false, false));
			return null;
		});
		assertEquals(7.5, p.get());
	}

	@Test
	void sceneCloseButtonHonoursAVeto() throws Exception {
		// Keeps the FX runtime running after the last window closes, so later tests can still use
		// it.
		Platform.setImplicitExit(false);
		KoScene scene = fx(() -> new KoScene());
		Stage stage = fx(() -> {
			Stage s = new Stage();
			s.setScene(scene);
			// Consuming the close request is the veto; the button fired after show sits at index 2
			// of the button pane.
			s.setOnCloseRequest(e -> e.consume());
			s.show();
			((Button) scene.getPanel().getButtonPane().getChildren().get(2)).fire();
			return s;
		});
		// The stage is still showing, so the button's close went through the veto.
		assertTrue(stage.isShowing());
		fx(() -> {
			// Stage.close does not fire a close request, so the handler does not block this close.
			stage.close();
			return null;
		});
	}

	@Test
	void tableCopiesEmptyCells() throws Exception {
		String copied = fx(() -> {
			KoTableView<String> table = new KoTableView<>();
			// The column has no cell value factory, so its one cell is empty.
			table.getColumns().add(new TableColumn<String, String>("empty"));
			table.getItems().add("row");
			table.getSelectionModel().select(0);
			table.copy();
			return Clipboard.getSystemClipboard().getString();
		});
		// The empty cell is still followed by a tab, and the row by a newline.
		assertEquals("\t\n", copied);
	}

	@Test
	void propertiesPaneLaysOutLabelAndField() throws Exception {
		PropertiesPane pane = fx(() -> {
			PropertiesPane pp = new PropertiesPane();
			pp.addRow(new KoInputField(new KoDoubleField(), "Width: ", "Width of the box."));
			pp.addRow(new KoInputField(new KoTextField(), "Name: ", "Name of the box."));
			return pp;
		});
		GridPane grid = (GridPane) pane.getChildren().get(0);
		// Each row adds a label and a field, so two rows give four children, with the second row's
		// label at index 2 and its field in row 1.
		assertEquals(4, grid.getChildren().size());
		assertEquals("Name: ", ((KoLabel) grid.getChildren().get(2)).getText());
		assertEquals(1, GridPane.getRowIndex(grid.getChildren().get(3)));
	}

	@Test
	void checkMenuBarDropsCheckedObjectsWithoutAnItem() throws Exception {
		KoCheckMenuBar<String> bar = fx(() -> new KoCheckMenuBar<String>());
		// x and y have no item in the bar, whose objects are only a and b.
		KoList<String> checked = new KoList<>("a", "x", "y");
		ArrayList<Throwable> errors = new ArrayList<>();
		fx(() -> {
			Thread.UncaughtExceptionHandler h = Thread.currentThread().getUncaughtExceptionHandler();
			// JavaFX passes exceptions from property listeners to the thread's uncaught-exception
			// handler instead of throwing them. This handler collects any for the check below, and
			// the old handler is put back afterwards.
			Thread.currentThread().setUncaughtExceptionHandler((t, e) -> errors.add(e));
			bar.setObjects(new KoList<>("a", "b"));
			bar.setCheckedObjects(checked);
			Thread.currentThread().setUncaughtExceptionHandler(h);
			return null;
		});
		assertEquals(new ArrayList<>(), errors);
		// Only a, which has an item, stays checked.
		assertEquals(1, checked.size());
		assertEquals("a", bar.titleProperty().get());
	}

	@Test
	@SuppressWarnings("unchecked")
	void selectionToolIsSavedWithItsToolBox() throws Exception {
		ToolBox<MouseTool> box = new ToolBox<>();
		box.setTools(new KoList<>(new SelectionTool()));
		// The deep copy runs the toolbox through serialization, and the copy's selection tool must
		// still work.
		ToolBox<MouseTool> copy = (ToolBox<MouseTool>) ObjectCloner.deepCopy(box);
		copy.selectTool(SelectionTool.class);
		copy.handle(mouse(MouseEvent.MOUSE_PRESSED, 10, 10));
		copy.handle(mouse(MouseEvent.MOUSE_DRAGGED, 30, 40));
		Rectangle r = (Rectangle) copy.getSelectedTool().getNode();
		// A press at (10, 10) and a drag to (30, 40) make the rectangle 20 wide and 30 high.
		assertEquals(20, r.getWidth());
		assertEquals(30, r.getHeight());
	}

	@Test
	void pdfViewerOpensAFileGivenToItsConstructor(@TempDir Path dir) throws Exception {
		File file = dir.resolve("one.pdf").toFile();
		Files.write(file.toPath(), onePagePdf());
		PDFViewer viewer = fx(() -> {
			PDFViewer v = new PDFViewer(file);
			new Scene(v, 300, 300);
			return v;
		});
		Pagination pages = (Pagination) viewer.getCenter();
		// The page count is filled in later, so this polls up to 100 times, 100 ms apart.
		for (int i = 0; i < 100 && fx(() -> pages.getPageCount()) != 1; i++)
			Thread.sleep(100);
		assertEquals(1, (int) fx(() -> pages.getPageCount()));
	}

	static byte[] onePagePdf() {
		// A minimal document tree: a catalog, a page list and one page of 200 by 200.
		String[] objects = {
			"<< /Type /Catalog /Pages 2 0 R >>",
			"<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
			"<< /Type /Page /Parent 2 0 R /MediaBox [0 0 200 200] >>" };
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Four xref entries: the free entry 0 and the three objects.
		StringBuilder xref = new StringBuilder("xref\n0 4\n0000000000 65535 f \n");
		out.writeBytes("%PDF-1.4\n".getBytes(StandardCharsets.US_ASCII));
		for (int i = 0; i < objects.length; i++) {
			// Each entry records the byte offset where its object is about to start, written as
			// ten digits.
			xref.append(String.format("%010d 00000 n \n", out.size()));
			out.writeBytes(((i + 1) + " 0 obj\n" + objects[i] + "\nendobj\n").getBytes(StandardCharsets.US_ASCII));
		}
		// startxref must point at the byte where the xref table begins.
		int start = out.size();
		out.writeBytes((xref + "trailer\n<< /Size 4 /Root 1 0 R >>\nstartxref\n" + start + "\n%%EOF\n").getBytes(StandardCharsets.US_ASCII));
		return out.toByteArray();
	}
}
