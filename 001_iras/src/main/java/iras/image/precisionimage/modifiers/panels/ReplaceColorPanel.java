/*
 * Builds a form of six numeric fields, red, green and blue for a source colour and again for a
 * destination colour, and keeps them in step with the filter held by the ReplaceColorModifier
 * passed to the constructor. The constructor lays out the widgets, hands the modifier to the
 * shared DefaultPanel, then copies the filter's six values into the fields. An edit in any field
 * reaches updateModifier through its action listener. That method writes all six field values back
 * into the filter and fires the modifier's changed event once. A shared update flag stops one
 * direction of copying from starting while the other is running.
 */
package iras.image.precisionimage.modifiers.panels;

import iras.components.IrasJSpinner;
import iras.error.ErrorHandler;
import iras.image.precisionimage.filters.ReplaceColorFilter;
import iras.image.precisionimage.modifiers.ReplaceColorModifier;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;

public class ReplaceColorPanel extends JPanel {

    /**
     * Source of the filter that both copy methods read and write. It stays null until the
     * constructor assigns it, so neither copy method may run before then.
     */
    private ReplaceColorModifier modifier = null;
    /**
     * Guard shared by updatePanel and updateModifier. It is set while either one copies values, so
     * a call to the other returns at once. This covers the case where a spinner's setValue raises
     * its action listener, and stops half-updated values being written back or the two methods
     * calling each other in a loop.
     */
    private boolean update = false;
    /**
     * The d-prefixed spinners edit the destination channels and the s-prefixed ones the source
     * channels. updatePanel and updateModifier map each spinner to the filter getter and setter
     * with the matching name.
     */
    private IrasJSpinner dBSpinner;
    private IrasJSpinner dGSpinner;
    private IrasJSpinner dRSpinner;
    /**
     * Shared sub-form shown above the colour fields; the constructor gives it the same modifier.
     */
    private DefaultPanel defaultPanel;
    private JPanel destinationPanel;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JSeparator jSeparator3;
    private IrasJSpinner sBSpinner;
    private IrasJSpinner sGSpinner;
    private IrasJSpinner sRSpinner;
    private JPanel scalePanel;
    private JPanel sourcePanel;

    /**
     * Creates new form ReplaceColorPanel
     */
    public ReplaceColorPanel(ReplaceColorModifier modifier) {
        // Must run first: every widget field is null until initComponents creates it, and the next
        // lines use defaultPanel and the spinners.
        initComponents();

        defaultPanel.setModifier(modifier);
        // Stored before updatePanel, which reads this field; calling updatePanel earlier would
        // dereference null.
        this.modifier = modifier;

        // Fills the six fields from the filter's current values so the form starts out matching
        // the modifier.
        updatePanel();
    }

    /**
     * Copies filter to form, and does nothing if a copy in either direction is already in
     * progress.
     */
    private void updatePanel() {
        if (update) {
            return;
        }

        update = true;

        // Any exception from the filter or a spinner is shown through ErrorHandler rather than
        // thrown. The flag is still cleared below, so a failure does not lock the panel.
        try {
            ReplaceColorFilter filter = modifier.getFilter();
            // Fields are set in the order r, g, b, first for the source and then for the
            // destination. If one set fails, the fields after it keep their old values.
            sRSpinner.setValue(filter.getsR());
            sGSpinner.setValue(filter.getsG());
            sBSpinner.setValue(filter.getsB());
            dRSpinner.setValue(filter.getdR());
            dGSpinner.setValue(filter.getdG());
            dBSpinner.setValue(filter.getdB());
        } catch (Exception e) {
            ErrorHandler.display(e);
        }

        update = false;
    }

