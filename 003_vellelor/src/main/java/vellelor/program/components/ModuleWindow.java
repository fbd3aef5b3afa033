package vellelor.program.components;

import javafx.geometry.Insets;
import javafx.scene.Node;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.HBox;
import javafx.scene.paint.Color;
import javafx.stage.Stage;
import javafx.stage.StageStyle;
import javafx.stage.Window;

import vellelor.components.KoLabel;
import vellelor.components.KoScene;
import vellelor.program.Program;
import vellelor.program.modules.Module;
import vellelor.property.KoList;

/**
 * A module window is an extracted module view which shows on a own window. All
 * returned aspects are also used for the regular module view.
 *
 *
 */
public class ModuleWindow extends Stage {

    private static final long serialVersionUID = 1L;
    private Module module = null;

    /**
     * Creates a new module window.
     *
     * @param owner the parent window
     * @param program the program
     * @param module the module
     */
    public ModuleWindow(Window owner, Program program, Module module) {
        this.module = module;

        // Stage style and owner must be set before the stage is first shown. The transparent style
        // removes the platform window decorations.
        initStyle(StageStyle.TRANSPARENT);
        initOwner(owner);

        KoScene scene = new KoScene();
        // The same node object that the main panel shows is placed into this scene.
        scene.setContent(module.getNode());
        scene.setFill(Color.TRANSPARENT);
        HBox hBox = new HBox();
        hBox.setSpacing(10);
        hBox.setPadding(new Insets(5, 5, 5, 5));
        // The module's 32-pixel icon path is loaded as a classpath resource, next to a label of
        // the form "<name> Module".
        hBox.getChildren().addAll(new ImageView(new Image(
                this.getClass().getResourceAsStream(module.getIcon32()))), new KoLabel("" + module.getName() + " Module"));
        scene.setTopContent(hBox);
        setScene(scene);

        KoList<String> styles = program.getStyleSheets();
        for (int i = 0; i < styles.size(); i++) {
            // Program stylesheets are copied one by one so the detached window is styled like the
            // main one.
            scene.getStylesheets().add(styles.get(i));
        }

        // The window is sized to the owner divided by 1.2. For example, a 1200x900 owner gives a
        // 1000x750 window.
        this.setWidth(owner.getWidth() / 1.2);
        this.setHeight(owner.getHeight() / 1.2);
    }

    /**
     * Disposes the object.
     */
    public void dispose() {
    }

    /**
     * Brings the window to the front again. This hides the window and calls
     * show() again.
     */
    public void bringToFront() {
        // Hiding and showing again raises the window above the others.
        hide();
        show();
    }

    /**
     * Returns the module.
     *
     * @return the module
     */
    public Module getModule() {
        return module;
    }
}
