/*
 * Dialog showing the current tasks in a ProgramTaskTable, with the close button as its only
 * button. setTasks hands the table update to KoThread.runOnFXThread instead of setting the items
 * directly.
 */
package vellelor.program.components.dialogs;

import javafx.scene.layout.HBox;
import javafx.stage.Window;

import vellelor.dialogs.KoDialog;
import vellelor.parallel.KoThread;
import vellelor.program.components.ProgramTaskTable;
import vellelor.property.KoList;
import vellelor.task.KoTask;

public class TaskListDialog extends KoDialog {

    private ProgramTaskTable taskTable;

    public TaskListDialog(Window owner) {
        super(owner, false, new HBox(), "Current tasks", true);
        initialize();
    }

    private void initialize() {
        taskTable = new ProgramTaskTable();

        setContent(taskTable);
        // Clearing the buttons first leaves the close button as the only one.
        removeAllButtons();
        addButton(getCloseButton());
    }

    public void setTasks(KoList<KoTask> tasks) {
        KoThread.runOnFXThread(() -> taskTable.setItems(tasks));
    }

}
