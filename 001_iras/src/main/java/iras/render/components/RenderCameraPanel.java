/*
 * Draws a grey-scale picture of what a Renderer sees and renders again each time the renderer's
 * camera changes. setRenderer moves the camera's mouse handler and change listener from the
 * previous renderer to the new one. render() casts one ray per pixel of a square as large as the
 * panel's smaller side and stores the result as an image. paintComponent then centres that image
 * in the panel.
 */
package iras.render.components;

import iras.render.cpu.Renderer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import vellelor.event.KoEventListener;
import vellelor.render.cameras.RenderCamera;

/**
 * Panel showing what a Renderer sees: one ray per pixel of a square image, drawn in grey
 * from the smallest to the largest value. Dragging turns the camera, the wheel zooms, and
 * each camera change renders again.
 */
public class RenderCameraPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    private Renderer renderer = null;
    private BufferedImage image = null;
    /**
     * Camera events can come from any thread, so rendering is queued on the Swing event thread.
     */
    private transient KoEventListener cameraListener = evt -> SwingUtilities.invokeLater(this::render);

    public RenderCameraPanel() {
        setBackground(Color.BLACK);
    }

    public void setRenderer(Renderer renderer) {
        // The old camera's mouse handler and listener are detached first, so only the current
        // camera follows the mouse and triggers renders.
        if (this.renderer != null) {
            RenderCamera old = this.renderer.getCamera();
            removeMouseListener(old.getMouse());
            removeMouseMotionListener(old.getMouse());
            removeMouseWheelListener(old.getMouse());
            old.getCameraEvent().removeListener(cameraListener);
        }
        this.renderer = renderer;
        // renderer must not be null, since its camera is read at once.
        RenderCamera camera = renderer.getCamera();
        addMouseListener(camera.getMouse());
        addMouseMotionListener(camera.getMouse());
        addMouseWheelListener(camera.getMouse());
        camera.getCameraEvent().addListener(cameraListener);
    }

    public void render() {
        if (renderer == null)
            return;
        renderer.getCamera().updateViewMatrix();
        // Before layout the panel can be 0 wide, so 256 is used as the side.
        int size = Math.min(getWidth(), getHeight());
        if (size <= 0)
            size = 256;
        // an orthographic camera keeps its distance, so its zoom scales the picture instead
        RenderCamera camera = renderer.getCamera();
        // Example: a view translation z of -2.5 gives zoom 2. With size 200, zoomed is 400 and
        // offset is 100, so the panel shows the central 200x200 window of a 400-pixel image. The
        // 0.1 floor keeps the divisor positive.
        double zoom = camera.isOrtho() ? 5.0 / Math.max(0.1, -camera.getViewTranslation()[2]) : 1.0;
        int zoomed = (int) Math.round(size * zoom);
        int offset = (zoomed - size) / 2;
        double[] values = new double[size * size];
        double min = Double.MAX_VALUE;
        double max = -Double.MAX_VALUE;
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                double v = renderer.cast(x + offset, y + offset, zoomed);
                values[y * size + x] = v;
                min = Math.min(min, v);
                max = Math.max(max, v);
            }
        }
        BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        // If every sample is equal, span is 1 and the whole image is black.
        double span = max > min ? max - min : 1.0;
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                // value - min never exceeds span, so g stays within 0..255.
                int g = (int) (255 * (values[y * size + x] - min) / span);
                // image rows run downwards, camera v upwards
                img.setRGB(x, size - 1 - y, (g << 16) | (g << 8) | g);
            }
        }
        image = img;
        repaint();
    }

    public BufferedImage getImage() {
        return image;
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        // Centred, so a panel that is not square shows equal margins.
        if (image != null)
            g.drawImage(image, (getWidth() - image.getWidth()) / 2, (getHeight() - image.getHeight()) / 2, null);
    }
}
