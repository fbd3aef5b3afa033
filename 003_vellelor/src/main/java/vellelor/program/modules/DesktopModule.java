/*
 * Module whose lazily built node is a ProgramDesktopPanel wrapping this module, with a fixed name,
 * description and two icon resource paths; addCommand forwards commands to that panel.
 */
package vellelor.program.modules;

import vellelor.program.commands.DesktopCommand;
import vellelor.program.components.ProgramDesktopPanel;

public class DesktopModule extends Module {

    private static final long serialVersionUID = 1L;

    public DesktopModule() {
        initialize();
    }

    private void initialize() {

    }

    @Override
    public void dispose() {
        super.dispose();
    }

    public void populate() {
    }

    @Override
    public ProgramDesktopPanel createNode() {
        return new ProgramDesktopPanel(this);
    }

    /**
     * The cast holds because the base getNode caches whatever createNode returned, and here that
     * is a ProgramDesktopPanel.
     */
    @Override
    public ProgramDesktopPanel getNode() {
        return (ProgramDesktopPanel) super.getNode();
    }

    /**
     * Goes through getNode, so adding the first command builds the panel if it does not exist yet.
     */
    public void addCommand(DesktopCommand command) {
        getNode().addCommand(command);
    }

    @Override
    public String getName() {
        return "Desktop";
    }

    @Override
    public String getIcon32() {
        return "/vellelor/images/desktop_32.png";
    }

    @Override
    public String getIcon64() {
        return "/vellelor/images/desktop_64.png";
    }

    @Override
    public String getDescription() {
        return "Main Desktop";
    }
}
