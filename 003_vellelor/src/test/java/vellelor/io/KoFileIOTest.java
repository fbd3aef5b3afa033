package vellelor.io;

import static org.junit.jupiter.api.Assertions.*;
import static vellelor.Fx.fx;

import java.io.File;
import java.nio.file.Path;

import javafx.application.Platform;
import javafx.scene.image.Image;
import javafx.scene.layout.Region;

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
		assertEquals("x  value ", reader.readLine());
		assertEquals("10 2     ", reader.readLine());
		assertNull(reader.readLine());
		assertTrue(reader.isEOF());
		reader.close();
	}

	@Test
	void writesANodeAsAnImage() throws Exception {
		Platform.startup(() -> {});
		File file = dir.resolve("node.png").toFile();
		fx(() -> {
			Region r = new Region();
			r.setStyle("-fx-background-color: red;");
			KoImageIO.writeImage(r, file, 40, 30);
			return null;
		});
		Image image = new Image(file.toURI().toString());
		assertEquals(40, image.getWidth());
		assertEquals(30, image.getHeight());
	}
}
