package vellelor.program.components;

import java.util.ArrayList;

import javafx.scene.control.ScrollPane;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.FlowPane;

import vellelor.program.commands.DesktopCommand;
import vellelor.program.components.buttons.DesktopCommandButton;
import vellelor.program.modules.DesktopModule;

/**
 * This panel is used by the DesktopModule class for the default aspect. Panel
 * is divided in a top panel, a scroll pane and a bottom panel. The scroll pane
 * contains a flow panel which holds the icons.
 *
 *
 */
public class ProgramDesktopPanel extends BorderPane {

    private BorderPane topPane = new BorderPane();
    private BorderPane bottomPane = new BorderPane();
    private FlowPane iconPanel = new FlowPane();
    private DesktopModule desktop = null;
    /**
     * Groups are kept in creation order, and each group name appears only once.
     */
    private ArrayList<ProgramDesktopGroupPanel> groups = new ArrayList<>();

    /**
     * Creates a new program desktop panel.
     *
     * @param desktop the desktop which holds the panel
     */
    public ProgramDesktopPanel(DesktopModule desktop) {
        this.desktop = desktop;
        initialize();
    }

    /**
     * Initializes the program desktop panel.
     */
    private void initialize() {
        ScrollPane scrollPane = new ScrollPane();
        // The icon panel holds group panels, not buttons directly.
        scrollPane.setContent(iconPanel);

        this.getStyleClass().add("desktop-main-panel");

        topPane = new BorderPane();
        topPane.getStyleClass().add("desktop-top-panel");
        setTop(topPane);

        bottomPane = new BorderPane();
        bottomPane.getStyleClass().add("desktop-bottom-panel");
        setBottom(bottomPane);

        iconPanel.getStyleClass().add("desktop-icon-panel");
        iconPanel.setVgap(20);
        iconPanel.setHgap(20);

        scrollPane.setStyle("-fx-background-color:transparent;");
        // Fitting to width makes the flow pane wrap at the viewport width instead of growing
        // sideways.
        scrollPane.setFitToWidth(true);
        scrollPane.setFitToHeight(true);
        scrollPane.setMaxSize(Double.MAX_VALUE, Double.MAX_VALUE);
        // Pannable lets the content be dragged with the mouse.
        scrollPane.setPannable(true);

        setCenter(scrollPane);
    }

    /**
     * Disposes the object.
     */
    public void dispose() {
    }

    /**
     * Adds the command to the desktop.
     *
     * @param c the command to add
     */
    public void addCommand(DesktopCommand c) {
        // A command joins an existing group by name. The first command of a group creates its
        // panel.
        ProgramDesktopGroupPanel group = getGroup(c);
        if (group == null) {
            // No group found, create one
            group = new ProgramDesktopGroupPanel(c.getGroup());
            groups.add(group);
            // Groups appear in the order their first command was added.
            iconPanel.getChildren().add(group);
        }

        // A new button is created on every call, so adding the same command twice shows two
        // buttons.
        DesktopCommandButton button = new DesktopCommandButton(c);
        group.addButton(button);
    }

    /**
     * Returns the group for the specified command. If no group exists, the
     * method returns null.
     *
     * @param c the command to get the group for
     * @return the command group
     */
    private ProgramDesktopGroupPanel getGroup(DesktopCommand c) {
        for (int i = 0; i < groups.size(); i++) {
            ProgramDesktopGroupPanel group = groups.get(i);
            // Matching is exact, case-sensitive string equality. The command's group name must not
            // be null.
            if (c.getGroup().equals(group.getName()))
                return group;
        }

        return null;
    }
}
