package vellelor.program.commands.project;

import vellelor.program.Program;
import vellelor.program.project.Project;

/**
 * Saves a program to file.
 *
 *
 */
public class SaveProjectCommand extends ProjectCommand {

    private static final long serialVersionUID = 1L;

    /**
     * Creates a new program command.
     *
     * @param program the program for the command
     */
    public SaveProjectCommand(Program program) {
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
        return "Save";
    }

    /**
     * Returns a short description of the command.
     *
     * @return a short description of the command
     */
    public String getDescription() {
        return "Saves the project";
    }

    /**
     * Executes the command.
     */
    public void execute() {
        // The project property must hold a non-null Project. A different type fails the cast, and
        // an empty property throws.
        String filename = ((Project) this.getProgram().projectProperty().get()).getFilename();
        // Without a filename, whether null or empty, there is no target, so the save-as flow asks
        // for one.
        if (filename == null || filename.isEmpty()) {
            // The new command uses the same program. If the user cancels its dialog, the project
            // stays unsaved.
            SaveProjectAsCommand c = new SaveProjectAsCommand(this.getProgram());
            c.execute();
        }
        else {
            // Otherwise the program's plain save is used.
            this.getProgram().saveProject();
        }
    }

    /**
     * Returns the path to a 32x32 pixel icon.
     *
     * @return the path to a 32x32 pixel icon
     */
    public String getIcon32() {
        return "/vellelor/images/save_32.png";
    }

    /**
     * Returns the path to a 64x64 pixel icon.
     *
     * @return the path to a 64x64 pixel icon
     */
    public String getIcon64() {
        return "/vellelor/images/save_64.png";
    }
}
