/*
 * Integer text field with a KoIntegerProperty: setValue stores into the property, whose listener
 * writes the number as text, while getValue parses the current text, so typed edits are read back
 * without going through the property.
 */
package vellelor.components;

import javafx.util.StringConverter;
import javafx.util.converter.IntegerStringConverter;

import vellelor.property.KoIntegerProperty;

public class IntegerField extends KoTextField{

	private KoIntegerProperty valueProperty= new KoIntegerProperty(0);
	
	public IntegerField() {
		initialize();
	}
	
	private void initialize(){
		setPrefSize(100,30);
		setMinSize(Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY);
		setMaxSize(Double.MAX_VALUE, Double.MAX_VALUE);
		
		// Fires only on a change: since the property starts at 0, setValue(0) on a new field
		// leaves the text untouched.
		valueProperty.addListener((observable,oldValue,newValue)->{
			setText( getStringConverter().toString((Integer)newValue));
		});
	}
	
	@Override
	protected StringConverter getStringConverter() {
		return new IntegerStringConverter();
	}
	
	public final int getValue(){
		// IntegerStringConverter turns empty text into null, which gives 0; non-numeric text
		// throws a NumberFormatException.
		Integer v = (Integer)getStringConverter().fromString(getText());
		if(v == null)
			return 0;
		return v;
	}
	
	public void setValue(int v){
		valueProperty.set(v);
	}
	
	public KoIntegerProperty valueProperty(){
		return valueProperty;
	}

}
