/*
 * Swing editor for one AnalyticFunction, laid out as four tabs: the function string, a template
 * picker, fade-in and fade-out ranges with a default value, and a variables panel. Data flows both
 * ways. updatePanel copies the function's state into the widgets, and updateFunction, run by every
 * field and spinner action, writes all widget values back and calls f.update(). The panel
 * registers itself as a change listener on the current function, so changes notified by that
 * function refresh the widgets. One shared update flag blocks each direction while the other runs,
 * so widget events and change notifications cannot feed back into each other.
 */
package iras.math.components;

import iras.components.IrasJComboBox;
import iras.components.IrasJSpinner;
import iras.components.VariablePanel;
import iras.error.ErrorHandler;
import iras.mathparser.events.FunctionChangedEvent;
import iras.mathparser.events.FunctionChangedListener;
import iras.mathparser.functions.AnalyticFunction;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.ArrayList;

public class AnalyticPanel extends javax.swing.JPanel implements FunctionChangedListener {

	/**
	 * Function being edited; setFunction keeps this instance, and only this one, registered with
	 * the panel as listener.
	 */
	private AnalyticFunction f;
	/**
	 * Guard shared by updatePanel, updateFunction and the Apply handler, each of which returns at
	 * once while it is true. The first two set it and clear it after their catch blocks, so an
	 * exception cannot leave it stuck.
	 */
	private boolean update = false;
	/**
	 * Text that updatePanel puts in fxLabel; it replaces the designer's initial "f(x):" text, so
	 * the default label has no colon.
	 */
	private String functionName = "f(x)";

	/* Creates new form AnalyticPanel */
	public AnalyticPanel() {
		// This constructor skips template loading, so the Templates combo stays empty and Apply
		// always returns at its null-selection check.
		initComponents();
		// Starts from a fresh function with the string "x"; setFunction registers the listener and
		// fills the widgets.
		setFunction(new AnalyticFunction("x"));
	}

	/* Creates new form AnalyticPanel */
	public AnalyticPanel(AnalyticFunction f) {
		initComponents();

		// Load the templates
		update = true;
		// The templates are AnalyticFunction objects; Apply later copies the selected one into f.
		ArrayList<AnalyticFunction> list = AnalyticFunction.getTemplates();
		for (int i = 0; i < list.size(); i++) {

			templatesComboBox.addItem(list.get(i));

		}
		update = false;

		// Called after the flag is lowered again, so updatePanel is not blocked and the widgets
		// get filled.
		setFunction(f);
	}

	/**
	 * Moves the listener from the old function to the new one before showing it, so a replaced
	 * function's events no longer reach this panel. A null f is accepted: no listener is added,
	 * and updatePanel hits the null inside its try, so only the label is refreshed and the other
	 * widgets keep their old values.
	 */
	public void setFunction(AnalyticFunction f) {

		if (this.f != null) {
			this.f.removeChangedListener(this);
		}

		this.f = f;
		// constantPanel is given the same function, so both panels work on one instance.
		constantPanel.setFunction(this.f);

		if (this.f != null) {
			f.addChangedListener(this);
		}

		updatePanel();
	}

	public void setFunctionName(String name) {
		functionName = name;
		updatePanel();
	}

	/**
	 * Copies the label, function string, both fade ranges and the default from f into the widgets.
	 * The flag goes up first because setting spinner values may fire their action events, which
	 * would otherwise run updateFunction and write half-refreshed values back into f. Any
	 * exception is swallowed, and the flag is still cleared.
	 */
	public void updatePanel() {

		if (update) {
			return;
		}

		update = true;
		try {

			String label = functionName;

			fxLabel.setText(label);
			functionField.setText(f.getFunctionString());

			fadeIn0Spinner.setValue(f.getFadeIn0());
			fadeIn1Spinner.setValue(f.getFadeIn1());

			fadeOut0Spinner.setValue(f.getFadeOut0());
			fadeOut1Spinner.setValue(f.getFadeOut1());

			defaultSpinner.setValue(f.getDefault());
		} catch (Exception e) {

		}

		update = false;
	}

