package vellelor.program.commands.project;

import java.io.File;

import javafx.stage.FileChooser;

import vellelor.program.Program;

/**
 * Saves a project as another file.
 *
 *
 */
public class SaveProjectAsCommand extends ProjectCommand {

    private static final long serialVersionUID = 1L;

    /**
     * Creates a new program command.
     *
     * @param program the program for the command
     */
    public SaveProjectAsCommand(Program program) {
        super(program);
        initialize();
    }

    /**
     * Initializes the object.
     */
    private void initialize() {
    }

    /**
     * Disposes the object.
     */
    public void dispose() {
    }

    /**
     * Returns the name of the command. The name can be used in buttons or menu
     * entries to clarify the purpose of the command.
     *
     * @return the name of the command
     */
    public String getName() {
        return "Save As";
    }

    /**
     * Returns a short description of the command.
     *
     * @return a short description of the command
     */
    public String getDescription() {
        return "Saves the project under a new filename";
    }

    /**
     * Executes the command.
     */
    public void execute() {
        FileChooser fileChooser = new FileChooser();

        fileChooser.setTitle("Save Project");
        // The filter is built as "*." plus the program's extension. For example, "prj" gives
        // "*.prj".
        fileChooser.getExtensionFilters().addAll(new FileChooser.ExtensionFilter("Project files", "*." + this.getProgram().getExtension()));
        // Blocks until the user picks a target or cancels. With a null owner the dialog is
        // unowned.
        File selectedFile = fileChooser.showSaveDialog(null);
        // Null means the user cancelled, and then nothing is saved.
        if (selectedFile != null) {
            // The absolute path of the chosen file becomes the target of saveProjectAs.
            this.getProgram().saveProjectAs(selectedFile.getAbsolutePath());
        }
    }

    /**
     * Returns the path to a 32x32 pixel icon.
     *
     * @return the path to a 32x32 pixel icon
     */
    public String getIcon32() {
        return "/vellelor/images/saveas_32.png";
    }

    /**
     * Returns the path to a 64x64 pixel icon.
     *
     * @return the path to a 64x64 pixel icon
     */
    public String getIcon64() {
        return "/vellelor/images/saveas_64.png";
    }
}
