package vellelor.chart;

import java.io.Serializable;

import javafx.scene.layout.Pane;
import javafx.scene.paint.Color;

import vellelor.chart.axis.KoAxis;
import vellelor.chart.components.properties.SeriesPropertiesPanel;
import vellelor.chart.painters.KoSeriesPainter;
import vellelor.chart.symbols.CircleSymbol;
import vellelor.chart.symbols.KoChartSymbol;
import vellelor.property.KoBooleanProperty;
import vellelor.property.KoColorProperty;
import vellelor.property.KoDoubleProperty;
import vellelor.property.KoIntegerProperty;
import vellelor.property.KoList;
import vellelor.property.KoObjectProperty;
import vellelor.property.KoStringProperty;
import vellelor.util.KoRandom;

/**
 * Represents a series of data that can displayed on a chart. Note that the X values
 * in this class' methods are not declared to be Numbers because the X axis does not need to be
 * numeric. Extrema are determined through the chart's axes.
 */
public class KoChartSeries<X, Y> implements Serializable {
	private static final long serialVersionUID = 1L;

	public static final String LEFT_BAR_CONVENTION = "Left";
	public static final String RIGHT_BAR_CONVENTION = "Right";

	/**
	 * It may sometimes be useful not to include a series in the autoscale logic, such as
	 * if the series is just intended to display dots or horizontal lines across the
	 * full width of the chart.
	 */
	protected KoBooleanProperty includeInAutoScaleProperty = new KoBooleanProperty(true);
	
	private KoList<KoChartPoint<X, Y>> points = new KoList<>();

	/**
	 * The color to use when a series is selected.
	 */
	protected KoColorProperty selectedColorProperty = new KoColorProperty(Color.GREEN);
	private KoColorProperty fillColorProperty = new KoColorProperty(Color.WHITE);
	private KoColorProperty strokeColorProperty = new KoColorProperty(Color.BLACK);
	private KoBooleanProperty showLineProperty = new KoBooleanProperty(true);
	private KoBooleanProperty showSymbolProperty = new KoBooleanProperty(true);
	private KoStringProperty nameProperty = new KoStringProperty("New series");
	private KoIntegerProperty symbolSizeProperty = new KoIntegerProperty(10);
	private KoIntegerProperty lineWidthProperty = new KoIntegerProperty(1);
	private KoBooleanProperty visibleProperty = new KoBooleanProperty(true);
	
	private KoChart chart;
	private KoObjectProperty<KoChartSymbol> symbolProperty = new KoObjectProperty<KoChartSymbol>(new CircleSymbol());
	private KoStringProperty strokeProperty = new KoStringProperty("0");

	/**
	 * If true, this series will be displayed as bars, each filled between the X value of
	 * the current point and the X value of an adjacent point, as chosen by barConventionProperty.
	 */
	protected KoBooleanProperty barProperty = new KoBooleanProperty(false);
	
	/**
	 * Indicates on which side of a series point bars are drawn.
	 * Only applies if barProperty is true. Values for this property are KoChartSeries#LEFT_BAR_CONVENTION
	 * and KoChartSeries#RIGHT_BAR_CONVENTION.
	 */
	protected KoStringProperty barConventionProperty = new KoStringProperty(RIGHT_BAR_CONVENTION);

	/**
	 * Transparency to be used in bar fill colors, ranging from 0 to 1.
	 */
	protected KoDoubleProperty barTransparencyProperty = new KoDoubleProperty(0.3); 
	
	/**
	 * If not null, indicates that this series should belong to some other Y axis rather than
	 * the default one assigned to the chart.
	 */
	private KoAxis yAxis = null;

	/**
	 * Supplies the series data for painting.
	 */
	protected transient KoSeriesPainter painter;
	
	/**
	 * An optional panel that can be used to edit the user properties of this series.
	 * This panel is not constructed until it is needed.
	 */
	private transient Pane panel;
	
	/**
	 * Default constructor for JavaBeans compliance
	 */
	public KoChartSeries() {
		initialize();
	}

	public KoChartSeries(String label) {
		this();
		// The name listener fires here, but update() does nothing yet because no chart has been
		// set.
		nameProperty.set(label);
		strokeColorProperty.set(KoRandom.uniqueColor(label));
		fillColorProperty.set(KoRandom.uniqueColor(label));
	}

	/**
	 * Called from the constructor and again from readResolve after deserialization. Each listener
	 * redraws the owning chart. The bar, bar transparency, selected color and autoscale properties
	 * get no listener here, so changing them does not redraw by itself.
	 */
	private void initialize() {
		showLineProperty.addListener((obs, o, n) -> update());
		showSymbolProperty.addListener((obs, o, n) -> update());
		fillColorProperty.addListener((obs, o, n) -> update());
		strokeColorProperty.addListener((obs, o, n) -> update());
		symbolSizeProperty.addListener((obs, o, n) -> update());
		visibleProperty.addListener((obs, o, n) -> update());
		nameProperty.addListener((obs, o, n) -> update());
		symbolProperty.addListener((obs, o, n) -> update());
		strokeProperty.addListener((obs, o, n) -> update());
		lineWidthProperty.addListener((obs, o, n) -> update());
	}
	
	public void dispose() {
	}
	
	public String toString() {
		return nameProperty.get();
	}
	
	/**
	 * Used to initialize a deserialized object
	 */
	protected Object readResolve() {
		// The transient painter and panel are null after deserialization and are rebuilt lazily by
		// their getters.
		initialize();
		return this;
	}
	
	private void update() {
		// This is a no-op until setChart is called, so properties can be changed on a detached
		// series.
		if (chart != null) chart.draw();
	}
	
