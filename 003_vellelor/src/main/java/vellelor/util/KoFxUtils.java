/*
 * Replaces the inline style of every node under parentNode that matches any of the given CSS
 * selectors, using the JavaFX lookupAll search.
 */
package vellelor.util;

import java.util.Set;

import javafx.scene.Node;

public abstract class KoFxUtils {

	private static final long serialVersionUID = 1L;

	private KoFxUtils() {
	}

	public static void applyStyle(final Node parentNode, final String newStyle, final String... cssClass) {
		if (parentNode == null) {
			return;
		}
		for (int i = 0; i < cssClass.length; i++) {
			// lookupAll treats each string as a CSS selector, so style classes need a leading dot,
			// and the parent itself is included when it matches.
			Set<Node> nodes = parentNode.lookupAll(cssClass[i]);
			for (Node n : nodes) {
				n.setStyle(newStyle);
			}
		}
	}

}
