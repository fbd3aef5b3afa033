package iras.chart.components;

import iras.chart.Chart;
import iras.chart.mouse.ChartMouse;
import iras.chart.painters.Painter;
import iras.events.ParametersChangedEvent;
import iras.events.ParametersChangedListener;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JPanel;

/**
 * This component draws a chart and can manage some interactions with
 * the user.
 */
public class ChartContainer extends JPanel implements ParametersChangedListener {

	private Chart chart;

	private ChartMouse mouse;
	private ChartToolBar toolbar = null;
	private ChartCoordinatesPanel coordinatePanel;
	protected ChartPanel mainPanel;

	/**
	 * Initialize the component.
	 */
	public ChartContainer() {
		// Must run first: it creates mainPanel and coordinatePanel, which are used below.
		initComponents();
		
		mouse = new ChartMouse();
		setToolBar(new ChartToolBar());
		
		mainPanel.setMouse(mouse);
		// The coordinate panel listens to motion on the plot panel, so its readout follows the
		// cursor there.
		mainPanel.addMouseMotionListener(coordinatePanel);
		
	}

	/**
	 * The current toolbar is always detached from the mouse first. A null argument stops after
	 * that, and the field still refers to the detached toolbar.
	 */
	protected final void setToolBar (ChartToolBar tb) {
		if (toolbar != null) {
			toolbar.setMouse(null);
		}
		if (tb == null) {
			return;
		}
		
		toolbar = tb;
		toolbar.setMouse(mouse);
		add (toolbar, BorderLayout.NORTH);
	}
	
	/**
	 * Add a painter to the component.
	 * 
	 * @param p
	 */
	public void addPainter(Painter p) {
		mainPanel.addPainter(p);
	}

	/**
	 * Remove a painter from the component.
	 * 
	 * @param p
	 */
	public void removePainter(Painter p) {
		mainPanel.removePainter(p);
	}

	/**
	 * Remove all painters from the component.
	 */
	public void clearPainters() {
		mainPanel.clearPainters();
	}

	/**
	 * Shows or hides the coordinate panel and toolbar from the chart parameters. Runs again on
	 * every parameter change.
	 */
	private void updateContainer() {
		if (chart == null) {
			return;
		}
		
		coordinatePanel.setVisible(chart.getParameters().isShowCoordinates());
		toolbar.setVisible(chart.getParameters().isShowToolbar());
	}
	
	/**
	 * Set the plot that will be drawn in the component.
	 * 
	 * @param plot
	 */
	public void setChart(Chart plot) {
		// Stops listening to the previous chart's parameters so that chart no longer drives this
		// container. The new plot must not be null, because it is dereferenced below.
		if (chart != null) {
			chart.getParameters().removeChangedListener(this);
		}
		
		
		chart = plot;
		coordinatePanel.setPlot(plot);
		if (toolbar != null) {
			toolbar.setPlot(plot);
		}
		mainPanel.setPlot(plot);
		mouse.setPlot(plot);
		
		chart.setContainer(this);
		plot.getParameters().addChangedListener(this);
		
		updateContainer();
	}

	/**
	 * Get the current plot drawn by the component.
	 * 
	 * @return
	 */
	public Chart getChart() {
		return chart;
	}
	
	/**
	 * Returns the mouse.
	 * @return
	 */
	public ChartMouse getMouse() {
		return mouse;
	}
	
	@Override
	public void parametersChanged(ParametersChangedEvent evt) {
		updateContainer();
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	private void initComponents() {
		mainPanel = new ChartPanel();
		coordinatePanel = new ChartCoordinatesPanel();

		setBorder(BorderFactory.createEtchedBorder());
		setLayout(new BorderLayout());

		GroupLayout mainPanelLayout = new GroupLayout(mainPanel);
		mainPanel.setLayout(mainPanelLayout);
		mainPanelLayout.setHorizontalGroup(
			mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGap(0, 934, Short.MAX_VALUE)
		);
		mainPanelLayout.setVerticalGroup(
			mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGap(0, 266, Short.MAX_VALUE)
		);

		add(mainPanel, BorderLayout.CENTER);
		add(coordinatePanel, BorderLayout.SOUTH);
	}
	
}
