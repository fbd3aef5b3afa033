/*
 * Swing form that shows one Scale's min, max, normalization value and auto flag and writes edits
 * back to it. setScale copies the scale's values into the controls through updatePanel; each
 * control's action listener calls updateScale, which copies all four controls into the scale at
 * once. Both directions share the update flag, so one direction cannot set off the other while it
 * runs. The layout is a nested GridBagLayout of label/control rows built once in initComponents.
 */
package iras.image.precisionimage.scales.panels;

import iras.error.ErrorHandler;
import iras.image.precisionimage.scales.Scale;

import java.awt.GridBagConstraints;

public class ScalePanel extends javax.swing.JPanel
{

    /**
     * Scale being edited; it stays null after the no-argument constructor until setScale is
     * called, so a control event before then raises an exception inside updateScale that is caught
     * and passed to ErrorHandler.writeError.
     */
    private Scale scale = null;

    /**
     * Re-entry guard: true while either copy direction runs, so if a programmatic setValue or
     * setSelected fires a listener, updateScale returns at once instead of writing half-updated
     * controls back to the scale.
     */
    private boolean update = false;

    /** Creates new form ScalePanel */
    public ScalePanel()
    {
        initComponents();
    }

    /** Creates new form ScalePanel */
    public ScalePanel(Scale scale)
    {
        // The controls must exist before setScale, because it writes into them immediately.
        initComponents();

        setScale(scale);
    }

    /**
     * Final because the constructor calls it; an override in a subclass would run before that
     * subclass's own fields were initialized.
     */
    public final void setScale(Scale scale)
    {
        this.scale = scale;

        updatePanel();
    }

    private void updatePanel()
    {
        // Returning early keeps a nested call from re-entering while the controls are being
        // filled.
        if (update) return;
        update = true;

        try
        {
            // All four values are pushed on every call; an exception from any setter skips the
            // remaining ones and goes to ErrorHandler.
            minSpinner.setValue( scale.getMin() );
            maxSpinner.setValue( scale.getMax() );
            normSpinner.setValue( scale.getNormalizationValue() );
            autoCheckBox.setSelected( scale.isAuto() );
        }
        catch (Exception e)
        {
            ErrorHandler.writeError(e);
        }
        // Cleared after the catch so that later user edits are applied again.
        update = false;
    }

