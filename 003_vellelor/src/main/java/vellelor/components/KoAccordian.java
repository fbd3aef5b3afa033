/*
 * VBox that stacks sections, each a KoTabPane holding one KoTab with the given title, content and
 * graphic; every section gets the "accordian" style class and only the first one added also gets
 * "first".
 */
package vellelor.components;

import javafx.scene.Node;
import javafx.scene.layout.Pane;
import javafx.scene.layout.VBox;

public class KoAccordian extends VBox {
	private static final long serialVersionUID = 1L;

	public KoAccordian() {
		initialize();
	}

	private void initialize() {

	}

	public void dispose() {

	}

	public void add(Pane content, String title, Node graphic) {

		KoTabPane tPane = new KoTabPane(false, null);

		if (getChildren().isEmpty())
			tPane.getStyleClass().add("first");

		tPane.getStyleClass().add("accordian");

		KoTabPane.KoTab tab = new KoTabPane.KoTab(title, content, graphic);

		tPane.addTab(tab);

		getChildren().add(tPane);

	}
}
