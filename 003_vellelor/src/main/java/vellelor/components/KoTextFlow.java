/*
 * Shows a string as wrapped text by replacing all children of a TextFlow with a single Text node.
 */
package vellelor.components;

import java.util.ArrayList;

import javafx.scene.text.Text;
import javafx.scene.text.TextFlow;

public class KoTextFlow extends TextFlow {
	private static final long serialVersionUID = 1L;

	public KoTextFlow(String text) {
		setText(text);
		initialize();
	}

	public KoTextFlow(String text, int width) {
		this(text);
		setPrefWidth(width);
	}

	private void initialize() {
		setPrefSize(100, 30);
		setMinSize(Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY);
		// Double.NEGATIVE_INFINITY is Region.USE_PREF_SIZE, so min and max follow the preferred
		// size: 100 by 30, or the given width by 30 from the second constructor.
		setMaxSize(Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY);
	}

	public void dispose() {
	}

	public final void setText(String string) {
		getChildren().setAll(new Text(string));
	}

	/**
	 * Scans the string for tags; the returned list stays empty.
	 *
	 * @param string
	 * @return
	 */
	private ArrayList<Text> parseHTML(String string) {
		ArrayList<Text> list = new ArrayList<>();

		String s = "";
		boolean inTag = false;

		for (int i = 0; i < string.length(); i++) {
			char c = string.charAt(i);
			if (c == '<') {
				inTag = true;
				s = "";
			}
			if (c == '>') {
				inTag = false;
			}
			s += c;
		}

		return list;
	}
}
