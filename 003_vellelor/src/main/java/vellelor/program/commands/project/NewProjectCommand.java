package vellelor.program.commands.project;

import vellelor.program.Program;

/**
 * Creates a new project.
 *
 *
 */
public class NewProjectCommand extends ProjectCommand {

    private static final long serialVersionUID = 1L;

    /**
     * Creates a new program command.
     *
     * @param program the program for the command
     */
    public NewProjectCommand(Program program) {
        // The program is handed to ProjectCommand, and execute reaches it through getProgram.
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
        // This text is shown on buttons and menu entries.
        return "New";
    }

    /**
     * Returns a short description of the command.
     *
     * @return a short description of the command
     */
    public String getDescription() {
        return "Creates a new project";
    }

    /**
     * Executes the command.
     */
    public void execute() {
        // Delegates to the program, which must be set, since the field is transient and null after
        // deserialization.
        this.getProgram().newProject();
    }

    /**
     * Returns the path to a 32x32 pixel icon.
     *
     * @return the path to a 32x32 pixel icon
     */
    public String getIcon32() {
        return "/vellelor/images/new_32.png";
    }

    /**
     * Returns the path to a 64x64 pixel icon.
     *
     * @return the path to a 64x64 pixel icon
     */
    public String getIcon64() {
        return "/vellelor/images/new_64.png";
    }
}
