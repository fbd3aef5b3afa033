/*
 * Writes files with the library's writers and reads them back. A text writer pads row cells into
 * aligned columns. A column writer reopens a file to append to it. A node is exported as an image
 * at a requested pixel size.
 */
package vellelor.io;

import static org.junit.jupiter.api.Assertions.*;
import static vellelor.Fx.fx;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javafx.application.Platform;
import javafx.scene.image.Image;
import javafx.scene.layout.Region;
import javafx.scene.paint.Color;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class KoFileIOTest {

	@TempDir
	Path dir;

	@Test
	void writesAlignedColumnsAndReadsThemBack() throws Exception {
		File file = dir.resolve("table.txt").toFile();
		KoFileWriter writer = new KoFileWriter();
		writer.open(file);
		writer.writeLine("# table");
		writer.writeRow("x", "value");
		writer.writeRow("10", "2");
		writer.close();

		KoFileReader reader = new KoFileReader();
		reader.open(file);
		assertEquals("# table", reader.readLine());
		// Each row cell is left-aligned to its column's widest cell plus one space. "x" and "10"
		// make column one three wide, and "value" and "2" make column two six wide. The line
		// written with writeLine stays unpadded.
		assertEquals("x  value ", reader.readLine());
		assertEquals("10 2     ", reader.readLine());
		// After the last line, readLine gives null and isEOF reports true.
		assertNull(reader.readLine());
		assertTrue(reader.isEOF());
		reader.close();
	}

	@Test
	void appendKeepsRowsAfterAnEmptyCell() throws Exception {
		File file = dir.resolve("columns.txt").toFile();
		KoColumnFileWriter writer = new KoColumnFileWriter();
		writer.open(file);
		writer.writeRow("a", "", "c");
		writer.writeRow("d", "e", "f");
		writer.close();
		// Opening with true appends to the file instead of truncating it. Three lines afterwards
		// shows that no row was lost or merged after the empty middle cell.
		writer.open(file, true);
		writer.writeRow("g", "h", "i");
		writer.close();
		assertEquals(3, Files.readAllLines(file.toPath()).size());
	}

	@Test
	void writesANodeAsAnImage() throws Exception {
		// Starts the toolkit for the one test here that needs it.
		Platform.startup(() -> {});
		File file = dir.resolve("node.png").toFile();
		fx(() -> {
			Region r = new Region();
			r.setStyle("-fx-background-color: red;");
			// The region has no layout size of its own, yet it is exported at the requested 40 by
			// 30.
			KoImageIO.writeImage(r, file, 40, 30);
			return null;
		});
		Image image = new Image(file.toURI().toString());
		assertEquals(40, image.getWidth());
		assertEquals(30, image.getHeight());

		// a file name without extension is written as PNG; clear areas come out white
		File plain = dir.resolve("plain").toFile();
		fx(() -> {
			KoImageIO.writeImage(new Region(), plain, 4, 4);
			return null;
		});
		assertEquals(Color.WHITE, new Image(plain.toURI().toString()).getPixelReader().getColor(1, 1));
	}
}
