/*
 * Contract for axis nodes that take a KoAxis, plus a helper that finds an axis's label child.
 */
package vellelor.chart.axis.components;

import javafx.scene.Node;
import javafx.scene.chart.Axis;
import javafx.scene.control.Label;

import vellelor.chart.axis.KoAxis;

public interface KoAxisNode<S> {

	public void setAxis(KoAxis<S> axis);

	/**
	 * Retrieves the label node of the given axis.
	 */
	static Label getLabelNode(Axis axis) {
		// This returns the first Label among the axis's children in list order, or null if there
		// is none.
		for (int i = 0; i < axis.getChildrenUnmodifiable().size(); i++) {
			Node node = (Node) axis.getChildrenUnmodifiable().get(i);
			if (node instanceof Label) {
				return (Label) node;
			}
		}
		return null;
	}
}
