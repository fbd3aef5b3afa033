package vellelor.program.components;

import javafx.scene.control.Label;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.FlowPane;

import vellelor.program.components.buttons.CommandButton;

/**
 * Displays a group of buttons with a title.
 *
 *
 */
public class ProgramDesktopGroupPanel extends BorderPane {

    private static final long serialVersionUID = 1L;
    private FlowPane mainPane = null;
    private Label title = null;

    /**
     * Creates a new desktop group panel with the specified name.
     *
     * @param name the name of the group
     */
    public ProgramDesktopGroupPanel(String name) {
        // Style classes are the hooks for the program stylesheets.
        this.getStyleClass().add("desktop-group-panel");

        title = new Label(name);
        title.getStyleClass().add("desktop-group-label");
        setTop(title);
        // An unbounded max size lets the title stretch across the full top region instead of only
        // its text width.
        title.setMaxSize(Double.MAX_VALUE, Double.MAX_VALUE);

        mainPane = new FlowPane();
        mainPane.getStyleClass().add("desktop-flow-pane");
        // Buttons have 5-pixel gaps, and the flow wraps to a new row when the width runs out.
        mainPane.setVgap(5);
        mainPane.setHgap(5);
        setCenter(mainPane);
    }

    /**
     * Disposes the object.
     */
    public void dispose() {
    }

    /**
     * Adds a command button to the group.
     *
     * @param button the button to add
     */
    public void addButton(CommandButton button) {
        mainPane.getChildren().add(button);
    }

    /**
     * Returns the name of the group.
     *
     * @return the name of the group
     */
    public String getName() {
        // The title text doubles as the group key. ProgramDesktopPanel matches commands against
        // it, so changing the label changes the grouping.
        return title.getText();
    }
}
