package vellelor.program.commands;

/**
 * A desktop command which can be executed from the desktop.
 *
 *
 */
public abstract class DesktopCommand extends Command {

    private static final long serialVersionUID = 1L;

    /**
     * Creates a new desktop command object.
     */
    public DesktopCommand() {
        // This initialize is private, so it runs after Command's own initialize and never replaces
        // it.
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
    public abstract String getGroup();

    /**
     * Returns whether the command is enabled. By default, all commands are
     * enabled and can be overwritten when needed.
     *
     * @return true if the command is enabled
     */
    public boolean isEnabled() {
        // Subclasses override this to report a state of their own. OpenModuleCommand, for example,
        // follows the module's enabled property.
        return true;
    }
}
