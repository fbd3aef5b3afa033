package iras.laf.jtattoo.components;

import java.awt.BorderLayout;
import java.awt.Image;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;

/**
 * Internal frame whose content can be taken out of the desktop into a frame of its own
 * (detach) and put back (attach).
 */
public abstract class DetachableInternalFrame extends JInternalFrame {

    private static final long serialVersionUID = 1L;

    protected Image iconImage = null;

    private JFrame detachedFrame = null;

    /** The panel that moves between this internal frame and the detached frame. */
    protected abstract JPanel getContainer();

    public void detach() {
        // Detaching twice does nothing.
        if (detachedFrame != null)
            return;
        JPanel container = getContainer();
        // The same panel moves between the two windows, because a component has only one parent at
        // a time.
        getContentPane().remove(container);
        detachedFrame = new JFrame(getTitle());
        detachedFrame.setIconImage(iconImage);
        detachedFrame.getContentPane().add(container, BorderLayout.CENTER);
        detachedFrame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                // Closing the detached window puts the content back instead of losing it.
                attach();
            }
        });
        detachedFrame.pack();
        detachedFrame.setVisible(true);
        // The internal frame stays hidden while its content is away.
        setVisible(false);
    }

    public void attach() {
        // Attaching when not detached does nothing.
        if (detachedFrame == null)
            return;
        JPanel container = getContainer();
        detachedFrame.getContentPane().remove(container);
        // dispose fires windowClosed, not windowClosing, so attach is not entered a second time.
        detachedFrame.dispose();
        detachedFrame = null;
        getContentPane().add(container, BorderLayout.CENTER);
        setVisible(true);
        revalidate();
        repaint();
    }

    public boolean isDetached() {
        return detachedFrame != null;
    }
}
