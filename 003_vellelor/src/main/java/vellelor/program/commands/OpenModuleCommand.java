package vellelor.program.commands;

import vellelor.program.Program;
import vellelor.program.modules.Module;

/**
 * Opens a module in a program.
 *
 *
 */
public class OpenModuleCommand extends DesktopCommand {

    private static final long serialVersionUID = 1L;
    /**
     * Only the module name is kept and serialized. The module itself is looked up by this name on
     * every call.
     */
    private String name = null;
    /**
     * The program is transient, so it is null after deserialization until setProgram is called.
     * Every method below except getName and equals dereferences it.
     */
    private transient Program program = null;

    /**
     * Creates a new open module command for the specified module name.
     *
     * @param name the name of the module to open
     * @param program the program which holds the module
     */
    public OpenModuleCommand(String name, Program program) {
        this.name = name;
        this.program = program;
    }

    /**
     * Disposes the module.
     */
    public void dispose() {
        super.dispose();
    }

    /**
     * Returns the group name for the command.
     *
     * @return the group name for the command
     */
    public String getGroup() {
        return "Modules";
    }

    /**
     * Executes the command. Opens the module in the current program.
     */
    public void execute() {
        // When no module is registered under this name, execute does nothing.
        Module m = program.getModule(name);
        if (m == null)
            return;

        // A disabled module is not opened, even when the command is triggered directly.
        if (m.enabledProperty().get())
            program.openModule(m);
    }

    /**
     * Returns whether the command is enabled. By default, all buttons are
     * enabled. This method overwrites the default method and returns the
     * "enabled" property state of the module, or true if it does not exists.
     *
     * @return true if the button is enabled
     */
    public boolean isEnabled() {
        Module m = program.getModule(name);
        // An unknown module reports enabled, so the button stays active even though execute does
        // nothing for it.
        if (m == null)
            return true;

        return m.enabledProperty().get();
    }

    /**
     * Returns the path to a 32x32 pixel icon.
     *
     * @return the path to a 32x32 pixel icon
     */
    public String getIcon32() {
        Module m = program.getModule(name);
        // Returns an empty string rather than null when the module is missing.
        if (m == null)
            return "";

        return m.getIcon32();
    }

    /**
     * Returns the path to a 64x64 pixel icon.
     *
     * @return the path to a 64x64 pixel icon
     */
    public String getIcon64() {
        Module m = program.getModule(name);
        if (m == null)
            return "";

        return m.getIcon64();
    }

    /**
     * Returns a short description of the command.
     *
     * @return a short description of the command
     */
    public String getDescription() {
        Module m = program.getModule(name);
        // Unlike the icon getters, this returns null when the module is missing.
        if (m == null)
            return null;

        return m.getDescription();
    }

    /**
     * Returns the name of the command. The name can be used in buttons or menu
     * entries to clarify the purpose of the command.
     *
     * @return the name of the command
     */
    public String getName() {
        return name;
    }

    /**
     * Returns whether the command equals the given object. Two open module
     * commands are considered equal when they open the same module name.
     *
     * @param o the object to compare to
     * @return true if the commands are equal
     */
    public boolean equals(Object o) {
        if (!(o instanceof OpenModuleCommand))
            return false;

        // Compares by module name only and ignores the program. Requires a non-null name.
        if (name.equals(((OpenModuleCommand) o).name))
            return true;
        return false;
    }

    /**
     * Sets the program on this command. Normally this is set automatically at
     * creation. It is only needed to set the program if this command is loaded
     * from file.
     *
     * @param program the program holding the module
     */
    public void setProgram(Program program) {
        // Must be called after deserialization, because the program field is transient.
        this.program = program;
    }
}
