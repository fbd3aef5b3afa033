/*
 * Builds CSS strings from JavaFX colors.
 */
package vellelor.util;

import javafx.scene.paint.Color;

public class KoCSS {
    // Private Members

    private static final long serialVersionUID = 1L;

    public KoCSS() {
        initialize();
    }

    private void initialize() {
    }

    public void dispose() {
    }

    /**
     * Color.toString gives 0x followed by hex digits for red, green, blue and alpha, so Color.RED
     * becomes #ff0000ff.
     */
    public static String getColor(Color c) {
        String color = c.toString();
        color = color.split("0x")[1];
        color = "#" + color;
        return color;
    }

    public static String getOptimumTextColor(Color background) {

        // A CSS ladder that picks white text below 60% background brightness and black from 60%
        // up. Each %% writes a literal percent sign.
        String style = String.format("ladder(rgba(%d, %d, %d, %f), white 0%%, white 59%%, black 60%%, black 100%%)",
                (int) (background.getRed() * 255), (int) (background.getGreen() * 255),
                (int) (background.getBlue() * 255), background.getOpacity());
        return style;
    }

}
