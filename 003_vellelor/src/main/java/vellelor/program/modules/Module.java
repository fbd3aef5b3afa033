/*
 * Base for program modules: subclasses supply the node, name, description and icon paths, while
 * the base builds the node once on first request and holds an open command and an enabled flag
 * that starts true.
 */
package vellelor.program.modules;

import javafx.scene.Node;

import vellelor.program.commands.OpenModuleCommand;
import vellelor.program.project.Project;
import vellelor.property.KoBooleanProperty;

public abstract class Module {

    private static final long serialVersionUID = 1L;

    /**
     * Transient cache for the result of createNode; it stays null until getNode first runs.
     */
    private transient Node node = null;
    private OpenModuleCommand openCommand;
    protected KoBooleanProperty enabledProperty = new KoBooleanProperty(true);


    public Module() {
        initialize();
    }

    private void initialize() {

    }

    public void dispose() {
    }

    public void setProject(Project project) {

    }

    /**
     * If createNode returns null, the next call tries again.
     */
    public Node getNode() {
        if (node == null) {
            node = createNode();
        }
        return node;
    }

    public abstract Node createNode();

    public abstract String getName();

    public abstract String getIcon32();

    public abstract String getIcon64();

    public abstract String getDescription();



    public OpenModuleCommand getOpenCommand() {
        return openCommand;
    }

    public void setOpenCommand(OpenModuleCommand openCommand) {
        this.openCommand = openCommand;
    }


    public KoBooleanProperty enabledProperty() {
        return enabledProperty;
    }
}
