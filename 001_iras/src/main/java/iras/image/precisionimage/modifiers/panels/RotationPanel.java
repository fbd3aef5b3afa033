/*
 * Builds a form with the shared DefaultPanel, a separator and one numeric angle field, and keeps
 * that field in step with the filter of the RotationModifier given to the constructor. updatePanel
 * copies the filter's angle into the field. An edit in the field triggers updateModifier, which
 * writes the angle back and fires the modifier's changed event. A shared update flag stops either
 * copy from starting while the other runs.
 */
package iras.image.precisionimage.modifiers.panels;

import iras.components.IrasJSpinner;
import iras.error.ErrorHandler;
import iras.image.precisionimage.modifiers.RotationModifier;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;

public class RotationPanel extends JPanel {

    private RotationModifier modifier = null;
    /**
     * Guard shared by the two copy methods. A copy started during the other one returns at once,
     * for example if setValue raises the field's action listener.
     */
    private boolean update = false;
    private IrasJSpinner angleSpinner;
    private DefaultPanel defaultPanel;
    private JLabel jLabel2;
    private JSeparator jSeparator1;

    /**
     * Creates new form RotationPanel
     */
    public RotationPanel(RotationModifier modifier) {
        // Must come before the next lines, which use defaultPanel and angleSpinner, both created
        // here.
        initComponents();

        defaultPanel.setModifier(modifier);
        this.modifier = modifier;

        // Shows the filter's current angle once the modifier is stored.
        updatePanel();
    }

    protected void updatePanel() {
        if (update) {
            return;
        }

        update = true;

        // Failures are shown through ErrorHandler, and the flag is cleared after the try either
        // way.
        try {
            angleSpinner.setValue(modifier.getFilter().getAngle());
        } catch (Exception e) {
            ErrorHandler.display(e);
        }

        update = false;
    }

    protected void updateModifier() {
        if (update) {
            return;
        }

        update = true;

        try {
            modifier.getFilter().setAngle(angleSpinner.getValue());
            // Fired only after setAngle succeeds; an exception skips it and no change is
            // announced.
            modifier.getChangedEvent().fireEvent(modifier);
        } catch (Exception e) {
            ErrorHandler.display(e);
        }

        update = false;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {
        defaultPanel = new DefaultPanel();
        jSeparator1 = new JSeparator();
        jLabel2 = new JLabel();
        angleSpinner = new IrasJSpinner();

        setOpaque(false);
        setLayout(new GridBagLayout());

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        // A gridwidth of 0 is REMAINDER. With the default relative position, DefaultPanel is the
        // first component and fills row 0.
        gridBagConstraints.gridwidth = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        add(defaultPanel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(10, 0, 10, 0);
        add(jSeparator1, gridBagConstraints);

        jLabel2.setText("Angle (deg):");
        jLabel2.setMaximumSize(new Dimension(85, 20));
        jLabel2.setMinimumSize(new Dimension(85, 20));
        jLabel2.setPreferredSize(new Dimension(85, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        // Rows 2 and 3 are empty, and GridBagLayout gives empty rows no height, so this row 4 sits
        // right below the separator.
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        add(jLabel2, gridBagConstraints);

        angleSpinner.setToolTipText("Angle by which to rotate the image (clockwise)");
        angleSpinner.setMaximumSize(new Dimension(85, 20));
        angleSpinner.setMinimumSize(new Dimension(85, 20));
        angleSpinner.setPreferredSize(new Dimension(85, 20));
        angleSpinner.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                angleSpinnerActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        // The field takes all spare width and height. With no fill and a north-west anchor it
        // stays 85 by 20 in the top-left of its cell, which keeps the form packed to the top-left.
        gridBagConstraints.weighty = 1.0;
        add(angleSpinner, gridBagConstraints);
    }

    private void angleSpinnerActionPerformed(ActionEvent evt) {
        updateModifier();
    }
}
