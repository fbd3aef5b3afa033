/*
 * Collects a rebinning request for a PointData and applies it when OK is pressed. The user picks
 * either a number of bins or a bin width, and OK passes the parsed value to data.bin and then
 * fires the data's changed event. setData must be called first; with no data, OK only hides the
 * dialog. Text that does not parse shows an error and leaves the dialog open.
 */
package iras.chart.dialogs;

import iras.chart.data.PointData;
import iras.misc.NumberUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Rebins point data, either into a number of bins or into bins of a width.
 */
public class BinDialog extends JDialog implements ActionListener {

	private static final long serialVersionUID = 1L;

	private PointData data = null;

	private JRadioButton countButton = new JRadioButton("Number of bins", true);
	private JRadioButton widthButton = new JRadioButton("Bin width");
	private JTextField countField = new JTextField("10", 8);
	private JTextField widthField = new JTextField("1.0", 8);
	private JButton okButton = new JButton("OK");
	private JButton cancelButton = new JButton("Cancel");

	public BinDialog(Component parent, boolean modal) {
		// The owner is the window that holds parent, or no owner when parent is null; modal
		// chooses between application-wide blocking and a modeless dialog.
		super(parent == null ? null : SwingUtilities.getWindowAncestor(parent), "Bin",
				modal ? Dialog.ModalityType.APPLICATION_MODAL : Dialog.ModalityType.MODELESS);
		// The group makes the two radio buttons exclusive, and count mode starts selected.
		ButtonGroup group = new ButtonGroup();
		group.add(countButton);
		group.add(widthButton);
		JPanel fields = new JPanel(new GridLayout(2, 2, 5, 5));
		fields.add(countButton);
		fields.add(countField);
		fields.add(widthButton);
		fields.add(widthField);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(okButton);
		buttons.add(cancelButton);
		okButton.addActionListener(this);
		cancelButton.addActionListener(this);
		getContentPane().add(fields, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		// Pressing Enter in either field acts as OK.
		getRootPane().setDefaultButton(okButton);
		pack();
		setLocationRelativeTo(parent);
	}

	public void setData(PointData data) {
		this.data = data;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		if (evt.getSource() == okButton && data != null) {
			try {
				if (countButton.isSelected()) {
					// The count is parsed as a double and truncated, so "10.7" asks for 10 bins.
					// The int or double argument type chooses which bin overload runs.
					data.bin((int) NumberUtils.getDoubleValue(countField.getText()));
				} else {
					data.bin(NumberUtils.getDoubleValue(widthField.getText()));
				}
				data.fireChangedEvent();
			} catch (NumberFormatException e) {
				JOptionPane.showMessageDialog(this, "Not a number", "Bin", JOptionPane.ERROR_MESSAGE);
				// Returning here skips the hide below, so the user can correct the field.
				return;
			}
		}
		// Cancel, and OK with no data set, both end here.
		setVisible(false);
	}
}