	/**
	 * Reads the text field and all five spinners and writes them into f in one pass, whichever
	 * widget triggered it. It then refreshes constantPanel and calls f.update(). While the flag is
	 * set, any notification reaching functionChanged during these calls leaves the widgets alone.
	 */
	public void updateFunction() {

		if (update) {
			return;
		}

		update = true;

		try {
			// The string is written first. If any setter throws, the values after it are not
			// applied, the ones before it stay in f, and the stack trace goes to stderr.
			f.setFunctionString(functionField.getText());
			f.setFadeIn(fadeIn0Spinner.getValue(), fadeIn1Spinner.getValue());
			f.setFadeOut(fadeOut0Spinner.getValue(), fadeOut1Spinner.getValue());
			f.setDefault(defaultSpinner.getValue());

			// Runs after the new string, ranges and default are stored but before f.update(), so
			// constantPanel redraws from the values just written.
			constantPanel.updatePanel();

			f.update();
		} catch (Exception e) {
			System.err.println(ErrorHandler.getStack(e));
		}

		update = false;
	}

	/**
	 * Tabs are indexed in the order they were added: 0 Function, 1 Templates, 2 Constraints, 3
	 * Variables. Removing one shifts those after it down, so after removeTab(1) Constraints is at
	 * index 1. An out-of-range index is silently ignored.
	 */
	public void removeTab(int index) {
		try {
			tabbedPanel.removeTabAt(index);
		} catch (Exception e) {

		}
	}

	/**
	 * Sets the label directly without touching functionName, so the next updatePanel call
	 * overwrites it.
	 */
	private void setFxLabel(String name) {
		fxLabel.setText(name);
	}

