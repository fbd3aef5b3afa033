package vellelor.components;

import javafx.geometry.Insets;
import javafx.scene.Node;
import javafx.scene.control.Separator;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;
import javafx.scene.text.Text;

/** Panel set up to display collection of InputFields */
public class PropertiesPane extends VBox {
	private static final long serialVersionUID = 1L;

	/**
	 * insertRow raises this by one wherever the row goes, so addRow always appends below the last
	 * row.
	 */
	private int numRows = 0; // Number of rows
	private final GridPane gPane = new GridPane();

	/** Constructor */
	public PropertiesPane() {
		initialize();
	}

	/** Initializes the control */
	private void initialize() {

		// Set general settings
		setMaxWidth(Double.MAX_VALUE);
		gPane.setVgap(5);
		gPane.setHgap(5);
		setPrefHeight(-1);

		// Setup grid pane
		ColumnConstraints column1 = new ColumnConstraints();
		ColumnConstraints column2 = new ColumnConstraints();
		column2.setHgrow(Priority.ALWAYS);
		ColumnConstraints column3 = new ColumnConstraints();

		// Add column constraints
		gPane.getColumnConstraints().addAll(column1, column2, column3);

		// Insert the grid pane
		VBox.setVgrow(gPane, Priority.ALWAYS);
		getChildren().add(gPane);
	}

	/** Adds a new row to the panel */
	public void addRow(KoInputField... fields) {
		insertRow(numRows, fields);
	}
	
	/** Adds a separator row to the panel */
	public void addSeparatorRow(String text) {
		Separator s = new Separator();
		s.getStyleClass().add("separator-row");
		s.setPadding(new Insets(10, 0, 10, 0));
		
		if(text == null || text.isEmpty()) {
			// Without text the separator spans all three columns. With text, the label takes
			// column 0 and the separator columns 1 and 2.
			gPane.add(s, 0, numRows, 3, 1);
		} else {
			KoLabel label = new KoLabel(text);
			label.getStyleClass().add("separator-row");
			gPane.add(label, 0, numRows, 1, 1);
			gPane.add(s, 1, numRows, 2, 1);
		}
		
		numRows++;
	}

	/** Inserts a new row to the panel */
	public void insertRow(int row, KoInputField... fields) {
		if (fields == null || fields.length <= 0) return;

		// Get the elements to insert
		Node[] nodes = new Node[fields.length * 2];
		int index = 0;
		for (int i = 0; i < fields.length; i++) {
			KoInputField field = fields[i];
			// Assumes each field holds its label at child 0 and its editor at child 1.
			KoLabel label = (KoLabel) field.getChildren().get(0);
			Node node = field.getChildren().get(1);
			GridPane.setHgrow(node, Priority.ALWAYS);

			// Set the minimum width for the label
			Text text = new Text(label.getText());
			double width = text.getLayoutBounds().getWidth();
			// The preferred width only grows, up to the width of the label text, so the label is
			// not cut short.
			if (width > label.getPrefWidth()) {
				label.setPrefWidth(width);
			}
			label.setMaxWidth(Double.MAX_VALUE);

			// Set the data to the array
			nodes[index++] = label;
			nodes[index++] = node;
		}

		// Move the current elements down
		shiftDown(row);

		// Add the row to the grid pane
		gPane.addRow(row, nodes);
		numRows++;
	}

	/** Shifts all rows below the given one */
	private void shiftDown(int startRow) {
		GridPane tPane = new GridPane(); // Temporary pane, stores row/column swapped
		for (int i = 0; i < gPane.getChildren().size(); i++) {
			Node node = gPane.getChildren().get(i);
			int c = GridPane.getColumnIndex(node);
			int r = GridPane.getRowIndex(node);
			gPane.getChildren().remove(i--);
			// Rows at or below startRow move down one, leaving startRow free for the new row.
			if (r >= startRow) {
				r++;
			}
			tPane.add(node, r, c);
		}

		// Add children back to this pane
		for (int i = 0; i < tPane.getChildren().size(); i++) {
			Node node = tPane.getChildren().get(i);
			int c = GridPane.getColumnIndex(node);
			int r = GridPane.getRowIndex(node);
			tPane.getChildren().remove(i--);
			// GridPane.add takes the column before the row, so the swapped indices give back the
			// original column and the shifted row.
			gPane.add(node, r, c);
		}
	}
}
