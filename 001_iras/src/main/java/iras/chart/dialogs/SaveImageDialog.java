/*
 * Asks for a target file name and an image width and height in pixels. The caller shows the dialog
 * and then reads getFilename and getDimensions. The canceled flag is reset on every show and
 * cleared only by Save, so Cancel or closing the window yields an empty file name. The browse
 * button is linked to the file name field.
 */
package iras.chart.dialogs;

import iras.components.BrowseJButton;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;

/**
 * Asks for the file and the size in pixels of a chart image.
 */
public class SaveImageDialog extends JDialog implements ActionListener {

	private static final long serialVersionUID = 1L;

	/**
	 * Stays true unless Save was pressed after the dialog was last shown.
	 */
	private boolean canceled = true;

	private JTextField filenameField = new JTextField(20);
	private BrowseJButton browseButton = new BrowseJButton();
	/**
	 * Sizes are limited to 10 through 20000 in steps of 10 and start at 800 by 600.
	 */
	private JSpinner widthSpinner = new JSpinner(new SpinnerNumberModel(800, 10, 20000, 10));
	private JSpinner heightSpinner = new JSpinner(new SpinnerNumberModel(600, 10, 20000, 10));
	private JButton okButton = new JButton("Save");
	private JButton cancelButton = new JButton("Cancel");

	public SaveImageDialog(Component parent, boolean modal) {
		super(parent == null ? null : SwingUtilities.getWindowAncestor(parent), "Save Image",
				modal ? Dialog.ModalityType.APPLICATION_MODAL : Dialog.ModalityType.MODELESS);
		browseButton.setTextField(filenameField);
		JPanel file = new JPanel(new BorderLayout());
		file.add(filenameField, BorderLayout.CENTER);
		file.add(browseButton, BorderLayout.EAST);
		JPanel fields = new JPanel(new GridLayout(3, 2, 5, 5));
		fields.add(new JLabel("File:"));
		fields.add(file);
		fields.add(new JLabel("Width:"));
		fields.add(widthSpinner);
		fields.add(new JLabel("Height:"));
		fields.add(heightSpinner);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(okButton);
		buttons.add(cancelButton);
		okButton.addActionListener(this);
		cancelButton.addActionListener(this);
		getContentPane().add(fields, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(parent);
	}

	@Override
	public void setVisible(boolean b) {
		if (b) {
			// Resetting the flag on each show means a Save from an earlier showing does not count.
			// Hiding leaves the flag as set, for getFilename.
			canceled = true;
		}
		super.setVisible(b);
	}

	/**
	 * The chosen file, "" if the dialog was canceled
	 */
	public String getFilename() {
		// The name is trimmed and can still be "" if Save was pressed with an empty field, so
		// callers treat "" as nothing to save.
		return canceled ? "" : filenameField.getText().trim();
	}

	public Dimension getDimensions() {
		// Both spinner models hold Integer values, so the casts hold. The values are returned even
		// after a cancel.
		return new Dimension((Integer) widthSpinner.getValue(), (Integer) heightSpinner.getValue());
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		// Any source other than Save, meaning Cancel, counts as a cancel.
		canceled = evt.getSource() != okButton;
		setVisible(false);
	}
}
