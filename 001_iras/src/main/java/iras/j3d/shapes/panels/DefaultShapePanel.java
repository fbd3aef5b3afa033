/*
 * Swing panel that shows and edits the display properties of the shape returned by the inherited
 * getShape(): fill type, transparency, vertex size, segments, divisions, line width and a flip
 * flag. updatePanel copies the shape's values into the controls, and updateShape copies every
 * control back into the shape and then calls reset. The two directions share the update flag,
 * because writing a control from updatePanel fires that control's listener, which calls
 * updateShape. The Export button asks for a file name and passes it to the shape's export method.
 */
package iras.j3d.shapes.panels;

import iras.components.IrasFileChooser;
import iras.components.IrasJSpinner;
import iras.error.ErrorHandler;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The default panel for shapes
 */
public class DefaultShapePanel extends ShapePanel {
    
    /**
     * True when CallBacks should be ignored
     */
    private boolean update = false;
    
    /**
     * Creates new form DefaultShapePanel
     */
    public DefaultShapePanel() {
        // Builds every control and registers its listener, so the fields are non-null before
        // updatePanel or updateShape can read them.
        initComponents();
    }

    /**
     * Update panel with shape properties
     */
    @Override
    protected final void updatePanel() {
        // Reentry guard: each setter below fires the control's listener, which calls updateShape.
        // With the flag set, that call returns at once instead of writing a half-refreshed set of
        // control values back into the shape.
        if (update) return;
        update = true;

        try {
            // The fill type is used directly as the combo index, so shape fill types must match
            // the item order Point=0, Line=1, Fill=2. A value outside 0..2 makes setSelectedIndex
            // throw IllegalArgumentException, which the catch below reports.
            typeCombo.setSelectedIndex(getShape().getFillType());
            transparencySpinner.setValue(getShape().getTransparency());
            vertexSizeSpinner.setValue(getShape().getPointSize());
            segmentsSpinner.setValue(getShape().getSegments());
            divisionsSpinner.setValue(getShape().getDivisions());
            lineWidthSpinner.setValue(getShape().getLineWidth());
            flipCheckBox.setSelected(getShape().isFlip());
        } catch (Exception e) {
            // A failure stops the copy at that control: controls set earlier show the new values
            // and later ones keep their old values.
            ErrorHandler.writeError(e); }

        // The flag must be cleared even after an error; if it stayed true, updateShape would
        // ignore every later user edit.
        update = false;
    }
    
    /**
     * Update shape with properties from panel
     */
    public void updateShape() {
        // Returns when the call comes from a listener fired by updatePanel's setters, or from this
        // method's own shape updates.
        if (update) return;
        update = true;
        try {
            // The index is passed straight through, so choosing "Line" sends fill type 1.
            getShape().setFillType(typeCombo.getSelectedIndex());
            getShape().setTransparency(transparencySpinner.getValue());
            // Spinner values are cast to int for point size, segments and divisions, and to float
            // for line width, to match the shape's setters.
            getShape().setPointSize((int)vertexSizeSpinner.getValue());
            getShape().setSegments((int)segmentsSpinner.getValue());
            getShape().setDivisions((int) divisionsSpinner.getValue());
            getShape().setLineWidth((float) lineWidthSpinner.getValue());
            getShape().setFlip(flipCheckBox.isSelected());
            // reset runs once, after every property is set, so it sees the complete new state
            // rather than a mix of old and new values.
            getShape().reset();
        } catch (Exception e) {}
        // Cleared unconditionally because the catch above absorbs any failure from the setters or
        // reset.
        update = false;
    }
    
    /**
     * Export shape mesh
     */
    private void export() {
        // The chooser result is the export target; a null or empty name ends the method without
        // exporting anything.
        IrasFileChooser chooser = new IrasFileChooser();
        String filename = chooser.getOpenFilename(null);
        if (filename == null ||filename.isEmpty()) return;
        getShape().export(filename);
    }
    


    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        // Layout of jPanel1 is a two-column grid with labels in column 0 and controls in column 1.
        // Rows: 0 type, 1 segments, 2 divisions, 3 vertex size, 4 line width, 5 transparency, 6
        // flip, 7 export button.
        jPanel1 = new JPanel();
        typeCombo = new JComboBox<>();
        jLabel4 = new JLabel();
        segmentsSpinner = new IrasJSpinner();
        vertexSizeSpinner = new IrasJSpinner();
        jLabel5 = new JLabel();
        jLabel7 = new JLabel();
        jLabel8 = new JLabel();
        divisionsSpinner = new IrasJSpinner();
        transparencySpinner = new IrasJSpinner();
        lineWidthSpinner = new IrasJSpinner();
        jLabel9 = new JLabel();
        jLabel10 = new JLabel();
        exportButton = new JButton();
        jLabel11 = new JLabel();
        flipCheckBox = new JCheckBox();

