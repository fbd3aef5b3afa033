package vellelor.components;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.geometry.Side;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressBar;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;

import vellelor.task.KoTask;

/** Progress bar with a label that follows the progress and message of a task. */
public class KoProgressBar extends BorderPane {

	protected final ProgressBar bar = new ProgressBar(0);
	protected final Label label = new Label();
	protected final HBox barBox = new HBox(5);
	private KoTask task;

	public KoProgressBar() {
		initialize();
	}

	private void initialize() {
		// Lets the bar stretch past its preferred width to fill the box.
		bar.setMaxWidth(Double.MAX_VALUE);
		HBox.setHgrow(bar, Priority.ALWAYS);
		barBox.setAlignment(Pos.CENTER_LEFT);
		barBox.getChildren().add(bar);
		// Gives 5 pixels of space on each side of the label.
		label.setPadding(new Insets(0, 5, 0, 5));
		setCenter(barBox);
		// The label starts on the left of the bar.
		setLabelSide(Side.LEFT);
	}

	/** Shows the progress and message of the task; null clears the bar. */
	public void set(KoTask task) {
		// A bound property cannot be set, so both are unbound before being reset or rebound.
		if (this.task != null) {
			bar.progressProperty().unbind();
			label.textProperty().unbind();
		}
		this.task = task;
		// A null task resets the bar to 0 and empties the label.
		if (task == null) {
			bar.setProgress(0);
			label.setText("");
		} else {
			bar.progressProperty().bind(task.progressProperty());
			label.textProperty().bind(task.messageProperty());
		}
	}

	public KoTask getTask() {
		return task;
	}

	public Label getLabel() {
		return label;
	}

	/** Places the label on the given side of the bar. */
	public void setLabelSide(Side side) {
		// Removes the label from its current slot so it is placed only once.
		getChildren().remove(label);
		// Above or below the bar the label is centred; beside it, it is left aligned.
		BorderPane.setAlignment(label, side.isVertical() ? Pos.CENTER : Pos.CENTER_LEFT);
		switch (side) {
		case TOP: setTop(label); break;
		case BOTTOM: setBottom(label); break;
		case RIGHT: setRight(label); break;
		// Any other side, including LEFT, puts the label on the left.
		default: setLeft(label);
		}
	}
}
