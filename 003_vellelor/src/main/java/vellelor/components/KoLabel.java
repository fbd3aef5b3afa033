/*
 * Label whose minimum width equals its preferred width, so layouts do not shrink it below its
 * text.
 */
package vellelor.components;

import javafx.scene.control.Label;

public class KoLabel extends Label {
	private static final long serialVersionUID = 1L;

	public KoLabel(String text) {
		super(text);
		setMinWidth(USE_PREF_SIZE);
	}
}
