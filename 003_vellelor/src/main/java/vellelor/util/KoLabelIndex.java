/*
 * Pairs display text with an integer index. toString returns only the text, so any control that
 * shows items as strings displays the label while the code keeps the index.
 */
package vellelor.util;

import java.io.Serializable;

public class KoLabelIndex implements Serializable {

	private static final long serialVersionUID = 1L;

	private String text = "";
	private int index = 0;

	public KoLabelIndex(final String label, final int index) {
		this.text = label;
		this.index = index;
		initialize();
	}

	private void initialize() {

	}

	public void dispose() {
	}

	@Override
	public String toString() {
		return text;
	}

	public String getText() {
		return text;
	}

	public int getIndex() {
		return index;
	}


}
