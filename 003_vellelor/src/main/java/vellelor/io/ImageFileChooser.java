/*
 * File chooser building on KoFileChooser that adds one filter for png, jpg, gif and bmp files at
 * construction; dispose only defers to the parent.
 */
package vellelor.io;

import javafx.stage.FileChooser;

public class ImageFileChooser extends KoFileChooser {

    private static final long serialVersionUID = 1L;

    public ImageFileChooser() {
        initialize();
    }

    private void initialize() {
        addExtension(new FileChooser.ExtensionFilter("Image Files", "*.png", "*.jpg", "*.gif", "*.bmp"));
    }

    @Override
    public void dispose() {
        super.dispose();
    }

}
