/*
 * Lets the user edit the extent of an image layer through four spinners while also hosting an axes
 * parameters panel for a chart. Data flows both ways: a spinner action calls updateImage, which
 * writes the spinner values into the image's min and max corners, and a change event from the
 * image calls updatePanel, which writes the corners back into the spinners. A shared update flag
 * breaks the loop where one direction triggers the other. setImage must be given an image before
 * either direction does anything, since both return at once while the image is null.
 */
package teldarel.components;

import iras.chart.Chart;
import iras.chart.data.ImageData;
import iras.chart.events.DataChangedEvent;
import iras.chart.events.DataChangedListener;

import java.awt.geom.Point2D;

public class PropertiesPanel extends javax.swing.JPanel implements DataChangedListener {

    /**
     * The image being edited; null until setImage is called, and both sync methods do nothing
     * while it is null.
     */
    private ImageData data = null;
    /**
     * True while either sync method is running; for example, if data.update() in updateImage fires
     * dataChanged straight away, updatePanel sees the flag and returns instead of rewriting the
     * spinners mid-edit. Each method clears it only at its end.
     */
    private boolean update = false;

    public PropertiesPanel() {
        initComponents();
    }

    /**
     * Copies the image's corners into the spinners: x and y of getMin() go to the min spinners, x
     * and y of getMax() to the max spinners.
     */
    private void updatePanel() {
        // Show properties of the visual data
        // Check for null reference
        if (data == null) return;

        // Check for infinite loops
        if (update) return; 
        else update = true;

        // Update fields
        xMinSpinner.setValue(data.getMin().getX());
        xMaxSpinner.setValue(data.getMax().getX());
        yMinSpinner.setValue(data.getMin().getY());
        yMaxSpinner.setValue(data.getMax().getY());

        // Release the re-entrancy guard
        update = false;
    }

    /**
     * Builds the min corner from the X min and Y min spinners and the max corner from X max and Y
     * max; for example, spinners at 0, 0, 10 and 5 give min (0, 0) and max (10, 5). No ordering
     * check is made here, so a min above its max is passed on as is.
     */
    private void updateImage() {
        // Check for null reference
        if (data == null) return;

        // Check for infinite loops
        if (update) return;
        else update = true;

        // Update image parameters
        data.setMin(new Point2D.Double(xMinSpinner.getValue(),
                yMinSpinner.getValue()));
        data.setMax(new Point2D.Double(xMaxSpinner.getValue(),
                yMaxSpinner.getValue()));
        // Called once, after both corners are set, so the image sees the new extent as a whole.
        data.update();

        // Release the re-entrancy guard
        update = false;
    }
    
    /**
     * Only hands the chart to the axes panel; the image link set by setImage is not affected.
     */
    public void setChart (Chart chart) {
        // Add to the panel
        axesParametersPanel.setPlot(chart);
    }

    /**
     * The previous image's listener is removed first so only the current image's changes reach
     * this panel; the spinners are then filled at once. The argument must be non-null, because the
     * listener is added to it without a check.
     */
    public void setImage(ImageData data) {
        // Add a listener so the panel is always synchronised
        if (this.data != null) this.data.removeChangedListener(this);
        this.data = data;
        this.data.addChangedListener(this);
        updatePanel();
    }
    
    /**
     * Fired by the image when it changes; refreshes the spinners unless an update is already in
     * progress.
     */
    @Override
    public void dataChanged(DataChangedEvent evt) {
        updatePanel();
    }

    // Builds the form's components and layout
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        jLabel10 = new javax.swing.JLabel();
        xMaxSpinner = new iras.components.IrasJSpinner();
        jLabel11 = new javax.swing.JLabel();
        yMinSpinner = new iras.components.IrasJSpinner();
        jLabel12 = new javax.swing.JLabel();
        yMaxSpinner = new iras.components.IrasJSpinner();
        jLabel13 = new javax.swing.JLabel();
        xMinSpinner = new iras.components.IrasJSpinner();
        jPanel2 = new javax.swing.JPanel();
        axesParametersPanel = new iras.chart.components.parameters.AxesParametersPanel();

        setLayout(new java.awt.GridBagLayout());

        jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder("Image Location"));
        jPanel1.setLayout(new java.awt.GridBagLayout());

        jLabel10.setText("X max:");
        jLabel10.setMaximumSize(new java.awt.Dimension(100, 20));
        jLabel10.setMinimumSize(new java.awt.Dimension(100, 20));
        jLabel10.setPreferredSize(new java.awt.Dimension(100, 20));
        // Every label is fixed at 100 by 20 pixels and has a 5 pixel bottom inset that spaces the
        // rows apart.
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 5, 0);
        jPanel1.add(jLabel10, gridBagConstraints);

        xMaxSpinner.setMaximumSize(new java.awt.Dimension(100, 20));
        xMaxSpinner.setMinimumSize(new java.awt.Dimension(100, 20));
        xMaxSpinner.setPreferredSize(new java.awt.Dimension(100, 20));
        // Each spinner's action listener calls updateImage, which pushes all four spinner values,
        // not just the one that changed.
        xMaxSpinner.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                xMaxSpinnerActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        jPanel1.add(xMaxSpinner, gridBagConstraints);

        jLabel11.setText("Y min:");
        jLabel11.setMaximumSize(new java.awt.Dimension(100, 20));
        jLabel11.setMinimumSize(new java.awt.Dimension(100, 20));
        jLabel11.setPreferredSize(new java.awt.Dimension(100, 20));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 5, 0);
        jPanel1.add(jLabel11, gridBagConstraints);

        yMinSpinner.setMaximumSize(new java.awt.Dimension(100, 20));
        yMinSpinner.setMinimumSize(new java.awt.Dimension(100, 20));
        yMinSpinner.setPreferredSize(new java.awt.Dimension(100, 20));
        yMinSpinner.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                yMinSpinnerActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        jPanel1.add(yMinSpinner, gridBagConstraints);

        jLabel12.setText("Y max:");
        jLabel12.setMaximumSize(new java.awt.Dimension(100, 20));
        jLabel12.setMinimumSize(new java.awt.Dimension(100, 20));
        jLabel12.setPreferredSize(new java.awt.Dimension(100, 20));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 5, 0);
        jPanel1.add(jLabel12, gridBagConstraints);

        yMaxSpinner.setMaximumSize(new java.awt.Dimension(100, 20));
        yMaxSpinner.setMinimumSize(new java.awt.Dimension(100, 20));
        yMaxSpinner.setPreferredSize(new java.awt.Dimension(100, 20));
        yMaxSpinner.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                yMaxSpinnerActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        // Only the Y max cell carries weights, so the grid's spare space collects there and the
        // other rows stay packed toward the top left.
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        jPanel1.add(yMaxSpinner, gridBagConstraints);

        jLabel13.setText("X min:");
        jLabel13.setMaximumSize(new java.awt.Dimension(100, 20));
        jLabel13.setMinimumSize(new java.awt.Dimension(100, 20));
        jLabel13.setPreferredSize(new java.awt.Dimension(100, 20));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 5, 0);
        jPanel1.add(jLabel13, gridBagConstraints);

        xMinSpinner.setMaximumSize(new java.awt.Dimension(100, 20));
        xMinSpinner.setMinimumSize(new java.awt.Dimension(100, 20));
        xMinSpinner.setPreferredSize(new java.awt.Dimension(100, 20));
        xMinSpinner.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                xMinSpinnerActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        jPanel1.add(xMinSpinner, gridBagConstraints);

        // Weights of 1 on this panel alone make it absorb all extra height and width of this
        // panel.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(jPanel1, gridBagConstraints);

        jPanel2.setLayout(new java.awt.BorderLayout());
        // BorderLayout CENTER makes the axes panel fill jPanel2 completely.
        jPanel2.add(axesParametersPanel, java.awt.BorderLayout.CENTER);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        add(jPanel2, gridBagConstraints);
    }

    /**
     * All four spinner handlers act the same way and differ only in which spinner fired.
     */
    private void xMaxSpinnerActionPerformed(java.awt.event.ActionEvent evt) {
        updateImage();
    }

    private void yMinSpinnerActionPerformed(java.awt.event.ActionEvent evt) {
        updateImage();
    }

    private void yMaxSpinnerActionPerformed(java.awt.event.ActionEvent evt) {
        updateImage();
    }

    private void xMinSpinnerActionPerformed(java.awt.event.ActionEvent evt) {
        updateImage();
    }

    /**
     * Created in initComponents, which the constructor runs before any other method can use them.
     */
    private iras.components.IrasJSpinner xMinSpinner;
    private iras.chart.components.parameters.AxesParametersPanel axesParametersPanel;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private iras.components.IrasJSpinner xMaxSpinner;
    private iras.components.IrasJSpinner yMaxSpinner;
    private iras.components.IrasJSpinner yMinSpinner;
}
