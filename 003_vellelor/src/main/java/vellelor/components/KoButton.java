/*
 * Button whose constructors chain: the icon-and-tooltip form calls the icon form, which calls the
 * fixed-size form, which runs initialize and then pins preferred, minimum and maximum size to the
 * given width and height.
 */
package vellelor.components;

import de.jensd.fx.glyphs.GlyphIcon;

import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Tooltip;

public class KoButton extends Button {
	private static final long serialVersionUID = 1L;

	public KoButton(int width, int height, Node icon, String tooltip) {
		this(width, height, icon);
		setTooltip(new Tooltip(tooltip));
	}

	public KoButton(int width, int height, Node icon) {
		this(width, height);
		setGraphic(icon);
	}

	public KoButton(int width, int height) {
		initialize();
		setPrefSize(width, height);
		setMinSize(width, height);
		setMaxSize(width, height);
	}

	public KoButton() {
		initialize();
	}

	public KoButton(String text) {
		initialize();
		textProperty().set(text);
	}

	public KoButton(GlyphIcon icon) {
		initialize();
		setGraphic(icon);
	}

	/**
	 * Preferred height 30; NEGATIVE_INFINITY is USE_PREF_SIZE, so min and max height follow it
	 * unless the fixed-size constructor overrides them.
	 */
	private void initialize() {
		setPrefHeight(30);
		setMinHeight(Double.NEGATIVE_INFINITY);
		setMaxHeight(Double.NEGATIVE_INFINITY);
	}

	public void dispose() {

	}

}