	/**
	 * A panel for editing series properties if such capability can be provided.
	 */
	public Pane getPanel() {
		// Built once per instance and cached. Being transient, it is rebuilt on first use after
		// deserialization.
		if (panel == null) {
			panel = createPanel();
		}
		return panel;
	}
	
	/**
	 * Panel creator method intended to be overriden in derived classes.
	 */
	protected Pane createPanel() {
		return new SeriesPropertiesPanel(this);
	}
	
	/**
	 * Fetches the minimum X value for the series.
	 * @throws Exception if the series has no points
	 */
	public X getMinX() throws Exception {
		// Comparison goes through the chart's X axis, so the chart must be set once there are two
		// or more points. A single point needs no axis. An empty series throws.
		X min = null;
	    for (int i=0; i<points.size(); i++) {
	    	KoChartPoint<X, Y> point = points.get(i);
	        if (min == null) {
	            min = point.getXValue();
	        } else {
	            min = (X) chart.getXAxis().min(min, point.getXValue());
	        }
	    }
	    if (min == null) throw new Exception("No extrema value found.");
	    return min;
	}

	/**
	 * Fetches the maximum X value for the series.
	 * @throws Exception if the series has no points
	 */
	public X getMaxX() throws Exception {
		X max = null;
	    for (int i=0; i<points.size(); i++) {
	    	KoChartPoint<X, Y> point = points.get(i);
	        if (max == null) {
	            max = point.getXValue();
	        } else {
	            max = (X) chart.getXAxis().max(max, point.getXValue());
	        }
	    }
	    if (max == null) throw new Exception("No extrema value found.");
        return max;
	}

	/**
	 * Fetches the minimum raw Y value for the series, compared using the series' Y axis.
	 * @throws Exception if the series has no points
	 */
	public Y getMinY() throws Exception {
		Y min = null;
		// Falls back to the chart's Y axis without storing it, unlike getYAxis(). The chart must
		// be set whenever no axis was assigned, even for an empty series.
		KoAxis<Y> axis = yAxis;
		if (axis == null) axis = chart.getYAxis();
	    for (int i=0; i<points.size(); i++) {
	    	KoChartPoint<X, Y> point = points.get(i);
	        if (min == null) {
	            min = point.getYValue();
	        } else {
	            min = axis.min(min, point.getYValue());
	        } 
	    }
	    if (min == null) throw new Exception("No extrema value found.");
	    return min;
	}

	/**
	 * Fetches the maximum Y value for the series.
	 * @throws Exception if the series has no points
	 */
	public Y getMaxY() throws Exception {
		Y max = null;
		KoAxis<Y> axis = yAxis;
		if (axis == null) axis = chart.getYAxis();
	    for (int i=0; i<points.size(); i++) {
	    	KoChartPoint<X, Y> point = points.get(i);
	        if (max == null) {
	            max = point.getYValue();
	        } else {
	            max = axis.max(max, point.getYValue());
	        }
	    }
	    if (max == null) throw new Exception("No extrema value found.");
	    return max;
	}
	
	/**
	 * This supports extracting the raw data from the chart for painting on the chart panel.
	 * The painter is created lazily.
	 */
	public KoSeriesPainter getPainter() {
		if (painter == null) {
			// Created once and reused. Being transient, it is recreated on first use after
			// deserialization.
			painter = new KoSeriesPainter<X, Y>(this);
		}
		return painter;
	}
	
	public KoList<KoChartPoint<X, Y>> getPoints() {
		// Returns the list itself, not a copy, so edits change this series directly.
		return points;
	}

	public KoColorProperty fillColorProperty() {
		return fillColorProperty;
	}

	public KoColorProperty strokeColorProperty() {
		return strokeColorProperty;
	}

	public KoBooleanProperty showLineProperty() {
		return showLineProperty;
	}

	public KoBooleanProperty showSymbolProperty() {
		return showSymbolProperty;
	}

	public KoStringProperty nameProperty() {
		return nameProperty;
	}

	public KoIntegerProperty symbolSizeProperty() {
		return symbolSizeProperty;
	}

	public KoBooleanProperty visibleProperty() {
		return visibleProperty;
	}

	public KoChart<X, Y> getChart() {
		return chart;
	}

	public void setChart(KoChart chart) {
		this.chart = chart;
	}

	public KoObjectProperty<KoChartSymbol> symbolProperty() {
		return symbolProperty;
	}
	
	public KoStringProperty strokeProperty() {
		return strokeProperty;
	}

	public KoIntegerProperty lineWidthProperty() {
		return lineWidthProperty;
	}

	public KoBooleanProperty barProperty() {
		return barProperty;
	}
	
	public KoDoubleProperty barTransparencyProperty() {
		return barTransparencyProperty;
	}

	/**
	 * If no Y axis has been set on this series, sets it to the chart's Y axis and returns it.
	 */
	public KoAxis getYAxis() {
		// The chart's axis is stored on first call. Later changes to the chart's default Y axis
		// are not followed. The charts' resetYRange matches series to axes by identity with this
		// value.
		if (yAxis == null) yAxis = chart.getYAxis();
		return yAxis;
	}

	public void setYAxis(KoAxis yAxis) {
		this.yAxis = yAxis;
	}

	public KoStringProperty barConventionProperty() {
		return barConventionProperty;
	}

	public KoBooleanProperty includeInAutoScaleProperty() {
		return includeInAutoScaleProperty;
	}

	public KoColorProperty selectedColorProperty() {
		return selectedColorProperty;
	}
}
