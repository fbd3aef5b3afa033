/*
 * Edits the bounds, transparency, file name and modifiers of an ImageData chart item through a
 * Swing form, alongside a shared DefaultDataParametersPanel. updatePanel copies the data into the
 * widgets and updateData copies them back and fires a change event, both guarded by the inherited
 * update flag so neither can re-enter the other. Every spinner's action listener calls updateData.
 * The file field, Modifiers button and Save button act on the data directly. Every handler casts
 * the inherited data field to ImageData, so the panel must only be given ImageData.
 */
package iras.chart.components.data;

import iras.chart.data.ChartData;
import iras.chart.data.ImageData;
import iras.components.BrowseJButton;
import iras.components.ContainerFactory;
import iras.components.IrasJSpinner;
import iras.components.IrasSeparator;
import iras.image.precisionimage.dialogs.ImagePropertiesDialog;
import iras.imaging.buffered.ImageFileChooser;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Point2D;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Spinner handlers, updatePanel and updateData all read the inherited data and update fields, so
 * data must be an ImageData before any widget event arrives.
 */
public class ImageDataParametersPanel extends DataParametersPanel {

    /**
     * Built on the first Modifiers click and then reused; setData disposes it because it was made
     * from the previous item's image and modifier list.
     */
    private ImagePropertiesDialog dialog = null;
    private JPanel attributesPanel;
    private BrowseJButton browseButton;
    private DefaultDataParametersPanel defaultPanel;
    private JPanel filePanel;
    private JTextField filenameField;
    private JPanel functionPanel;
    private IrasSeparator irasSeparator1;
    private IrasSeparator irasSeparator2;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel17;
    private JPanel jPanel1;
    private JButton modifiersButton;
    private JButton saveButton;
    private IrasJSpinner transparencySpinner;
    private IrasJSpinner xMaxSpinner;
    private IrasJSpinner xMinSpinner;
    private IrasJSpinner yMaxSpinner;
    private IrasJSpinner yMinSpinner;

    /**
     * setTextField must come after initComponents, since both the browse button and the field are
     * created there.
     */
    public ImageDataParametersPanel() {
        initComponents();
        browseButton.setTextField(filenameField);
    }

    /**
     * Does nothing when no parameters are set or when an update is already running.
     */
    @Override
    protected void updatePanel() {
        // If a spinner's setValue fires its action listener, the resulting updateData call sees
        // update as true and returns at once, so loading the panel never writes half-loaded values
        // back into the data.
        if (update == false && getParameters() != null) {
            update = true;
            try {
                ImageData iData = (ImageData) data;
                xMinSpinner.setValue(iData.getMin().getX());
                xMaxSpinner.setValue(iData.getMax().getX());
                yMinSpinner.setValue(iData.getMin().getY());
                yMaxSpinner.setValue(iData.getMax().getY());
                transparencySpinner.setValue(iData.getTransparency());
                filenameField.setText(iData.getFilename());
            } finally {
                update = false;
            }
        }
    }

    @Override
    protected void updateData() {
        // Same guard as updatePanel. A change from one spinner rewrites all five values from the
        // widgets, not just the one that changed.
        if (update == false && getParameters() != null) {
            update = true;
            try {
                ImageData iData = (ImageData) data;
                // Min takes X min and Y min, max takes X max and Y max. For example, spinners 0,
                // 10, 0, 5 give min (0, 0) and max (10, 5). No check keeps min below max.
                iData.setMin(new Point2D.Double(xMinSpinner.getValue(), yMinSpinner.getValue()));
                iData.setMax(new Point2D.Double(xMaxSpinner.getValue(), yMaxSpinner.getValue()));
                // The spinner is bounded to 0.0 through 1.0, so only values in that range come
                // from here.
                iData.setTransparency(transparencySpinner.getValue());
                // The file name is not written here; it changes only when Enter is pressed in the
                // file field.
                iData.fireChangedEvent();
            } finally {
                update = false;
            }
        }
    }

    /**
     * The inherited setter runs first so the panel's own data field is replaced before the stale
     * dialog is dropped and the default panel is retargeted.
     */
    public void setData(ChartData data) {
        super.setData(data);
        if (dialog != null) {
            dialog.dispose();
            dialog = null;
        }
        defaultPanel.setData(data);
    }