	@Override
	public void functionChanged(FunctionChangedEvent evt) {
		// Identity check: events from any other function instance are ignored.
		if (evt.getFunction() != f)
			return;
		updatePanel();
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	// <editor-fold defaultstate="collapsed"
	// desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {
		// A JTabbedPane filling this panel holds four tabs. In the first three tabs the GridBag
		// cells anchor NORTHWEST and the last row gets weighty, so spare height collects below the
		// controls.
		GridBagConstraints gridBagConstraints;

		tabbedPanel = new javax.swing.JTabbedPane();
		functionPanel = new javax.swing.JPanel();
		fxLabel = new javax.swing.JLabel();
		functionField = new javax.swing.JTextField();
		templatesPanel = new javax.swing.JPanel();
		templatesComboBox = new IrasJComboBox();
		applyButton = new javax.swing.JButton();
		constraintsPanel = new javax.swing.JPanel();
		jLabel4 = new javax.swing.JLabel();
		fadeIn1Spinner = new IrasJSpinner();
		jLabel5 = new javax.swing.JLabel();
		fadeOut0Spinner = new IrasJSpinner();
		jLabel3 = new javax.swing.JLabel();
		defaultSpinner = new IrasJSpinner();
		fadeOut1Spinner = new IrasJSpinner();
		jLabel8 = new javax.swing.JLabel();
		fadeIn0Spinner = new IrasJSpinner();
		jLabel6 = new javax.swing.JLabel();
		variablesPanel = new javax.swing.JPanel();
		constantPanel = new VariablePanel();

		setLayout(new java.awt.GridBagLayout());

		tabbedPanel.setOpaque(true);

		functionPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
		functionPanel.setLayout(new java.awt.GridBagLayout());

		fxLabel.setText("f(x):");
		fxLabel.setMaximumSize(new java.awt.Dimension(50, 20));
		fxLabel.setMinimumSize(new java.awt.Dimension(50, 20));
		fxLabel.setPreferredSize(new java.awt.Dimension(50, 20));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(0, 0, 10, 5);
		functionPanel.add(fxLabel, gridBagConstraints);

		// The fixed 60-pixel sizes are only a baseline; HORIZONTAL fill with weightx 1 stretches
		// the field across the remaining width.
		functionField.setMaximumSize(new java.awt.Dimension(60, 20));
		functionField.setMinimumSize(new java.awt.Dimension(60, 20));
		functionField.setPreferredSize(new java.awt.Dimension(60, 20));
		// Pressing Enter in the text field fires this action, which leads to updateFunction.
		functionField.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				functionFieldActionPerformed(evt);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(0, 0, 10, 0);
		functionPanel.add(functionField, gridBagConstraints);

		tabbedPanel.addTab("Function", functionPanel);

		templatesPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
		templatesPanel.setLayout(new java.awt.GridBagLayout());

		templatesComboBox.setMinimumSize(new java.awt.Dimension(120, 20));
		templatesComboBox.setPreferredSize(new java.awt.Dimension(120, 20));
		templatesComboBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				templatesComboBoxActionPerformed(evt);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(0, 0, 5, 0);
		templatesPanel.add(templatesComboBox, gridBagConstraints);

		applyButton.setText("Apply");
		applyButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				applyButtonActionPerformed(evt);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weighty = 1.0;
		templatesPanel.add(applyButton, gridBagConstraints);

		tabbedPanel.addTab("Templates", templatesPanel);

		constraintsPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
		constraintsPanel.setLayout(new java.awt.GridBagLayout());

		// The constraints grid has three rows. Row 0 is "Fade in:", fadeIn0, "To", fadeIn1; row 1
		// is "Fade out:", fadeOut0, "To", fadeOut1; row 2 is "Default:" with defaultSpinner
		// spanning the rest. Components are added out of visual order, so only gridx and gridy
		// decide placement.
		jLabel4.setText("Fade out:");
		jLabel4.setMinimumSize(new java.awt.Dimension(80, 20));
		jLabel4.setPreferredSize(new java.awt.Dimension(80, 20));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(0, 0, 5, 0);
		constraintsPanel.add(jLabel4, gridBagConstraints);

		fadeIn1Spinner.setMaximumSize(null);
		fadeIn1Spinner.setMinimumSize(new java.awt.Dimension(50, 20));
		fadeIn1Spinner.setShowSpinner(false);
		fadeIn1Spinner.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				fadeIn1SpinnerActionPerformed(evt);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 3;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(0, 0, 5, 0);
		constraintsPanel.add(fadeIn1Spinner, gridBagConstraints);

		jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		jLabel5.setText("To");
		jLabel5.setMinimumSize(new java.awt.Dimension(50, 20));
		jLabel5.setPreferredSize(new java.awt.Dimension(50, 20));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(0, 0, 5, 0);
		constraintsPanel.add(jLabel5, gridBagConstraints);

		fadeOut0Spinner.setMaximumSize(null);
		fadeOut0Spinner.setMinimumSize(new java.awt.Dimension(50, 20));
		fadeOut0Spinner.setShowSpinner(false);
		fadeOut0Spinner.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				fadeOut0SpinnerActionPerformed(evt);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(0, 0, 5, 0);
		constraintsPanel.add(fadeOut0Spinner, gridBagConstraints);

		jLabel3.setText("Default:");
		jLabel3.setMinimumSize(new java.awt.Dimension(80, 20));
		jLabel3.setPreferredSize(new java.awt.Dimension(80, 20));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(0, 0, 5, 0);
		constraintsPanel.add(jLabel3, gridBagConstraints);

		defaultSpinner.setToolTipText("Default value for when outside the constraints");
		defaultSpinner.setMaximumSize(null);
		defaultSpinner.setMinimumSize(new java.awt.Dimension(150, 20));
		defaultSpinner.setPreferredSize(new java.awt.Dimension(150, 20));
		defaultSpinner.setShowSpinner(false);
		defaultSpinner.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				defaultSpinnerActionPerformed(evt);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		// weighty on this last row pushes spare height below the three rows.
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(0, 0, 5, 0);
		constraintsPanel.add(defaultSpinner, gridBagConstraints);

		fadeOut1Spinner.setMaximumSize(null);
		fadeOut1Spinner.setMinimumSize(new java.awt.Dimension(50, 20));
		fadeOut1Spinner.setShowSpinner(false);
		fadeOut1Spinner.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				fadeOut1SpinnerActionPerformed(evt);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 3;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		// weightx on column 3 gives all extra width to the second spinner column, keeping the
		// labels and first spinners at their preferred widths.
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(0, 0, 5, 0);
		constraintsPanel.add(fadeOut1Spinner, gridBagConstraints);

		jLabel8.setText("Fade in:");
		jLabel8.setMinimumSize(new java.awt.Dimension(80, 20));
		jLabel8.setPreferredSize(new java.awt.Dimension(80, 20));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(0, 0, 5, 0);
		constraintsPanel.add(jLabel8, gridBagConstraints);

		fadeIn0Spinner.setMaximumSize(null);
		fadeIn0Spinner.setMinimumSize(new java.awt.Dimension(50, 20));
		fadeIn0Spinner.setShowSpinner(false);
		fadeIn0Spinner.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				fadeIn0SpinnerActionPerformed(evt);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(0, 0, 5, 0);
		constraintsPanel.add(fadeIn0Spinner, gridBagConstraints);

		jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		jLabel6.setText("To");
		jLabel6.setMinimumSize(new java.awt.Dimension(50, 20));
		jLabel6.setPreferredSize(new java.awt.Dimension(50, 20));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(0, 0, 5, 0);
		constraintsPanel.add(jLabel6, gridBagConstraints);

		tabbedPanel.addTab("Constraints", constraintsPanel);

		variablesPanel.setLayout(new java.awt.GridBagLayout());

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		variablesPanel.add(constantPanel, gridBagConstraints);

		tabbedPanel.addTab("Variables", variablesPanel);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		// tabbedPanel fills this panel in both directions.
		add(tabbedPanel, gridBagConstraints);

	}// </editor-fold>//GEN-END:initComponents

