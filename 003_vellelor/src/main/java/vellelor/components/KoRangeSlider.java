package vellelor.components;

import javafx.beans.property.DoubleProperty;
import javafx.beans.property.Property;
import javafx.beans.value.ChangeListener;
import javafx.scene.Node;
import javafx.scene.control.Skin;
import javafx.scene.input.MouseEvent;

import org.controlsfx.control.RangeSlider;

/**
 * Extended range slider.
 */
public class KoRangeSlider extends RangeSlider {

	/**
	 * Serial version uid.
	 */
	private static final long serialVersionUID = 1L;
	
	//Properties
	private DoubleProperty		lowProperty;
	/**
	 * The two fields are the contents of the popovers that open when a thumb is pressed.
	 */
	private DoubleProperty		highProperty;
	private KoDoubleField		lowField			= new KoDoubleField();
	private KoDoubleField		highField			= new KoDoubleField();
	
	/**
	 *  Default construcotr.
	 */
	public KoRangeSlider() {
		initialize();
	}
	
	/**
	 * This method will initialize all properties.
	 */
	private void initialize() {
		// The popovers are created once and reused for every skin and every press.
		KoPopOver lowPopover = new KoPopOver(false, this.lowField);
		lowPopover.arrowLocationProperty().set(KoPopOver.ArrowLocation.BOTTOM_CENTER);
		lowPopover.arrowSizeProperty().set(10);
		lowPopover.arrowIndentProperty().set(0);
		
		KoPopOver highPopover = new KoPopOver(false, this.highField);
		highPopover.arrowLocationProperty().set(KoPopOver.ArrowLocation.BOTTOM_CENTER);
		highPopover.arrowSizeProperty().set(10);
		highPopover.arrowIndentProperty().set(0);
		
		// Show the value popovers when a thumb of the new skin is pressed.
		this.skinProperty().addListener((ChangeListener<Skin<?>>) (observable, oldSkin, newSkin) -> {
			// Thumbs are found by the style classes "high-thumb" and "low-thumb" among the
			// children. The scan only runs when the skin changes, so filters go onto the nodes
			// present at that moment.
			for (int i = 0; i < KoRangeSlider.this.getChildren().size(); i++) {
				Node child = KoRangeSlider.this.getChildren().get(i);
				if (child.getStyleClass().contains("high-thumb")) {
					child.addEventFilter(MouseEvent.MOUSE_PRESSED, event -> {
						highPopover.show(child);
					});
				}
				if (child.getStyleClass().contains("low-thumb")) {
					child.addEventFilter(MouseEvent.MOUSE_PRESSED, event -> {
						lowPopover.show(child);
					});
				}
			}
		});
		
	}
	
	/**
	 * This method will dispose the object.
	 */
	public void dispose() {
	}
	
	/**
	 * This method will set the range of the slider.
	 * @param min	The new min value.
	 * @param max	The new max value.
	 */
	public void setRange(double min, double max) {
		// The bounds are set before the values. Both thumbs then move to the ends, so the whole
		// range is selected: setRange(0, 10) gives low 0 and high 10.
		this.setMin(min);
		this.setMax(max);
		this.lowValueProperty().set(min);
		this.highValueProperty().set(max);
	}
	
	/**
	 * Sets the low property.
	 * @param property The default property.
	 */
	public void setLowProperty(DoubleProperty property) {
		// Set property to field.
		this.lowField.setProperty((Property) property);
		
		// If a property was set, unbind the slider.
		if (this.lowProperty != null) {
			// The old property is unbound first, so it no longer follows the slider after the
			// switch.
			lowValueProperty().unbindBidirectional(this.lowProperty);
		}
		
		// Set new low property
		this.lowProperty = property;
		
		// bind slider.
		this.lowValueProperty().bindBidirectional(this.lowProperty);
	}
	
	/**
	 * Sets the high property.
	 * @param property The default property.
	 */
	public void setHighProperty(DoubleProperty property) {
		// Set property to field.
		this.highField.setProperty((Property) property);
		
		// If a property was set, unbind the slider.
		if (this.highProperty != null) {
			// Unbinding before rebinding keeps only one external property linked to the high
			// value.
			highValueProperty().unbindBidirectional(this.highProperty);
		}
		
		// Set new high property
		this.highProperty = property;
		
		// bind slider.
		this.highValueProperty().bindBidirectional(this.highProperty);
	}
}
