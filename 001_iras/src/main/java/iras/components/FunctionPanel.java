/*
 * Edits a HybridFunction and previews it on a chart that holds two series, one bound to the
 * analytic form and one to the point form. The series for the function's current type is the one
 * made visible. The combo box lists the hybrid types. Choosing a type calls updateFunction, which
 * selects that type on the function, and then updatePanel, which swaps in the function's own
 * properties panel, toggles series visibility and points the constraints painter at the analytic
 * form. The update flag is held during these steps so that combo events and change notifications
 * raised along the way do not re-enter. A call to setFunction is needed before the panel shows
 * anything, because updatePanel returns early while no function is set.
 */
package iras.components;

import iras.chart.Chart;
import iras.chart.ConversionCalculator;
import iras.chart.components.ChartContainer;
import iras.chart.data.AnalyticFunctionData;
import iras.chart.data.PointFunctionData;
import iras.chart.painters.Painter;
import iras.chart.parameters.ChartParameters;
import iras.mathparser.events.FunctionChangedEvent;
import iras.mathparser.events.FunctionChangedListener;
import iras.mathparser.functions.AnalyticFunction;
import iras.mathparser.functions.HybridFunction;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.vecmath.Point2d;

@SuppressWarnings("rawtypes")
public class FunctionPanel extends JPanel implements FunctionChangedListener
{

	/**
	 * Function being edited; its type decides which series is visible and whether constraint
	 * shading is drawn.
	 */
	private HybridFunction function = null;
	private FunctionChangedEvent changedEvent = new FunctionChangedEvent();
	/**
	 * Re-entrancy guard; while it is true, updatePanel, updateFunction and functionChanged return
	 * at once.
	 */
	boolean update = false;

	/**
	 * Axis range applied by reset, from the lower-left corner to the upper-right corner.
	 */
	private Point2d defaultMin = new Point2d(-10, -10);
	private Point2d defaultMax = new Point2d(10, 10);

	protected Chart chart = new Chart();
	/**
	 * Series for the analytic and point representations; both are always on the chart, and only
	 * their visibility changes.
	 */
	private AnalyticFunctionData aData = new AnalyticFunctionData();
	private PointFunctionData pData = new PointFunctionData();
	private ConstraintsPainter cPainter;

	
	/** Creates new form FunctionPanel */
	public FunctionPanel()
	{
		
		initComponents();
		initialize();
		
	}

	private void initialize()
	{

		// Filling the combo box fires action events, so the guard keeps them from reaching
		// updateFunction.
		update = true;
		
		typesComboBox.removeAllItems();
		ArrayList<String> types = HybridFunction.getHybridTypes();
		for (int i = 0; i < types.size(); i++)
			typesComboBox.addItem(types.get(i));
				
		update = false;
		

		// initialize chart properties
		ChartParameters param = chart.getParameters();
		param.setMargines(new Insets(50, 50, 50, 50));
		param.setNumTicks(5);
		param.setLabelSize(10);
		param.setyAxisLabel("");
		param.setxAxisLabel("");
		param.update();

		
		aData.getParameters().setType("Connected");
		aData.getParameters().setSelected(true);
		chart.addData(aData);
		
		pData.getParameters().setType("Combined");
		pData.getParameters().setSelected(true);
		chart.addData(pData);
		
		
		chartContainer.setChart(chart);
		// Painter that shades the fade-in and fade-out intervals of an analytic function over the
		// chart.
		cPainter = new ConstraintsPainter();
		chart.getContainer().addPainter(cPainter);
		
		
		reset();
		
		// No function is set yet at this point, so this call returns without doing anything.
		updatePanel();
	}
	
	
	public void dispose()
	{
		function.removeChangedListener(this);
		aData.dispose();
		pData.dispose();
		chart.clear();
	}
	
	
	public void setDefault(Point2d min, Point2d max)
	{
		// Values are copied into the existing points, so the caller's objects are not kept.
		defaultMin.set(min);
		defaultMax.set(max);
		reset();
	}

	
	public void addChangedListener(FunctionChangedListener l)
	{
		changedEvent.addEventListener(l);
	}
	
	public void removeChangedListener(FunctionChangedListener l)
	{
		changedEvent.removeEventListener(l);
	}
	
	
	public void reset()
	{
		update = true;
		try
		{
			ChartParameters param = chart.getParameters();
			param.setRange(defaultMin.x, defaultMin.y, defaultMax.x, defaultMax.y);
			param.update();
		}catch (Exception e) {}
		update = false;
	}
	

	protected void setPropertiesPanel(JPanel p)
	{
		properties.removeAll();
		properties.add(p);
		properties.revalidate();
	}

	protected void updatePanel()
	{
		if (update || function == null)
			return;
		update = true;
		try
		{
			JPanel panel = function.getPanel();

			// add panel
			setPropertiesPanel(panel);

			// Only "Point" and "Analytic" change the series visibility; any other type leaves the
			// previous state.
			if (function.getType().equals("Point"))
			{
				aData.getParameters().setVisible(false);
				pData.getParameters().setVisible(true);
				
				// Point functions get no constraint shading.
				cPainter.setFunction(null);
			}
			else if (function.getType().equals("Analytic"))
			{
				aData.getParameters().setVisible(true);
				pData.getParameters().setVisible(false);
				
				cPainter.setFunction(function.getAnalytic());
			}
				
			
			// Keeps the combo box in step with the type; the guard stops the resulting action
			// event from re-entering.
			typesComboBox.setSelectedItem(function.getType());
			
			repaint();
		}
		finally
		{
			update = false;
		}
	}