    /**
     * Copies form to filter and notifies listeners; each spinner's handler calls it. All six
     * values are written every time, not only the one that changed, so the filter matches the
     * whole form.
     */
    protected void updateModifier() {
        if (update) {
            return;
        }

        update = true;

        try {
            ReplaceColorFilter filter = modifier.getFilter();
            filter.setsR(sRSpinner.getValue());
            filter.setsG(sGSpinner.getValue());
            filter.setsB(sBSpinner.getValue());
            filter.setdR(dRSpinner.getValue());
            filter.setdG(dGSpinner.getValue());
            filter.setdB(dBSpinner.getValue());
            // Fired once, after all six setters, so listeners see a complete colour pair. If any
            // setter throws, control jumps to the catch, this call is skipped and no change is
            // announced, though setters that already ran keep their new values.
            modifier.getChangedEvent().fireEvent(modifier);
        } catch (Exception e) {
            ErrorHandler.display(e);
        }

        // Cleared after the try, so both success and a handled failure release the guard.
        update = false;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {
        // Every widget is created before any is configured, because later steps add some of them
        // into others.
        scalePanel = new JPanel();
        jSeparator3 = new JSeparator();
        defaultPanel = new DefaultPanel();
        sourcePanel = new JPanel();
        jLabel10 = new JLabel();
        jLabel13 = new JLabel();
        sGSpinner = new IrasJSpinner();
        sRSpinner = new IrasJSpinner();
        jLabel14 = new JLabel();
        sBSpinner = new IrasJSpinner();
        destinationPanel = new JPanel();
        jLabel11 = new JLabel();
        jLabel15 = new JLabel();
        dGSpinner = new IrasJSpinner();
        dRSpinner = new IrasJSpinner();
        jLabel16 = new JLabel();
        dBSpinner = new IrasJSpinner();

        setOpaque(false);
        // The outer panel holds only scalePanel. scalePanel stacks four rows: the shared
        // DefaultPanel in row 0, a separator in row 1, the source group in row 2 and the
        // destination group in row 3.
        setLayout(new GridBagLayout());

        scalePanel.setName("scale"); // NOI18N
        scalePanel.setOpaque(false);
        scalePanel.setLayout(new GridBagLayout());

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the separator spans the rest of its
        // row; the insets leave 10 pixels above and below it.
        gridBagConstraints.gridwidth = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(10, 0, 10, 0);
        scalePanel.add(jSeparator3, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        scalePanel.add(defaultPanel, gridBagConstraints);

        // Titled border with 5 pixels of empty padding inside it.
        sourcePanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder("Source"), BorderFactory.createEmptyBorder(5, 5, 5, 5)));
        sourcePanel.setOpaque(false);
        sourcePanel.setLayout(new GridBagLayout());

        // Within each group, labels sit in column 0 and spinners in column 1, with r in row 0, g
        // in row 1 and b in row 4. GridBagLayout gives empty rows no height, so rows 2 and 3 leave
        // no gap and b shows directly under g.
        jLabel10.setText("g:");
        // A fixed 100 by 20 label size keeps the label column the same width in both groups, so
        // the source and destination fields line up.
        jLabel10.setMinimumSize(new Dimension(100, 20));
        jLabel10.setPreferredSize(new Dimension(100, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 0, 10, 0);
        sourcePanel.add(jLabel10, gridBagConstraints);

        jLabel13.setText("r:");
        jLabel13.setMinimumSize(new Dimension(100, 20));
        jLabel13.setPreferredSize(new Dimension(100, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 0, 10, 0);
        sourcePanel.add(jLabel13, gridBagConstraints);

        // Each channel field accepts values from 0.0 to 1.0E40 and is set not to show its spinner
        // control. The same settings are repeated for all six fields.
        sGSpinner.setMax(1.0E40);
        sGSpinner.setMaximumSize(new Dimension(100, 20));
        sGSpinner.setMin(0.0);
        sGSpinner.setMinimumSize(new Dimension(100, 20));
        sGSpinner.setPreferredSize(new Dimension(100, 20));
        sGSpinner.setShowSpinner(false);
        // The action listener routes edits to updateModifier through a one-line handler; the other
        // five fields are wired the same way.
        sGSpinner.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                sGSpinnerActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        // weightx 1.0 gives the spinner column all the extra width, and HORIZONTAL fill stretches
        // the field across it while the label column stays at 100 pixels.
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
        sourcePanel.add(sGSpinner, gridBagConstraints);

        sRSpinner.setMax(1.0E40);
        sRSpinner.setMaximumSize(new Dimension(100, 20));
        sRSpinner.setMin(0.0);
        sRSpinner.setMinimumSize(new Dimension(100, 20));
        sRSpinner.setPreferredSize(new Dimension(100, 20));
        sRSpinner.setShowSpinner(false);
        sRSpinner.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                sRSpinnerActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
        sourcePanel.add(sRSpinner, gridBagConstraints);

        jLabel14.setText("b:");
        jLabel14.setMinimumSize(new Dimension(100, 20));
        jLabel14.setPreferredSize(new Dimension(100, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 0, 10, 0);
        sourcePanel.add(jLabel14, gridBagConstraints);

        sBSpinner.setMax(1.0E40);
        sBSpinner.setMaximumSize(new Dimension(100, 20));
        sBSpinner.setMin(0.0);
        sBSpinner.setMinimumSize(new Dimension(100, 20));
        sBSpinner.setPreferredSize(new Dimension(100, 20));
        sBSpinner.setShowSpinner(false);
        sBSpinner.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                sBSpinnerActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
        sourcePanel.add(sBSpinner, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        // The source group goes in scalePanel row 2 and spans the full width.
        scalePanel.add(sourcePanel, gridBagConstraints);

        // The destination group mirrors the source group cell for cell, with its own labels and
        // the d-prefixed fields.
        destinationPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder("Destination"), BorderFactory.createEmptyBorder(5, 5, 5, 5)));
        destinationPanel.setOpaque(false);
        destinationPanel.setLayout(new GridBagLayout());

        jLabel11.setText("g:");
        jLabel11.setMinimumSize(new Dimension(100, 20));
        jLabel11.setPreferredSize(new Dimension(100, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 0, 10, 0);
        destinationPanel.add(jLabel11, gridBagConstraints);

        jLabel15.setText("r:");
        jLabel15.setMinimumSize(new Dimension(100, 20));
        jLabel15.setPreferredSize(new Dimension(100, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 0, 10, 0);
        destinationPanel.add(jLabel15, gridBagConstraints);

        dGSpinner.setMax(1.0E40);
        dGSpinner.setMaximumSize(new Dimension(100, 20));
        dGSpinner.setMin(0.0);
        dGSpinner.setMinimumSize(new Dimension(100, 20));
        dGSpinner.setPreferredSize(new Dimension(100, 20));
        dGSpinner.setShowSpinner(false);
        dGSpinner.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                dGSpinnerActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
        destinationPanel.add(dGSpinner, gridBagConstraints);

        dRSpinner.setMax(1.0E40);
        dRSpinner.setMaximumSize(new Dimension(100, 20));
        dRSpinner.setMin(0.0);
        dRSpinner.setMinimumSize(new Dimension(100, 20));
        dRSpinner.setPreferredSize(new Dimension(100, 20));
        dRSpinner.setShowSpinner(false);
        dRSpinner.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                dRSpinnerActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
        destinationPanel.add(dRSpinner, gridBagConstraints);

        jLabel16.setText("b:");
        jLabel16.setMinimumSize(new Dimension(100, 20));
        jLabel16.setPreferredSize(new Dimension(100, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 0, 10, 0);
        destinationPanel.add(jLabel16, gridBagConstraints);

        dBSpinner.setMax(1.0E40);
        dBSpinner.setMaximumSize(new Dimension(100, 20));
        dBSpinner.setMin(0.0);
        dBSpinner.setMinimumSize(new Dimension(100, 20));
        dBSpinner.setPreferredSize(new Dimension(100, 20));
        dBSpinner.setShowSpinner(false);
        dBSpinner.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                dBSpinnerActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
        destinationPanel.add(dBSpinner, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        // Only the destination group has weighty 1.0, so scalePanel's spare height goes to row 3.
        // With horizontal fill and a north-west anchor the group stays at the top of that row,
        // which keeps the whole form pinned to the top.
        gridBagConstraints.weighty = 1.0;
        scalePanel.add(destinationPanel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        // BOTH fill with full weights makes scalePanel take up all of this panel's area.
        add(scalePanel, gridBagConstraints);
    }

    /**
     * All six handlers ignore the event and call updateModifier, which rewrites every channel from
     * the form.
     */
    private void sBSpinnerActionPerformed(ActionEvent evt) {
        updateModifier();
    }

    private void sGSpinnerActionPerformed(ActionEvent evt) {
        updateModifier();
    }

    private void sRSpinnerActionPerformed(ActionEvent evt) {
        updateModifier();
    }

    private void dGSpinnerActionPerformed(ActionEvent evt) {
        updateModifier();
    }

    private void dRSpinnerActionPerformed(ActionEvent evt) {
        updateModifier();
    }

    private void dBSpinnerActionPerformed(ActionEvent evt) {
        updateModifier();
    }
}
