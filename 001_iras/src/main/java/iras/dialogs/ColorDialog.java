/*
 * Shows a ColorBarPanel alone in a dialog whose layout lets it fill and stretch with the window;
 * setParameters passes color bar settings straight to that panel.
 */
package iras.dialogs;

import iras.components.ColorBarPanel;
import iras.misc.ColorBarParameters;

import java.awt.GridBagConstraints;

import javax.swing.JComponent;

public class ColorDialog extends IrasDialog {
	private ColorBarPanel colorBarPanel;

	public ColorDialog(JComponent parent, boolean modal) {
		// A null owner makes IrasDialog fall back to its default owner, which should be set
		// beforehand when the dialog is modal.
		super(null, parent, modal);
		setLocationRelativeTo(parent);
		initComponents();
	}

	public void setParameters(ColorBarParameters param) {
		colorBarPanel.setParameters(param);
	}

	private void initComponents() {
		colorBarPanel = new ColorBarPanel();

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		getContentPane().setLayout(new java.awt.GridBagLayout());

		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		getContentPane().add(colorBarPanel, gridBagConstraints);

		pack();
	}
}
