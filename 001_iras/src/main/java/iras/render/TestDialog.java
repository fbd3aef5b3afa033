/*
 * Standalone Swing demo. main picks the Nimbus look and feel when it is installed, then builds the
 * dialog on the event thread. The constructor adds a RenderCameraPanel and renders one fixed
 * scene: an orthographic camera showing the function u^2+v^2+w^2, set over a range half as wide on
 * each axis as the renderer's own range.
 */
package iras.render;

import iras.mathparser.functions.AnalyticFunction3d;
import iras.misc.Range;
import iras.render.components.RenderCameraPanel;
import iras.render.cpu.RenderableFunction;
import iras.render.cpu.Renderer;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class TestDialog extends JDialog {

    /**
     * Must be created before render runs, because render hands the renderer to it and asks it to
     * draw.
     */
    RenderCameraPanel rPanel;


    public TestDialog(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        // Set after initComponents packs the still-empty dialog, so the packed size is replaced by
        // 500 by 500.
        setPreferredSize(new Dimension(500, 500));
        setSize(500, 500);
        rPanel = new RenderCameraPanel();

        add(rPanel);

        // Runs only after rPanel exists and has been added.
        render();
    }

    public final void render() {

        AnalyticFunction3d function = new AnalyticFunction3d("u^2+v^2+w^2");


        int nX = 64;
        int nY = 64;
        int nZ = 64;

        Renderer renderer = new Renderer();
        double[][][] jArray = new double[nX][nY][nZ];

        int start = 0;
        int end = nX;

        for (int x = start; x < end; x++) {
            for (int y = start; y < end; y++) {
                for (int z = start; z < end; z++) {
                    jArray[x][y][z] = 1;
                }
            }
        }

        // The renderer's range spans -200 to 200 on each axis, twice the -100 to 100 range given
        // to the function.
        Range range = new Range(-200, 200, -200, 200, -200, 200);
        Range arrayRange = new Range(-100, 100, -100, 100, -100, 100);
        renderer.setRange(range);

        renderer.setRenderObject((new RenderableFunction(function, arrayRange)));

        // setOrtho does not rebuild the view matrix. The fixed ortho depth takes effect at the
        // camera's next updateViewMatrix.
        renderer.getCamera().setOrtho(true);

        rPanel.setRenderer(renderer);

        rPanel.render();

    }

    /**
     * Only sets close behaviour and packs; the panel is added afterwards in the constructor.
     */
    private void initComponents() {

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        pack();
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Looks for Nimbus by name. If it is not installed, the default look and feel stays.
        // Errors from setLookAndFeel are logged at SEVERE and startup continues.
        try {
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(TestDialog.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(TestDialog.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(TestDialog.class.getName()).log(Level.SEVERE, null, ex);
        } catch (UnsupportedLookAndFeelException ex) {
            Logger.getLogger(TestDialog.class.getName()).log(Level.SEVERE, null, ex);
        }
        // The dialog is built and shown on the event dispatch thread.
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                // A new, never-shown JFrame serves as owner, and the dialog is non-modal.
                TestDialog dialog = new TestDialog(new JFrame(), false);
                dialog.addWindowListener(new WindowAdapter() {
                    @Override
                    public void windowClosing(WindowEvent e) {
                        // Closing the dialog ends the whole process.
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

}
