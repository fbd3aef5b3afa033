/*
 * A single shared, non-modal window that edits a chart's properties. One tab holds the axes panel;
 * the other lists the chart's data in a combo box and shows a parameters panel for the selected
 * data. setPlot fills both tabs, and each combo box action rebuilds the data panel through
 * showData. Close only hides the window, so the next instance() call returns the same dialog with
 * its state.
 */
package iras.chart.dialogs;

import iras.chart.Chart;
import iras.chart.components.data.DataParametersPanel;
import iras.chart.components.data.DefaultDataParametersPanel;
import iras.chart.components.data.ImageDataParametersPanel;
import iras.chart.components.parameters.AxesParametersPanel;
import iras.chart.data.ChartData;
import iras.chart.data.ImageData;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

/**
 * The chart's properties: its axes and the parameters of each data.
 */
public class ChartParametersDialog extends JDialog implements ActionListener {

	private static final long serialVersionUID = 1L;

	/**
	 * Created on the first instance() call and kept for every later call.
	 */
	private static ChartParametersDialog instance = null;

	private Chart plot = null;
	private AxesParametersPanel axesPanel = new AxesParametersPanel();
	private JComboBox<ChartData> dataComboBox = new JComboBox<ChartData>();
	private JPanel dataPanel = new JPanel(new BorderLayout());
	private DataParametersPanel dataParametersPanel = null;
	private JButton closeButton = new JButton("Close");

	public static ChartParametersDialog instance() {
		if (instance == null) {
			instance = new ChartParametersDialog();
		}
		return instance;
	}

	/**
	 * Private, so instance() is the only way to obtain the dialog.
	 */
	private ChartParametersDialog() {
		super((java.awt.Frame) null, "Chart Properties", false);
		JTabbedPane tabs = new JTabbedPane();
		tabs.addTab("Axes", axesPanel);
		JPanel data = new JPanel(new BorderLayout());
		data.add(dataComboBox, BorderLayout.NORTH);
		data.add(new JScrollPane(dataPanel), BorderLayout.CENTER);
		tabs.addTab("Data", data);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(closeButton);
		closeButton.addActionListener(this);
		dataComboBox.addActionListener(this);
		getContentPane().add(tabs, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		setSize(420, 520);
	}

	public void setPlot(Chart plot) {
		this.plot = plot;
		axesPanel.setPlot(plot);
		// The list is rebuilt from the chart's current data, and showData then runs explicitly so
		// the panel matches the final selection, including an empty list.
		dataComboBox.removeAllItems();
		if (plot != null) {
			for (ChartData d : plot.getData()) {
				dataComboBox.addItem(d);
			}
		}
		showData();
	}

	private void showData() {
		// The selection is null when the list is empty.
		ChartData d = (ChartData) dataComboBox.getSelectedItem();
		if (dataParametersPanel != null) {
			// The outgoing panel is detached from its data with setData(null) before it is
			// dropped.
			dataParametersPanel.setData(null);
		}
		dataPanel.removeAll();
		dataParametersPanel = null;
		if (d != null) {
			// ImageData gets the image-specific panel; every other kind of data gets the default
			// panel.
			dataParametersPanel = d instanceof ImageData ? new ImageDataParametersPanel() : new DefaultDataParametersPanel();
			dataParametersPanel.setData(d);
			dataPanel.add(dataParametersPanel, BorderLayout.NORTH);
		}
		// Components were swapped after the window may already be showing, so layout and painting
		// must be redone.
		dataPanel.revalidate();
		dataPanel.repaint();
	}

	public Chart getPlot() {
		return plot;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		// The combo box and the Close button are the only sources registered, so any other event
		// comes from Close.
		if (evt.getSource() == dataComboBox) {
			showData();
		} else {
			setVisible(false);
		}
	}
}
