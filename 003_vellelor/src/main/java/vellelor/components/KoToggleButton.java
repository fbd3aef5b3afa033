/*
 * Sizes toggle buttons: the size constructors fix both width and height, and the name constructor
 * fixes the height at 30.
 */
package vellelor.components;

import javafx.scene.Node;
import javafx.scene.control.ToggleButton;
import javafx.scene.control.Tooltip;

public class KoToggleButton extends ToggleButton {

    public KoToggleButton(int width, int height, Node icon, String tooltip) {
        this(width, height, icon);
        setTooltip(new Tooltip(tooltip));
    }

    public KoToggleButton(int width, int height, Node icon) {
        this(width, height);
        setGraphic(icon);
    }

    public KoToggleButton(int width, int height) {
        initialize();
        setPrefSize(width, height);
        setMinSize(width, height);
        setMaxSize(width, height);
    }

    public KoToggleButton(String name) {
        setText(name);
        initialize();
    }

    private void initialize() {
        setPrefHeight(30);
        setMinHeight(Double.NEGATIVE_INFINITY);
        // USE_PREF_SIZE for min and max holds the height at the preferred 30; the size
        // constructors then override all three.
        setMaxHeight(Double.NEGATIVE_INFINITY);
    }

    public void dispose() {
    }
}
