/*
 * Shows a live readout of the data under the mouse pointer: its x and y, an f(x) value and a point
 * label. On each mouse move or drag it converts the pointer pixel to data coordinates within the
 * chart's plotting area. It then asks the chart's data for the other two fields. Both f(x) and the
 * label come from selected series only. In a point series, a point matches when its x lies within
 * half the point size, in pixels, of the pointer. Nothing updates until setPlot supplies a chart.
 */
package iras.chart.components;

import iras.chart.Chart;
import iras.chart.ConversionCalculator;
import iras.chart.data.AnalyticFunctionData;
import iras.chart.data.ChartData;
import iras.chart.data.ImageData;
import iras.chart.data.PointData;
import iras.chart.painters.Painter;
import iras.image.precisionimage.Pixel;
import iras.misc.ScientificFormat;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Point2D;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.vecmath.Point3d;

public class ChartCoordinatesPanel extends JPanel implements MouseMotionListener {

	/**
	 * Formats the three numeric fields with the "0.0000" pattern.
	 */
	private ScientificFormat format = new ScientificFormat("0.0000");

	/**
	 * Null until setPlot is called; update does nothing while it is null.
	 */
	private Chart plot;

	private JTextField fxField;
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JLabel jLabel3;
	private JLabel jLabel4;
	private JPanel jPanel1;
	private JTextField labelTextField;
	private JTextField xField;
	private JTextField yField;

	public ChartCoordinatesPanel() {
		initComponents();	
	}

	private void update(MouseEvent e) {
		if (plot == null) {
			return;
		}

		Component c = (Component) e.getSource();
		Point pixel = e.getPoint();

		// getBounds is in the parent's coordinates while the event point is in the component's
		// own, so the origin is reset to 0,0 before the plotting area is derived.
		Rectangle area = c.getBounds();
		area.x = 0;
		area.y = 0;
		area = Painter.getAreaBounds(plot, area);
		
		Point2D value = ConversionCalculator.pixelToValue(pixel.x, pixel.y, plot, area);
		
		xField.setText(format.format(value.getX()));
		yField.setText(format.format(value.getY()));
		
		// NaN, from no selected series or no match, clears the field instead of showing "NaN".
		double fx = getY(value.getX(), value.getY(), area);
		if (!Double.isNaN(fx)) {
			fxField.setText(format.format(fx));
		} else {
			fxField.setText("");
		}
		
		String label = getLabel(value.getX(), value.getY(), area);
		labelTextField.setText(label);
	}

	/**
	 * Only the first selected series is consulted; if it yields NaN, later selected series are not
	 * tried.
	 */
	private double getY(double x, double y, Rectangle area) {
		if (plot == null) {
			return Double.NaN;
		}
		
		double value = Double.NaN;
		ArrayList<ChartData> dList = plot.getData();
		for (int i = 0; i < dList.size(); i++) {
			ChartData data = dList.get(i);
			if (data.getParameters().isSelected()) {
				value = getY(data, x, y, area);
				break;
			}
		}
		
		return value;
	}
	
	/**
	 * Unlike getY, this keeps searching later selected series when one has no point near x.
	 * Non-point series are skipped.
	 */
	private String getLabel(double x, double y, Rectangle area) {
		if (plot == null) {
			return "";
		}
		
		ArrayList<ChartData> dList = plot.getData();
		for (int i = 0; i < dList.size(); i++) {
			ChartData data = dList.get(i);
			if (data.getParameters().isSelected()) {
				if (data instanceof PointData) {
					PointData pData = (PointData)data;
					
					// Turns half the point size from pixels into a tolerance in data units. For
					// example, if 4 pixels span 0.2 in x, points with x in [x - 0.2, x + 0.2]
					// match.
					Point pixel = ConversionCalculator.valueToPixel(x, 0.0, plot, area);
					pixel.x += data.getParameters().getPointSize() / 2;
					Point2D nValue = ConversionCalculator.pixelToValue(pixel.x, 0, plot, area);
					
					double dx = nValue.getX() - x;
					double min = x - dx;
					double max = x + dx;
					
					// The first matching point in index order wins, not the nearest one. A null
					// label is shown as an empty string.
					for (int j = 0; j < pData.size(); j++) {
						Point3d point = pData.getPoint(j);
						if ((min <= point.getX()) && (point.getX() <= max)) {
							String l = pData.getLabel(j);
							if (l == null) {
								l = "";
							}
							return l;
						}
					}
					
				}
			}
		}
		
		return "";
	}
	
	/**
	 * Picks the value by series type. A point series gives the y of a point near x, an analytic
	 * function its value at x, and an image the grey value of the pixel at (x, y). A missing pixel
	 * or any other type gives NaN.
	 */
	private double getY(ChartData data, double x, double y, Rectangle area) {
		if (data instanceof PointData) {
			return getY((PointData) data, x, area);
		}
		if (data instanceof AnalyticFunctionData) {
			return getY((AnalyticFunctionData) data, x, area);
		}
		if (data instanceof ImageData) {
			ImageData iData = (ImageData) data;
			Pixel pixel = iData.getPixel(x, y);
			if (pixel != null) {
				return pixel.grey();
			}
		}
		
		return Double.NaN;
	}
	
