package vellelor.program.commands.project;

import vellelor.program.Program;
import vellelor.program.commands.DesktopCommand;

/**
 * An abstract class for commands which can manage a project.
 *
 *
 */
public abstract class ProjectCommand extends DesktopCommand {

    private static final long serialVersionUID = 1L;
    /**
     * The program is transient, so it is null after deserialization until setProgram is called.
     * Subclasses reach it only through getProgram.
     */
    private transient Program program;

    /**
     * Creates a new program command.
     *
     * @param program the program for the command
     */
    public ProjectCommand(Program program) {
        this.program = program;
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
     * Returns the group name for the command.
     *
     * @return the group name for the command
     */
    public String getGroup() {
        // Default group for project commands. Subclasses may override it, as the recent project
        // command does.
        return "Project";
    }

    /**
     * Sets the program which the command depends on.
     *
     * @param p the program to set
     */
    public void setProgram(Program p) {
        this.program = p;
    }

    /**
     * Returns the program which the command depends on.
     *
     * @return the program which the command depends on
     */
    public Program getProgram() {
        return this.program;
    }

}