    /**
     * Matches component names case-insensitively over all nested subcomponents and toggles every
     * match, so showComponent("SaveButton", false) hides the button named "savebutton". Components
     * with no name are skipped, and an unknown name changes nothing.
     */
    public void showComponent(String name, boolean value) {
        ArrayList<Component> list = ContainerFactory.getSubComponents(this);
        for (int i = 0; i < list.size(); i++) {
            Component c = list.get(i);
            if (c.getName() != null && c.getName().equalsIgnoreCase(name)) {
                c.setVisible(value);
            }
        }
    }

    /**
     * Sets up the widget tree. In the GridBagConstraints here, fill 1 is BOTH, fill 2 is
     * HORIZONTAL, anchor 18 is NORTHWEST and gridwidth 0 is REMAINDER.
     */
    private void initComponents() {
        this.defaultPanel = new DefaultDataParametersPanel();
        this.functionPanel = new JPanel();
        this.filePanel = new JPanel();
        this.filenameField = new JTextField();
        this.browseButton = new BrowseJButton();
        this.jPanel1 = new JPanel();
        this.jLabel10 = new JLabel();
        this.xMaxSpinner = new IrasJSpinner();
        this.jLabel11 = new JLabel();
        this.yMinSpinner = new IrasJSpinner();
        this.jLabel12 = new JLabel();
        this.yMaxSpinner = new IrasJSpinner();
        this.jLabel13 = new JLabel();
        this.xMinSpinner = new IrasJSpinner();
        this.attributesPanel = new JPanel();
        this.jLabel17 = new JLabel();
        this.transparencySpinner = new IrasJSpinner();
        this.modifiersButton = new JButton();
        this.saveButton = new JButton();
        this.irasSeparator1 = new IrasSeparator();
        this.irasSeparator2 = new IrasSeparator();
        setLayout(new GridBagLayout());
        // This name, with "savebutton" below, is what showComponent matches against.
        this.defaultPanel.setName("defaultpanel");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = 1;
        gridBagConstraints.anchor = 18;
        // No gridx or gridy is set, so these RELATIVE defaults put the default panel in the first
        // cell, above the function panel that is placed at gridy 1.
        add(this.defaultPanel, gridBagConstraints);
        this.functionPanel.setBorder( BorderFactory.createCompoundBorder( BorderFactory.createTitledBorder("Image"), BorderFactory.createEmptyBorder(5, 5, 5, 5)));
        this.functionPanel.setLayout(new GridBagLayout());
        this.filePanel.setLayout(new GridBagLayout());
        this.filenameField.setMaximumSize(new Dimension(180, 20));
        this.filenameField.setMinimumSize(new Dimension(180, 20));
        this.filenameField.setPreferredSize(new Dimension(180, 20));
        // A JTextField fires its action event when Enter is pressed, so typing a name alone does
        // not change the data.
        this.filenameField.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                filenameFieldActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = 2;
        gridBagConstraints.anchor = 18;
        // Only the text field gets weight, so extra width goes to it and the browse button stays
        // 20 by 20 at the right.
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.weighty = 1.0D;
        this.filePanel.add(this.filenameField, gridBagConstraints);
        this.browseButton.setMaximumSize(new Dimension(20, 20));
        this.browseButton.setMinimumSize(new Dimension(20, 20));
        this.browseButton.setPreferredSize(new Dimension(20, 20));
        this.browseButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                browseButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = 18;
        this.filePanel.add(this.browseButton, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = 2;
        gridBagConstraints.anchor = 18;
        // The function panel has six rows: file chooser at 0, Location separator at 1, bounds grid
        // at 2, Attributes separator at 3, transparency and Modifiers at 4, Save at 5.
        this.functionPanel.add(this.filePanel, gridBagConstraints);
        this.jPanel1.setLayout(new GridBagLayout());
        this.jLabel10.setText("X max:");
        this.jLabel10.setMaximumSize(new Dimension(100, 20));
        this.jLabel10.setMinimumSize(new Dimension(100, 20));
        this.jLabel10.setPreferredSize(new Dimension(100, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        // In the bounds grid, rows run X min (0), X max (1), Y min (2), Y max (3), although the
        // widgets are created in a different order.
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = 18;
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
        this.jPanel1.add(this.jLabel10, gridBagConstraints);
        this.xMaxSpinner.setMaximumSize(new Dimension(100, 20));
        this.xMaxSpinner.setMinimumSize(new Dimension(100, 20));
        this.xMaxSpinner.setPreferredSize(new Dimension(100, 20));
        this.xMaxSpinner.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                xMaxSpinnerActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = 2;
        gridBagConstraints.anchor = 18;
        this.jPanel1.add(this.xMaxSpinner, gridBagConstraints);
        this.jLabel11.setText("Y min:");
        this.jLabel11.setMaximumSize(new Dimension(100, 20));
        this.jLabel11.setMinimumSize(new Dimension(100, 20));
        this.jLabel11.setPreferredSize(new Dimension(100, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = 18;
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
        this.jPanel1.add(this.jLabel11, gridBagConstraints);
        this.yMinSpinner.setMaximumSize(new Dimension(100, 20));
        this.yMinSpinner.setMinimumSize(new Dimension(100, 20));
        this.yMinSpinner.setPreferredSize(new Dimension(100, 20));
        this.yMinSpinner.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                yMinSpinnerActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = 2;
        gridBagConstraints.anchor = 18;
        this.jPanel1.add(this.yMinSpinner, gridBagConstraints);
        this.jLabel12.setText("Y max:");
        this.jLabel12.setMaximumSize(new Dimension(100, 20));
        this.jLabel12.setMinimumSize(new Dimension(100, 20));
        this.jLabel12.setPreferredSize(new Dimension(100, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = 18;
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
        this.jPanel1.add(this.jLabel12, gridBagConstraints);
        this.yMaxSpinner.setMaximumSize(new Dimension(100, 20));
        this.yMaxSpinner.setMinimumSize(new Dimension(100, 20));
        this.yMaxSpinner.setPreferredSize(new Dimension(100, 20));
        this.yMaxSpinner.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                yMaxSpinnerActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = 2;
        gridBagConstraints.anchor = 18;
        // The weights on this last cell of the grid take up the spare space, so the labels and
        // spinners above keep their fixed sizes and sit top-left.
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.weighty = 1.0D;
        this.jPanel1.add(this.yMaxSpinner, gridBagConstraints);
        this.jLabel13.setText("X min:");
        this.jLabel13.setMaximumSize(new Dimension(100, 20));
        this.jLabel13.setMinimumSize(new Dimension(100, 20));
        this.jLabel13.setPreferredSize(new Dimension(100, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = 18;
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
        this.jPanel1.add(this.jLabel13, gridBagConstraints);
        this.xMinSpinner.setMaximumSize(new Dimension(100, 20));
        this.xMinSpinner.setMinimumSize(new Dimension(100, 20));
        this.xMinSpinner.setPreferredSize(new Dimension(100, 20));
        this.xMinSpinner.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                xMinSpinnerActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = 2;
        gridBagConstraints.anchor = 18;
        this.jPanel1.add(this.xMinSpinner, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = 2;
        gridBagConstraints.anchor = 18;
        this.functionPanel.add(this.jPanel1, gridBagConstraints);
        this.attributesPanel.setLayout(new GridBagLayout());
        this.jLabel17.setText("Transparency:");
        this.jLabel17.setMaximumSize(new Dimension(100, 20));
        this.jLabel17.setMinimumSize(new Dimension(100, 20));
        this.jLabel17.setPreferredSize(new Dimension(100, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = 18;
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
        this.attributesPanel.add(this.jLabel17, gridBagConstraints);
        // With a step of 0.1 between 0.0 and 1.0, the arrows can reach eleven values, from 0.0 to
        // 1.0.
        this.transparencySpinner.setIncrement(0.1D);
        this.transparencySpinner.setMax(1.0D);
        this.transparencySpinner.setMaximumSize(new Dimension(100, 20));
        this.transparencySpinner.setMin(0.0D);
        this.transparencySpinner.setMinimumSize(new Dimension(100, 20));
        this.transparencySpinner.setPreferredSize(new Dimension(100, 20));
        this.transparencySpinner.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                transparencySpinnerActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = 2;
        gridBagConstraints.anchor = 18;
        this.attributesPanel.add(this.transparencySpinner, gridBagConstraints);
        this.modifiersButton.setText("Modifiers");
        this.modifiersButton.setMaximumSize(new Dimension(100, 20));
        this.modifiersButton.setMinimumSize(new Dimension(100, 20));
        this.modifiersButton.setPreferredSize(new Dimension(100, 20));
        this.modifiersButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                modifiersButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = 2;
        gridBagConstraints.anchor = 18;
        // As in the bounds grid, the weighted last cell absorbs spare space so the rows above stay
        // packed at the top.
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.weighty = 1.0D;
        this.attributesPanel.add(this.modifiersButton, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = 1;
        gridBagConstraints.anchor = 18;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.weighty = 1.0D;
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
        this.functionPanel.add(this.attributesPanel, gridBagConstraints);
        this.saveButton.setText("Save");
        this.saveButton.setMaximumSize(new Dimension(75, 20));
        this.saveButton.setMinimumSize(new Dimension(75, 20));
        // Named so a host can hide or show the Save button through showComponent.
        this.saveButton.setName("savebutton");
        this.saveButton.setPreferredSize(new Dimension(75, 20));
        this.saveButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                saveButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = 18;
        this.functionPanel.add(this.saveButton, gridBagConstraints);
        this.irasSeparator1.setTitle("Attributes");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        // REMAINDER width lets the separator span every column of its row, not just column 0.
        gridBagConstraints.gridwidth = 0;
        gridBagConstraints.fill = 2;
        gridBagConstraints.anchor = 18;
        gridBagConstraints.insets = new Insets(10, 0, 10, 0);
        this.functionPanel.add(this.irasSeparator1, gridBagConstraints);
        this.irasSeparator2.setTitle("Location");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 0;
        gridBagConstraints.fill = 2;
        gridBagConstraints.anchor = 18;
        gridBagConstraints.insets = new Insets(10, 0, 10, 0);
        this.functionPanel.add(this.irasSeparator2, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = 1;
        gridBagConstraints.anchor = 18;
        // Weights on the function panel, and none on the default panel, give all extra height and
        // width to the image section.
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.weighty = 1.0D;
        add(this.functionPanel, gridBagConstraints);
    }

    /**
     * All five spinner handlers share one path: any edit writes the whole set of bounds and
     * transparency back through updateData.
     */
    private void xMaxSpinnerActionPerformed(ActionEvent evt) {
        updateData();
    }

    private void yMinSpinnerActionPerformed(ActionEvent evt) {
        updateData();
    }

    private void yMaxSpinnerActionPerformed(ActionEvent evt) {
        updateData();
    }

    private void xMinSpinnerActionPerformed(ActionEvent evt) {
        updateData();
    }

    private void transparencySpinnerActionPerformed(ActionEvent evt) {
        updateData();
    }

    private void browseButtonActionPerformed(ActionEvent evt) {
    }

    /**
     * The dialog is built from the image and modifier list current at first use, then shown again
     * on later clicks until setData discards it.
     */
    private void modifiersButtonActionPerformed(ActionEvent evt) {
        ImageData iData = (ImageData) data;
        if (dialog == null) {
            dialog = new ImagePropertiesDialog(this, true, iData.getImage(), iData.getModifiers());
        }
        dialog.setVisible(true);
        // Fires after setVisible returns, each time the button is used, whether or not anything
        // was edited in the dialog.
        iData.fireChangedEvent();
    }

    /**
     * Stores the field text exactly as typed, including an empty string, then notifies listeners;
     * no file check happens here.
     */
    private void filenameFieldActionPerformed(ActionEvent evt) {
        ImageData iData = (ImageData) data;
        iData.setFilename(filenameField.getText());
        iData.fireChangedEvent();
    }

    /**
     * A fresh chooser opens on every click. A null or empty name means nothing is chosen, so
     * nothing is saved.
     */
    private void saveButtonActionPerformed(ActionEvent evt) {
        ImageFileChooser chooser = new ImageFileChooser();
        String filename = chooser.getSaveFilename();
        if (filename != null && !filename.isEmpty()) {
            ImageData iData = (ImageData) data;
            iData.save(filename);
        }
    }
}
