package vellelor.program.components;

import javafx.scene.control.Tooltip;
import javafx.scene.layout.Region;

import vellelor.components.KoButton;
import vellelor.components.KoProgressBar;
import vellelor.program.Program;
import vellelor.program.components.dialogs.TaskListDialog;
import vellelor.util.KoIcons;

/**
 * The program status bar displays a progress bar and a button to view all
 * scheduled tasks of the program.
 *
 *
 */
public class ProgramStatusBar extends KoProgressBar {

    protected KoButton viewTasksButton = new KoButton();
    private TaskListDialog dialog;

    /**
     * Creates a new program status bar object.
     */
    public ProgramStatusBar() {
        initialize();
    }

    /**
     * Initializes the object.
     */
    private void initialize() {
        // Add the view tasks button to the panel
        viewTasksButton.setPrefSize(25, 25);
        viewTasksButton.setMinSize(Region.USE_PREF_SIZE, Region.USE_PREF_SIZE);
        // Pinned to 25x25, so the bar never resizes the button.
        viewTasksButton.setMaxSize(Region.USE_PREF_SIZE, Region.USE_PREF_SIZE);
        viewTasksButton.setGraphic(KoIcons.create(KoIcons.SEARCH));
        viewTasksButton.setTooltip(new Tooltip("View all scheduled tasks"));
        viewTasksButton.setOnAction(event -> {
            onViewTasks();
        });

        // The button is added to the inherited barBox, beside the progress bar.
        barBox.getChildren().add(viewTasksButton);
    }

    /**
     * Displays a dialog which lists all scheduled tasks.
     */
    private void onViewTasks() {
        Program program = Program.getCurrentProgram();
        // Without a current program there are no tasks, so the click does nothing.
        if (program == null)
            return;

        // The dialog is created once and reused. Its update listener is registered only on this
        // first creation and stays tied to the program current at that click.
        if (dialog == null) {
            dialog = new TaskListDialog(null);
            program.getTaskManager().getUpdateEvent().addListener(event -> {
                dialog.setTasks(program.getTaskManager().getTasks());
            });
        }

        // The list is refreshed every time the dialog opens, in addition to the listener's
        // updates.
        dialog.setTasks(program.getTaskManager().getTasks());
        dialog.show();
    }

}
