/*
 * Shows tasks in a read-only table: name and status come from task properties looked up by name,
 * and a progress column draws a KoProgressBar for each task.
 */
package vellelor.program.components;

import javafx.beans.property.ReadOnlyObjectWrapper;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.PropertyValueFactory;

import vellelor.components.KoProgressBar;
import vellelor.task.KoTask;

public class ProgramTaskTable extends TableView<KoTask> {
	
	public ProgramTaskTable() {
		super();
		initialize();
	}
	
	private void initialize() {
		setEditable(false);
		
		TableColumn nameCol = new TableColumn("Task");
		nameCol.setCellValueFactory(new PropertyValueFactory<KoTask, String>("name"));
	
		TableColumn statusCol = new TableColumn("Status");
		statusCol.setCellValueFactory(new PropertyValueFactory<KoTask, String>("status"));
		
		// The cell value is the task itself, so updateItem receives the whole KoTask to pass to
		// the bar.
		TableColumn<KoTask, KoTask> progressCol = new TableColumn("Progress");
		progressCol.setMinWidth(150);
		progressCol.setCellValueFactory((TableColumn.CellDataFeatures<KoTask, KoTask> features) -> {
			return new ReadOnlyObjectWrapper<KoTask>(features.getValue());
		});
		
		progressCol.setCellFactory(column -> {
			TableCell<KoTask, KoTask> cell = new TableCell<KoTask, KoTask>() {
				final KoProgressBar bar = new KoProgressBar();
				{
					bar.getLabel().setVisible(false);
					// Binding managed to visible keeps the hidden label out of layout, so it takes
					// no space.
					bar.getLabel().managedProperty().bind(bar.getLabel().visibleProperty());
				}
				@Override
				public void updateItem(KoTask task, boolean empty) {
					super.updateItem(task, empty);
					// Cells are reused across rows, including empty ones, so a null task clears
					// the bar and the graphic.
					if (task != null) {
						bar.set(task);
						setGraphic(bar);
					} else {
						bar.set(null);
						setGraphic(null);					
					}
				}
			};
			return cell;
		});
			
		getColumns().addAll(nameCol, statusCol, progressCol);
		
		int numCols = getColumns().size();
		for (int i = 0; i < numCols; i++) {
			// Each column's preferred width follows the table width split evenly; a 600-pixel
			// table with three columns gives each 200.
			getColumns().get(i).prefWidthProperty().bind(widthProperty().divide(numCols));
		}		
	}

}
