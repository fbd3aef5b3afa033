/*
 * Table column that reads each row's cell through a subclass-supplied property and shows it in a
 * text field using the given converter. When the column is editable, committed edits are written
 * back into that property. The header is a label bound to the name property and shows the
 * description as a tooltip.
 */
package vellelor.components.table.columns;

import javafx.scene.control.Label;
import javafx.scene.control.TableColumn;
import javafx.scene.control.Tooltip;
import javafx.scene.control.cell.TextFieldTableCell;
import javafx.scene.text.Font;
import javafx.util.StringConverter;

import vellelor.property.KoProperty;
import vellelor.property.KoStringProperty;

public abstract class KoTableColumn<S, T> extends TableColumn<S, T> {
	private static final long serialVersionUID = 1L;
	
	private StringConverter converter;
	private String description = "";
	private KoStringProperty nameProperty = new KoStringProperty();
	
	public KoTableColumn(String name, String description, StringConverter converter, boolean editable) {
		nameProperty.set(name);

		this.converter = converter;
		this.description = description;
		// Each cell asks getProperty for that row's property, so subclasses decide which field of
		// a row the column shows.
		this.setCellValueFactory(cdf -> getProperty(cdf.getValue()));
		// Use the default cell field.
		setCellFactory(TextFieldTableCell.forTableColumn(converter));
		
		setEditable(editable);
		
		if (editable) {
			setEditable(true);
			// A committed edit stores the new value in the row's property from getProperty.
			setOnEditCommit(t -> getProperty(t.getRowValue()).setValue(t.getNewValue()));
		}
	
		// Set header
		//----------------------------------
		
		Label label = new Label(name);
		// Binding the label makes a later nameProperty change rename the header too.
		label.textProperty().bind(nameProperty);
		label.setFont(Font.font(14));
		label.setTooltip(new Tooltip(description));
		setGraphic(label);
	}
	
	private void initialize() {
	}
	
	public void dispose() {
	}

	
	protected abstract KoProperty<T> getProperty(S object);


	public void setProperty(S object, T value) {
		getProperty(object).setValue(value);
	}
	
	public String getName() {
		return (String)nameProperty.get();
	}
	
	public KoStringProperty nameProperty() {
		return nameProperty;
	}
	
	public StringConverter getStringConverter() {
		return converter;
	}
	
	public String getDescription() {
		return description;
	}
}
