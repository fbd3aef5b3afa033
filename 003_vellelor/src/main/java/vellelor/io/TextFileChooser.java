/*
 * A file chooser whose initialize registers one filter, Text Files, which matches the .txt and
 * .ascii extensions.
 */
package vellelor.io;

import javafx.stage.FileChooser;

public class TextFileChooser extends KoFileChooser {

    private static final long serialVersionUID = 1L;

    public TextFileChooser() {
        initialize();
    }

    private void initialize() {
        addExtension(new FileChooser.ExtensionFilter("Text Files", "*.txt", "*.ascii"));
    }

    @Override
    public void dispose() {
        super.dispose();
    }

}
