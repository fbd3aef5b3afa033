package vellelor.program.components;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.Tooltip;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.DragEvent;
import javafx.scene.input.TransferMode;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.FlowPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;

import vellelor.error.components.ErrorNotificationPane;
import vellelor.program.Program;
import vellelor.program.commands.Command;
import vellelor.program.modules.DesktopModule;
import vellelor.program.modules.Module;
import vellelor.property.KoList;

/**
 * Panel which layouts a toolbar at the top, a status bar at the bottom, and a
 * module in the center region. This component is used by the program class.
 *
 *
 */
public class ProgramPanel extends BorderPane {

    private ProgramToolBar toolBar;
    private BorderPane mainPane;
    private ErrorNotificationPane errorPane;
    private DesktopModule desktop;
    private ProgramStatusBar statusBar;
    private Label projectNameLabel = new Label("Project name");
    private Module module = null;
    /**
     * Detached windows. A module counts as detached while one of these windows holds it, matched
     * by identity.
     */
    private KoList<ModuleWindow> windows = new KoList<ModuleWindow>();
    private Program program;
    protected HBox topPane = new HBox();

    /**
     * Creates a new program panel.
     *
     * @param program the program which uses the panel
     */
    public ProgramPanel(Program program) {
        this.program = program;
        initialize();
    }

    /**
     * Initializes the object.
     */
    private void initialize() {
        // Set up main pane
        mainPane = new BorderPane();
        // The error pane wraps the main pane. The error pane fills the center region, and modules
        // are placed in mainPane.
        errorPane = new ErrorNotificationPane(mainPane);
        // Program stylesheets also apply to the error pane.
        errorPane.getStylesheets().addAll(program.getStyleSheets());
        setCenter(errorPane);

        // Set up toolbar and title label
        toolBar = program.createToolBar();
        topPane.getChildren().add(toolBar);
        topPane.setMaxWidth(Double.MAX_VALUE);
        // The top pane and toolbar take the spare width, which pushes the title and detach button
        // to the right.
        HBox.setHgrow(topPane, Priority.ALWAYS);
        HBox.setHgrow(toolBar, Priority.ALWAYS);
        topPane.setAlignment(Pos.CENTER_LEFT);

        Node titleNode = program.getTitleNode();
        if (titleNode != null) {
            // A 32-pixel right margin keeps the title away from the detach button.
            HBox.setMargin(titleNode, new Insets(0, 32, 0, 0));
            topPane.getChildren().add(titleNode);
        }

        // Add a detach button
        FlowPane buttonPane = new FlowPane();
        Button detachButton = new Button();
        detachButton.setPrefSize(32, 32);
        // Min and max are pinned to the preferred 32x32, so the layout never stretches or shrinks
        // the button.
        detachButton.setMaxSize(Button.USE_PREF_SIZE, Button.USE_PREF_SIZE);
        detachButton.setMinSize(Button.USE_PREF_SIZE, Button.USE_PREF_SIZE);
        detachButton.setGraphic(new ImageView(
                new Image(this.getClass().getResourceAsStream("/vellelor/images/detach_32.png"))));
        // Detach acts on whichever module is current at the moment of the click.
        detachButton.setOnAction(event -> detachModule());
        detachButton.setTooltip(new Tooltip("Detach module"));
        detachButton.getStyleClass().add("toolbar-button");
        buttonPane.setPadding(new Insets(5, 5, 5, 5));
        buttonPane.getChildren().add(detachButton);
        buttonPane.setPrefSize(32, 32);
        buttonPane.setAlignment(Pos.CENTER_RIGHT);
        topPane.getChildren().add(buttonPane);

        // Set up status bar
        statusBar = new ProgramStatusBar();
        HBox bottomPane = new HBox();
        bottomPane.setMaxWidth(Double.MAX_VALUE);
        // The project label takes the spare width, which keeps the status bar at the right edge.
        HBox.setHgrow(projectNameLabel, Priority.ALWAYS);
        projectNameLabel.setMaxWidth(Double.MAX_VALUE);
        projectNameLabel.setMaxHeight(Double.MAX_VALUE);
        bottomPane.getChildren().add(projectNameLabel);
        bottomPane.getChildren().add(statusBar);
        // -1 is Region.USE_COMPUTED_SIZE, so the minimum height follows the content.
        bottomPane.setMinHeight(-1);
        bottomPane.getStyleClass().add("bottom-panel");
        setBottom(bottomPane);

        // Set up drag'n drop events on main pane
        mainPane.setOnDragOver(evt -> onDragOver(evt));
        mainPane.setOnDragDropped(evt -> onDragDropped(evt));

        this.setMinHeight(500);
    }

