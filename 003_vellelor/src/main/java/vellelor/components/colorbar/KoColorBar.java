/*
 * Base for a heat-map legend: a canvas shows the color ramp, and a row or column of labels shows
 * tick values. Subclasses decide the layout and implement draw. Redraws are driven by layout
 * passes, by changes to bar width and tick color, and, once setHeatMap is called, by changes to
 * the map's colors and range. Changing the tick count rebuilds the label list, which draw then
 * fills with formatted values and positions.
 */
package vellelor.components.colorbar;

import javafx.scene.control.Label;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.BorderPane;
import javafx.scene.paint.Color;

import vellelor.components.ResizableCanvas;
import vellelor.property.KoColorProperty;
import vellelor.property.KoDoubleProperty;
import vellelor.property.KoList;
import vellelor.property.KoStringProperty;
import vellelor.text.KoDecimalFormat;
import vellelor.util.KoHeatMap;

public abstract class KoColorBar extends BorderPane {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Stays null until setHeatMap is called, and the subclass draw methods return early while it
	 * is null.
	 */
	protected KoHeatMap map = null;
	protected KoDoubleProperty numTicksProperty = new KoDoubleProperty(10);
	protected KoColorProperty textColorProperty = new KoColorProperty(Color.BLACK);
	protected KoColorProperty tickColorProperty = new KoColorProperty(Color.LIGHTGRAY);
	/**
	 * Margin in pixels kept along the bar on each side of the canvas, which subtracts twice this
	 * value from the pane's length.
	 */
	protected KoDoubleProperty deltaProperty = new KoDoubleProperty(15);
	
	private KoDoubleProperty barWidthProperty = new KoDoubleProperty(50);
	
	protected KoStringProperty titleProperty = new KoStringProperty("");
	protected KoDecimalFormat format = new KoDecimalFormat(3);
	
	// Need Access for Resizing
	protected ResizableCanvas canvas = new ResizableCanvas();
	
	protected BorderPane titlePane = new BorderPane();
	protected AnchorPane labelPane = new AnchorPane();
	
	protected KoList<Label> labels = new KoList<Label>();
	
	protected Label titleLabel = new Label();
	
	public KoColorBar() {
		initialize();
	}
	
	private void initialize() {
		setMinSize(0, 0);
		setMaxSize(Double.MAX_VALUE, Double.MAX_VALUE);
				
		setCenter(canvas);
		
		numTicksProperty.addListener((obs, oV, nV) -> {
			if (oV != nV) initializeLabels();
		});
		
		initializeLabels();
		
		titleLabel.textProperty().bind(titleProperty);
		
		barWidthProperty.addListener((obs, oV, nV) -> draw());
		
		tickColorProperty.addListener((obs, oV, nV) -> draw());
	}
	
	private void initializeLabels() {
		labels.clear();
		labelPane.getChildren().clear();
		// One label per tick boundary, so the count is numTicks plus one: 10 ticks give 11 labels,
		// and a fractional count such as 2.5 gives three.
		for (int i = 0; i <= numTicksProperty.get(); i++) {
			// The placeholder text is overwritten by draw.
			Label l = new Label("TEST");
			labels.add(l);
			labelPane.getChildren().add(l);
		}
	}
	
	public void setHeatMap(KoHeatMap map) {
		this.map = map;
		// Each call adds listeners to the given map, so every color or range change triggers a
		// redraw.
		this.map.maxColorProperty().addListener((obs, oV, nV) -> draw());
		this.map.minColorProperty().addListener((obs, oV, nV) -> draw());
		this.map.minProperty().addListener((obs, oV, nV) -> draw());
		this.map.maxProperty().addListener((obs, oV, nV) -> draw());
	}
	
	public abstract void draw();
	
	@Override
	public void layoutChildren() {
		super.layoutChildren();
		// Redrawing after each layout pass keeps the canvas image in step with size changes of the
		// bound canvas.
		draw();
	}
	
	public KoStringProperty titleProperty() {
		return titleProperty;
	}
	
	public KoColorProperty tickColorProperty() {
		return tickColorProperty;
	}
	
	public KoDoubleProperty numTicksProperty() {
		return numTicksProperty;
	}
	
	public KoColorProperty textColorProperty() {
		return textColorProperty;
	}
	
	public void setTitleProperty(KoStringProperty titleProperty) {
		this.titleProperty = titleProperty;
		// The label is rebound to the new property so later title changes follow it.
		titleLabel.textProperty().bind(this.titleProperty);
	}
	
	public KoDecimalFormat getFormat() {
		return format;
	}
	
	public KoDoubleProperty deltaProperty() {
		return deltaProperty;
	}
	
	public KoDoubleProperty barWidthProperty() {
		return barWidthProperty;
	}
}
