/*
 * VBox that holds one BorderPane whose side regions carry collapsible panels. set wraps a node in
 * a WrappedPane with a labelled sidebar on the given side, and pressing that sidebar toggles the
 * node in and out of view. setContent fills the center directly. Calling set again for the same
 * side replaces the earlier panel.
 */
package vellelor.components;

import javafx.geometry.Pos;
import javafx.geometry.Side;
import javafx.scene.Group;
import javafx.scene.Node;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.VBox;

public class KoBorderPane extends VBox {

	private BorderPane pane = new BorderPane();

	public KoBorderPane() {
		initialize();
	}

	private void initialize() {
		getChildren().add(pane);
	}

	public void dispose() {

	}

	public void set(Node node, Side side, String name) {
		WrappedPane wPane = new WrappedPane(side, node, name);
		switch (side) {
		case RIGHT:
			pane.setRight(wPane);
			break;
		case LEFT:
			pane.setLeft(wPane);
			break;
		case TOP:
			pane.setTop(wPane);
			break;
		case BOTTOM:
			pane.setBottom(wPane);
			break;
		default:
			break;
		}
	}

	public void setContent(Node node) {
		pane.setCenter(node);
	}

	/**
	 * Keeps content so onCollapse can put it back after removing it from the center.
	 */
	private class WrappedPane extends BorderPane {

		private Node content;

		public WrappedPane(Side side, Node content, String name) {

			this.content = content;

			VBox sideBar = new VBox();
			sideBar.setAlignment(Pos.CENTER);
			sideBar.getStyleClass().add("sidebar");

			// The label sits in a Group so its rotation is included in the bounds the sidebar lays
			// out.
			Group group = new Group();
			KoLabel label = new KoLabel(name);
			group.getChildren().add(label);

			sideBar.getChildren().add(group);
			sideBar.onMousePressedProperty().set(event -> {
				onCollapse();
			});

			// main
			setCenter(content);

			// The sidebar goes on the same side as the panel, on its outer edge; left and right
			// labels are turned to run vertically with width capped at 50, and top and bottom cap
			// height at 50.
			switch (side) {
			case RIGHT:
				label.setRotate(90);
				sideBar.setMaxWidth(50);
				sideBar.getStyleClass().add("right");
				setRight(sideBar);
				break;
			case LEFT:
				label.setRotate(-90);
				sideBar.setMaxWidth(50);
				sideBar.getStyleClass().add("left");
				setLeft(sideBar);
				break;
			case TOP:
				sideBar.setMaxHeight(50);
				sideBar.getStyleClass().add("top");
				setTop(sideBar);
				break;
			case BOTTOM:
				sideBar.setMaxHeight(50);
				sideBar.getStyleClass().add("bottom");
				setBottom(sideBar);
				break;
			default:
				break;
			}
		}

		/**
		 * A non-null center means expanded: clearing it leaves only the sidebar, otherwise the
		 * saved content is restored.
		 */
		private void onCollapse() {
			if (centerProperty().get() != null)
				setCenter(null);
			else
				setCenter(content);
		}

	}

}
