/*
 * Starts the application: it loads five window icons, shows the splash window for two seconds,
 * installs the custom look and feel, then builds the main frame at its default size and swaps it
 * in for the splash. Both windows share the same icon list. Any exception along the way prints its
 * stack trace and ends the process with exit status 1.
 */
package teldarel;

import teldarel.components.MainFrame;
import teldarel.components.SplashWindow;

import iras.imaging.old.ImageOp;
import iras.laf.jtattoo.plaf.custom.CustomLookAndFeel;

import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.ArrayList;

import javax.swing.UIManager;

public class Main {

    public static void main(String[] args) {
        new Main();
    }

    public Main() {
        initialize();
    }

    private void initialize() {
        try {
            ArrayList<BufferedImage> icons = getIcons();

            SplashWindow splash = new SplashWindow();
            splash.setIconImages(icons);
            splash.setVisible(true);

            // Blocks the calling thread for 2000 ms so the splash stays on screen before the
            // heavier setup below runs.
            Thread.sleep(2000);

            CustomLookAndFeel laf = new CustomLookAndFeel();
            // Set before MainFrame is constructed so the frame's components are built with this
            // look and feel; the splash, created earlier, keeps the previous one.
            UIManager.setLookAndFeel(laf);

            MainFrame frame = new MainFrame();
            frame.setDefaultSize();
            frame.setIconImages(icons);

            splash.setVisible(false);
            frame.setVisible(true);
        } catch (Exception e) {
            e.printStackTrace();
            System.exit(1);
        }
    }

    /**
     * Returns the icons in size order 16, 24, 32, 64 and 128, so setIconImages can offer the
     * platform several sizes to choose from.
     */
    private ArrayList<BufferedImage> getIcons() {
        ArrayList<BufferedImage> images = new ArrayList<>();

        URL url = getClass().getResource("/teldarel/images/icon_16.png");
        images.add(ImageOp.loadImageURL(url));

        url = getClass().getResource("/teldarel/images/icon_24.png");
        images.add(ImageOp.loadImageURL(url));

        url = getClass().getResource("/teldarel/images/icon_32.png");
        images.add(ImageOp.loadImageURL(url));

        url = getClass().getResource("/teldarel/images/icon_64.png");
        images.add(ImageOp.loadImageURL(url));

        url = getClass().getResource("/teldarel/images/icon_128.png");
        images.add(ImageOp.loadImageURL(url));

        return images;
    }
}
