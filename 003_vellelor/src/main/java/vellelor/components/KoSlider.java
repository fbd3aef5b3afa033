package vellelor.components;

import javafx.beans.property.Property;
import javafx.beans.value.ChangeListener;
import javafx.geometry.Insets;
import javafx.scene.Node;
import javafx.scene.control.Skin;
import javafx.scene.control.Slider;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

import vellelor.event.KoEvent;
import vellelor.property.KoBooleanProperty;

/**
 * Very extended slider for own purposes.
 */
public class KoSlider extends Slider {

	/**
	 * Serial version uid.
	 */
	private static final long serialVersionUID = 1L;
	
	//Properties
	private Property 					property;
	private KoDoubleField				valueField;
	protected KoBooleanProperty			showPopoverProperty		= new KoBooleanProperty(false);
	private KoEvent						sliderChangedEvent;
	
	/**
	 * Default slider.
	 */
	public KoSlider() {
		// The field must exist before initialize, which binds it and builds a popover around it.
		this.valueField = new KoDoubleField();
		this.sliderChangedEvent = new KoEvent<>();
		this.initialize();
	}
	
	/**
	 * Creates a slider that has a popup.
	 * @param showPopup	Sets this slider to show popup or not.
	 */
	public KoSlider(boolean showPopup) {
		this.valueField = new KoDoubleField();
		this.sliderChangedEvent = new KoEvent<>();
		this.initialize();
		// This is set after initialize, so the popover flag defaults to false until here.
		this.showPopoverProperty.set(showPopup);
	}
	
	/**
	 * This method will initialize all properties.
	 */
	private void initialize() {
		KoPopOver valuePopOver = new KoPopOver(false, this.valueField);
		valuePopOver.arrowLocationProperty().set(KoPopOver.ArrowLocation.BOTTOM_CENTER);
		valuePopOver.arrowSizeProperty().set(10);
		valuePopOver.arrowIndentProperty().set(0);
		
		this.skinProperty().addListener((ChangeListener<Skin<?>>) (observable, oldSkin, newSkin) -> {
			for (int i = 0; i < KoSlider.this.getChildren().size(); i++) {
				Node child = KoSlider.this.getChildren().get(i);
				if (child.getStyleClass().contains("thumb")) {
					child.addEventFilter(MouseEvent.MOUSE_PRESSED, event -> {
						// The value popover opens only on a primary press and only when enabled.
						// Secondary presses open the min/max popover instead.
						if (KoSlider.this.showPopoverProperty.get() && event.getButton().equals(MouseButton.PRIMARY)) {
							// It is anchored to the whole slider, not to the thumb.
							valuePopOver.show(KoSlider.this);
						}
					});
				}
			}
		});
		
		this.valueChangingProperty().addListener((ChangeListener<Boolean>) (observable, oldValue, newValue) -> {
			// The event fires once when a drag ends (valueChanging turns false), not on every
			// intermediate value.
			if (!newValue) {
				this.sliderChangedEvent.fireEvent(this);
			}
		});
		
		// Set property to field.
		this.valueField.setProperty((Property<Number>) this.valueProperty());
		
		//Create the popover containing the changed properties of that sheet.
		//Some panel is needed to provide an option popup.
		PropertiesPane p = new PropertiesPane();
		
		KoDoubleField minField = new KoDoubleField();
		// Editing these fields changes the slider's range directly.
		minField.setProperty((Property)this.minProperty());
		
		KoDoubleField maxField = new KoDoubleField();
		maxField.setProperty((Property)this.maxProperty());
		
		p.addRow(new KoInputField(minField, "Min: ", "Minimum value in the slider."));
		p.addRow(new KoInputField(maxField, "Max: ", "Maximum value in the slider."));
		
		p.setPadding(new Insets(5, 5, 5, 5));
		
		KoPopOver popover = new KoPopOver(false, p);

		this.setOnMousePressed(event -> {
			if (event.isSecondaryButtonDown()) {
				popover.show(this);
			}
		});
	}
	
	/**
	 * This method will dispose the object.
	 */
	public void dispose() {
	}
	
	/**
	 * This method will bind the slider value bidirectionally to the given property.
	 * @param newProperty The default property.
	 */
	@SuppressWarnings("unchecked")
	public void setProperty(Property newProperty) {
		// If a property was set, unbind the slider.
		if (this.property != null) {
			// The old property is unbound first, so it stops following the slider.
			valueProperty().unbindBidirectional(this.property);
		}
		
		// Null only detaches; the slider keeps its current value.
		if (newProperty != null) {
			// bind slider.
			this.valueProperty().bindBidirectional((Property)newProperty);
		}
		
		// Set new and old property
		this.property = newProperty;
	}
	
	/**
	 * Gets the property that decides, if the value popover is shown
	 * when the thumb is pressed.
	 * @return The property.
	 */
	public KoBooleanProperty showPopoverProperty() {
		return this.showPopoverProperty;
	}
	
	/**
	 * Gets the changed event.
	 * @return	The event.
	 */
	public KoEvent getSliderChangedEvent() {
		return this.sliderChangedEvent;
	}
}
