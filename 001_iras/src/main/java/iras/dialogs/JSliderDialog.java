/*
 * Edits the display properties of a DoubleJSlider in a non-resizable dialog of text fields and
 * check boxes. updatePanel copies the slider's bounds, precision, tick count and flags into the
 * controls. Every control's action handler calls updateSlider, which parses and writes all of
 * those values back, not only the one that changed. The shared update flag makes either method
 * return at once if it is entered while one of them is running. Changes apply as each action
 * fires, so the Done button only disposes the dialog.
 */
package iras.dialogs;

import iras.components.DoubleJSlider;
import iras.error.ErrorHandler;
import iras.misc.NumberUtils;
import iras.misc.ScientificFormat;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class JSliderDialog extends IrasDialog {

	/**
	 * The slider being edited, held by reference and written directly, so each applied change
	 * shows on it at once.
	 */
	private DoubleJSlider slider = null;
	/**
	 * Re-entry guard shared by updatePanel and updateSlider; it is set on entry and cleared after
	 * the try/catch, so an Exception from a parse or setter still leaves it cleared.
	 */
	private boolean update = false;

	/**
	 * parent becomes the owner, and a null parent falls back to the default owner; no positioning
	 * component is passed, so the dialog's location is left as it is.
	 */
	public JSliderDialog(JFrame parent, boolean modal, DoubleJSlider slider) {
		super(parent, null, modal);
		// Order matters: initComponents creates the fields, the slider is stored next, and only
		// then can updatePanel read the slider and fill the fields; any other order reaches a null
		// reference.
		initComponents();
		this.slider = slider;
		updatePanel();
	}

	/**
	 * Fills the controls from the slider's current state, formatting min and max with the
	 * ScientificFormat the slider supplies.
	 */
	public void updatePanel() {
		if(update) return;
		update = true;
		ScientificFormat format = slider.getFormat();
		// An Exception from any getter or format call is shown through ErrorHandler, and the
		// controls after the failing step keep their old contents.
		try {
			minField.setText(format.format(slider.getDoubleMinimum()));
			maxField.setText(format.format(slider.getDoubleMaximum()));
			paintLabelsCheckBox.setSelected(slider.getPaintLabels());
			snapCheckBox.setSelected(slider.getSnapToTicks());
			paintTicksCheckBox.setSelected(slider.getPaintTicks());
			precisionField.setText("" + slider.getPrecision());
			invertedCheckBox.setSelected(slider.getInverted());
			tickNumField.setText("" + slider.getTicks());
		} catch(Exception e) {
			ErrorHandler.display(e);
		}
		update = false;
	}

	/**
	 * Pushes every control's value into the slider. Text is parsed in the order precision, max,
	 * min, ticks, and the first parse or setter that throws stops the rest: with precisionField
	 * holding "1.5", Integer.valueOf throws NumberFormatException and nothing is applied, while a
	 * bad minField leaves the new precision and maximum already applied.
	 */
	public void updateSlider() {
		if(update) return;
		update = true;
		try {
			slider.setPrecision(Integer.valueOf(precisionField.getText()));
			slider.setDoubleMaximum(NumberUtils.getDoubleValue(maxField.getText()));
			slider.setDoubleMinimum(NumberUtils.getDoubleValue(minField.getText()));
			slider.setTicks(Integer.valueOf(tickNumField.getText()));
			// The check box settings come after all four parses, so toggling a box while any text
			// field holds unparseable text, an empty precision or tick field included, reports the
			// error and the toggle does not reach the slider.
			slider.setSnapToTicks(snapCheckBox.isSelected());
			slider.setPaintTicks(paintTicksCheckBox.isSelected());
			slider.setInverted(invertedCheckBox.isSelected());
			slider.setPaintLabels(paintLabelsCheckBox.isSelected());
		} catch(Exception e) {
			ErrorHandler.display(e);
		}
		update = false;
	}

	/**
	 * Builds a three-row layout in mainPanel: labelsPanel with bounds, precision and inverted on
	 * row 0, tickPanel with count, paint and snap on row 1, and the Done button on row 2; inside
	 * each group, labels sit in column 0 and controls in column 1, and every text field gets a
	 * fixed 100x20 size.
	 */
	private void initComponents() {
		mainPanel = new JPanel();
		tickPanel = new JPanel();
		paintTicksCheckBox = new JCheckBox();
		snapCheckBox = new JCheckBox();
		tickNumLabel = new JLabel();
		paintTicksLabel = new JLabel();
		tickNumField = new JTextField();
		snapLabel = new JLabel();
		labelsPanel = new JPanel();
		minLabel = new JLabel();
		minField = new JTextField();
		precisionField = new JTextField();
		paintLabelsLabel = new JLabel();
		paintLabelsCheckBox = new JCheckBox();
		invertedCheckBox = new JCheckBox();
		invertedLabel = new JLabel();
		precisionLabel = new JLabel();
		maxLabel = new JLabel();
		maxField = new JTextField();
		buttonPanel = new JPanel();
		doneButton = new JButton();

		getContentPane().setLayout(new java.awt.GridBagLayout());

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		// Not resizable, so the size computed by pack at the end is the dialog's final size.
		setTitle("Slider Properties");
		setResizable(false);
		mainPanel.setLayout(new java.awt.GridBagLayout());

		mainPanel.setOpaque(false);
		tickPanel.setLayout(new java.awt.GridBagLayout());

		tickPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Ticks"));
		tickPanel.setOpaque(false);
		// An empty border and zero margin strip the check box's own padding, so it adds no space
		// beyond the box in its row.
		paintTicksCheckBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
		paintTicksCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
		paintTicksCheckBox.setOpaque(false);
		// Each listener forwards to a handler that calls updateSlider; a check box fires it on
		// every toggle.
		paintTicksCheckBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				paintTicksCheckBoxActionPerformed(evt);
			}
		});

		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new java.awt.Insets(0, 0, 5, 0);
		tickPanel.add(paintTicksCheckBox, gridBagConstraints);

		snapCheckBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
		snapCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
		snapCheckBox.setOpaque(false);
		snapCheckBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				snapCheckBoxActionPerformed(evt);
			}
		});

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		// With the weights on snapCheckBox, extra width goes to column 1 and extra height to the
		// last row, while the NORTHWEST anchors keep every control at the top left of its cell.
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(0, 0, 5, 0);
		tickPanel.add(snapCheckBox, gridBagConstraints);

		tickNumLabel.setText("Number:");
		tickNumLabel.setMinimumSize(new Dimension(100, 20));
		tickNumLabel.setPreferredSize(new Dimension(100, 20));
		// No gridx or gridy is set here or for tickNumField, so both keep the RELATIVE defaults,
		// and their cells depend on the order of the add calls; moving these adds can move the
		// controls.
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new java.awt.Insets(0, 0, 5, 0);
		tickPanel.add(tickNumLabel, gridBagConstraints);

		paintTicksLabel.setText("Paint ticks:");
		paintTicksLabel.setMinimumSize(new Dimension(100, 20));
		paintTicksLabel.setPreferredSize(new Dimension(100, 20));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new java.awt.Insets(0, 0, 5, 0);
		tickPanel.add(paintTicksLabel, gridBagConstraints);

		tickNumField.setMaximumSize(new Dimension(100, 20));
		tickNumField.setMinimumSize(new Dimension(100, 20));
		tickNumField.setPreferredSize(new Dimension(100, 20));
		tickNumField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				tickNumFieldActionPerformed(evt);
			}
		});

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new java.awt.Insets(0, 0, 5, 0);
		tickPanel.add(tickNumField, gridBagConstraints);

		snapLabel.setText("Snap to ticks:");
		snapLabel.setMinimumSize(new Dimension(100, 20));
		snapLabel.setPreferredSize(new Dimension(100, 20));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new java.awt.Insets(0, 0, 5, 0);
		tickPanel.add(snapLabel, gridBagConstraints);

		// tickPanel fills its cell and takes the spare width, with a 5-pixel gap below it before
		// the button row.
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(0, 0, 5, 0);
		mainPanel.add(tickPanel, gridBagConstraints);

		labelsPanel.setLayout(new java.awt.GridBagLayout());

		labelsPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Labels"));
		labelsPanel.setOpaque(false);
		minLabel.setText("Min:");
		minLabel.setMinimumSize(new Dimension(100, 20));
		minLabel.setPreferredSize(new Dimension(100, 20));
		// Like the tick count row, minLabel and minField keep RELATIVE placement, so the sequence
		// of adds decides where they land.
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new java.awt.Insets(0, 0, 5, 0);
		labelsPanel.add(minLabel, gridBagConstraints);

		minField.setMaximumSize(new Dimension(100, 20));
		minField.setMinimumSize(new Dimension(100, 20));
		minField.setPreferredSize(new Dimension(100, 20));
		minField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				minFieldActionPerformed(evt);
			}
		});

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new java.awt.Insets(0, 0, 5, 0);
		labelsPanel.add(minField, gridBagConstraints);

		precisionField.setMaximumSize(new Dimension(100, 20));
		precisionField.setMinimumSize(new Dimension(100, 20));
		precisionField.setPreferredSize(new Dimension(100, 20));
		precisionField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				precisionFieldActionPerformed(evt);
			}
		});

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new java.awt.Insets(0, 0, 5, 0);
		labelsPanel.add(precisionField, gridBagConstraints);

		paintLabelsLabel.setText("Paint labels:");
		paintLabelsLabel.setMinimumSize(new Dimension(100, 20));
		paintLabelsLabel.setPreferredSize(new Dimension(100, 20));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new java.awt.Insets(0, 0, 5, 0);
		labelsPanel.add(paintLabelsLabel, gridBagConstraints);

		paintLabelsCheckBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
		paintLabelsCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
		paintLabelsCheckBox.setMaximumSize(new Dimension(20, 20));
		paintLabelsCheckBox.setMinimumSize(new Dimension(20, 20));
		paintLabelsCheckBox.setOpaque(false);
		paintLabelsCheckBox.setPreferredSize(new Dimension(20, 20));
		paintLabelsCheckBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				paintLabelsCheckBoxActionPerformed(evt);
			}
		});

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new java.awt.Insets(0, 0, 5, 0);
		labelsPanel.add(paintLabelsCheckBox, gridBagConstraints);

		invertedCheckBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
		invertedCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
		invertedCheckBox.setMaximumSize(new Dimension(20, 20));
		invertedCheckBox.setMinimumSize(new Dimension(20, 20));
		invertedCheckBox.setOpaque(false);
		invertedCheckBox.setPreferredSize(new Dimension(20, 20));
		invertedCheckBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				invertedCheckBoxActionPerformed(evt);
			}
		});

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 4;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		// invertedCheckBox carries labelsPanel's weights, so that panel's last row and its control
		// column absorb any spare space.
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(0, 0, 5, 0);
		labelsPanel.add(invertedCheckBox, gridBagConstraints);

		invertedLabel.setText("Inverted:");
		invertedLabel.setMinimumSize(new Dimension(100, 20));
		invertedLabel.setPreferredSize(new Dimension(100, 20));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 4;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new java.awt.Insets(0, 0, 5, 0);
		labelsPanel.add(invertedLabel, gridBagConstraints);

		// HTML text renders the superscript; the label presents precision as the exponent x in
		// 10^-x, so a value of 2 reads as 0.01.
		precisionLabel.setText("<html>Precision (10<sup>-x</sup>):</html>");
		precisionLabel.setMinimumSize(new Dimension(100, 20));
		precisionLabel.setPreferredSize(new Dimension(100, 20));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new java.awt.Insets(0, 0, 5, 0);
		labelsPanel.add(precisionLabel, gridBagConstraints);

		maxLabel.setText("Max:");
		maxLabel.setMinimumSize(new Dimension(100, 20));
		maxLabel.setPreferredSize(new Dimension(100, 20));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new java.awt.Insets(0, 0, 5, 0);
		labelsPanel.add(maxLabel, gridBagConstraints);

		maxField.setMaximumSize(new Dimension(100, 20));
		maxField.setMinimumSize(new Dimension(100, 20));
		maxField.setPreferredSize(new Dimension(100, 20));
		maxField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				maxFieldActionPerformed(evt);
			}
		});

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new java.awt.Insets(0, 0, 5, 0);
		labelsPanel.add(maxField, gridBagConstraints);

		// labelsPanel sits on row 0 above tickPanel and fills its cell, whose width is set by the
		// weighted tickPanel in the same column.
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		mainPanel.add(labelsPanel, gridBagConstraints);

		buttonPanel.setLayout(new java.awt.GridBagLayout());

		buttonPanel.setOpaque(false);
		doneButton.setText("Done");
		doneButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				doneButtonActionPerformed(evt);
			}
		});

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		buttonPanel.add(doneButton, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		// The weighty here gives spare height to the button row, so both groups above keep their
		// packed heights.
		gridBagConstraints.weighty = 1.0;
		mainPanel.add(buttonPanel, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		// 10-pixel insets frame mainPanel inside the content pane, and its weights let it take all
		// of the dialog's space.
		gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 10);
		getContentPane().add(mainPanel, gridBagConstraints);

		pack();
	}

	/**
	 * Only closes the dialog: values were already written by the last action, and text typed
	 * without pressing Enter was never applied.
	 */
	private void doneButtonActionPerformed(ActionEvent evt) {
		dispose();
	}

	/**
	 * Every handler below calls the same updateSlider, which rewrites all properties; the
	 * ActionEvent itself is not used.
	 */
	private void snapCheckBoxActionPerformed(ActionEvent evt) {
		updateSlider();
	}

	private void paintTicksCheckBoxActionPerformed(ActionEvent evt) {
		updateSlider();
	}

	private void tickNumFieldActionPerformed(ActionEvent evt) {
		updateSlider();
	}

	private void invertedCheckBoxActionPerformed(ActionEvent evt) {
		updateSlider();
	}

	private void paintLabelsCheckBoxActionPerformed(ActionEvent evt) {
		updateSlider();
	}

	private void precisionFieldActionPerformed(ActionEvent evt) {
		updateSlider();
	}

	private void maxFieldActionPerformed(ActionEvent evt) {
		updateSlider();
	}

	private void minFieldActionPerformed(ActionEvent evt) {
		updateSlider();
	}

	// Variables declaration - do not modify
	private JPanel buttonPanel;
	/**
	 * Assigned only in initComponents, so these stay null until the constructor has run it.
	 */
	private JButton doneButton;
	private JCheckBox invertedCheckBox;
	private JLabel paintTicksLabel;
	private JLabel paintLabelsLabel;
	private JLabel tickNumLabel;
	private JLabel invertedLabel;
	private JLabel precisionLabel;
	private JLabel snapLabel;
	private JLabel maxLabel;
	private JLabel minLabel;
	private JPanel labelsPanel;
	private JPanel mainPanel;
	private JTextField maxField;
	private JTextField minField;
	private JCheckBox paintLabelsCheckBox;
	private JCheckBox paintTicksCheckBox;
	private JTextField precisionField;
	private JCheckBox snapCheckBox;
	private JTextField tickNumField;
	private JPanel tickPanel;
	// End of variables declaration
}