    /**
     * Disposes the object.
     */
    public void dispose() {
    }

    /**
     * Sets the desktop for the main pane. The desktop will be shown when no
     * module has been selected.
     *
     * @param desktop the desktop for the panel
     */
    public void setDesktop(DesktopModule desktop) {
        this.desktop = desktop;
    }

    /**
     * Selects a module and sets it as the current center aspect. This method
     * only returns the center aspect but no command, breadcrumb or status bar.
     *
     * @param m the module to select
     */
    public void selectModule(Module m) {
        // Don't proceed when the new module is not enabled
        if (m != null && !m.enabledProperty().get())
            return;

        // Null selects the desktop. setDesktop must have been called first, because clear resets
        // the desktop to null.
        if (m == null) {
            // Use desktop
            m = desktop;
        }

        // Remember the selected module
        module = m;

        // Check if module has a window open
        ModuleWindow window = getWindow(m);
        // A detached module is raised in its own window, and the main pane keeps its previous
        // content.
        if (window != null) {
            // Bring window to front
            window.hide();
            window.show();
        }
        else {
            // Open module within current panel
            mainPane.setCenter(m.getNode());
        }
    }

    /**
     * Detachs the current module which opens a window for the module and the
     * current window no longer displays it.
     */
    public void detachModule() {
        // The desktop never detaches, and a module that already has a window is not detached
        // twice.
        if (module == desktop || getWindow(module) != null)
            return;

        // Keep the module now, because selectModule(null) switches the current module to the
        // desktop.
        Module m = module;
        // The main pane shows the desktop before the window takes the module's node.
        selectModule(null);

        // The panel must already be in a scene, or getScene returns null. The current window
        // becomes the owner.
        ModuleWindow window = new ModuleWindow(getScene().getWindow(), program, m);
        windows.add(window);

        // The window is removed from the list before selectModule runs; otherwise selectModule
        // would find it and re-show the closing window. If the module is disabled by then, it does
        // not return to the main pane.
        window.setOnCloseRequest(event -> {
            windows.remove(window);
            // Show module again when the window closes
            selectModule(m);
        });

        window.show();
    }

    /**
     * Returns the module window for the specified module. If no window currently
     * exists, the method returns null.
     *
     * @param m the module to check for
     * @return the module window or null
     */
    private ModuleWindow getWindow(Module m) {
        for (int i = 0; i < windows.size(); i++) {
            // Uses identity comparison, not equals.
            if (windows.get(i).getModule() == m)
                return windows.get(i);
        }

        return null;
    }

    /**
     * Returns the toolbar of the panel.
     *
     * @return the toolbar of the panel
     */
    public ProgramToolBar getToolBar() {
        return toolBar;
    }

    /**
     * Returns the status bar of the panel.
     *
     * @return the status bar of the panel
     */
    public ProgramStatusBar getStatusBar() {
        return statusBar;
    }

    /**
     * Clears the panel.
     */
    public void clear() {
        // Also forgets the desktop, so setDesktop must be called again before the desktop can be
        // selected.
        mainPane.getChildren().clear();
        desktop = null;
    }

    /**
     * Sets the label which holds the project name.
     *
     * @param name the project name
     */
    public void setProjectNameLabel(String name) {
        projectNameLabel.setText(name);
    }

    /**
     * Is called when a mouse is hovering. This method accepts the event as a
     * drag'n drop transfer mode.
     *
     * @param evt the drag event
     */
    private void onDragOver(DragEvent evt) {
        // Accepts a move for any drag, whatever its content; the drop handler decides what
        // happens.
        evt.acceptTransferModes(TransferMode.MOVE);

    }

    /**
     * Is called when the mouse button is released after a drag operation.
     *
     * @param evt the drag event
     */
    private void onDragDropped(DragEvent evt) {

        // Check if the dropped object is a command
        Object o = DragClipboard.getObject();
        // The dragged object comes from the shared DragClipboard, not from the event's dragboard.
        // Non-commands are ignored, and the drop is still reported complete.
        if (o instanceof Command) {
            Command c = (Command) o;
            // Remove that command from the toolbar
            toolBar.removeCommand(c);
        }

        // Mark the drop as completed
        evt.setDropCompleted(true);
    }
    
    /**
     * Exposes the top bar holding the toolbar, the optional title and the detach button.
     */
    public HBox getTopPane() {
        return topPane;
    }
}
