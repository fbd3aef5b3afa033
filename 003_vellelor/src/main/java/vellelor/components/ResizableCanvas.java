/*
 * Canvas that reports itself resizable with zero minimum, unbounded maximum and its current size
 * as preferred, so a layout parent can stretch or shrink it freely.
 */
package vellelor.components;

import javafx.scene.canvas.Canvas;

/** A canvas that takes the size its parent lays it out to. */
public class ResizableCanvas extends Canvas {

	@Override
	public boolean isResizable() {
		return true;
	}

	@Override
	public double minWidth(double height) {
		return 0;
	}

	@Override
	public double minHeight(double width) {
		return 0;
	}

	@Override
	public double prefWidth(double height) {
		return getWidth();
	}

	@Override
	public double prefHeight(double width) {
		return getHeight();
	}

	@Override
	public double maxWidth(double height) {
		return Double.MAX_VALUE;
	}

	@Override
	public double maxHeight(double width) {
		return Double.MAX_VALUE;
	}

	@Override
	public void resize(double width, double height) {
		// A bound width or height is left to its binding, since setting a bound property throws.
		if (!widthProperty().isBound())
			setWidth(width);
		if (!heightProperty().isBound())
			setHeight(height);
	}
}