        setLayout(new GridBagLayout());

        jPanel1.setLayout(new GridBagLayout());

        // Item order defines the integer fill type sent to setFillType, so reordering these
        // strings changes what each stored value means.
        typeCombo.setModel(new DefaultComboBoxModel<>(new String[] { "Point", "Line", "Fill" }));
        typeCombo.setMaximumSize(new Dimension(100, 20));
        typeCombo.setMinimumSize(new Dimension(100, 20));
        typeCombo.setPreferredSize(new Dimension(100, 20));
        // The combo fires this listener for programmatic setSelectedIndex calls in updatePanel as
        // well as for user picks, which is why updateShape checks the update flag.
        typeCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                typeComboActionPerformed(evt);
            }
        });
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        // weightx 1.0 lets column 1 take the extra horizontal width; the other controls in the
        // column stretch with it through fill HORIZONTAL.
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
        jPanel1.add(typeCombo, gridBagConstraints);

        jLabel4.setText("Type:");
        jLabel4.setMaximumSize(new Dimension(100, 20));
        jLabel4.setMinimumSize(new Dimension(100, 20));
        jLabel4.setPreferredSize(new Dimension(100, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
        jPanel1.add(jLabel4, gridBagConstraints);

        // Segments are limited to the range 1 to 200, with a step of 2.
        segmentsSpinner.setIncrement(2.0);
        segmentsSpinner.setMax(200.0);
        segmentsSpinner.setMaximumSize(new Dimension(100, 20));
        segmentsSpinner.setMin(1.0);
        segmentsSpinner.setMinimumSize(new Dimension(100, 20));
        segmentsSpinner.setPreferredSize(new Dimension(100, 20));
        segmentsSpinner.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                segmentsSpinnerStateChanged(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
        jPanel1.add(segmentsSpinner, gridBagConstraints);

        // No range or step is set for vertex size here, only its size and listener.
        vertexSizeSpinner.setMaximumSize(new Dimension(100, 20));
        vertexSizeSpinner.setMinimumSize(new Dimension(100, 20));
        vertexSizeSpinner.setPreferredSize(new Dimension(100, 20));
        vertexSizeSpinner.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                vertexSizeSpinnerStateChanged(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
        jPanel1.add(vertexSizeSpinner, gridBagConstraints);

        jLabel5.setText("Divisions:");
        jLabel5.setMaximumSize(new Dimension(100, 20));
        jLabel5.setMinimumSize(new Dimension(100, 20));
        jLabel5.setPreferredSize(new Dimension(100, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
        jPanel1.add(jLabel5, gridBagConstraints);

        jLabel7.setText("Vertex Size:");
        jLabel7.setMaximumSize(new Dimension(100, 20));
        jLabel7.setMinimumSize(new Dimension(100, 20));
        jLabel7.setPreferredSize(new Dimension(100, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
        jPanel1.add(jLabel7, gridBagConstraints);

        jLabel8.setText("Segments:");
        jLabel8.setMaximumSize(new Dimension(100, 20));
        jLabel8.setMinimumSize(new Dimension(100, 20));
        jLabel8.setPreferredSize(new Dimension(100, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
        jPanel1.add(jLabel8, gridBagConstraints);

        // Divisions range from 0 to 5. Following the tooltip, 3 divisions give 2^3 = 8 new faces
        // per face and 5 give 32.
        divisionsSpinner.setToolTipText("Each face is divided into 2^# new faces");
        divisionsSpinner.setMax(5.0);
        divisionsSpinner.setMaximumSize(new Dimension(100, 20));
        divisionsSpinner.setMin(0.0);
        divisionsSpinner.setMinimumSize(new Dimension(100, 20));
        divisionsSpinner.setPreferredSize(new Dimension(100, 20));
        divisionsSpinner.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                divisionsSpinnerStateChanged(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
        jPanel1.add(divisionsSpinner, gridBagConstraints);

        // Transparency runs from 0.0 to 1.0 in steps of 0.1 and shows two decimals. It reaches the
        // shape through an action listener, not a change listener.
        transparencySpinner.setIncrement(0.1);
        transparencySpinner.setMax(1.0);
        transparencySpinner.setMaximumSize(new Dimension(100, 20));
        transparencySpinner.setMin(0.0);
        transparencySpinner.setMinimumSize(new Dimension(100, 20));
        transparencySpinner.setPrecision(2);
        transparencySpinner.setPreferredSize(new Dimension(100, 20));
        transparencySpinner.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                transparencySpinnerActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
        jPanel1.add(transparencySpinner, gridBagConstraints);

        lineWidthSpinner.setMaximumSize(new Dimension(100, 20));
        lineWidthSpinner.setMinimumSize(new Dimension(100, 20));
        lineWidthSpinner.setPreferredSize(new Dimension(100, 20));
        // The change handler for line width has an empty body, so line-width edits reach the shape
        // through the action listener registered below.
        lineWidthSpinner.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                lineWidthSpinnerStateChanged(evt);
            }
        });
        lineWidthSpinner.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                lineWidthSpinnerActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
        jPanel1.add(lineWidthSpinner, gridBagConstraints);

        jLabel9.setText("Line Width:");
        jLabel9.setMaximumSize(new Dimension(100, 20));
        jLabel9.setMinimumSize(new Dimension(100, 20));
        jLabel9.setPreferredSize(new Dimension(100, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
        jPanel1.add(jLabel9, gridBagConstraints);

        jLabel10.setText("Flip:");
        jLabel10.setMaximumSize(new Dimension(100, 20));
        jLabel10.setMinimumSize(new Dimension(100, 20));
        jLabel10.setPreferredSize(new Dimension(100, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        jPanel1.add(jLabel10, gridBagConstraints);

        exportButton.setText("Export");
        exportButton.setToolTipText("Export shape mesh to text file");
        exportButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                exportButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        // weighty 1.0 on the last row takes the spare vertical space, so with NORTHWEST anchors
        // the rows above stay packed at the top.
        gridBagConstraints.weighty = 1.0;
        jPanel1.add(exportButton, gridBagConstraints);

        jLabel11.setText("Transparency:");
        jLabel11.setMaximumSize(new Dimension(100, 20));
        jLabel11.setMinimumSize(new Dimension(100, 20));
        jLabel11.setPreferredSize(new Dimension(100, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        jPanel1.add(jLabel11, gridBagConstraints);

        // A zero margin and a fixed 20x20 size keep the checkbox within the 20-pixel row height
        // that the other controls use.
        flipCheckBox.setMargin(new Insets(0, 0, 0, 0));
        flipCheckBox.setMaximumSize(new Dimension(20, 20));
        flipCheckBox.setMinimumSize(new Dimension(20, 20));
        flipCheckBox.setPreferredSize(new Dimension(20, 20));
        flipCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                flipCheckBoxActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        jPanel1.add(flipCheckBox, gridBagConstraints);

        // The inner panel spans the whole outer grid and fills it both ways, with both weights set
        // to 1.0, so it receives all resize space.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(jPanel1, gridBagConstraints);
    }

    /**
     * Each of these handlers calls updateShape, which rewrites every property from all controls
     * rather than only the one that changed.
     */
    private void vertexSizeSpinnerStateChanged(ChangeEvent evt) {
        updateShape();
    }

    private void segmentsSpinnerStateChanged(ChangeEvent evt) {
        updateShape();
    }

    private void typeComboActionPerformed(ActionEvent evt) {
        updateShape();
    }

    private void divisionsSpinnerStateChanged(ChangeEvent evt) {
        updateShape();
    }

    private void transparencySpinnerActionPerformed(ActionEvent evt) {
        updateShape();
    }

    /**
     * Left without a body; line width is applied through lineWidthSpinnerActionPerformed.
     */
    private void lineWidthSpinnerStateChanged(ChangeEvent evt) {
        
    }

    private void lineWidthSpinnerActionPerformed(ActionEvent evt) {
        updateShape();
    }

    /**
     * Delegates to export, which picks a file name and writes the shape's mesh there.
     */
    private void exportButtonActionPerformed(ActionEvent evt) {
        export();
    }

    private void flipCheckBoxActionPerformed(ActionEvent evt) {
        updateShape();
    }


    /**
     * Created in initComponents. The spinners, combo and checkbox are written by updatePanel and
     * read by updateShape; the labels and jPanel1 only serve the layout.
     */
    private IrasJSpinner divisionsSpinner;
    private JButton exportButton;
    private JCheckBox flipCheckBox;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private IrasJSpinner lineWidthSpinner;
    private IrasJSpinner segmentsSpinner;
    private IrasJSpinner transparencySpinner;
    private JComboBox typeCombo;
    private IrasJSpinner vertexSizeSpinner;
}
