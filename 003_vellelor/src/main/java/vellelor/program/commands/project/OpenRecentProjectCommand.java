package vellelor.program.commands.project;

import java.io.File;

import vellelor.program.Program;

/**
 * Opens a recent project.
 *
 *
 */
public class OpenRecentProjectCommand extends ProjectCommand {

    private static final long serialVersionUID = 1L;
    /**
     * Full path of the recent project. It is shown as the description and passed to openProject
     * unchanged.
     */
    private String filename = "";

    /**
     * Creates a new program command.
     *
     * @param program the program for the command
     * @param filename the filename of the recent project
     */
    public OpenRecentProjectCommand(Program program, String filename) {
        super(program);
        this.filename = filename;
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
        // Only the last path element is shown. For example, "/data/work/a.prj" gives "a.prj".
        File file = new File(this.filename);
        return file.getName();
    }

    /**
     * Returns a short description of the command.
     *
     * @return a short description of the command
     */
    public String getDescription() {
        return this.filename;
    }

    /**
     * Executes the command.
     */
    public void execute() {
        // Opens the stored path directly, without showing a file chooser.
        this.getProgram().openProject(this.filename);
    }

    /**
     * Returns the path to a 32x32 pixel icon.
     *
     * @return the path to a 32x32 pixel icon
     */
    public String getIcon32() {
        // Icons come from the program's parameters rather than fixed paths, so they also require
        // the program to be set.
        return this.getProgram().getParameters().getRecentIcon_32();
    }

    /**
     * Returns the path to a 64x64 pixel icon.
     *
     * @return the path to a 64x64 pixel icon
     */
    public String getIcon64() {
        return this.getProgram().getParameters().getRecentIcon_64();
    }

    /**
     * Returns the group name for the command.
     *
     * @return the group name for the command
     */
    public String getGroup() {
        // Overrides the "Project" group so recent entries form their own desktop group.
        return "Recent Projects";
    }
}