    /**
     * Copies every control into the scale, not just the one that fired, so after a pass without
     * exceptions the scale matches all four controls.
     */
    protected void updateScale()
    {
        if (update) return;
        update = true;

        try
        {
            // There is no ordering check between min and max; whatever the spinners hold is
            // stored, and an equal pair gives the subclasses a zero range to divide by.
            scale.setMin( minSpinner.getValue() );
            scale.setMax( maxSpinner.getValue() );
            scale.setNormalizationValue( normSpinner.getValue() );
            scale.setAuto( autoCheckBox.isSelected() );
        }
        catch (Exception e)
        {
            ErrorHandler.writeError(e);
        }
        update = false;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents()
    {
        // Builds the inner grid: column 0 holds fixed 100x20 labels and column 1 the controls, in
        // rows 0 min, 1 max, 2 normalization, 3 auto; components are added out of row order, so
        // placement comes from gridx and gridy, not from the order of the add calls.
        scalePanel = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        minSpinner = new iras.components.IrasJSpinner();
        jLabel2 = new javax.swing.JLabel();
        maxSpinner = new iras.components.IrasJSpinner();
        jLabel3 = new javax.swing.JLabel();
        normSpinner = new iras.components.IrasJSpinner();
        autoCheckBox = new javax.swing.JCheckBox();
        jLabel4 = new javax.swing.JLabel();

        // Both panels are non-opaque so the parent's background shows through.
        setOpaque(false);
        setLayout(new java.awt.GridBagLayout());

        scalePanel.setName("scale");
        scalePanel.setOpaque(false);
        scalePanel.setLayout(new java.awt.GridBagLayout());

        jLabel1.setText("Min Value:");
        jLabel1.setMaximumSize(new java.awt.Dimension(100, 20));
        jLabel1.setMinimumSize(new java.awt.Dimension(100, 20));
        jLabel1.setPreferredSize(new java.awt.Dimension(100, 20));
        // The first label and minSpinner keep the default RELATIVE gridx and gridy, so being added
        // first places them at row 0, columns 0 and 1.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 5, 0);
        scalePanel.add(jLabel1, gridBagConstraints);

        minSpinner.setMaximumSize(new java.awt.Dimension(100, 20));
        minSpinner.setMinimumSize(new java.awt.Dimension(100, 20));
        minSpinner.setPreferredSize(new java.awt.Dimension(100, 20));
        // Each control's listener only forwards to its handler method, and every handler calls
        // updateScale.
        minSpinner.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                minSpinnerActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 5, 0);
        scalePanel.add(minSpinner, gridBagConstraints);

        jLabel2.setText("Max Value:");
        jLabel2.setMaximumSize(new java.awt.Dimension(100, 20));
        jLabel2.setMinimumSize(new java.awt.Dimension(100, 20));
        jLabel2.setPreferredSize(new java.awt.Dimension(100, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 5, 0);
        scalePanel.add(jLabel2, gridBagConstraints);

        maxSpinner.setMaximumSize(new java.awt.Dimension(100, 20));
        maxSpinner.setMinimumSize(new java.awt.Dimension(100, 20));
        maxSpinner.setPreferredSize(new java.awt.Dimension(100, 20));
        maxSpinner.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                maxSpinnerActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 5, 0);
        scalePanel.add(maxSpinner, gridBagConstraints);

        jLabel3.setText("Auto:");
        jLabel3.setMaximumSize(new java.awt.Dimension(100, 20));
        jLabel3.setMinimumSize(new java.awt.Dimension(100, 20));
        jLabel3.setPreferredSize(new java.awt.Dimension(100, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 5, 0);
        scalePanel.add(jLabel3, gridBagConstraints);

        normSpinner.setMaximumSize(new java.awt.Dimension(100, 20));
        normSpinner.setMinimumSize(new java.awt.Dimension(100, 20));
        normSpinner.setPreferredSize(new java.awt.Dimension(100, 20));
        normSpinner.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                normSpinnerActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 5, 0);
        scalePanel.add(normSpinner, gridBagConstraints);

        // The checkbox only stores the flag on the scale; nothing in this file computes min or max
        // when it is set.
        autoCheckBox.setToolTipText("Automatically calculate min/max");
        autoCheckBox.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                autoCheckBoxActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        // Giving the last cell all extra width and height pushes the NORTHWEST-anchored rows to
        // the top-left corner instead of centring the grid.
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        scalePanel.add(autoCheckBox, gridBagConstraints);

        jLabel4.setText("Normalization:");
        jLabel4.setMaximumSize(new java.awt.Dimension(100, 20));
        jLabel4.setMinimumSize(new java.awt.Dimension(100, 20));
        jLabel4.setPreferredSize(new java.awt.Dimension(100, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 5, 0);
        scalePanel.add(jLabel4, gridBagConstraints);

        // The inner panel is the only child of this panel, so its row and column indices do not
        // shift it; fill BOTH with weights of 1 gives it all the available space.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(scalePanel, gridBagConstraints);
    }

    /**
     * All four handlers do the same thing, so any single edit resynchronizes the whole scale.
     */
    private void minSpinnerActionPerformed(java.awt.event.ActionEvent evt)
    {
        updateScale();
    }

    private void maxSpinnerActionPerformed(java.awt.event.ActionEvent evt)
    {
        updateScale();
    }

    private void normSpinnerActionPerformed(java.awt.event.ActionEvent evt)
    {
        updateScale();
    }

    private void autoCheckBoxActionPerformed(java.awt.event.ActionEvent evt)
    {
        updateScale();
    }

    // Variables declaration
    private javax.swing.JCheckBox autoCheckBox;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    /**
     * The three spinners are written by updatePanel and read by updateScale; the labels are only
     * touched inside initComponents.
     */
    private iras.components.IrasJSpinner maxSpinner;
    private iras.components.IrasJSpinner minSpinner;
    private iras.components.IrasJSpinner normSpinner;
    private javax.swing.JPanel scalePanel;

}
