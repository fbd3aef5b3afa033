package vellelor.components;

import de.jensd.fx.glyphs.fontawesome.FontAwesomeIcon;

import javafx.collections.ListChangeListener;
import javafx.event.EventHandler;
import javafx.geometry.Bounds;
import javafx.scene.Node;
import javafx.scene.control.PopupControl;
import javafx.scene.control.Skin;
import javafx.scene.control.Skinnable;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;

import vellelor.property.KoList;
import vellelor.util.KoIcons;

/** A combo box control that displays a tree instead of a list */
public class KoTreeBox<T> extends HBox {
	private static final long serialVersionUID = 1L;

	private KoTextField textField = new KoTextField();
	protected KoButton arrowButton = new KoButton();
	protected PopupControl popup;
	protected KoTreeView treeView;

	private ListChangeListener selectedListener; // Selection change listener

	/** Constructor */
	public KoTreeBox() {
		initialize();
	}

	/** Initialize the control */
	private void initialize() {

		// Initialize the popup control
		popup = new PopupControl();
		popup.setAutoHide(true); // Hide popup when outside space is clicked
		popup.setAutoFix(true); // Keep control in screen space
		popup.setHideOnEscape(true); // Hide on Escape
		popup.getStyleClass().add("ko-treebox"); // Assign style class name
		// The click that auto-hides the popup is not consumed, so it still reaches whatever
		// control it lands on.
		popup.setConsumeAutoHidingEvents(false);

		// Set listener objects
		selectedListener = c -> onSelectionChanged();

		// Add style class to this box
		getStyleClass().add("ko-treebox");

		// Initialize the arrow button
		arrowButton.setGraphic(KoIcons.create(FontAwesomeIcon.CARET_DOWN));
		arrowButton.setPrefWidth(27);

		// Initialize the text field
		textField.setEditable(false);
		arrowButton.setOnAction(e -> onButtonPressed());

		// Add child nodes to the box
		HBox.setHgrow(textField, Priority.ALWAYS);
		getChildren().addAll(textField, arrowButton);
	}

	/** Destructor */
	public void dispose() {
	}

	/** Handles the button press event */
	private void onButtonPressed() {
		Bounds bounds = this.getBoundsInLocal();
		Bounds screenBounds = this.localToScreen(bounds);
		// The popup opens below the box at its left edge, one pixel up so it overlaps the bottom
		// border. The box must be in a scene, and setTreeView must have run to give the popup its
		// content.
		popup.show(this.getScene().getWindow(), screenBounds.getMinX(), screenBounds.getMaxY() - 1);
	}

	/** Sets the tree level component */
	public void setTreeView(KoTreeView<T> treeView) {
		// Must be called before updateText runs, since that reads treeView.
		this.treeView = treeView;

		// Add listener to set text when selected values change
		treeView.getSelectionModel().getSelectedItems().addListener(selectedListener);

		// Hide on escape
		treeView.setOnKeyPressed(new EventHandler<KeyEvent>() {
			public void handle(KeyEvent t) {
				if (t.getCode() == KeyCode.ESCAPE) {
					popup.hide();
				}
			}
		});

		// Set popup control
		popup.setSkin(new Skin<Skinnable>() {
			public Skinnable getSkinnable() {
				return null;
			}

			public Node getNode() {
				return treeView;
			}

			public void dispose() {
			}
		});
	}

	/** Handles the event when selection changed */
	protected void onSelectionChanged() {
		updateText();
	}

	/** Updates the text when the selection is changed */
	public void updateText() {

		// Get the list of selected objects
		String name = "";
		KoList items = treeView.getSelectedObjects();

		// Add selected items to the result name
		int count = 0;
		for (int i = 0; i < items.size(); i++) {
			Object o = items.get(i);
			// A separator goes before every item after the first. A null object still takes a
			// slot, so [a, null, b] gives "a, , b". An empty selection clears the text.
			if (count++ > 0) name += ", ";
			if (o != null) name += o.toString();
		}

		// Set text in the text field
		textField.setText(name);
	}
}
