/*
 * Bytes gather in a buffer until a newline byte or any array write, then flush decodes them with
 * the default charset and queues the append on the JavaFX application thread.
 */
package vellelor.components;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

import javafx.application.Platform;
import javafx.scene.control.TextArea;

/** Output stream that appends what is written to a text area. */
public class Console extends OutputStream {

	private final TextArea area;
	private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();

	public Console(TextArea area) {
		this.area = area;
	}

	@Override
	public synchronized void write(int b) {
		buffer.write(b);
		// Single bytes wait for a newline, so a multi-byte character written byte by byte is not
		// split.
		if (b == '\n')
			flush();
	}

	@Override
	public synchronized void write(byte[] b, int off, int len) {
		buffer.write(b, off, len);
		flush();
	}

	@Override
	public synchronized void flush() {
		if (buffer.size() == 0)
			return;
		String text = buffer.toString(Charset.defaultCharset());
		// Reset before queuing so the next write starts a fresh chunk.
		buffer.reset();
		Platform.runLater(() -> area.appendText(text));
	}
}