	/**
	 * Every spinner and the text field share this path, so any one change rewrites all values in
	 * f.
	 */
	private void defaultSpinnerActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_defaultSpinnerActionPerformed
		updateFunction();
	}// GEN-LAST:event_defaultSpinnerActionPerformed

	private void fadeOut0SpinnerActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_fadeOut0SpinnerActionPerformed
		updateFunction();
	}// GEN-LAST:event_fadeOut0SpinnerActionPerformed

	private void fadeIn1SpinnerActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_fadeIn1SpinnerActionPerformed
		updateFunction();
	}// GEN-LAST:event_fadeIn1SpinnerActionPerformed

	/**
	 * Copies the selected template into the existing f instead of replacing it, so the listener
	 * registration and constantPanel's reference stay valid, then refreshes the widgets. Returns
	 * early while the flag is set or when nothing is selected.
	 */
	private void applyButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_applyButtonActionPerformed

		if (update) {
			return;
		}

		if (templatesComboBox.getSelectedItem() == null) {
			return;
		}

		// Grab the template
		AnalyticFunction template = (AnalyticFunction) templatesComboBox.getSelectedItem();

		// Copy the template information
		f.copy(template);

		// Update the panel
		updatePanel();
	}// GEN-LAST:event_applyButtonActionPerformed

	/**
	 * Empty: changing the combo selection does not touch f; only Apply does.
	 */
	private void templatesComboBoxActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_templatesComboBoxActionPerformed
	}// GEN-LAST:event_templatesComboBoxActionPerformed

	private void functionFieldActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_functionFieldActionPerformed
		updateFunction();
	}// GEN-LAST:event_functionFieldActionPerformed

	private void fadeOut1SpinnerActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_fadeOut1SpinnerActionPerformed
		updateFunction();
	}// GEN-LAST:event_fadeOut1SpinnerActionPerformed

	private void fadeIn0SpinnerActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_fadeIn0SpinnerActionPerformed
		updateFunction();
	}// GEN-LAST:event_fadeIn0SpinnerActionPerformed

	// Variables declaration//GEN-BEGIN:variables
	private javax.swing.JButton applyButton;
	/**
	 * Holds the same function as this panel, fills the Variables tab and is refreshed in
	 * updateFunction.
	 */
	private VariablePanel constantPanel;
	private javax.swing.JPanel constraintsPanel;
	private IrasJSpinner defaultSpinner;
	private IrasJSpinner fadeIn0Spinner;
	private IrasJSpinner fadeIn1Spinner;
	private IrasJSpinner fadeOut0Spinner;
	private IrasJSpinner fadeOut1Spinner;
	private javax.swing.JTextField functionField;
	private javax.swing.JPanel functionPanel;
	private javax.swing.JLabel fxLabel;
	private javax.swing.JLabel jLabel3;
	private javax.swing.JLabel jLabel4;
	private javax.swing.JLabel jLabel5;
	private javax.swing.JLabel jLabel6;
	private javax.swing.JLabel jLabel8;
	private javax.swing.JTabbedPane tabbedPanel;
	private IrasJComboBox templatesComboBox;
	private javax.swing.JPanel templatesPanel;
	private javax.swing.JPanel variablesPanel;
	// End of variables declaration//GEN-END:variables

}