	/**
	 * Uses the same x tolerance as the label search and returns the y of the first matching point
	 * in index order. The pointer's y is not used.
	 */
	private double getY (PointData data, double x, Rectangle area) {
		Point pixel = ConversionCalculator.valueToPixel(x, 0.0, plot, area);
		pixel.x += data.getParameters().getPointSize() / 2;
		Point2D nValue = ConversionCalculator.pixelToValue(pixel.x, 0, plot, area);
		
		double dx = nValue.getX() - x;
		double min = x - dx;
		double max = x + dx;

		for (int i = 0; i < data.size(); i++) {
			Point3d point = data.getPoint(i);
			if ((min <= point.getX()) && (point.getX() <= max)) {
				return point.getY();
			}
		}
		
		return Double.NaN;
	}
	
	private double getY (AnalyticFunctionData data, double x, Rectangle area) {
		// The pointer's y is ignored; the function is evaluated at x only.
		double y = data.getFunction().getY(x);
		return y;
	}
	
	@Override
	public void mouseMoved(MouseEvent e) {
		update(e);
	}

	@Override
	public void mouseDragged(MouseEvent e) {
		// Dragging updates the readout the same way as plain movement.
		mouseMoved(e);
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	private void initComponents() {
		// Builds one row of four label and field pairs. The fields are read-only and not
		// focusable, so they never take keyboard focus.
		jPanel1 = new JPanel();
		jLabel1 = new JLabel();
		xField = new JTextField();
		jLabel2 = new JLabel();
		yField = new JTextField();
		jLabel3 = new JLabel();
		fxField = new JTextField();
		jLabel4 = new JLabel();
		labelTextField = new JTextField();

		setLayout(new GridBagLayout());

		jPanel1.setLayout(new GridBagLayout());

		jLabel1.setText("x: ");
		jLabel1.setFocusable(false);
		jLabel1.setMaximumSize(new Dimension(30, 20));
		jLabel1.setMinimumSize(new Dimension(30, 20));
		jLabel1.setPreferredSize(new Dimension(30, 20));
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.FIRST_LINE_START;
		jPanel1.add(jLabel1, gridBagConstraints);

		xField.setEditable(false);
		xField.setFocusable(false);
		xField.setMaximumSize(new Dimension(100, 20));
		xField.setMinimumSize(new Dimension(100, 20));
		xField.setPreferredSize(new Dimension(100, 20));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.FIRST_LINE_START;
		gridBagConstraints.insets = new Insets(0, 0, 0, 10);
		jPanel1.add(xField, gridBagConstraints);

		jLabel2.setText("y:");
		jLabel2.setFocusable(false);
		jLabel2.setMaximumSize(new Dimension(30, 20));
		jLabel2.setMinimumSize(new Dimension(30, 20));
		jLabel2.setPreferredSize(new Dimension(30, 20));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.FIRST_LINE_START;
		jPanel1.add(jLabel2, gridBagConstraints);

		yField.setEditable(false);
		yField.setFocusable(false);
		yField.setMaximumSize(new Dimension(100, 20));
		yField.setMinimumSize(new Dimension(100, 20));
		yField.setPreferredSize(new Dimension(100, 20));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.FIRST_LINE_START;
		gridBagConstraints.insets = new Insets(0, 0, 0, 10);
		jPanel1.add(yField, gridBagConstraints);

		jLabel3.setText("f(x):");
		jLabel3.setFocusable(false);
		jLabel3.setMaximumSize(new Dimension(30, 20));
		jLabel3.setMinimumSize(new Dimension(30, 20));
		jLabel3.setPreferredSize(new Dimension(30, 20));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.FIRST_LINE_START;
		jPanel1.add(jLabel3, gridBagConstraints);

		fxField.setEditable(false);
		fxField.setFocusable(false);
		fxField.setMaximumSize(new Dimension(100, 20));
		fxField.setMinimumSize(new Dimension(100, 20));
		fxField.setPreferredSize(new Dimension(100, 20));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.FIRST_LINE_START;
		gridBagConstraints.insets = new Insets(0, 0, 0, 10);
		jPanel1.add(fxField, gridBagConstraints);

		jLabel4.setText("L:");
		jLabel4.setFocusable(false);
		jLabel4.setMaximumSize(new Dimension(30, 20));
		jLabel4.setMinimumSize(new Dimension(30, 20));
		jLabel4.setPreferredSize(new Dimension(30, 20));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.FIRST_LINE_START;
		jPanel1.add(jLabel4, gridBagConstraints);

		labelTextField.setEditable(false);
		labelTextField.setFocusable(false);
		labelTextField.setMaximumSize(new Dimension(100, 20));
		labelTextField.setMinimumSize(new Dimension(100, 20));
		labelTextField.setPreferredSize(new Dimension(100, 20));
		gridBagConstraints = new GridBagConstraints();
		// Only the label field has weight and horizontal fill, so it alone stretches to take up
		// extra width.
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.FIRST_LINE_START;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		jPanel1.add(labelTextField, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.FIRST_LINE_START;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		// The inner row panel fills the whole panel, with a 5-pixel inset on each side.
		add(jPanel1, gridBagConstraints);
	}

	/**
	 * Setting the chart does not refresh the fields; they change on the next mouse event.
	 */
	public void setPlot(Chart plot) {
		this.plot = plot;
	}
}