	protected void updateFunction()
	{
		if (update || function == null)
			return;
		update = true;

		try
		{
			// Applies the combo choice to the function before the panel is rebuilt from it.
			function.select(typesComboBox.getSelectedItem().toString());
			function.update();
		}
		finally
		{
			update = false;
		}
	}
	
	
	public HybridFunction getFunction()
	{
		return function;
	}

	public void setFunction(HybridFunction f)
	{
		// The old function is detached so that it stops notifying this panel.
		if (function != null)
			function.removeChangedListener(this);
		function = f;
		// Both representations are bound at once, so switching type only needs a visibility
		// change.
		aData.setFunction(function.getAnalytic());
		pData.setFunction(function.getPoint());
		
		function.addChangedListener(this);
		updatePanel();
	}	
	
	public Chart getChart()
	{
		return chart;
	}

	
	public ChartContainer getChartContainer()
	{
		return chartContainer;
	}	
		

	/**
	 * Draws translucent vertical bands over the plot for the function's fade-in interval (blue)
	 * and fade-out interval (red).
	 */
	public class ConstraintsPainter extends Painter
	{
		private static final long serialVersionUID = 1L;
		private AnalyticFunction function;
		
		public void setFunction(AnalyticFunction f)
		{
			function = f;
		}
		
		
		@Override
		public void paint(Graphics2D g, Chart plot, Rectangle parentBounds)
		{
			if(function == null) return;
			Rectangle area = getAreaBounds(plot, parentBounds);
			double fadeIn0 = function.getFadeIn0();
			double fadeIn1 = function.getFadeIn1();
			double fadeOut0 = function.getFadeOut0();
			double fadeOut1 = function.getFadeOut1();

			paint(fadeIn0, fadeIn1, Color.BLUE, g, plot, parentBounds, area);
			paint(fadeOut0, fadeOut1, Color.RED, g, plot, parentBounds, area);

			g.dispose();
		}


		private void paint(double x0, double x1, Color color, Graphics2D g, Chart plot, Rectangle parentBounds, Rectangle area)
		{
			Point2d value = new Point2d();
			// Only x matters here; y stays 0 and the pixel y is overwritten below.
			value.x = x0;
			Point pixel0 = ConversionCalculator.valueToPixel(value.getX(), value.getY(), plot, area);
			// Each band starts at the top edge.
			pixel0.y = 0;

			value.x = x1;
			Point pixel1 = ConversionCalculator.valueToPixel(value.getX(), value.getY(), plot, area);
			pixel1.y = 0;

			// An alpha of 50 out of 255 makes the band translucent.
			Color c = new Color(color.getRed(), color.getGreen(), color.getBlue(), 50);
			g.setColor(c);

			// The width does not depend on the order of x0 and x1, but the band is drawn from
			// pixel0.x.
			int w = Math.abs(pixel1.x - pixel0.x);
			// Because pixel0.y is 0, the height equals the parent's height.
			int h = (int) (pixel0.y + parentBounds.getHeight());

			// The width is capped at 2000 pixels.
			w = Math.min(w, 2000);

			g.fillRect(pixel0.x, pixel0.y, w, h);
		}
		
	}
	
	
	@Override
	public void functionChanged(FunctionChangedEvent evt)
	{
		// Notifications raised by this panel's own updates are ignored.
		if(update) return;
		repaint();
	}

	/** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        buttonGroup1 = new ButtonGroup();
        functionPanel = new JPanel();
        typesComboBox = new JComboBox<>();
        properties = new JPanel();
        jScrollPane1 = new JScrollPane();
        propertiesPanel = new JPanel();
        chartContainer = new ChartContainer();

        setLayout(new GridBagLayout());

        functionPanel.setBorder(BorderFactory.createTitledBorder("Function"));
        functionPanel.setLayout(new GridBagLayout());

        typesComboBox.setMaximumSize(new Dimension(100, 20));
        typesComboBox.setMinimumSize(new Dimension(100, 20));
        typesComboBox.setPreferredSize(new Dimension(100, 20));
        typesComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                typesComboBoxActionPerformed(evt);
            }
        });
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        functionPanel.add(typesComboBox, gridBagConstraints);

        properties.setOpaque(false);
        properties.setLayout(new BoxLayout(properties, BoxLayout.LINE_AXIS));

        jScrollPane1.setBorder(null);

        propertiesPanel.setLayout(new BoxLayout(propertiesPanel, BoxLayout.LINE_AXIS));
        jScrollPane1.setViewportView(propertiesPanel);

        properties.add(jScrollPane1);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(10, 0, 0, 0);
        functionPanel.add(properties, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        // The function box sits in row 3, and the chart container added below with default
        // constraints takes all the extra space through its weights.
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(10, 0, 0, 0);
        add(functionPanel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(chartContainer, gridBagConstraints);
    }// </editor-fold>//GEN-END:initComponents

    private void typesComboBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_typesComboBoxActionPerformed
        // The function must take the new type before updatePanel reads it back.
        updateFunction();
        updatePanel();
    }//GEN-LAST:event_typesComboBoxActionPerformed


            // Variables declaration - do not modify//GEN-BEGIN:variables
            private ButtonGroup buttonGroup1;
            private ChartContainer chartContainer;
            private JPanel functionPanel;
            private JScrollPane jScrollPane1;
            private JPanel properties;
            private JPanel propertiesPanel;
            private JComboBox<String> typesComboBox;
            // End of variables declaration//GEN-END:variables

}
