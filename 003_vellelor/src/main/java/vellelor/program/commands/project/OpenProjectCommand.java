package vellelor.program.commands.project;

import java.io.File;

import javafx.stage.FileChooser;

import vellelor.program.Program;

/**
 * Opens an existing project.
 *
 *
 */
public class OpenProjectCommand extends ProjectCommand {

    private static final long serialVersionUID = 1L;

    /**
     * Creates a new program command.
     *
     * @param program the program for the command
     */
    public OpenProjectCommand(Program program) {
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
        return "Open";
    }

    /**
     * Returns a short description of the command.
     *
     * @return a short description of the command
     */
    public String getDescription() {
        return "Opens a project from file";
    }

    /**
     * Executes the command.
     */
    public void execute() {
        FileChooser fileChooser = new FileChooser();

        fileChooser.setTitle("Open Project");
        // The filter pattern is built from the program's extension. For example, an extension of
        // "prj" gives "*.prj", so the extension must not carry a leading dot.
        fileChooser.getExtensionFilters().addAll(new FileChooser.ExtensionFilter("Project files", "*." + this.getProgram().getExtension()));
        // With a null owner the dialog is unowned. showOpenDialog blocks until the user picks a
        // file or cancels.
        File selectedFile = fileChooser.showOpenDialog(null);
        // Null means the user cancelled, and then nothing is opened.
        if (selectedFile != null) {
            // The absolute path is passed so the program receives a full filename.
            this.getProgram().openProject(selectedFile.getAbsolutePath());
        }
    }

    /**
     * Returns the path to a 32x32 pixel icon.
     *
     * @return the path to a 32x32 pixel icon
     */
    public String getIcon32() {
        return "/vellelor/images/open_32.png";
    }

    /**
     * Returns the path to a 64x64 pixel icon.
     *
     * @return the path to a 64x64 pixel icon
     */
    public String getIcon64() {
        return "/vellelor/images/open_64.png";
    }
}
