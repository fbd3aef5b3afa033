/*
 * Dialog with a VectorFunctionPanel in its centre. A function passed to the constructor, or later
 * to setFunction, is handed to the panel for editing.
 */
package iras.dialogs;

import iras.components.VectorFunctionPanel;
import iras.mathparser.functions.VectorFunction;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.WindowConstants;

/**
 * Dialog editing a VectorFunction through a VectorFunctionPanel.
 */
public class VectorFunctionDialog extends IrasDialog {

	private static final long serialVersionUID = 1L;

	private VectorFunctionPanel panel = new VectorFunctionPanel();

	public VectorFunctionDialog(JComponent parent, boolean modal, VectorFunction function) {
		super(null, parent, modal);
		setTitle("Vector Function");
		// Closing only hides the dialog, so the same instance can be shown again.
		setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
		getContentPane().add(panel, BorderLayout.CENTER);
		// A null function leaves the panel as it is; pack then sizes the dialog to its content.
		if (function != null)
			setFunction(function);
		pack();
	}

	public void setFunction(VectorFunction function) {
		panel.setVectorFunction(function);
	}
}
