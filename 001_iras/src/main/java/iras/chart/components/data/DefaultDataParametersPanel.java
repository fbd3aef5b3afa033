/*
 * Panel that shows and edits the common parameters of one chart data. updatePanel copies
 * parameters into the controls. Any control action runs updateData, which writes every control
 * back and calls update on the parameters. The inherited update flag keeps these two directions
 * from triggering each other.
 */
package iras.chart.components.data;

import iras.chart.parameters.DataParameters;
import iras.components.IrasJSpinner;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Edits the parameters every chart data has: name, visibility, colour, how
 * points are drawn and their size.
 */
public class DefaultDataParametersPanel extends DataParametersPanel implements ActionListener {

	private static final long serialVersionUID = 1L;

	private JTextField nameField = new JTextField(12);
	private JCheckBox visibleCheckBox = new JCheckBox("Visible");
	private JButton colorButton = new JButton(" ");
	/**
	 * The choices come from DataParameters.getTypes, and the parameters' type string is selected
	 * among them.
	 */
	private JComboBox<String> typeComboBox = new JComboBox<String>(DataParameters.getTypes());
	private IrasJSpinner sizeSpinner = new IrasJSpinner();

	public DefaultDataParametersPanel() {
		setBorder(BorderFactory.createTitledBorder("Data"));
		setLayout(new GridBagLayout());
		// Point sizes are integers from 1 to 100.
		sizeSpinner.setMin(1);
		sizeSpinner.setMax(100);
		sizeSpinner.setPrecision(0);
		colorButton.setName("colorbutton");
		addRow(0, "Name:", nameField);
		addRow(1, "Color:", colorButton);
		addRow(2, "Type:", typeComboBox);
		addRow(3, "Point size:", sizeSpinner);
		addRow(4, "", visibleCheckBox);
		nameField.addActionListener(this);
		visibleCheckBox.addActionListener(this);
		typeComboBox.addActionListener(this);
		sizeSpinner.addActionListener(this);
		// The colour is kept as the button's background. Cancelling the chooser returns null and
		// leaves the data unchanged.
		colorButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				Color c = JColorChooser.showDialog(colorButton, "Color", colorButton.getBackground());
				if (c != null) {
					colorButton.setBackground(c);
					updateData();
				}
			}
		});
	}

	private void addRow(int row, String label, java.awt.Component c) {
		GridBagConstraints g = new GridBagConstraints();
		g.gridx = 0;
		g.gridy = row;
		g.anchor = GridBagConstraints.WEST;
		g.insets = new Insets(0, 0, 5, 5);
		add(new JLabel(label), g);
		g.gridx = 1;
		g.fill = GridBagConstraints.HORIZONTAL;
		g.weightx = 1;
		add(c, g);
	}

	@Override
	protected void updatePanel() {
		DataParameters p = getParameters();
		// Filling the controls can fire their action listeners; for example, setSelectedItem on
		// the combo box does. The flag makes updateData return at once instead of writing
		// half-filled values back.
		if (update || p == null) {
			return;
		}
		update = true;
		try {
			nameField.setText(p.getName());
			visibleCheckBox.setSelected(p.isVisible());
			colorButton.setBackground(p.getColor());
			typeComboBox.setSelectedItem(p.getType());
			sizeSpinner.setValue(p.getPointSize());
		} finally {
			update = false;
		}
	}

	@Override
	protected void updateData() {
		DataParameters p = getParameters();
		// If p.update() leads back to updatePanel through the data's listeners, the flag makes
		// that call return at once.
		if (update || p == null) {
			return;
		}
		update = true;
		try {
			p.setName(nameField.getText());
			p.setVisible(visibleCheckBox.isSelected());
			p.setColor(colorButton.getBackground());
			p.setType((String) typeComboBox.getSelectedItem());
			p.setPointSize((int) sizeSpinner.getValue());
			p.update();
		} finally {
			update = false;
		}
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		// Every control writes all fields, not just the one that changed.
		updateData();
	}
}
