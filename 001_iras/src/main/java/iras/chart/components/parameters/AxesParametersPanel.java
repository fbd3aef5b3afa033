/*
 * Panel that edits a chart's axis parameters. It listens to the parameters of the current plot so
 * external changes refresh the controls. Control actions call updateChart, which writes every
 * control back, calls update on the parameters, and then refreshes the panel. The update flag
 * blocks the echo between the two directions while either one runs.
 */
package iras.chart.components.parameters;

import iras.chart.Chart;
import iras.chart.parameters.ChartParameters;
import iras.components.IrasJSpinner;
import iras.events.ParametersChangedEvent;
import iras.events.ParametersChangedListener;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Edits the axes of a chart: range, labels, log scales, ticks and grid.
 */
public class AxesParametersPanel extends JPanel implements ActionListener, ParametersChangedListener {

	private static final long serialVersionUID = 1L;

	private Chart plot = null;
	/**
	 * Set while controls or parameters are being written. It makes the other direction's method
	 * return at once.
	 */
	private boolean update = false;

	private IrasJSpinner xMinSpinner = new IrasJSpinner();
	private IrasJSpinner xMaxSpinner = new IrasJSpinner();
	private IrasJSpinner yMinSpinner = new IrasJSpinner();
	private IrasJSpinner yMaxSpinner = new IrasJSpinner();
	private JTextField xLabelField = new JTextField(10);
	private JTextField yLabelField = new JTextField(10);
	private JCheckBox xLogCheckBox = new JCheckBox("X log");
	private JCheckBox yLogCheckBox = new JCheckBox("Y log");
	private IrasJSpinner ticksSpinner = new IrasJSpinner();
	private JCheckBox gridCheckBox = new JCheckBox("Grid");

	public AxesParametersPanel() {
		setBorder(BorderFactory.createTitledBorder("Axes"));
		setLayout(new GridBagLayout());
		// Tick counts are integers from 1 to 50.
		ticksSpinner.setMin(1);
		ticksSpinner.setMax(50);
		ticksSpinner.setPrecision(0);
		int row = 0;
		addRow(row++, "X min:", xMinSpinner);
		addRow(row++, "X max:", xMaxSpinner);
		addRow(row++, "Y min:", yMinSpinner);
		addRow(row++, "Y max:", yMaxSpinner);
		addRow(row++, "X label:", xLabelField);
		addRow(row++, "Y label:", yLabelField);
		addRow(row++, "Ticks:", ticksSpinner);
		addRow(row++, "", xLogCheckBox);
		addRow(row++, "", yLogCheckBox);
		addRow(row++, "", gridCheckBox);
		xMinSpinner.addActionListener(this);
		xMaxSpinner.addActionListener(this);
		yMinSpinner.addActionListener(this);
		yMaxSpinner.addActionListener(this);
		xLabelField.addActionListener(this);
		yLabelField.addActionListener(this);
		ticksSpinner.addActionListener(this);
		xLogCheckBox.addActionListener(this);
		yLogCheckBox.addActionListener(this);
		gridCheckBox.addActionListener(this);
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

	/**
	 * Moves the listener from the previous plot's parameters to the new one, so only the current
	 * chart refreshes the panel. With a null plot, updatePanel returns early and the controls keep
	 * their old values.
	 */
	public void setPlot(Chart plot) {
		if (this.plot != null) {
			this.plot.getParameters().removeChangedListener(this);
		}
		this.plot = plot;
		if (plot != null) {
			plot.getParameters().addChangedListener(this);
		}
		updatePanel();
	}

	/**
	 * Copies every parameter into its control. Setting a spinner or checkbox here must not write
	 * back into the chart, which the flag ensures.
	 */
	private void updatePanel() {
		if (plot == null || update) {
			return;
		}
		update = true;
		try {
			ChartParameters p = plot.getParameters();
			xMinSpinner.setValue(p.getMin().getX());
			xMaxSpinner.setValue(p.getMax().getX());
			yMinSpinner.setValue(p.getMin().getY());
			yMaxSpinner.setValue(p.getMax().getY());
			xLabelField.setText(p.getxAxisLabel());
			yLabelField.setText(p.getyAxisLabel());
			ticksSpinner.setValue(p.getNumTicks());
			xLogCheckBox.setSelected(p.isxAxisLOG());
			yLogCheckBox.setSelected(p.isyAxisLOG());
			gridCheckBox.setSelected(p.isShowGrid());
		} finally {
			update = false;
		}
	}

	private void updateChart() {
		if (plot == null || update) {
			return;
		}
		update = true;
		try {
			ChartParameters p = plot.getParameters();
			// setRange takes the corners in the order xMin, yMin, xMax, yMax, not the order the
			// spinners are listed in.
			p.setRange(xMinSpinner.getValue(), yMinSpinner.getValue(), xMaxSpinner.getValue(), yMaxSpinner.getValue());
			p.setxAxisLabel(xLabelField.getText());
			p.setyAxisLabel(yLabelField.getText());
			p.setNumTicks((int) ticksSpinner.getValue());
			p.setxAxisLOG(xLogCheckBox.isSelected());
			p.setyAxisLOG(yLogCheckBox.isSelected());
			p.setShowGrid(gridCheckBox.isSelected());
			// Any parametersChanged this update produces is ignored because the flag is still set.
			// The explicit updatePanel afterwards shows the values the parameters hold once update
			// has run.
			p.update();
		} finally {
			update = false;
		}
		updatePanel();
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		// Any single control writes the whole panel into the chart.
		updateChart();
	}

	@Override
	public void parametersChanged(ParametersChangedEvent evt) {
		updatePanel();
	}
}
