/*
 * Shows an undecorated, fixed-size window holding a 380 by 220 image with a progress bar and text
 * label layered over its lower part. The constructor centres it on screen and loads the splash
 * image and a 32 pixel icon, ignoring any failure. Callers set the number of steps, then advance
 * the bar and change the label as work proceeds.
 */
package teldarel.components;

import java.net.URL;

import javax.swing.ImageIcon;

public class SplashWindow extends javax.swing.JFrame {

    public SplashWindow() {
        initComponents();
        // Centring with a null parent places the window in the middle of the screen; it runs after
        // initComponents so pack has already fixed the size.
        setLocationRelativeTo(null);
        
        // An exception from the image load also skips the icon step, and the window is still built
        // and can be shown.
        try {
            imagePanel.setImage("/teldarel/images/splash.png");
            URL url = getClass().getResource("/teldarel/images/icon_32.png");
            setIconImage(new ImageIcon(url).getImage());
        } catch (Exception e) {}
    }

    /**
     * Advances the bar and then replaces the label text in one call.
     */
    public void incrementProgress(int num, String text) {
        incrementProgress(num);
        setProgressLabel(text);
    }

    /**
     * Resets the bar to range 0..num with value 0; for example, setProgressSteps(4) followed by
     * two incrementProgress(1) calls leaves it at 2 of 4, half full. The bar's model keeps later
     * values within this range.
     */
    public void setProgressSteps(int num) {
        progressBar.setMinimum(0);
        progressBar.setMaximum(num);
        progressBar.setValue(0);
    }

    /**
     * Adds num to the current value, so a negative num moves the bar back.
     */
    public void incrementProgress(int num) {
        int v = progressBar.getValue() + num;
        progressBar.setValue(v);
    }

    public void setProgressLabel(String l) {
        textLabel.setText(l);
    }

    // Builds the splash image with the progress bar and label layered on top
    @SuppressWarnings("unchecked")
    private void initComponents() {

        layeredPane = new javax.swing.JLayeredPane();
        imagePanel = new iras.components.ImageJPanel();
        jPanel1 = new javax.swing.JPanel();
        progressBar = new javax.swing.JProgressBar();
        textLabel = new javax.swing.JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Shape");
        setMinimumSize(new java.awt.Dimension(380, 220));
        setResizable(false);
        setUndecorated(true);

        imagePanel.setMaximumSize(new java.awt.Dimension(380, 220));
        imagePanel.setMinimumSize(new java.awt.Dimension(380, 220));
        imagePanel.setPreferredSize(new java.awt.Dimension(380, 220));
        imagePanel.setLayout(new java.awt.GridBagLayout());
        imagePanel.setBounds(0, 0, 380, 220);
        layeredPane.add(imagePanel, javax.swing.JLayeredPane.DEFAULT_LAYER);

        jPanel1.setMaximumSize(new java.awt.Dimension(387, 50));
        jPanel1.setMinimumSize(new java.awt.Dimension(387, 50));
        // Non-opaque so the splash image shows through around the bar and label.
        jPanel1.setOpaque(false);
        jPanel1.setPreferredSize(new java.awt.Dimension(387, 50));
        jPanel1.setLayout(new java.awt.GridBagLayout());

        progressBar.setMinimumSize(new java.awt.Dimension(145, 10));
        progressBar.setPreferredSize(new java.awt.Dimension(145, 5));
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        jPanel1.add(progressBar, gridBagConstraints);

        textLabel.setFont(new java.awt.Font("Lucida Console", 0, 10)); // NOI18N
        textLabel.setForeground(new java.awt.Color(255, 255, 255));
        textLabel.setText("Loading...");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        jPanel1.add(textLabel, gridBagConstraints);

        jPanel1.setBounds(60, 185, 260, 50);
        layeredPane.add(jPanel1, javax.swing.JLayeredPane.PALETTE_LAYER);

        getContentPane().add(layeredPane, java.awt.BorderLayout.CENTER);

        // The minimum size set above keeps the window at least 380 by 220 whatever size pack
        // computes.
        pack();
    }

    private iras.components.ImageJPanel imagePanel;
    private javax.swing.JLayeredPane layeredPane;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JProgressBar progressBar;
    private javax.swing.JLabel textLabel;
}
