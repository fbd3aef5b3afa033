package vellelor.program.commands;

/**
 * Desktop command for opening a help dialog.
 *
 *
 */
public class OpenHelpCommand extends DesktopCommand {

    private static final long serialVersionUID = 1L;

    /**
     * Creates a new open help command object.
     */
    public OpenHelpCommand() {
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
        return "Help";
    }

    /**
     * Returns a short description of the command.
     *
     * @return a short description of the command
     */
    public String getDescription() {
        return "Opens a help dialog";
    }

    /**
     * Executes the command.
     */
    public void execute() {

    }

    /**
     * Returns the group name for the command.
     *
     * @return the group name for the command
     */
    public String getGroup() {
        // Desktop panels group buttons by this exact string, so every command returning
        // "Information" shares one group.
        return "Information";
    }

    /**
     * Returns the path to a 32x32 pixel icon.
     *
     * @return the path to a 32x32 pixel icon
     */
    public String getIcon32() {
        // The path starts with a slash, so it is an absolute classpath resource path. Keep it in
        // step with the 64-pixel variant below.
        return "/vellelor/images/help_32.png";
    }

    /**
     * Returns the path to a 64x64 pixel icon.
     *
     * @return the path to a 64x64 pixel icon
     */
    public String getIcon64() {
        return "/vellelor/images/help_64.png";
    }
}
