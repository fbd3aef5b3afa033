/*
 * A modal editor for the point at one index of a PointData. The constructor fills four text fields
 * from the point's coordinates and errors. OK parses them, writes them back through setPoint and
 * fires the data's changed event. A parse error shows a message and keeps the dialog open;
 * otherwise OK or Cancel hides and disposes it, so each instance is used once.
 */
package iras.chart.dialogs;

import iras.chart.data.PointData;
import iras.misc.NumberUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Point2D;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.vecmath.Point3d;

/**
 * Sets the coordinates and errors of one point by typed values.
 */
public class SetPointDialog extends JDialog implements ActionListener {

	private static final long serialVersionUID = 1L;

	/**
	 * The data and index are fixed at construction and used again by OK.
	 */
	private PointData data;
	private int index;

	private JTextField xField = new JTextField(12);
	private JTextField yField = new JTextField(12);
	private JTextField xErrorField = new JTextField(12);
	private JTextField yErrorField = new JTextField(12);
	private JButton okButton = new JButton("OK");
	private JButton cancelButton = new JButton("Cancel");

	public SetPointDialog(Component parent, PointData data, int index) {
		// Always application modal, whatever the caller wants.
		super(parent == null ? null : SwingUtilities.getWindowAncestor(parent), "Set Point", ModalityType.APPLICATION_MODAL);
		this.data = data;
		this.index = index;
		JPanel fields = new JPanel(new GridLayout(4, 2, 5, 5));
		fields.add(new JLabel("X:"));
		fields.add(xField);
		fields.add(new JLabel("Y:"));
		fields.add(yField);
		fields.add(new JLabel("X error:"));
		fields.add(xErrorField);
		fields.add(new JLabel("Y error:"));
		fields.add(yErrorField);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(okButton);
		buttons.add(cancelButton);
		okButton.addActionListener(this);
		cancelButton.addActionListener(this);
		getContentPane().add(fields, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		getRootPane().setDefaultButton(okButton);

		// If getPoint returns null for the index, the fields stay empty. The error e is read only
		// when p is non-null.
		Point3d p = data.getPoint(index);
		Point2D e = data.getError(index);
		if (p != null) {
			// String concatenation writes Java's default double text, e.g. 0.1 becomes "0.1".
			xField.setText("" + p.x);
			yField.setText("" + p.y);
			xErrorField.setText("" + e.getX());
			yErrorField.setText("" + e.getY());
		}
		pack();
		setLocationRelativeTo(parent);
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		if (evt.getSource() == okButton) {
			try {
				// setPoint takes x, x error, y, y error, which differs from the field order on
				// screen. All four fields are parsed before the call, so one bad field leaves the
				// point unchanged.
				data.setPoint(index, NumberUtils.getDoubleValue(xField.getText()), NumberUtils.getDoubleValue(xErrorField.getText()),
						NumberUtils.getDoubleValue(yField.getText()), NumberUtils.getDoubleValue(yErrorField.getText()));
				data.fireChangedEvent();
			} catch (NumberFormatException e) {
				JOptionPane.showMessageDialog(this, "Not a number", "Set Point", JOptionPane.ERROR_MESSAGE);
				return;
			}
		}
		setVisible(false);
		// The dialog is disposed and not reused.
		dispose();
	}
}
